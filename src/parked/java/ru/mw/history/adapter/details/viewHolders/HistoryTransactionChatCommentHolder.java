/*
 * Renders a transaction's chat comments in a history details list: bubbles for text messages, a
 * message count, an empty-chat disclaimer and a send button. The constructor pre-inflates one
 * outgoing and one incoming bubble into messageViewsByDirection. addMessage uses each of those
 * once and removes it from the map, then inflates new bubbles. performBind clears the message
 * list, adds a bubble for each text message according to its outgoing flag, and then sets the
 * disclaimer and button from whether the chat can send.
 */
package ru.mw.history.adapter.details.viewHolders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import ru.mw.R;
import ru.mw.conversations.model.Message;
import ru.mw.conversations.model.TextMessage;
import ru.mw.history.model.details.chat.ChatCommentData;
import ru.mw.history.view.items.SeparatorItem;
import ru.mw.postpay.listeners.CallToActionListener;
import ru.mw.utils.ui.adapters.ViewHolder;

public class HistoryTransactionChatCommentHolder extends ViewHolder<ChatCommentData> {

    /**
     * These lowercase keys are used only for the bubble map; the disclaimer switch in performBind
     * matches the uppercase strings returned by getDirection.
     */
    private static final String DIRECTION_IN    = "in";
    private static final String DIRECTION_OUT   = "out";

    private final TextView callToActionButton;
    private final TextView commentCountView;
    private final LinearLayout messageList;
    private final HashMap<String, View> messageViewsByDirection;
    private final View headerView;
    private final TextView disclaimerView;

    private CallToActionListener listener;

    public HistoryTransactionChatCommentHolder(View itemView, ViewGroup parent, CallToActionListener listener) {
        super(itemView, parent);
        this.listener = listener;

        callToActionButton = (TextView) itemView.findViewById(R.id.btCallToAction);
        // The click goes to the listener passed to the constructor.
        callToActionButton.setOnClickListener(v -> this.listener.onCallToActionClick());

        commentCountView = (TextView) itemView.findViewById(R.id.comment_count);

        disclaimerView = (TextView) itemView.findViewById(R.id.disclaimer_text);

        messageViewsByDirection = new HashMap<>();
        messageViewsByDirection.put(DIRECTION_OUT, inflateOutgoingView());
        messageViewsByDirection.put(DIRECTION_IN, inflateIncomingView());

        messageList = (LinearLayout) itemView.findViewById(R.id.message_list);

        headerView = itemView.findViewById(R.id.header_16dp);
    }

    private void addIncomingMessage(String text) {
        addMessage(DIRECTION_IN, text);
    }

    /**
     * Trace: the first outgoing message takes the cached outgoing bubble and removes its key, so a
     * second outgoing message inflates a new one; a direction other than the two constants yields
     * null.
     */
    private void addMessage(String direction, String text) {
        View view;

        if (messageViewsByDirection.containsKey(direction)) {
            view = messageViewsByDirection.get(direction);
            messageViewsByDirection.remove(direction);
        } else {
            switch (direction) {
                case DIRECTION_OUT:
                    view = inflateOutgoingView();
                    break;

                case DIRECTION_IN:
                    view = inflateIncomingView();
                    break;

                default:
                    view = null;
            }
        }

        if (view != null) {
            ((TextView )view.findViewById(R.id.text)).setText(text);
        }

        messageList.addView(view);
    }

    private void addOutgoingMessage(String text) {
        addMessage(DIRECTION_OUT, text);
    }

    private ViewGroup inflateIncomingView() {
        // The bubble is inflated without a parent, so it gets its layout params from messageList
        // when it is added.
        return (ViewGroup) View.inflate(itemView.getContext(), R.layout.payment_history_msg_in_2, null);
    }

    private ViewGroup inflateOutgoingView() {
        return (ViewGroup) View.inflate(itemView.getContext(), R.layout.payment_history_msg_out_2, null);
    }

    @Override
    protected void performBind(ChatCommentData data) {
        super.performBind(data);

        headerView.setVisibility(
                getNeighborhood().getItem() instanceof SeparatorItem ?
                View.GONE : View.VISIBLE
        );

        // Clearing first keeps a rebind from appending to the previous bind's bubbles.
        messageList.removeAllViews();
        // A null or empty message list counts as no messages.
        boolean isChatHasMessages = data.getMessages() != null && !data.getMessages().isEmpty();

        if(isChatHasMessages) {
            // The count text is set only above 2 messages. Otherwise the text is cleared.
            if (data.getMessageCount() > 2) {
                // For example, a count of 5 is inserted as the string 5 into the total-messages
                // resource format.
                commentCountView.setText(
                        String.format(
                                itemView.getResources().getString(R.string.transaction_chat_details_total_number_messages),
                                String.valueOf(data.getMessageCount())));
            } else {
                commentCountView.setText("");
            }

            for (Message message : data.getMessages()) {
                // Only TextMessage entries get a bubble; other message types are skipped.
                if (message instanceof TextMessage) {
                    final String text = ((TextMessage) message).getText();

                    if(message.isOutgoing()) {
                        addOutgoingMessage(text);
                    } else {
                        addIncomingMessage(text);
                    }
                }
            }

            messageList.setVisibility(View.VISIBLE);
        }

        // When the chat cannot send and has no messages, this bind leaves messageList's visibility
        // as an earlier bind set it.
        if(data.getChat().canSend()) {

            if(!isChatHasMessages) {
                messageList.setVisibility(View.GONE);

                // A direction other than IN or OUT keeps the disclaimer text from before while
                // still showing the view.
                switch (data.getDirection()) {
                    case "IN":
                        disclaimerView.setText(itemView.getResources().getString(R.string.transaction_chat_details_empty_disclaimer_incoming));
                        break;

                    case "OUT":
                        disclaimerView.setText(itemView.getResources().getString(R.string.transaction_chat_details_empty_disclaimer_outcoming));
                        break;
                }

                disclaimerView.setVisibility(View.VISIBLE);
            } else {
                disclaimerView.setVisibility(View.GONE);
            }

            // The button appears whenever the chat can send, whether or not there are messages.
            callToActionButton.setText(R.string.transaction_chat_details_call_to_action_send);
            callToActionButton.setVisibility(View.VISIBLE);
        } else{
            disclaimerView.setVisibility(View.GONE);
            callToActionButton.setVisibility(View.GONE);
        }
    }
}
