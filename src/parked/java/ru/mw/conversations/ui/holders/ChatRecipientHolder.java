/*
 * Binds the conversation header that names the recipient. On each bind it runs a contact-name
 * lookup through an Observable, then writes either that name or the formatted account into the
 * header string. Pending lookups are held in a CompositeSubscription that unbind clears, so a
 * recycled holder is not updated by a late result for an old recipient.
 */
package ru.mw.conversations.ui.holders;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.mw.R;
import ru.mw.conversations.model.items.RecipientItem;
import ru.mw.utils.Utils;
import ru.mw.utils.formatters.AccountFormatter;
import ru.mw.utils.ui.adapters.ViewHolder;
import ru.mw.utils.rx.ObservableTransformer;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class ChatRecipientHolder extends ViewHolder<RecipientItem> {
    TextView headerView;
    CompositeSubscription subscriptions = new CompositeSubscription();

    public ChatRecipientHolder(View itemView, ViewGroup parent) {
        super(itemView, parent);
        headerView = (TextView)itemView.findViewById(R.id.conversation_header);
    }

    private void showRecipient(String recipient) {
        // R.string.chat_recipient_header receives the name or the formatted account as its format
        // argument.
        headerView.setText(itemView.getContext().getResources().getString(R.string.chat_recipient_header, recipient));
    }

    private CompositeSubscription getSubscriptions() {
        // Recreates the composite if the field was set to null, so performBind always has
        // something to add to.
        if(subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        return subscriptions;
    }

    @Override
    protected void performBind(RecipientItem item) {
        super.performBind(item);
        // Each bind adds a new subscription, and these build up in the composite until unbind
        // clears them.
        getSubscriptions().add(Observable.fromCallable(() -> Utils.getContactName(item.getRecipient())).compose(new ObservableTransformer<>())
                .subscribe(name -> {
                    if (!TextUtils.isEmpty(name)) {
                        showRecipient(name);
                    } else {
                        // no display name found, show the formatted account instead
                        showRecipient(new AccountFormatter(item.getRecipient(), itemView.getContext(), Utils.getFormatterConfig()).format(item.getRecipient()));
                    }
                }));
    }

    @Override
    public void unbind() {
        super.unbind();
        if(subscriptions != null) {
            // clear() unsubscribes and removes the current subscriptions but keeps the composite
            // usable for the next bind, unlike unsubscribe().
            subscriptions.clear();
        }
    }
}
