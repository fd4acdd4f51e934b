/*
 * Chat screen that acts as the view for a ChatPresenter. Text sends and load-more taps are pushed
 * into two PublishSubjects that the presenter reads through getSendObservable and
 * getLoadMoreObservable. The presenter answers through showMessages, which diffs the new message
 * list against the adapter's current one, and through the notification methods, which keep a
 * second list diffed the same way and can drop entries after a timer. All views and adapters are
 * created in onCreate, so the show and notification methods rely on it having run. Opening the
 * screen and picking the report menu item each send an analytics event carrying the transaction
 * id.
 */
package ru.mw.conversations.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ru.mw.R;
import ru.mw.Support;
import ru.mw.analytics.custom.AnalyticsEvent;
import ru.mw.analytics.custom.AnalyticsField;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.conversations.di.ChatComponent;
import ru.mw.conversations.di.ChatComponentHolder;
import ru.mw.conversations.model.ChatFailure;
import ru.mw.conversations.model.ChatItem;
import ru.mw.conversations.model.ChatItemList;
import ru.mw.conversations.model.LoadMoreItem;
import ru.mw.conversations.model.MessageItem;
import ru.mw.conversations.model.NotificationItem;
import ru.mw.conversations.model.items.DateItem;
import ru.mw.conversations.model.items.RecipientItem;
import ru.mw.conversations.model.items.WarningItem;
import ru.mw.conversations.ui.holders.ChatDateHolder;
import ru.mw.conversations.ui.holders.ChatDiffUtils;
import ru.mw.conversations.ui.holders.ChatMessageHolder;
import ru.mw.conversations.ui.holders.ChatRecipientHolder;
import ru.mw.conversations.ui.holders.ChatTopWarningHolder;
import ru.mw.conversations.ui.holders.LoadMoreHolder;
import ru.mw.conversations.ui.holders.NotificationHolder;
import ru.mw.conversations.ui.holders.ToastDiffUtils;
import ru.mw.generic.QiwiPresenterActivity;
import ru.mw.utils.AppContextHolder;
import ru.mw.utils.Utils;
import ru.mw.utils.ui.adapters.AwesomeAdapter;
import ru.mw.utils.ui.adapters.ItemViewFactoryHolder;
import ru.mw.utils.ui.adapters.WrapperAdapter;
import ru.mw.utils.ui.keyboard.KeyboardVisibility;
import ru.mw.utils.ui.keyboard.KeyboardVisibilityListener;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class ChatActivity extends QiwiPresenterActivity<ChatComponent, ChatPresenter> implements ChatView {

    /**
     * Intent extra key for the chat partner account, read back by getAccountChatWith.
     */
    public static final String ACCOUNT_CHAT_WITH = "accountChatWith";
    /**
     * Emits the trimmed input text on each send tap; being a PublishSubject, it delivers only to
     * observers subscribed at that moment.
     */
    private PublishSubject<String> sendSubject = PublishSubject.create();
    /**
     * Emits the message id of a tapped LoadMoreItem.
     */
    private PublishSubject<String> loadMoreSubject = PublishSubject.create();
    private RecyclerView messagesList;
    private RecyclerView notificationList;
    private EditText inputField;
    private ImageView sendButton;
    private AwesomeAdapter<ChatItem> messagesAdapter;
    private LinearLayoutManager layoutManager;
    private View headerView;
    private WrapperAdapter wrapperAdapter;
    private AwesomeAdapter<NotificationItem> notificationsAdapter;
    /**
     * True until the first showMessages call, which always makes the layout manager call and then
     * clears it.
     */
    private boolean initialScroll = true;

    @Override
    public Observable<String> getSendObservable() {
        return sendSubject;
    }

    @Override
    public Observable<String> getLoadMoreObservable() {
        return loadMoreSubject;
    }

    // Shows the notification at once and removes it again after the given delay
    public void showNotificationDelayed(NotificationItem notification, long delay) {
        notificationList.setVisibility(View.VISIBLE);
        // A copy is edited so that the adapter's own list still holds the old state when
        // updateNotifications diffs against it.
        List<NotificationItem> notificationItems = new ArrayList<>(notificationsAdapter.getList());
        notificationItems.add(notification);
        updateNotifications(notificationItems);
        // With a delay of zero or less the notification stays until it is removed or cleared.
        if(delay>0) {
            // The timer runs off the main thread, but its result is observed on the main thread
            // because removeNotification touches the adapter; errors go to Utils.handleError.
            addSubscription(Observable.timer(delay, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(
                            n->removeNotification(notification),
                            Utils::handleError
                    ));
        }
    }

    public void showNotification(NotificationItem notification) {
        // Removes the notification 1000 ms after showing it.
        showNotificationDelayed(notification, 1000);
    }

    public void removeNotification(NotificationItem notification){

        // Does nothing while the adapter is still null. List.remove drops the first equal element;
        // if none matches, the list is unchanged and the diff is empty.
        if(notificationsAdapter!=null){
            List<NotificationItem> notificationItems = new ArrayList<>(notificationsAdapter.getList());
            notificationItems.remove(notification);
            updateNotifications(notificationItems);
        }
    }

    @Override
    public void showError(Throwable e) {
        getErrorResolver().resolve(e);
    }

    @Override
    public void showMessages(ChatItemList messages) {
        // The diff is computed between snapshots of the old and new lists, then the new list is
        // set before the updates are dispatched, so the adapter already reports the new items when
        // it is notified.
        ArrayList oldList = new ArrayList<>(messagesAdapter.getList());
        ArrayList newList = new ArrayList<>(messages);
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new ChatDiffUtils(oldList, newList));
        messagesAdapter.setList(messages);
        result.dispatchUpdatesTo(messagesAdapter);

        // Counts the header as visible when it is shown and its bottom edge on screen lies at or
        // above the input field's top. Example: header top 1500 with height 100 against input top
        // 1650 gives 1600 <= 1650, visible; an input top of 1550 would make it count as hidden.
        int[] headerLocation = new int[2];
        headerView.getLocationOnScreen(headerLocation);
        int[] inputLocation = new int[2];
        inputField.getLocationOnScreen(inputLocation);
        boolean headerVisible = headerView.isShown() && headerLocation[1] + headerView.getHeight() <= inputLocation[1];
        // The layout manager call runs on the first list delivered, when the item at index 0 is
        // outgoing, or when the header is visible; in any other case the current scroll position
        // is kept.
        if (initialScroll || (messages.size() > 0 && messages.get(0).isOutgoing()) || headerVisible) {
            initialScroll = false;
            layoutManager.i(0);
        }
    }

    @Override
    public void openSupport(ChatFailure.Details failure) {
        Support.open(this, failure);
    }

    @Override
    public String getAccountChatWith() {
        // Null when the intent has no such extra.
        return getIntent().getStringExtra(ACCOUNT_CHAT_WITH);
    }

    @Override
    public String getTransactionId() {
        // The same id is sent as the value of both analytics events.
        return getIntent().getStringExtra("txn");
    }


    @Override
    public void replaceNotification(NotificationItem notification) {
        // Clearing first leaves the new notification alone in the list, and through
        // showNotification it is removed after 1000 ms.
        clearNotifications();
        showNotification(notification);
    }

    public void clearNotifications(){
        if(notificationsAdapter!=null){
            updateNotifications(new ArrayList<>());
        }
    }

    /**
     * Same diff, then set, then dispatch order as showMessages, using ToastDiffUtils to match
     * items; notificationsAdapter must already exist.
     */
    private void updateNotifications(List<NotificationItem> updatedNotifications){
        ArrayList oldList = new ArrayList<>(notificationsAdapter.getList());
        ArrayList newList = new ArrayList<>(updatedNotifications);
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new ToastDiffUtils(oldList, newList));
        notificationsAdapter.setList(updatedNotifications);
        result.dispatchUpdatesTo(notificationsAdapter);
    }

    @Override
    public int getThemeRes() {
        return R.style.ChatLightTheme;
    }

    @Override
    protected ChatComponent createComponent() {
        // Builds the chat component on top of the authenticated application's component.
        return new ChatComponentHolder(AuthenticatedApplication.getAuthenticatedComponent(this)).bind().getComponent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultLayoutEnabled(false);
        setContentView(R.layout.chat_layout);
        if(getSupportActionBar()!=null) {
            getSupportActionBar().setElevation(0);
        }
        sendButton = (ImageView) findViewById(R.id.send);
        // Starts disabled; the text watcher below enables it only for non-blank input.
        sendButton.setEnabled(false);
        messagesList = (RecyclerView) findViewById(R.id.list);
        notificationList = (RecyclerView) findViewById(R.id.notification_list);
        inputField = (EditText) findViewById(R.id.input);
        messagesAdapter = new AwesomeAdapter<>();
        layoutManager = new LinearLayoutManager(this);
        layoutManager.e(true);
        layoutManager.g(true);
        messagesList.setLayoutManager(layoutManager);

        messagesAdapter.register(WarningItem.class, ChatTopWarningHolder::new, R.layout.conversation_top_warning);
        messagesAdapter.register(RecipientItem.class, ChatRecipientHolder::new, R.layout.conversation_header_recipient);

        // Message items share ChatMessageHolder but get the out or in layout by isOutgoing; the
        // two predicates exclude each other, so each message matches exactly one of these
        // factories.
        messagesAdapter.getFactories().add(new ItemViewFactoryHolder<ChatItem>(
                (ChatItem item) -> item instanceof MessageItem && item.isOutgoing(),
                ChatMessageHolder::new, R.layout.conversation_msg_out
        ) {
        });

        messagesAdapter.getFactories().add(new ItemViewFactoryHolder<ChatItem>(
                (ChatItem item) -> item instanceof MessageItem && !item.isOutgoing(),
                ChatMessageHolder::new, R.layout.conversation_msg_in
        ) {
        });

        messagesAdapter.register(DateItem.class, ChatDateHolder::new, R.layout.conversation_date_divider);
        // Each load-more holder gets a callback that pushes the item's message id into
        // loadMoreSubject.
        messagesAdapter.register(LoadMoreItem.class, (v, a) -> new LoadMoreHolder(v, a,
                item -> loadMoreSubject.onNext(item.getMessageId())), R.layout.chat_load_more);

        // The messages adapter is wrapped so that a header view sits in the list; showMessages
        // measures that header to decide on the layout manager call.
        this.wrapperAdapter = new WrapperAdapter(messagesAdapter);
        // Inflated against the content view without attaching, so the header gets layout
        // parameters from that parent but is placed only by the wrapper.
        headerView = LayoutInflater.from(ChatActivity.this).inflate(R.layout.conversation_list_header_hack, (ViewGroup) findViewById(R.id.content), false);
        wrapperAdapter.addHeader(headerView);

        messagesList.setAdapter(wrapperAdapter);
        messagesList.setItemAnimator(createItemAnimator());

        notificationsAdapter = new AwesomeAdapter<>();
        notificationsAdapter.register(NotificationItem.class, (v, a) -> new NotificationHolder(v, a), R.layout.notification_conversation_layout);

        notificationList.setAdapter(notificationsAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        notificationList.setLayoutManager(manager);
        notificationList.setItemAnimator(createItemAnimator());

        // Setting the text to null makes the watcher see empty text, which disables the button and
        // shows the grey icon again.
        sendButton.setOnClickListener(v -> {
            sendSubject.onNext(inputField.getText().toString().trim());
            inputField.setText(null);
            messagesList.n(0);
        });

        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Blank input counts as empty: "  " trims to length 0 and leaves the button
                // disabled.
                if (s.toString().trim().length() > 0) {
                    sendButton.setEnabled(true);
                    sendButton.setImageDrawable(AppCompatResources.getDrawable(AppContextHolder.getContext(), R.drawable.ic_chat_send_orange));
                } else {
                    sendButton.setEnabled(false);
                    sendButton.setImageDrawable(AppCompatResources.getDrawable(AppContextHolder.getContext(), R.drawable.ic_char_send_grey));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        KeyboardVisibility.setListener(this, new KeyboardVisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                if (visible) {
                    messagesList.n(0);
                }
            }
        });
        // Logs the screen opening with the transaction id from the intent.
        String trName = "Транзакция: Чат";
        new AnalyticsEvent().put(AnalyticsField.ACTIVITY_CLASSNAME, trName).put(AnalyticsField.EVENT_ACTION, "Open")
                .put(AnalyticsField.EVENT_CATEGORY, "Page").put(AnalyticsField.EVENT_VALUE, getTransactionId()).send();

    }

    private DefaultItemAnimator createItemAnimator() {
        DefaultItemAnimator animator = new DefaultItemAnimator();
        animator.a(false);
        animator.a(200);
        animator.c(200);
        animator.b(200);
        animator.d(200);
        return animator;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the report item only when the menu lacks it, so creating the menu again does not
        // duplicate it.
        if (menu.findItem(R.id.ctxtReport) == null) {
            menu.add(Menu.NONE, R.id.ctxtReport, Menu.NONE, "Пожаловаться");

        }
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.ctxtReport) {
            // Reports the chat named by the intent extra, then logs the click with the transaction
            // id.
            getPresenter().reportChat(getAccountChatWith());
            String trName = "Транзакция: Чат";
            new AnalyticsEvent().put(AnalyticsField.ACTIVITY_CLASSNAME, trName).put(AnalyticsField.EVENT_ACTION, "Click")
                    .put(AnalyticsField.EVENT_CATEGORY, "Button").put(AnalyticsField.EVENT_LABEL, "Пожаловаться").put(AnalyticsField.EVENT_VALUE, getTransactionId()).send();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onReady() {

    }
}
