/*
 * Gift-card sharing action that carries the payment details, with any decoded card bitmap, to the
 * view. Texts and icon are the same in default and success states, there is no snackbar text or
 * analytics event, and its order position is 2. Equality includes the details, so two actions
 * differ when their details differ.
 */
package ru.mw.postpay.model.ViewActions;

import ru.mw.R;
import ru.mw.analytics.custom.EventData;
import ru.mw.postpay.storage.PostpayDetails;

public class ShareGiftCardViewAction extends ViewAction {

    /**
     * Null when built with the no-arg constructor, as the view model's default view action is.
     */
    private PostpayDetails mGiftCardPostPayStorage;

    public ShareGiftCardViewAction() {
    }

    public ShareGiftCardViewAction(PostpayDetails storage) {
        mGiftCardPostPayStorage = storage;
    }

    @Override
    protected int getDefaultText() {
        return R.string.history_action_default_text_giftcard;
    }

    @Override
    public int getSnackbarText() {
        return 0;
    }

    @Override
    protected int getSuccessText() {
        return R.string.history_action_default_text_giftcard;
    }

    @Override
    public int getViewState() {
        // A base state of 1 is reported as 2; any other value, such as 3, passes through
        // unchanged.
        return super.getViewState() == 1 ? 2 : super.getViewState();
    }

    @Override
    protected int getDefaultImage() {
        return R.drawable.share_giftcard;
    }

    @Override
    protected int getSuccessImage() {
        return R.drawable.share_giftcard;
    }

    @Override
    public byte getOrderPosition() {
        return 2;
    }

    @Override
    public String getHintForAnalytics() {
        return "Поделиться открыткой";
    }

    @Override
    public EventData getActionAnalytics() {
        return null;
    }


    public PostpayDetails getGiftCardPostPayStorage() {
        return mGiftCardPostPayStorage;
    }

    @Override
    public boolean equals(Object o) {
        // Requires an exact class match and equal base state, then compares details with their own
        // equals; two null details count as equal.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        ShareGiftCardViewAction that = (ShareGiftCardViewAction) o;

        return mGiftCardPostPayStorage != null ? mGiftCardPostPayStorage.equals(that.mGiftCardPostPayStorage) : that.mGiftCardPostPayStorage == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Null details add 0, keeping the hash consistent with equals.
        result = 31 * result + (mGiftCardPostPayStorage != null ? mGiftCardPostPayStorage.hashCode() : 0);
        return result;
    }
}
