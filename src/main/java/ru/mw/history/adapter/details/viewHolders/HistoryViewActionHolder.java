/*
 * Action row holder whose look and clickability follow an integer view state taken from the
 * ViewAction when binding. Clicks on the content container reach the listener only in state 2.
 * States 1 and 2 use normal colors, and state 4 tints the icon grey and shows the blob image. The
 * protected hooks and actionLoading let subclasses add per-state behavior.
 */
package ru.mw.history.adapter.details.viewHolders;

import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ru.mw.R;
import ru.mw.postpay.model.ViewActions.ViewAction;
import ru.mw.utils.ui.adapters.ViewHolder;

import listeners.ActionClickListener;

public class HistoryViewActionHolder extends ViewHolder<ViewAction> {

    private ImageView actionImage;
    private ImageView actionImageBlob;
    private FrameLayout actionImageContainer;
    private TextView actionText;
    private View contentContainer;
    /**
     * Protected so that subclasses can show or hide the loading view from their hooks.
     */
    protected View actionLoading;
    private View clickTarget;

    // 1 - default, 2 - enabled (clickable), 4 - disabled
    private int viewState = 1;

    public HistoryViewActionHolder(View itemView, ViewGroup parent, ActionClickListener listener) {
        super(itemView, parent);
        this.actionImage = (ImageView) itemView.findViewById(R.id.action_image);
        this.actionImageBlob = (ImageView) itemView.findViewById(R.id.action_image_blob);
        this.actionImageContainer = (FrameLayout) itemView.findViewById(R.id.action_image_container);
        this.actionText = (TextView) itemView.findViewById(R.id.action_text);
        this.contentContainer = itemView.findViewById(R.id.content_container);
        this.actionLoading = itemView.findViewById(R.id.action_loading);
        // The content container is the only view that receives clicks.
        this.clickTarget = contentContainer;
        clickTarget.setOnClickListener(v -> onActionClick(listener, v));
    }

    private void onActionClick(ActionClickListener listener, View v) {
        // States 1 and 4 ignore clicks, and so does any other value.
        if (viewState == 2) {
            listener.onClick();
        }
    }

    @Override
    protected void performBind(ViewAction itemModel) {
        super.performBind(itemModel);
        // The state is stored before styling so that later clicks use the state of the current
        // item.
        viewState = itemModel.getViewState();
        actionText.setText(itemModel.getText());
        actionImage.setImageResource(itemModel.getImage());
        // The content description repeats the action text for accessibility services.
        clickTarget.setContentDescription(actionText.getText());
        // Any value other than 1, 2 or 4 leaves the colors, filter and blob as they were and calls
        // neither hook.
        switch (viewState) {
            case 1:
                actionText.setTextColor(
                        ContextCompat.getColor(itemView.getContext(), R.color.black_85));
                actionImage.clearColorFilter();
                actionImageBlob.setVisibility(View.GONE);
                // State 1 is the only case that calls onDefaultState; states 2 and 4 both call
                // onStateBound.
                onDefaultState(itemModel);
                break;
            case 2:
                actionText.setTextColor(
                        ContextCompat.getColor(itemView.getContext(), R.color.black_85));
                actionImage.clearColorFilter();
                actionImageBlob.setVisibility(View.GONE);
                onStateBound(itemModel);
                break;
            case 4:
                actionText.setTextColor(
                        ContextCompat.getColor(itemView.getContext(), R.color.grey_500));
                // SRC_IN replaces the icon's colors with grey_400 while keeping its shape.
                actionImage.setColorFilter(
                        itemView.getContext().getResources().getColor(R.color.grey_400), PorterDuff.Mode.SRC_IN);
                actionImageBlob.setVisibility(View.VISIBLE);
                onStateBound(itemModel);
                break;
        }
    }

    /**
     * Empty hook that subclasses can override for state 1.
     */
    protected void onDefaultState(ViewAction itemModel) {
    }

    /**
     * Empty hook that subclasses can override for states 2 and 4.
     */
    protected void onStateBound(ViewAction itemModel) {
    }
}
