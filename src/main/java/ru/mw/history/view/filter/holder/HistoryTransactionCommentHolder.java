/*
 * Shows a transaction comment in history, with a top spacer unless the previous item is a
 * SimpleHistoryItem.
 */
package ru.mw.history.view.filter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.mw.R;
import ru.mw.history.model.action.ViewActions.TransactionCommentViewAction;
import ru.mw.utils.ui.adapters.ViewHolder;

import app.history.item.SimpleHistoryItem;

public class HistoryTransactionCommentHolder extends ViewHolder<TransactionCommentViewAction> {

    private final TextView messageView;
    private final View headerView;

    public HistoryTransactionCommentHolder(View itemView, ViewGroup parent) {
        super(itemView, parent);
        messageView = (TextView) itemView.findViewById(R.id.message_list);
        headerView = itemView.findViewById(R.id.header_16dp);
    }

    private ViewGroup inflateMessage() {
        return (ViewGroup) View.inflate(
                itemView.getContext(), R.layout.payment_history_msg_in_2, null);
    }

    @Override
    protected void performBind(TransactionCommentViewAction data) {
        super.performBind(data);

        // The cast to Object lets instanceof compile whatever getPrevious's declared type is.
        // instanceof is false for null, so a null previous item also shows the header.
        boolean needsHeaderView = !((Object) getNeighborhood().getPrevious() instanceof SimpleHistoryItem);
        // The spacer is visible before the comment block, and gone when a SimpleHistoryItem
        // directly precedes it.
        headerView.setVisibility(needsHeaderView ? View.VISIBLE : View.GONE);

        // A null or empty comment hides the message view.
        boolean hasMessage = data.getComment() != null
                && !data.getComment().isEmpty();
        if (hasMessage) {
            messageView.setText(data.getComment());
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setVisibility(View.GONE);
        }
    }
}
