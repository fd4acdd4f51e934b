/*
 * Binds the header row of the post-payment screen in one of two forms chosen by isMobileCommerce.
 * One is a confirmation prompt with a fixed description and an image that does not respond to
 * taps. The other is a sent-payment status with an "amount — provider" line and a clickable
 * success image. When the action asks for it, the image fades and scales in while the texts fade
 * in, and unbind clears all three animations.
 */
package ru.mw.postpay.adapter.holders;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import ru.mw.R;
import ru.mw.postpay.adapter.animation.ViewAnimations;
import ru.mw.postpay.model.ViewActions.HeaderViewAction;
import ru.mw.utils.Utils;
import ru.mw.utils.ui.TypefaceCache;
import ru.mw.utils.ui.adapters.ViewHolder;

public class HeaderHolder extends ViewHolder<HeaderViewAction> {

    TextView statusText;
    TextView descriptionText;
    ImageView imageView;
    View.OnClickListener clickListener;

    public HeaderHolder(View itemView, ViewGroup parent, View.OnClickListener listener) {
        super(itemView, parent);
        statusText = (TextView) itemView.findViewById(R.id.postpay_payment_status);
        // Typefaces are set once here rather than on every bind.
        statusText.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO_BOLD));
        descriptionText = (TextView) itemView.findViewById(R.id.postpay_payment_description);
        descriptionText.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO));
        imageView = (ImageView) itemView.findViewById(R.id.postpay_image);
        clickListener = listener;
    }

    private void animateImage() {
        Animation anim = ViewAnimations.fadeAndScaleIn();
        imageView.setAnimation(anim);
        anim.start();
    }

    private void animateText() {
        // One Animation instance drives both text views, so they fade together, and it is started
        // once.
        Animation anim = ViewAnimations.fadeInWithDuration(450);
        statusText.setAnimation(anim);
        descriptionText.setAnimation(anim);
        anim.start();
    }

    private void bindStatus(HeaderViewAction action) {
        statusText.setText(action.isMobileCommerce() ? R.string.confirm_payment : R.string.payment_has_sent);
    }

    private void bindDescription(HeaderViewAction action) {
        if (action.isMobileCommerce()) {
            descriptionText.setText(R.string.postpay_mobcommerce_description);
        } else {
            // Keeps the description to one line and ends it with an ellipsis when the provider
            // name is too long to fit.
            descriptionText.setSingleLine();
            descriptionText.setMaxLines(1);
            descriptionText.setEllipsize(TextUtils.TruncateAt.END);
            descriptionText.setText(Utils.formatMoney(action.getAmount(), 0, 2));
            descriptionText.append(" — ");
            descriptionText.append(action.getProviderName());
        }
    }

    private void bindImage(HeaderViewAction action) {
        if (action.isMobileCommerce()) {
            imageView.setImageResource(R.drawable.postpay_image_mobcomerce);
            // Clearing the listener and the clickable flag matters on a recycled holder that last
            // showed a regular payment.
            imageView.setOnClickListener(null);
            imageView.setClickable(false);
        } else {
            imageView.setImageResource(R.drawable.postpay_image_success);
            // Taps are forwarded through onImageClick to the listener given at construction.
            imageView.setOnClickListener(this::onImageClick);
        }
    }


    @Override
    protected void performBind(HeaderViewAction action) {
        super.performBind(action);
        bindImage(action);
        bindStatus(action);
        bindDescription(action);

        if (action.isAnimate()) {
            animateImage();
            animateText();
        }
    }

    @Override
    public void unbind() {
        super.unbind();
        imageView.clearAnimation();
        statusText.clearAnimation();
        descriptionText.clearAnimation();
    }

    private void onImageClick(View v) {
        clickListener.onClick(v);
    }

}
