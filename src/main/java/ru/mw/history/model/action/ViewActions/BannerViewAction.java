/*
 * Holds an optional banner for a view action and returns 0 for every text, image and snackbar id
 * and null for analytics and hint. Only the banner and the order position carry data.
 */
package ru.mw.history.model.action.ViewActions;

import ru.mw.analytics.custom.EventData;
import ru.mw.postpay.model.ViewActions.ViewAction;
import ru.mw.widget.mainscreen.evambanner.objects.Banner;

public class BannerViewAction extends ViewAction {
    private Banner mBannerEvam;
    public BannerViewAction() {
        // The banner is set to null explicitly, so getBannerEvam returns null for instances built
        // this way.
        this.mBannerEvam = null;
    }
    public BannerViewAction(Banner bannerEvam) {
        this.mBannerEvam = bannerEvam;
    }
    @Override
    protected int getSuccessText() {
        return 0;
    }

    @Override
    protected int getDefaultText() {
        return 0;
    }

    @Override
    protected int getDefaultImage() {
        return 0;
    }

    @Override
    protected int getSuccessImage() {
        return 0;
    }

    @Override
    public int getSnackbarText() {
        return 0;
    }

    @Override
    public EventData getActionAnalytics() {
        return null;
    }

    @Override
    public String getHintForAnalytics() {
        return null;
    }

    /**
     * 8 is the largest order position among the actions in this package, above the comment
     * action's 7.
     */
    @Override
    public byte getOrderPosition() {
        return 8;
    }

    public Banner getBannerEvam() {
        return this.mBannerEvam;
    }
}
