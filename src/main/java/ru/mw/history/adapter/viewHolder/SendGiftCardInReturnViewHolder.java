/*
 * Row offering to send a gift card in return; its button forwards clicks to the
 * ActionClickListener given at construction.
 */
package ru.mw.history.adapter.viewHolder;

import android.view.View;
import android.view.ViewGroup;

import ru.mw.databinding.SendGiftcardInReturnBinding;
import ru.mw.history.adapter.details.historyDetailsItems.EmptyItem;
import ru.mw.utils.ui.TypefaceCache;
import ru.mw.utils.ui.adapters.ViewHolder;

import listeners.ActionClickListener;

public class SendGiftCardInReturnViewHolder extends ViewHolder<EmptyItem> {
    SendGiftcardInReturnBinding binding;
    ActionClickListener listener;

    public SendGiftCardInReturnViewHolder(View itemView, ViewGroup parent, ActionClickListener listener) {
        super(itemView, parent);
        this.binding = SendGiftcardInReturnBinding.bind(itemView);
        this.listener = listener;
        binding.startP2PButton.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO));
        // Wired once in the constructor, since the handler uses no item data; the listener must be
        // non-null when the button is pressed.
        binding.startP2PButton.setOnClickListener(this::onButtonClick);
    }

    private void onButtonClick(View view) {
        listener.onClick();
    }
}
