/*
 * Carries a banner and builds the banner request from it on demand, instead of storing a request
 * in the parent.
 */
package ru.mw.history.model.action.UserActions;

import ru.mw.postpay.model.ActionViewModels.BannerActionViewModel;
import ru.mw.postpay.model.UserActions.UserAction;
import ru.mw.widget.mainscreen.evambanner.objects.Banner;

public class BannerUserAction extends UserAction<BannerActionViewModel.BannerActionRequest> {
    private Banner mBannerEvam;

    public BannerUserAction() {
    }

    public BannerUserAction(Banner bannerEvam) {
        this.mBannerEvam = bannerEvam;
    }

    /**
     * Each call wraps the stored banner in a new request, so an instance from the no-argument
     * constructor yields a request that holds a null banner.
     */
    @Override
    public BannerActionViewModel.BannerActionRequest getRequest() {
        return new BannerActionViewModel.BannerActionRequest(getBannerEvam());
    }

    public Banner getBannerEvam() {
        return mBannerEvam;
    }
}
