/*
 * Abstract base for the items of the post-payment screen. Each item carries a view state, which
 * picks its image and text from the defaults or success resources a subclass supplies. It also
 * carries a one-shot action, such as a snackbar, an error, a link or a gift-card share, with an
 * optional throwable and uri. Setters return this, so callers can chain them after construction.
 * The handled flag lets a consumer run an action's side effect once, even when the same object is
 * delivered again.
 */
package ru.mw.postpay.model.ViewActions;

import android.net.Uri;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.mw.analytics.custom.EventData;
import ru.mw.history.adapter.details.historyDetailsItems.DetailsItem;
import ru.mw.utils.ui.adapters.Diffable;

public abstract class ViewAction implements DetailsItem, Diffable<String> {

    public static final int LOADING = 1;

    public static final int SHOW = 2;

    public static final int HIDE = 3;

    public static final int DISABLED = 4;

    public static final int DO_NOTHING = 10;

    public static final int SHOW_SNACKBAR = 11;

    public static final int SHOW_LOADING = 12;

    public static final int SHOW_ERROR = 13;

    public static final int URI_VIEW = 14;

    public static final int SHARE_GIFTCARD = 15;

    /**
     * Source-retained and memberless, so it is discarded after compilation and by itself restricts
     * no int values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewState {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Action {

    }

    /**
     * A new action starts LOADING with DO_NOTHING, animated and not yet handled.
     */
    private int mViewState = LOADING;
    private int mAction = DO_NOTHING;
    private Throwable mThrowable;
    private Uri mUri;
    private boolean mAnimate = true;
    /**
     * Set by handleIt; a consumer that receives the same object twice can check it to skip
     * repeating a side effect.
     */
    private boolean mHandled = false;

    public ViewAction() {
    }

    public ViewAction(int viewState) {
        mViewState = viewState;
    }

    @DrawableRes
    protected abstract int getDefaultImage();

    @StringRes
    protected abstract int getDefaultText();

    public abstract byte getOrderPosition();

    public abstract String getHintForAnalytics();

    public abstract EventData getActionAnalytics();

    @DrawableRes
    protected abstract int getSuccessImage();

    @StringRes
    protected abstract int getSuccessText();

    @StringRes
    public abstract int getSnackbarText();

    public ViewAction setViewState(int viewState) {
        mViewState = viewState;
        return this;
    }

    public int getViewState() {
        return mViewState;
    }

    @DrawableRes
    public int getImage() {
        // LOADING, HIDE, SHOW and any unlisted state give the default image; only DISABLED
        // switches to the success image.
        switch (mViewState) {
            case LOADING:
            case HIDE:
                return getDefaultImage();
            case SHOW:
                return getDefaultImage();
            case DISABLED:
                return getSuccessImage();
        }
        return getDefaultImage();
    }

    @StringRes
    public int getText() {
        // Mirrors getImage: only DISABLED yields the success text.
        switch (mViewState) {
            case LOADING:
            case HIDE:
                return getDefaultText();
            case SHOW:
                return getDefaultText();
            case DISABLED:
                return getSuccessText();
        }
        return getDefaultText();
    }

    public boolean needSendAnalytics() {
        return getViewState() == SHOW;
    }

    public ViewAction setAction(@Action int action) {
        mAction = action;
        return this;
    }

    public int getAction() {
        return mAction;
    }

    public ViewAction setException(Throwable throwable) {
        mThrowable = throwable;
        return this;
    }

    public Throwable getException() {
        return mThrowable;
    }

    public ViewAction setUri(Uri uri) {
        mUri = uri;
        return this;
    }

    public Uri getUri() {
        return mUri;
    }

    public boolean isAnimate() {
        return mAnimate;
    }

    public void setAnimate(boolean animate) {
        mAnimate = animate;
    }

    public boolean isHandled() {
        return mHandled;
    }

    public void handleIt() {
        setHandled(true);
    }

    public void setHandled(boolean handled) {
        mHandled = handled;
    }

    @Override
    public String getDiffId() {
        // The diff id is the class simple name plus the view state, e.g.
        // "PostpayHeaderViewAction_2" for SHOW. Action, throwable and uri are not part of it, so
        // two items with equal ids can still differ under equals.
        return String.valueOf(getClass().getSimpleName() + "_" + getViewState());
    }

    /**
     * Requires the exact same runtime class. mAnimate and mHandled are ignored, so marking an
     * action handled does not change its equality.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ViewAction that = (ViewAction) o;

        if (mViewState != that.mViewState) return false;
        if (mAction != that.mAction) return false;
        if (mThrowable != null ? !mThrowable.equals(that.mThrowable) : that.mThrowable != null)
            return false;
        return mUri != null ? mUri.equals(that.mUri) : that.mUri == null;

    }

    @Override
    public int hashCode() {
        // Combines the same four fields as equals. For example, SHOW (2) with DO_NOTHING (10) and
        // no throwable or uri gives 31*2+10 = 72, then 2232, then 69192.
        int result = mViewState;
        result = 31 * result + mAction;
        result = 31 * result + (mThrowable != null ? mThrowable.hashCode() : 0);
        result = 31 * result + (mUri != null ? mUri.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Uses the field-based hash code, so the example above prints as the class name followed
        // by @10e48.
        return getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    }
}
