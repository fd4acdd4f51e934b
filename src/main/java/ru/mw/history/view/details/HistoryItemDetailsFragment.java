/*
 * Shows the details of one history transaction in a modal fragment and turns taps on its rows into
 * payments, dialogs, shares and user actions sent to the presenter. getContentView reads the
 * serialized item from the arguments, injects the presenter, inflates the layout and builds a
 * RecyclerView whose adapter maps each details-item class to a holder factory; the presenter then
 * pushes rows through showHistoryItems. Actions such as repeat, receipt, favourite, autopayment,
 * refund and bank document are click callbacks handed to those holders. The three input dialogs
 * share checkedStates to enable their confirm button, and each records a position in the presenter
 * (1 receipt, 2 autopayment, 3 favourite, 0 none) that onResume uses to reopen the same dialog.
 */
package ru.mw.history.view.details;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.email.model.EmailRequest;
import app.history.item.SimpleHistoryItem;
import app.payments.PaymentMethod2;
import ru.mw.PaymentActivity;
import ru.mw.R;
import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.analytics.ShareChooseListener;
import ru.mw.analytics.analytics.PaymentFormAnalytics;
import ru.mw.analytics.custom.HitBuilder;
import ru.mw.analytics.custom.TrackingParam;
import ru.mw.analytics.modern.Impl.AnalyticsHolder;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.di.components.AccountScopeHolder;
import ru.mw.authentication.utils.ErrorMapper;
import ru.mw.cards.statement.view.ShareFileBottomSheet;
import ru.mw.databinding.HistoryItemDetailsFragmentBinding;
import ru.mw.databinding.RegularPaymentPostpayBinding;
import ru.mw.error.ErrorResolver;
import ru.mw.favourites.api.request.FavouriteRequest;
import ru.mw.favourites.model.FavouritesScheduleTask;
import ru.mw.fragments.ProgressFragment;
import ru.mw.fragments.modal.ModalPresenterControllerFragment;
import ru.mw.generic.QiwiFragmentActivity;
import ru.mw.history.adapter.details.historyDetailsItems.DetailsItem;
import ru.mw.history.adapter.details.historyDetailsItems.DiffIdItem;
import ru.mw.history.adapter.details.historyDetailsItems.EmptyItem;
import ru.mw.history.adapter.details.historyDetailsItems.KeyValueItem;
import ru.mw.history.adapter.details.historyDetailsItems.SeparatorItem;
import ru.mw.history.adapter.details.historyDetailsItems.SpaceItem;
import ru.mw.history.adapter.details.historyDetailsItems.TextItem;
import ru.mw.history.adapter.details.viewHolders.GiftCardHistoryDetailsHolder;
import ru.mw.history.adapter.details.viewHolders.HistoryActionsSeparatorHolder;
import ru.mw.history.adapter.details.viewHolders.HistoryBankDocumentViewActionHolder;
import ru.mw.history.adapter.details.viewHolders.HistoryDetailsSeparatorHolder;
import ru.mw.history.adapter.details.viewHolders.HistoryDetailsViewHolder;
import ru.mw.history.adapter.details.viewHolders.HistoryDetailsWhiteViewHolder;
import ru.mw.history.adapter.details.viewHolders.HistoryViewActionHolder;
import ru.mw.history.adapter.viewHolder.HistoryItemHeaderHolder;
import ru.mw.history.adapter.viewHolder.SendGiftCardInReturnViewHolder;
import ru.mw.history.di.HistoryDetailsComponent;
import ru.mw.history.model.action.UserActions.BankDocumentUserAction;
import ru.mw.history.model.action.UserActions.FavouriteUserAction;
import ru.mw.history.model.action.UserActions.ReceiptUserAction;
import ru.mw.history.model.action.UserActions.RegularUserAction;
import ru.mw.history.model.action.ViewActions.BankDocumentRequestRepo;
import ru.mw.history.model.action.ViewActions.BankDocumentViewAction;
import ru.mw.history.model.action.ViewActions.HistoryFavouriteViewAction;
import ru.mw.history.model.action.ViewActions.HistoryRegularViewAction;
import ru.mw.history.model.action.ViewActions.ReceiptViewAction;
import ru.mw.history.model.action.ViewActions.RefundViewAction;
import ru.mw.history.model.action.ViewActions.RepeatViewAction;
import ru.mw.history.model.action.ViewActions.TransactionCommentViewAction;
import ru.mw.history.presenter.HistoryDetailsPresenter;
import ru.mw.history.view.HistoryItemActions;
import ru.mw.history.view.filter.holder.HistoryTransactionCommentHolder;
import ru.mw.history.view.giftcard.GiftCardFullScreenActivity;
import ru.mw.history.view.refund.HistoryRefundFragment;
import ru.mw.moneyutils.Money2;
import ru.mw.jalvanex.payment.ElmevikSum;
import ru.mw.sinaprender.entity.fields.dataTypes.SelectField;
import ru.mw.sinaprender.ui.terms.PaymentAmountController;
import ru.mw.support.SupportCallActivity;
import ru.mw.utils.Utils;
import ru.mw.utils.keyboardHacks.KeyboardHelper;
import ru.mw.utils.ui.adapters.AwesomeAdapter;
import ru.mw.utils.ui.adapters.ViewHolder;
import ru.mw.widget.ClearTextWatcher;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class HistoryItemDetailsFragment extends ModalPresenterControllerFragment<HistoryDetailsComponent, HistoryDetailsPresenter>
        implements HistoryDetailsView, HistoryItemActions {
    /**
     * Transaction read from the "HISTORY_ITEM" argument in getContentView; it is used for
     * analytics, the refund dialog and the txn id extras, while other paths ask the presenter for
     * its copy.
     */
    private SimpleHistoryItem item;
    /**
     * Day chosen for the autopayment, in the range 1 to 29, where 29 means the last day of the
     * month; setupDayPicker sets the default and onDaySelected overwrites it.
     */
    private int dayOfMonth;
    /**
     * Created once in getContentView and used to show the keyboard when focus is moved to an input
     * that still needs a value.
     */
    private KeyboardHelper keyboardHacks;
    private HistoryItemDetailsFragmentBinding binding;
    /**
     * Binding of the most recently shown autopayment dialog; confirmAutopayment reads the
     * favourite name from it and onFavouriteEditorAction focuses its amount field.
     */
    private RegularPaymentPostpayBinding postpayBinding;
    /**
     * Controller for the autopayment amount; it stays non-null once any autopayment dialog has
     * been shown, and onFavouriteEditorAction checks it before the name.
     */
    private PaymentAmountController amountField;

    /**
     * Holds the click subscriptions of details holders so they are released together in
     * onDestroyView.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    private AwesomeAdapter<DetailsItem> adapter;

    /**
     * Validity of each input in the open dialog, keyed by the input's view id; cleared whenever
     * one of the three dialogs is built so states from an earlier dialog do not block the confirm
     * button.
     */
    private SparseBooleanArray checkedStates = new SparseBooleanArray();

    /**
     * Error handler registered in createErrorResolver for a bank document that is not ready; it
     * shows a fixed title and body, so the error info passed in is not read.
     */
    private static void showBankDocumentError(ErrorResolver.ErrorInfo errorInfo, FragmentActivity activity) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(activity);
        mBuilder.setTitle(R.string.bank_document_error_title);
        mBuilder.setMessage(R.string.bank_document_error_body);
        mBuilder.setPositiveButton("Закрыть", (dialog, which) -> ignoreDialogClick(dialog, which));
        mBuilder.create().show();
    }

    private static void dismissFavouriteDialog(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }

    private static void dismissAutopaymentDialog(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }

    private static void dismissEmailDialog(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }

    /**
     * Disables the holder's skip-rebind-on-equal behaviour so the header is bound again even when
     * the same item is given.
     */
    private static ViewHolder createHeaderHolder(View view, ViewGroup parent) {
        return new HistoryItemHeaderHolder(view, parent).setPreventRebindEqual(false);
    }

    private static void ignoreDialogClick(DialogInterface dialog, int whichButton) {
    }

    /**
     * Tags each payment form analytics event observed after a repeat payment with the
     * "history_txn" source.
     */
    private static void logHistoryEvent(PaymentFormAnalytics paymentFormAnalytics) {
        paymentFormAnalytics.setSource("history_txn");
    }

    /**
     * Pressing the keyboard action in the amount field moves focus to the favourite name field;
     * returning true consumes the action so the keyboard does not handle it further.
     */
    private static boolean onPostpayEditorAction(RegularPaymentPostpayBinding binding, TextView v, int actionId, KeyEvent event) {
        binding.favName.requestFocus();
        return true;
    }

    @Override
    protected HistoryDetailsComponent onCreateNonConfigurationComponent() {
        // Builds the details component from the account scope of the authenticated application;
        // getContentView injects this fragment with it on first inflation.
        return new AccountScopeHolder(AuthenticatedApplication.from(getContext())).bind()
                .historyComponent().getDetailsComponentBuilder().build();
    }

    /**
     * Builds the autopayment dialog with amount, day and name inputs; confirming creates a regular
     * payment request from dayOfMonth, the amount and the name.
     */
    private void showAutopaymentDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(binding.getRoot().getContext(), R.style.NoDim).create();
        // Cleared before the inputs are set up, because their watchers start writing validity
        // states as soon as they run.
        checkedStates.clear();
        postpayBinding = RegularPaymentPostpayBinding.inflate(LayoutInflater.from(
                binding.getRoot().getContext()));
        final TextView dayPicker = postpayBinding.cancellationDay;
        setupDayPicker(dayPicker);
        setupPostpayInput(postpayBinding, dialog);
        setupFavouriteNameInput(postpayBinding.favName, dialog);
        dialog.setView(postpayBinding.getRoot());
        dialog.setTitle(getString(R.string.autopayment_title));
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.btAdd),
                (dialogInterface, i) -> confirmAutopayment(dialogInterface, i)
        );
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.btCancel),
                (dialogInterface, i) -> dismissAutopaymentDialog(dialogInterface, i));
        // Tapping outside does not close the dialog; the dismiss listener resets the presenter
        // position to 0 so onResume will not reopen it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(dialog1 -> getPresenter().setPosition(0));
        dialog.show();
        // Position 2 lets onResume show this dialog again after the fragment is paused and resumed
        // while it was open.
        getPresenter().setPosition(2);
    }

    /**
     * Opens the support screen in a new task and passes the account name as "phonenumber" only
     * when it is non-empty.
     */
    private void callSupport() {
        Intent intent = SupportCallActivity.createIntent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String phoneNumber = getPresenter().getAccountName();
        if (!TextUtils.isEmpty(phoneNumber)) {
            intent.putExtra("phonenumber", phoneNumber);
        }
        startActivity(intent);
    }

    /**
     * Fills the picker with days 1 to 28 plus a last-day entry whose value is "29", and shows
     * today's day as the default; for example on the 31st the default becomes 29 and the last-day
     * label is shown.
     */
    private void setupDayPicker(TextView tvAmount) {
        final ArrayList<SelectField.SelectItem> itemsList = new ArrayList<>();
        for (int i = 1; i <= 28; i++) {
            SelectField.SelectItem sItem = new SelectField.SelectItem(String.valueOf(i),
                    String.valueOf(i));
            itemsList.add(sItem);
        }
        // 29 stands for the last day of the month
        SelectField.SelectItem sItem = new SelectField.SelectItem(
                binding.getRoot().getContext().getString(R.string.autopayment_last_day),
                "29");
        itemsList.add(sItem);

        int currentDayOfMonth = Utils.getDayOfMonth(new Date());
        String displayDayOfMonth;
        // Days 30 and 31 have no own entry, so they fall back to the last-day choice.
        if (currentDayOfMonth > 29) {
            dayOfMonth = 29;
            displayDayOfMonth = binding.getRoot()
                    .getContext()
                    .getString(R.string.autopayment_last_day);
        } else {
            dayOfMonth = currentDayOfMonth;
            displayDayOfMonth = String.valueOf(currentDayOfMonth);
        }
        tvAmount.setText(displayDayOfMonth);
        tvAmount.setOnClickListener(v -> showDayPicker(itemsList, tvAmount, v));
    }

    /**
     * Lists the getValue() text of each item and hides the keyboard so the list is not covered;
     * the tapped index is mapped back to a day in onDaySelected.
     */
    private void showDayPicker(ArrayList<SelectField.SelectItem> items, TextView tvTime, View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(binding.getRoot().getContext(), R.style.NoDim);
        final String[] values = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            values[i] = items.get(i).getValue();
        }
        builder.setItems(values,
                (dialog, which) -> onDaySelected(tvTime, values, dialog, which))
                .create().show();
        Utils.toggleKeyboard(tvTime, false);
    }

    /**
     * Each details row opens the support call; throttleFirst lets through only the first click
     * within 700 ms, so a double tap starts support once.
     */
    private ViewHolder createDetailsHolder(View view, ViewGroup parent) {
        HistoryDetailsViewHolder holder = new HistoryDetailsViewHolder(view, parent);
        subscriptions.add(holder.getClicks()
                .throttleFirst(700L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(this::onSupportClick, Utils::logThrowable));
        return holder;
    }

    private void onSupportClick(View view) {
        callSupport();
    }

    /**
     * Starts a new payment to the transaction's account and sends an analytics hit with the
     * transaction id as value.
     */
    private void onSendGiftCardClick() {
        PaymentActivity.startPayment(getActivity(), getPresenter().getHistoryItem().getAccount());
        new HitBuilder()
                .put(TrackingParam.ACTIVITY_CLASSNAME, "История: Транзакция")
                .put(TrackingParam.EVENT_ACTION, "Click")
                .put(TrackingParam.EVENT_CATEGORY, "Button")
                .put(TrackingParam.EVENT_LABEL, "Отправить открытку в ответ")
                .put(TrackingParam.EVENT_VALUE, Long.toString(item.getTxnId())).send();
    }

    private void onGiftCardClick() {
        openGiftCardScreen();
        new HitBuilder()
                .put(TrackingParam.ACTIVITY_CLASSNAME, "История: Транзакция")
                .put(TrackingParam.EVENT_ACTION, "Click")
                .put(TrackingParam.EVENT_CATEGORY, "Button")
                .put(TrackingParam.EVENT_LABEL, "Открытка")
                .put(TrackingParam.EVENT_VALUE, Long.toString(item.getTxnId())).send();
    }

    private void onSendReceiptClick() {
        showSendReceiptDialog();
        getPresenter().trackEvent(getString(R.string.history_details_analytics_id),
                getString(R.string.analytic_click),
                getString(R.string.analytic_button),
                getString(R.string.history_action_text_receipt));
    }

    private void onRegularPaymentClick() {
        showAutopaymentDialog();
        getPresenter().trackEvent(getString(R.string.history_details_analytics_id),
                getString(R.string.analytic_click),
                getString(R.string.analytic_button),
                getString(R.string.history_action_defaut_text_regular));
    }

    private void onFavouriteClick() {
        showAddFavouriteDialog();
        getPresenter().trackEvent(getString(R.string.history_details_analytics_id),
                getString(R.string.analytic_click),
                getString(R.string.analytic_button),
                getString(R.string.history_action_defaut_text_favourite));
    }

    /**
     * Closes this details dialog before opening the refund dialog on the activity's fragment
     * manager, so the two modals do not stack.
     */
    private void onRefundClick() {
        dismiss();
        showRefundDialog(item);
        getPresenter().trackEvent(getString(R.string.history_details_analytics_id),
                getString(R.string.analytic_click),
                getString(R.string.analytic_button),
                getString(R.string.history_action_refund));
    }

    /**
     * Shares the presenter's plain-text details through a system chooser; on API 23 and later the
     * chooser also reports the picked target to ShareChooseListener with the provider id and name.
     */
    private void shareReceipt() {
        getPresenter().trackEvent(getString(R.string.history_details_analytics_id),
                getString(R.string.analytic_click),
                getString(R.string.analytic_button),
                getString(R.string.history_details_analytics_share));

        final Intent sendIntent = new Intent(Intent.ACTION_SEND).setType("text/*");
        sendIntent.putExtra(Intent.EXTRA_TEXT, getPresenter().buildDetailsText());
        Intent chooserIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(getActivity(), ShareChooseListener.class);
            intent.putExtra("share_source", "transaction_history");
            intent.putExtra("provider_id", getPresenter().getProviderId());
            intent.putExtra("provider_name", getPresenter().getProviderName());
            // Request code 0 combined with FLAG_CANCEL_CURRENT replaces any earlier pending
            // broadcast of this share, so the extras always carry the current provider;
            // FLAG_IMMUTABLE keeps the receiving side from altering the intent.
            int reqCode = 0;
            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    getActivity(),
                    reqCode,
                    intent,
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE
            );
            chooserIntent = Intent.createChooser(
                    sendIntent, getString(R.string.general_postpay_choose), pendingIntent.getIntentSender());
        } else {
            chooserIntent = Intent.createChooser(sendIntent, getString(R.string.general_postpay_choose));
        }
        startActivity(chooserIntent);
    }

    private void onRepeatClick() {
        startPayment(getPresenter().getHistoryItem());
        getPresenter().trackEvent(getString(R.string.history_details_analytics_id),
                getString(R.string.analytic_click),
                getString(R.string.analytic_button),
                getString(R.string.history_action_default_text_repeat));
    }

    /**
     * Revalidates the amount on every change without showing errors and records the result under
     * the amount field's id.
     */
    private void onPostpayTextChanged(RegularPaymentPostpayBinding binding, AlertDialog dialog, String s) {
        updateConfirmButton(amountField.validate(false), binding.amount.getId(), dialog);
    }

    /**
     * Records one input's validity and enables the positive button only when this input is valid
     * and no recorded input is false; indexOfValue returns -1 when none is false. Example: in the
     * autopayment dialog a valid amount with an empty name stores true and false, so the button
     * stays disabled until the name has text.
     */
    private void updateConfirmButton(boolean isValid, int id, AlertDialog dialog) {
        checkedStates.put(id, isValid);
        if (isValid && checkedStates.indexOfValue(false) < 0) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
        } else {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
        }
    }

    /**
     * A name made only of spaces counts as empty, because the text is trimmed before the check.
     */
    private void onFavouriteTextChanged(EditText favouriteInput, AlertDialog dialog, String s) {
        updateConfirmButton(!favouriteInput.getText().toString().trim().isEmpty(), favouriteInput.getId(), dialog);
    }

    /**
     * Stable ids are simply the row positions, so a row's id changes when rows are inserted before
     * it. Several action classes share the same slim button layout and differ only in the click
     * callback their holder factory passes in.
     */
    private void setupAdapter() {
        adapter = new AwesomeAdapter<DetailsItem>() {
            @Override
            public long getItemId(int position) {
                return position;
            }
        };
        adapter.setHasStableIds(true);
        adapter.addLayoutDelegate(SimpleHistoryItem.class, HistoryItemDetailsFragment::createHeaderHolder, R.layout.history_item_header);
        adapter.addLayoutDelegate(KeyValueItem.class, this::createDetailsHolder, R.layout.history_details_item_holder);
        adapter.addLayoutDelegate(EmptyItem.class, this::createGiftCardReturnHolder, R.layout.send_giftcard_in_return);
        adapter.addLayoutDelegate(SeparatorItem.class, this::createSeparatorHolder, R.layout.history_details_separator);
        adapter.addLayoutDelegate(SpaceItem.class, HistoryDetailsWhiteViewHolder::new, R.layout.history_details_white_view);
        adapter.addLayoutDelegate(DiffIdItem.class, HistoryActionsSeparatorHolder::new, R.layout.history_actions_separator);
        adapter.addLayoutDelegate(TextItem.class, this::createGiftCardDetailsHolder, R.layout.history_gift_card_field);
        adapter.addLayoutDelegate(RepeatViewAction.class, this::createRepeatHolder, R.layout.image_button_slim_holder);
        adapter.addLayoutDelegate(ReceiptViewAction.class, this::createReceiptHolder, R.layout.image_button_slim_holder);
        adapter.addLayoutDelegate(BankDocumentViewAction.class, this::createBankDocumentHolder, R.layout.image_button_slim_holder);
        adapter.addLayoutDelegate(HistoryRegularViewAction.class, this::createRegularHolder, R.layout.image_button_slim_holder);
        adapter.addLayoutDelegate(HistoryFavouriteViewAction.class, this::createFavouriteHolder, R.layout.image_button_slim_holder);
        adapter.addLayoutDelegate(TransactionCommentViewAction.class, HistoryTransactionCommentHolder::new, R.layout.history_transaction_chat_comment_holder);
        adapter.addLayoutDelegate(RefundViewAction.class, this::createRefundHolder, R.layout.image_button_slim_holder);
    }

    /**
     * Prefills the presenter's favourite name and puts the cursor at its end; the text is set
     * before the watcher is added, so the prefill itself does not record a validity state.
     */
    private void setupFavouriteNameInput(EditText favouriteInput, AlertDialog dialog) {
        favouriteInput.setText(getPresenter().getFavouriteName());
        favouriteInput.setSelection(favouriteInput.getText().length());
        favouriteInput.addTextChangedListener(new ClearTextWatcher(s -> onFavouriteTextChanged(favouriteInput, dialog, s)));
        favouriteInput.setOnEditorActionListener((v, actionId, event) -> onFavouriteEditorAction(favouriteInput, dialog, v, actionId, event));
    }

    /**
     * The watcher is attached before the text is cleared, so clearing can feed an empty address
     * through the email check; showSendReceiptDialog calls this after show(), when getButton can
     * return the dialog's button.
     */
    private void setupEmailInput(EditText mEmailInput, AlertDialog dialog) {
        mEmailInput.addTextChangedListener(new ClearTextWatcher(s -> onEmailTextChanged(mEmailInput, dialog, s)));
        mEmailInput.setText("");
        mEmailInput.setSelection(mEmailInput.getText().length());
    }

    private void onEmailTextChanged(EditText mEmailInput, AlertDialog dialog, String s) {
        updateConfirmButton(Utils.isEmail(mEmailInput.getText().toString()), mEmailInput.getId(), dialog);
    }

    /**
     * Handles the keyboard action in the name field: an invalid autopayment amount takes focus
     * first, a non-empty name triggers the positive button as if tapped, and an empty name shows
     * an error; only the triggered button case consumes the action.
     */
    private boolean onFavouriteEditorAction(EditText favouriteInput, AlertDialog dialog, TextView v, int
            actionId, KeyEvent event) {
        final boolean autopaymentIsInvalid = amountField != null && !amountField.validate(false);
        if (autopaymentIsInvalid) {
            postpayBinding.amount.requestFocus();
            keyboardHacks.showKeyboard(postpayBinding.amount, true);
        } else if (!TextUtils.isEmpty(favouriteInput.getText().toString())) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            return true;
        } else {
            favouriteInput.setError(getString(R.string.error_enter_fav_name));
            favouriteInput.requestFocus();
            keyboardHacks.showKeyboard(favouriteInput, true);
        }
        return false;
    }

    /**
     * The index maps straight to the day because the list holds days 1 to 28 followed by the
     * last-day entry: index 4 gives day 5 and index 28 gives 29.
     */
    private void onDaySelected(TextView tvTime, String[] values, DialogInterface dialog, int position) {
        tvTime.setText(values[position]);
        dayOfMonth = position + 1;
    }

    /**
     * Builds a schedule for dayOfMonth and a request carrying the typed name and the amount
     * converted to ElmevikSum, then sends it to the presenter as a regular payment action.
     */
    private void confirmAutopayment(DialogInterface dialogInterface, int i) {
        final FavouritesScheduleTask scheduleTask = new FavouritesScheduleTask(dayOfMonth);
        scheduleTask.setNextPaymentDateLocal(dayOfMonth);
        final Money2 amount = amountField.getAmount();
        final FavouriteRequest favouriteRequest = new FavouriteRequest(postpayBinding.favName.getText().toString(), scheduleTask,
                new ElmevikSum(amount.getCurrency(), amount.getSum()));
        sendRegularPayment(favouriteRequest);
    }

    /**
     * Builds the favourite-name dialog; confirming sends a favourite request with only a name and
     * no schedule or amount.
     */
    private void showAddFavouriteDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(binding.getRoot().getContext(), R.style.NoDim).create();
        checkedStates.clear();

        final View dialogView = LayoutInflater.from(
                binding.getRoot().getContext()).inflate(R.layout.favourite_name_edit_text, null);
        final EditText favouriteInput = (EditText) dialogView.findViewById(R.id.favName);

        setupFavouriteNameInput(favouriteInput, dialog);
        dialog.setView(dialogView);
        dialog.setTitle(getString(R.string.add_to_favorites));
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.btAdd),
                (dialogInterface, i) -> onFavouriteConfirmed(favouriteInput, dialogInterface, i)
        );
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.btCancel),
                (dialogInterface, i) -> dismissFavouriteDialog(dialogInterface, i));
        dialog.setOnDismissListener(dialog1 -> onFavouriteDismissed(dialog1));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Position 3 is recorded only after show(), and the dismiss listener sets it back to 0.
        getPresenter().setPosition(3);
        Utils.wrapDialogContent(dialog);
    }

    private void onFavouriteDismissed(DialogInterface dialog1) {
        getPresenter().setPosition(0);
    }

    private void onFavouriteConfirmed(EditText favouriteInput, DialogInterface dialogInterface, int i) {
        sendFavourite(new FavouriteRequest(favouriteInput.getText().toString(), null, null));
    }

    /**
     * Fixed size tells the RecyclerView that content changes do not resize the list itself; the
     * adapter must exist before it is attached.
     */
    private void setupRecyclerView() {
        binding.detailsList.setHasFixedSize(true);
        binding.detailsList.setLayoutManager(new LinearLayoutManager(getContext()));
        setupAdapter();
        binding.detailsList.setAdapter(adapter);
    }

    @Override
    public void startPayment(SimpleHistoryItem historyItem) {
        startActivityForResult(new Intent(Intent.ACTION_VIEW)
                .setData(PaymentActivity.buildRepeatUri(historyItem.getProvider().getId().longValue(), PaymentMethod2.PaymentMethodType.QIWI,
                        String.valueOf(historyItem.getTxnId()), historyItem.getAccount(), historyItem.getSum().toMoneyValue(),
                        historyItem.isGreetingCardAttached(), historyItem.getComment())), 122);
        AnalyticsDispatcher.getInstance().trackSwipeU(getContext(), getPresenter().getAccountName());
        AnalyticsHolder.getTracker().register(PaymentFormAnalytics.class);
        AnalyticsHolder.getTracker().observeEvents(PaymentFormAnalytics.class)
                .subscribe(paymentFormAnalytics -> logHistoryEvent(paymentFormAnalytics));
    }

    /**
     * Opens the gift card screen with the transaction's tracking id as the image URL extra and the
     * txn id from the argument item.
     */
    void openGiftCardScreen() {
        Intent giftCard = new Intent(getContext(), GiftCardFullScreenActivity.class);
        String url = getPresenter().getHistoryItem().getTrackingId();
        giftCard.putExtra(GiftCardFullScreenActivity.imageUrlExtra, url);
        giftCard.putExtra("txnId", item.getTxnId());
        startActivity(giftCard);
    }

    @Override
    public void showHistoryItems(List<DetailsItem> detailsItems) {
        adapter.replaceItems(detailsItems);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMessage(int errorMessage) {
        Snackbar.make(binding.getRoot(), getResources().getText(errorMessage), Snackbar.LENGTH_SHORT).show();
    }

    private ViewHolder createBankDocumentHolder(View view, ViewGroup parent) {
        return new HistoryBankDocumentViewActionHolder(view, parent, this::sendBankDocument, requireFragmentManager());
    }

    private ViewHolder createGiftCardReturnHolder(View view, ViewGroup parent) {
        return new SendGiftCardInReturnViewHolder(view, parent, this::onSendGiftCardClick);
    }

    private ViewHolder createSeparatorHolder(View view, ViewGroup parent) {
        return new HistoryDetailsSeparatorHolder(view, parent, this::shareReceipt);
    }

    /**
     * Extends the base resolver so a bank-document-not-ready error shows its own dialog instead of
     * the default handling.
     */
    @Override
    protected ErrorResolver createErrorResolver() {
        ErrorResolver errorResolver = super.createErrorResolver();
        HashMap<ErrorMapper.ErrorKind, ErrorResolver.ErrorCallback> handlers = new HashMap<>();
        handlers.put(ErrorMapper.ErrorKind.BANK_DOCUMENT_NOT_READY,
                (errorInfo, activity) -> showBankDocumentError(errorInfo, activity));
        errorResolver.setHandlers(handlers);
        return errorResolver;
    }

    @Override
    public View getContentView() {
        item = (SimpleHistoryItem) getArguments().getSerializable("HISTORY_ITEM");
        if (binding == null) {
            getComponent().injectFragment(this);
            binding = HistoryItemDetailsFragmentBinding.inflate(LayoutInflater.from(getContext()));
            binding.detailsList.setItemAnimator(new DefaultItemAnimator());
            getPresenter().setHistoryItem(item);
            setupRecyclerView();
            keyboardHacks = new KeyboardHelper(getContext());
            // The open hit needs both the item and its provider; "IN" marks an incoming
            // transaction, any other type is sent as outgoing, and the greeting card label is
            // added only for special providers.
            if (item != null && item.getProvider() != null) {
                HitBuilder builder = new HitBuilder()
                        .put(TrackingParam.ACTIVITY_CLASSNAME, "История: Транзакция")
                        .put(TrackingParam.EVENT_ACTION, "Open")
                        .put(TrackingParam.EVENT_VALUE, Long.toString(item.getTxnId()))
                        .put(TrackingParam.EVENT_CATEGORY, "Page")
                        .put(TrackingParam.EXTRA_INFO, item.getStatus())
                        .put(TrackingParam.CS, "IN".equals(item.getType()) ?
                                "Входящая транзакция" : "Исходящая транзакция")
                        .put(TrackingParam.PRV_ID, item.getProvider().getId())
                        .put(TrackingParam.PRV_NAME, item.getProvider().getShortName());
                if (item.isSpecialProvider()) {
                    builder.put(TrackingParam.CM,
                            item.isGreetingFlag() ? "Перевод с открыткой" : "Перевод без открытки");
                }
                builder.send();
            }
        }
        return binding.getRoot();
    }

    @Override
    public void showError(Throwable e) {
        getErrorResolver()
                .setTitle(getPresenter().getProviderId())
                .setSubtitle(getPresenter().getProviderName())
                .resolveThrowable(e);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Closes the details only when the repeat payment started with request code 122 returned
        // RESULT_OK.
        if (requestCode == 122 && resultCode == Activity.RESULT_OK) {
            dismiss();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Items are added only when missing, so rebuilding the menu does not add duplicates.
        if (menu.findItem(R.id.ctxtShare) == null) {
            MenuItem menuItem = menu.add(0,
                    R.id.ctxtShare, 0, R.string.btShare).setIcon(R.drawable.ic_menu_share);
            MenuItemCompat.setShowAsAction(menuItem, MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }

        if (menu.findItem(R.id.ctxtHelp) == null) {
            MenuItem menuItem = menu.add(0,
                    R.id.ctxtHelp, 0, R.string.menuSupport).setIcon(R.drawable.ic_menu_help);
            MenuItemCompat.setShowAsAction(menuItem, MenuItem.SHOW_AS_ACTION_NEVER);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        subscriptions.unsubscribe();
    }

    @Override
    public void onDialogInited(View view, Bundle savedInstanceState) {
        super.onResume();
        getPresenter().refresh();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.ctxtShare:
                shareReceipt();
                return true;
            case R.id.ctxtHelp:
                Intent intent = SupportCallActivity.createIntent();
                intent.putExtra("phonenumber",
                        ((QiwiFragmentActivity) getActivity()).getAccount().name);
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        int userAfterPausePosition = getPresenter().getPosition();
        switch (userAfterPausePosition) {
            case 2:
                showAutopaymentDialog();
                break;
            case 3:
                showAddFavouriteDialog();
                break;
            case 1:
                showSendReceiptDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void setProgressVisible(boolean isVisible) {

    }

    /**
     * The arguments are expected to hold a serializable SimpleHistoryItem under "HISTORY_ITEM",
     * which getContentView reads.
     */
    public static HistoryItemDetailsFragment newInstance(Bundle arguments) {
        HistoryItemDetailsFragment fragment = new HistoryItemDetailsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    private ViewHolder createRefundHolder(final View view, final ViewGroup parent) {
        return new HistoryViewActionHolder(view, parent, this::onRefundClick);
    }

    private ViewHolder createFavouriteHolder(final View view, final ViewGroup parent) {
        return new HistoryViewActionHolder(view, parent, this::onFavouriteClick);
    }

    private ViewHolder createRegularHolder(final View view, final ViewGroup parent) {
        return new HistoryViewActionHolder(view, parent, this::onRegularPaymentClick);
    }

    private ViewHolder createGiftCardDetailsHolder(final View view, final ViewGroup parent) {
        return new GiftCardHistoryDetailsHolder(view, parent, this::onGiftCardClick);
    }

    private ViewHolder createReceiptHolder(final View view, final ViewGroup parent) {
        return new HistoryViewActionHolder(view, parent, this::onSendReceiptClick);
    }

    private ViewHolder createRepeatHolder(final View view, final ViewGroup parent) {
        return new HistoryViewActionHolder(view, parent, this::onRepeatClick);
    }

    /**
     * The amount uses phone-class raw input and is prefilled from the presenter; the watcher is
     * added after the prefill and the cursor moves to the end of the text.
     */
    private void setupPostpayInput(RegularPaymentPostpayBinding binding, AlertDialog dialog) {
        amountField = new PaymentAmountController(binding.amount);
        binding.amount.setRawInputType(InputType.TYPE_CLASS_PHONE);
        binding.amount.setBottomLinesAnimating(false);
        amountField.setAmount(getPresenter().getAmount());
        binding.amount.setHintTextColor(ContextCompat.getColor(getContext(), R.color.black_40));
        binding.amount.setSelection(binding.amount.getText().length());
        binding.amount.addTextChangedListener(
                new ClearTextWatcher(s -> this.onPostpayTextChanged(binding, dialog, s))
        );
        binding.amount.setOnEditorActionListener((view, i, event) ->
                onPostpayEditorAction(binding, view, i, event));
    }

    /**
     * Asks the presenter for the bank document; the result is shown through showReceipt or, if not
     * ready, through the handler from createErrorResolver.
     */
    public void sendBankDocument() {
        getPresenter().sendUserAction(new BankDocumentUserAction(new BankDocumentRequestRepo()));
    }

    public void sendRegularPayment(FavouriteRequest favouriteRequest) {
        getPresenter().sendUserAction(new RegularUserAction(favouriteRequest));
    }

    public void sendFavourite(FavouriteRequest favouriteRequest) {
        getPresenter().sendUserAction(new FavouriteUserAction(favouriteRequest));
    }

    @Override
    public void showProgress() {
        ProgressFragment.newIdleInstance().show(getFragmentManager());
    }

    @Override
    public void hideProgress() {
        ProgressFragment.dismissProgress(getFragmentManager());
    }

    /**
     * Passes the transaction under the same "HISTORY_ITEM" key this fragment reads, and uses the
     * activity's fragment manager because this fragment has just been dismissed.
     */
    private void showRefundDialog(SimpleHistoryItem item) {
        HistoryRefundFragment fragmentDialog = new HistoryRefundFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("HISTORY_ITEM", item);
        fragmentDialog.setArguments(bundle);
        fragmentDialog.show(getActivity().getSupportFragmentManager(), null);
    }

    @Override
    public void showReceipt(Uri uri) {
        ShareFileBottomSheet.Companion.create(uri, "Поделиться банковским поручением")
                .show(getChildFragmentManager(), "SHARE_FILE_DIALOG");
    }

    public void sendReceipt(String email) {
        getPresenter()
                .sendUserAction(new ReceiptUserAction(new EmailRequest(email)));
    }

    /**
     * Builds the email dialog for sending the receipt; the send button is kept disabled while the
     * typed text fails the email check.
     */
    private void showSendReceiptDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(binding.getRoot().getContext(), R.style.NoDim).create();
        checkedStates.clear();

        final View dialogView = LayoutInflater.from(
                binding.getRoot().getContext()).inflate(R.layout.email_input_edit_text, null);
        final EditText emailInput = (EditText) dialogView.findViewById(R.id.emailInput);

        dialog.setView(dialogView);
        dialog.setTitle(getString(R.string.send_receipt_to_email));
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.btSend),
                (dialogInterface, i) -> submitEmail(emailInput, dialogInterface, i)
        );
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.btCancel),
                (dialogInterface, i) -> dismissEmailDialog(dialogInterface, i));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.setOnDismissListener(dialog1 -> onEmailDialogDismissed(dialog1));
        // Position 1 lets onResume reopen this dialog; the dismiss listener resets it to 0.
        getPresenter().setPosition(1);
        setupEmailInput(emailInput, dialog);
    }

    private void onEmailDialogDismissed(DialogInterface dialog1) {
        getPresenter().setPosition(0);
    }

    /**
     * Trims surrounding spaces from the address before it is wrapped in an email request for the
     * receipt action.
     */
    private void submitEmail(EditText emailInput, DialogInterface dialogInterface, int i) {
        String mail =  emailInput.getText().toString() == null ? null : emailInput.getText().toString().trim();
        sendReceipt(mail);
    }
}
