/*
 * Binds a footer row in the postpay list: the bound action's view state decides whether the footer
 * container is shown, and an optional slide-in with fade runs on bind and is cleared on unbind.
 */
package ru.mw.postpay.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import listeners.ActionClickListener;
import ru.mw.databinding.PostpayActionsFooterBinding;
import ru.mw.postpay.adapter.animation.ViewAnimations;
import ru.mw.postpay.model.ViewActions.ViewAction;
import ru.mw.utils.ui.adapters.ViewHolder;

public class FooterItemViewHolder extends ViewHolder<ViewAction> {

    private PostpayActionsFooterBinding binding;
    private int viewState = 1;

    public FooterItemViewHolder(View itemView, ViewGroup viewGroup, ActionClickListener clickListener) {
        super(itemView, viewGroup);
        this.binding = PostpayActionsFooterBinding.bind(itemView);
    }

    @Override
    protected void performBind(ViewAction object) {
        super.performBind(object);

        // States 1 and 4 hide the container and 2 shows it; any other value leaves whatever
        // visibility the recycled holder had from its previous bind.
        this.viewState = object.getViewState();

        switch (viewState) {
            case 1: {
                binding.footerContainer.setVisibility(View.GONE);
                break;
            }
            case 2: {
                binding.footerContainer.setVisibility(View.VISIBLE);
                break;
            }
            case 4: {
                binding.footerContainer.setVisibility(View.GONE);
                break;
            }
        }

        if (object.isAnimate()) {
            animateView(itemView);
        }
    }

    @Override
    public void unbind() {
        super.unbind();
        // Clears the animation so a recycled view does not keep running the slide-in from an
        // earlier bind.
        this.itemView.clearAnimation();
    }

    private void animateView(View itemView) {
        // A new animation object is made on each call rather than shared between views.
        Animation slideInIfWithFade = ViewAnimations.slideInWithFade();
        itemView.setAnimation(slideInIfWithFade);
        slideInIfWithFade.start();
    }
}
