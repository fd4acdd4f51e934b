/*
 * Binds one card action entry to an icon, a text label and a click target, and reports the bound
 * item back through a callback when the entry is tapped. performBind picks a string and a drawable
 * for the item's action, applies them to the image, text and content description, and shows or
 * hides an extra badge image. The holder is reused for different items, so every bind overwrites
 * the label, icon, badge visibility and the item that a later click will report.
 */
package ru.mw.cards.list.view.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.annotation.NonNull;

import ru.mw.R;
import ru.mw.cards.list.presenter.item.CardActionItem;
import ru.mw.utils.Utils;
import ru.mw.utils.ui.ValueCallback;
import ru.mw.utils.ui.adapters.ViewHolder;

public class ImageButtonHolder extends ViewHolder<CardActionItem> {

    /**
     * Receives the currently bound item on each tap of the content container; the constructor
     * marks it non-null.
     */
    private ValueCallback<CardActionItem> listener;
    /**
     * Latest bound item, read by onActionClick at click time, so a tap always reports whatever was
     * bound last rather than the item seen when the listener was set.
     */
    private CardActionItem item;
    private ImageView actionImage;
    /**
     * Optional badge image; findViewById returns null when the inflated layout has no view with
     * this id, which is why performBind checks it before use.
     */
    private ImageView actionImageBlob;
    private FrameLayout actionImageContainer;
    private TextView actionText;
    private View contentContainer;

    public ImageButtonHolder(View itemView, ViewGroup parent, @NonNull ValueCallback<CardActionItem> listener) {
        super(itemView, parent);
        actionImage = (ImageView) itemView.findViewById(R.id.action_image);
        actionImageBlob = (ImageView) itemView.findViewById(R.id.action_image_blob);
        actionImageContainer = (FrameLayout) itemView.findViewById(R.id.action_image_container);
        actionText = (TextView) itemView.findViewById(R.id.action_text);
        contentContainer = itemView.findViewById(R.id.content_container);
        this.listener = listener;
    }

    @Override
    protected void performBind(CardActionItem item) {
        super.performBind(item);
        this.item = item;

        // Starts as a sentinel and is overwritten by every mapped action below.
        @StringRes int stringResId = -1;
        // Fallback icon kept by the actions that set no drawable, namely BIND_VISA_ALIAS and
        // UNBIND_VISA_ALIAS.
        @DrawableRes int drawableRes = R.drawable.ic_phone;


        // Maps each action to a label and an icon, for example ACTIVATE_CARD to the activate
        // drawable and its activation text; ORDER_CARD, ADD_LINKED_CARD and ORDER_WEBMASTER_CARD
        // all share the plus icon.
        switch (item.getAction()) {
            case ORDER_CARD:
                stringResId = R.string.order_qiwi_card;
                drawableRes = R.drawable.plus;
                break;
            case ADD_LINKED_CARD:
                stringResId = R.string.add_linked_card_text;
                drawableRes = R.drawable.plus;
                break;
            case ACTIVATE_CARD:
                drawableRes = R.drawable.activate;
                stringResId = R.string.activate_qiwi_card;
                break;
            case PIN_NEW_REQUEST:
                drawableRes = R.drawable.ic_key;
                stringResId = R.string.pin_new_request_qiwi_card;
                break;
            case BLOCK_CARD:
                drawableRes = R.drawable.ic_lock;
                stringResId = R.string.qvpCloseCard;
                break;
            case SHOW_HISTORY:
                drawableRes = R.drawable.ic_clock;
                stringResId = R.string.show_history_cards;
                break;
            case ORDER_WEBMASTER_CARD:
                stringResId = R.string.web_master_add_card;
                drawableRes = R.drawable.plus;
                break;
            case SHARE_WEBMASTER_REF_LINK:
                drawableRes = R.drawable.ic_history_action_favourite;
                stringResId = R.string.share_web_master_ref_link;
                break;
            case CHANGE_NAME:
                drawableRes = R.drawable.ic_card_rename;
                stringResId = R.string.ic_card_change_name;
                break;
            case GET_STATEMENT:
                drawableRes = R.drawable.ic_document;
                stringResId = R.string.ic_card_get_statement;
                break;
            case UNBLOCK:
                drawableRes = R.drawable.ic_unlock;
                stringResId = R.string.ic_unblock_card;
                break;
            // Both Visa alias actions show the default phone icon and differ only in their text
            // and in the badge set further down.
            case BIND_VISA_ALIAS:
                stringResId = R.string.ic_visa_alias_bind_detail_item_name;
                break;
            case UNBIND_VISA_ALIAS:
                stringResId = R.string.ic_visa_alias_unbind_detail_item_name;
                break;
            case BIND_MIR_PAY:
                drawableRes = R.drawable.ic_mir_pay_card_details;
                stringResId = R.string.ic_mir_pay_bind_detail_item_name;
                break;
            case UNBIND_MIR_PAY:
                drawableRes = R.drawable.ic_mir_pay_card_details_connected;
                stringResId = R.string.ic_mir_pay_unbind_detail_item_name;
                break;
            // An unknown Mir Pay status is shown exactly like BIND_MIR_PAY, with the same text and
            // icon.
            case MIR_PAY_UNKNOWN_STATUS:
                stringResId = R.string.ic_mir_pay_bind_detail_item_name;
                drawableRes = R.drawable.ic_mir_pay_card_details;
                break;
            // An action with no mapping throws in debug builds so it is caught early; release
            // builds fall back to -1 for both resources instead.
            default:
                if (Utils.isDebug()) {
                    throw new RuntimeException("Wrong action type");
                } else {
                    stringResId = -1;
                    drawableRes = -1;
                }
        }
        // Gives accessibility services the same string that is shown as the visible label.
        contentContainer.setContentDescription(itemView.getContext().getString(stringResId));

        actionImage.setBackgroundResource(drawableRes);
        actionText.setText(stringResId);
        // Reassigned on every bind; the method reference reads the item field when clicked, so it
        // follows the rebinding.
        contentContainer.setOnClickListener(this::onActionClick);
        if (actionImageBlob != null) {
            // Only UNBIND_VISA_ALIAS shows the badge; every other action hides it, so a recycled
            // holder never keeps a badge left over from an earlier bind.
            if (this.item.getAction() == CardActionItem.CardAction.UNBIND_VISA_ALIAS) {
                actionImageBlob.setImageDrawable(itemView.getContext().getDrawable(R.drawable.ic_button_list_item_ok_round_green));
                actionImageBlob.setVisibility(View.VISIBLE);
            } else {
                actionImageBlob.setVisibility(View.GONE);
            }
        }
    }

    private void onActionClick(View view) {
        listener.accept(item);
    }

}
