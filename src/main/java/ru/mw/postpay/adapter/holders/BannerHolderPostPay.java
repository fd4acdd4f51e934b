/*
 * Binds one remote banner into a list row. It picks the banner image for this holder's position
 * and placement, sizes the placeholder to the image's aspect ratio once the row has a width,
 * slides the row in, and loads the image with rounded corners. The placeholder stays until loading
 * succeeds or fails. A tap passes the banner to the click listener.
 */
package ru.mw.postpay.adapter.holders;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;

import ru.mw.R;
import ru.mw.history.model.action.ViewActions.BannerViewAction;
import ru.mw.postpay.adapter.animation.ViewAnimations;
import ru.mw.utils.AppHolder;
import ru.mw.utils.ImageLoader;
import ru.mw.utils.Utils;
import ru.mw.utils.images.BorderTransform;
import ru.mw.utils.ui.adapters.ViewHolder;
import ru.mw.widget.mainscreen.evambanner.objects.Banner;
import ru.mw.widget.mainscreen.evambanner.objects.BannerImage;
import ru.mw.widget.placeholder.ReflectionPlaceholderFrameLayout;

public class BannerHolderPostPay extends ViewHolder<BannerViewAction> {

    private final ImageView bannerImage;
    private final ReflectionPlaceholderFrameLayout placeholder;
    private BannerClickListener clickListener;

    private int position;
    private String placement;
    /**
     * Height divided by width of the bound banner image. While it is 0, the layout listener keeps
     * waiting.
     */
    private float imageRatio = 0.0f;
    /**
     * Created once and reused, so each remove call matches the instance that was added.
     */
    private OnGlobalLayoutListener layoutListener;
    /**
     * A separate object for each holder, passed to the loader as the request tag.
     */
    private Object imageTag = new Object();

    public interface BannerClickListener {
        void onBannerClicked(Banner eVamBanner);
    }

    public BannerHolderPostPay(View itemView, ViewGroup parent, int position, String placement,
                               BannerClickListener clickListener) {
        super(itemView, parent);
        bannerImage = (ImageView) itemView.findViewById(R.id.remote_banner_image);
        placeholder = (ReflectionPlaceholderFrameLayout) itemView.findViewById(R.id.remote_banner_placeholder);
        this.position = position;
        this.placement = placement;
        this.clickListener = clickListener;
    }

    private OnGlobalLayoutListener getLayoutListener() {
        if (layoutListener == null) {
            layoutListener = new OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Width is 0 before the first layout, so the listener stays registered until
                    // the row is measured. Example: a 600×300 image gives a ratio of 0.5, and a
                    // 1080 px row makes the placeholder 540 px tall. The listener then removes
                    // itself.
                    if (itemView.getWidth() > 0) {
                        if (imageRatio == 0.0f) return;
                        int imageHeight = (int) (imageRatio * itemView.getWidth());
                        setPlaceholderHeight(imageHeight);
                        removeLayoutListener(this);
                    }
                }
            };
        }
        return layoutListener;
    }

    public static void loadBanner(final ImageView imageView, String uri, Object imageTag, final
    ReflectionPlaceholderFrameLayout placeholder) {
        // An empty uri starts no load, so the placeholder stays visible.
        if (!TextUtils.isEmpty(uri)) {
            ImageLoader.loadUrlWithTag(imageView, uri, 0, new ImageLoader.ImageLoadCallback() {
                @Override
                public void onError(Exception e) {
                    // On error both views are hidden, which collapses the banner.
                    placeholder.setVisibility(View.GONE);
                    imageView.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess() {
                    placeholder.setVisibility(View.GONE);
                }
            }, imageTag, new BorderTransform(Utils.dpToPx(7f, AppHolder.getApplication()), 0, BorderTransform
                    .CornerType.ALL));
        }
    }


    private void animateIn(View itemView) {
        Animation anim = ViewAnimations.slideInWithFade();
        itemView.setAnimation(anim);
        anim.start();
    }


    @Override
    protected void performBind(BannerViewAction action) {
        super.performBind(action);
        if (action.getBannerEvam() == null) {
            // Without a banner only the placeholder is shown. Image visibility, size and click
            // handling stay as any earlier bind left them.
            placeholder.setVisibility(View.VISIBLE);
            return;
        }

        BannerImage bnImg = action.getBannerEvam().getImagePojo(position, placement);

        if (bnImg == null) {
            return;
        }

        // The ratio must be set before the listener is registered and dispatched, because the
        // listener reads it.
        imageRatio = (float) bnImg.getHeight() / (float) bnImg.getWidth();
        // Removing first keeps a rebound holder from registering the same listener twice.
        removeLayoutListener(getLayoutListener());
        itemView.getViewTreeObserver().addOnGlobalLayoutListener(getLayoutListener());
        // Runs the listener immediately, so a row that is already laid out gets its placeholder
        // height without waiting for the next layout pass.
        itemView.getViewTreeObserver().dispatchOnGlobalLayout();

        animateIn(itemView);

        bannerImage.setVisibility(View.VISIBLE);
        loadBanner(bannerImage, bnImg.getUrl(), imageTag, placeholder);
        bannerImage.setOnClickListener(v -> BannerHolderPostPay.this.onBannerClick(action, v));
    }

    @Override
    public void unbind() {
        super.unbind();
        itemView.clearAnimation();
    }

    private void onBannerClick(BannerViewAction action, View v) {
        clickListener.onBannerClicked(action.getBannerEvam());
    }

    @LayoutRes
    public static int getLayoutResId() {
        return R.layout.postpay_banner_layout;
    }

    private void setPlaceholderHeight(int height) {
        placeholder.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
    }

    private void removeLayoutListener(OnGlobalLayoutListener listener) {
        itemView.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }
}
