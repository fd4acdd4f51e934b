/*
 * Binds one action button of the post-payment screen and switches its look by the action's view
 * state: progress, clickable or disabled. The default background, text colours and status
 * visibility are captured at construction, so the clickable state can undo disabled styling on a
 * recycled holder. Clicks reach the listener only while the bound state is 2.
 */
package ru.mw.postpay.adapter.holders;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.core.content.ContextCompat;

import ru.mw.R;
import ru.mw.databinding.PostpayActionsBinding;
import ru.mw.postpay.adapter.animation.ViewAnimations;
import ru.mw.postpay.model.ViewActions.ViewAction;
import ru.mw.utils.AppHolder;
import ru.mw.utils.ui.adapters.ViewHolder;

import listeners.ActionClickListener;

public class ViewActionHolder extends ViewHolder<ViewAction> {
    private ActionClickListener actionListener;
    private PostpayActionsBinding binding;
    /**
     * Starts at 1, so clicks are ignored until a bind sets the clickable state.
     */
    private int state = 1;
    private Drawable defaultImageBackground;
    private ColorStateList defaultTextColors;
    private int defaultStatusVisibility;

    public ViewActionHolder(View itemView, ViewGroup parent, ActionClickListener listener) {
        super(itemView, parent);
        this.actionListener = listener;
        binding = PostpayActionsBinding.bind(itemView);
        defaultImageBackground = binding.actionImageContainer.getBackground();
        defaultTextColors = binding.actionText.getTextColors();
        defaultStatusVisibility = binding.actionStatus.getVisibility();
        // The listener is set once and the state is checked at click time, so a later bind to
        // state 1 or 4 turns clicks off without re-registering.
        binding.contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(state == 2) {
                    actionListener.onClick();
                }
            }
        });
    }

    private void animateIn(View itemView) {
        Animation anim = ViewAnimations.slideInWithFade();
        itemView.setAnimation(anim);
        anim.start();
    }

    @Override
    protected void performBind(ViewAction action) {
        super.performBind(action);
        // The state is stored before the views change because the click handler reads it.
        state = action.getViewState();
        binding.actionText.setText(action.getText());
        binding.actionImage.setImageResource(action.getImage());

        // 1 - in progress, 2 - clickable, 4 - disabled
        switch (state) {
            // States other than 1, 2 and 4 match no case and keep the previous bind's views. In
            // the progress state only visibility changes; colours and background stay hidden
            // behind the progress bar.
            case 1:
                binding.contentContainer.setVisibility(View.GONE);
                binding.progressBar.setVisibility(View.VISIBLE);
                break;
            case 2:
                binding.contentContainer.setVisibility(View.VISIBLE);
                // Restores the values captured in the constructor, undoing any grey styling a
                // disabled bind left behind.
                binding.actionImageContainer.setBackground(defaultImageBackground);
                binding.actionImage.clearColorFilter();
                binding.actionText.setTextColor(defaultTextColors);
                binding.actionStatus.setVisibility(defaultStatusVisibility);
                binding.progressBar.setVisibility(View.GONE);
                break;
            case 4:
                binding.contentContainer.setVisibility(View.VISIBLE);
                binding.actionImageContainer.setBackground(
                        ContextCompat.getDrawable(AppHolder.getApplication(), R.drawable.shape_action_circle_disabled));
                // SRC_IN paints every opaque pixel of the icon grey_400 while keeping its shape.
                binding.actionImage.setColorFilter(
                        ContextCompat.getColor(binding.getRoot().getContext(), R.color.grey_400), PorterDuff.Mode.SRC_IN);
                binding.actionText.setTextColor(
                        ContextCompat.getColor(binding.getRoot().getContext(), R.color.black_35));
                binding.actionStatus.setVisibility(View.VISIBLE);
                binding.progressBar.setVisibility(View.GONE);
                break;
        }
        if (action.isAnimate()) {
            animateIn(itemView);
        }
    }

    @Override
    public void unbind() {
        super.unbind();
        itemView.clearAnimation();
    }


}
