/*
 * Shows the details of one payment card, chosen by the id and kind flag passed to newInstance, as
 * a sectioned list with actions for reports, renaming, PIN change and blocking. Two loaders run
 * side by side. One fetches plastic card items into the `cards` list. The other fetches the
 * general card list, whose entries with product type "qvm" applyQvmCards merges into matching
 * items. When a load finishes, CardInfoAdapter.setCardData rebuilds the row keys from the selected
 * card, the header wrapper takes its section indices from the adapter, and an exchange-rate cursor
 * loader later adds four rate rows through setRates. Each action opens a confirmation or edit
 * dialog, then runs an AccountRequestLoader inside a ProgressFragment whose callbacks land in
 * onRequestDone or in a dedicated listener.
 */
package ru.mw.fragments;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.mw.HelpActivity;
import ru.mw.R;
import ru.mw.ReportsActivity;
import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.analytics.HierarchicalName;
import ru.mw.analytics.custom.EventTracker;
import ru.mw.authentication.fragments.ConfirmationFragment;
import ru.mw.cards.activation.view.CardActivationActivity;
import ru.mw.generic.QiwiListFragment;
import ru.mw.network.AccountRequestLoader;
import ru.mw.network.CurrencyLoader;
import ru.mw.network.RequestLoaderCallbacksWrapper;
import ru.mw.network.variablesstorage.CardBinding;
import ru.mw.network.variablesstorage.IdHolder;
import ru.mw.network.variablesstorage.ItemListStorage;
import ru.mw.network.variablesstorage.TransferHistoryStorage;
import ru.mw.qiwiwallet.networking.network.api.xml.GetCardsRequest;
import ru.mw.qiwiwallet.networking.network.api.xml.QvcBlockRequest;
import ru.mw.qiwiwallet.networking.network.api.xml.QvcCardsRequest;
import ru.mw.qiwiwallet.networking.network.api.xml.RenameQvcRequest;
import ru.mw.qiwiwallet.networking.network.api.xml.ResendSmsRequest;
import ru.mw.utils.CardMasker;
import ru.mw.utils.ResourceFlags;
import ru.mw.utils.Utils;
import ru.mw.widget.HeaderAdapterWrapper;
import ru.ixvimex.android.requestloaders.RequestLoader;
import ru.ixvimex.android.requestloaders.RequestTask;

/**
 * newInstance turns on setRetainInstance, so infoAdapter, listAdapter and cards outlive recreation
 * of the view. That is why onCreateView and loadData create the adapters only when they are still
 * null.
 */
public class QVPCardInfoFragment extends QiwiListFragment implements
        LoaderManager.LoaderCallbacks<RequestTask>,
        MenuItem.OnMenuItemClickListener,
        ConfirmationFragment.ConfirmationListener,
        EditTextDialog.EditTextListener,
        ProgressFragment.ProgressListener {

    /**
     * Argument keys written by newInstance. The card id is read back for every findCardById
     * lookup, and the QVM flag is read in onCreateView.
     */
    private static final String CARD_ID_ARG = "card_id";
    private static final String IS_QVM_CARD_ARG = "IS_QVM_CARD";

    /**
     * Request codes handed to the confirmation and edit dialogs and matched again in onConfirmed,
     * onConfirmationConfirm and onActivityResult.
     */
    private static final int REQUEST_CONFIRM_CLOSE = 1;
    private static final int REQUEST_CONFIRM_PIN = 1;
    private static final int REQUEST_RENAME = 2;
    private static final int REQUEST_CHANGE_PIN = 3;

    /**
     * CardActivationHelpAction uses this code to start activation from the activity it is given,
     * so the result is delivered to that activity rather than to this fragment.
     */
    public static final int ACTIVATION_REQUEST_CODE = 21;
    /**
     * getTransactionId() value that marks a general-list entry as a QVM product; applyQvmCards
     * skips every entry without it.
     */
    public static final String QVM_PRODUCT_TYPE = "qvm";

    /**
     * Holds the row keys and the card values. listAdapter wraps it and inserts section headers at
     * indices taken from this adapter.
     */
    protected CardInfoAdapter infoAdapter;
    protected HeaderAdapterWrapper listAdapter;

    /**
     * Currency labels and rate strings read from the exchange-rate cursor. They are kept between
     * loads and reach the adapter only once all six are non-empty.
     */
    protected String usdName;
    protected String eurName;

    protected String usdToRubRate;
    protected String rubToUsdRate;
    protected String rubToEurRate;
    protected String eurToRubRate;

    /**
     * Alias typed in the rename dialog. It is held until the rename request succeeds and is then
     * copied into infoAdapter.productType.
     */
    private String pendingCardName;
    /**
     * Read from the arguments in onCreateView. It selects the QVM path for loading, reports, help
     * pages and the balance row.
     */
    private boolean isQvmCard;
    /**
     * Plastic card items from the last QVP load. Each load replaces the list, and applyQvmCards
     * changes its items in place.
     */
    private List<TransferHistoryStorage.HistoryItem> cards = new ArrayList<>();

    /**
     * Linear search that returns the first item whose id equals cardId, or null when none matches.
     * getId() is unboxed, so each item must carry an id.
     */
    private TransferHistoryStorage.HistoryItem findCardById(List<TransferHistoryStorage.HistoryItem> cards, long cardId) {
        for (TransferHistoryStorage.HistoryItem card : cards) {
            if (card.getId().longValue() == cardId)
                return card;
        }
        return null;
    }

    /**
     * Builds the fragment with a retained instance and an options menu. The card id and QVM flag
     * go into the arguments because the lookups and onCreateView read them from there.
     */
    public static final QVPCardInfoFragment newInstance(long cardId, boolean isQvm) {
        QVPCardInfoFragment qvpCardInfoFragment = new QVPCardInfoFragment();
        qvpCardInfoFragment.setRetainInstance(true);
        qvpCardInfoFragment.setHasOptionsMenu(true);
        qvpCardInfoFragment.setMenuVisibility(true);
        Bundle args = new Bundle();
        args.putLong(CARD_ID_ARG, cardId);
        args.putBoolean(IS_QVM_CARD_ARG, isQvm);
        qvpCardInfoFragment.setArguments(args);
        return qvpCardInfoFragment;
    }

    /**
     * An entry marked "qvm" matches the first non-null card whose reference equals the entry's
     * provider name and whose creation date equals the entry's date. That card takes the entry's
     * amount, its recipient as the label, and the metal product as owner. Cards without a
     * reference are skipped, and an entry with no matching card changes nothing.
     */
    private void applyQvmCards(List<ItemListStorage.ListItem> qvm) {
        for (ItemListStorage.ListItem qv : qvm) {
            if (!QVM_PRODUCT_TYPE.equals(qv.getTransactionId())) // check product for QVM
                continue;
            for (TransferHistoryStorage.HistoryItem card : cards) {
                if (card == null || card.getReference() == null)
                    continue;
                if (card.getReference().equals(qv.getProviderName()) && card.getCreatedDate().equals(qv.getDate())) {
                    card.setAmount(qv.getAmount());
                    card.setOwner(QvcCardsRequest.CardProduct.QIWI_VISA_METAL);
                    card.setLabel(qv.getRecipient());
                    boolean isLastDay = qv.isLastDay();

                    // Code 2 (the action-row layout) survives only when the card already had code
                    // 2 and the entry reports its last day. Any other match becomes 10, the
                    // reports-and-category layout. Example: a card with code 2 and isLastDay false
                    // ends with 10.
                    card.setErrorCode(isLastDay && card.getErrorCode().intValue() == 2 ? 2 : 10);
                    break;
                }
            }
        }
    }

    /**
     * Each call builds a fresh EventTracker on the current activity.
     */
    private void sendEvent(String screen, String action, String category, String label) {
        new EventTracker(getActivity()).sendEvent(screen, action, category, label);
    }

    /**
     * Like sendEvent, plus a status value; the last three tracker fields are passed as null.
     */
    private void sendEventExtended(String screen, String action, String category, String label, String value) {
        new EventTracker(getActivity()).sendExtendedEvent(screen, action, category, label, value, null, null, null);
    }

    /**
     * The status is active when the selected card has code 2, and inactive otherwise, including
     * when the card is not in cards.
     */
    private void trackBlockCard() {
        String status = getString(R.string.analytics_status_card_inactive);
        TransferHistoryStorage.HistoryItem card = findCardById(cards, getArguments().getLong(CARD_ID_ARG));
        if (card != null && card.getErrorCode().intValue() == 2) {
            status = getString(R.string.analytics_status_card_active);
        }
        sendEventExtended(getString(R.string.analytics_title_card_qvp),
                getString(R.string.analytic_click), getString(R.string.analytic_button),
                getString(R.string.analytic_block_up_ru), status);
    }

    /**
     * Uses the same code-2 status rule as trackBlockCard, with the rename label.
     */
    private void trackRenameClick() {
        String status = getString(R.string.analytics_status_card_inactive);
        TransferHistoryStorage.HistoryItem card = findCardById(cards, getArguments().getLong(CARD_ID_ARG));
        if (card != null && card.getErrorCode().intValue() == 2) {
            status = getString(R.string.analytics_status_card_active);
        }
        sendEventExtended(getString(R.string.analytics_title_card_qvp),
                getString(R.string.analytic_click), getString(R.string.analytic_button),
                getString(R.string.analytic_rename_ru), status);
    }

    /**
     * Fired from the rename dialog's ready callback, once the dialog is on screen.
     */
    private void trackRenameOpen() {
        sendEvent(getString(R.string.analytics_title_rename_qvp),
                getString(R.string.analytic_open), getString(R.string.analytic_popup), null);
    }

    /**
     * Sent when a plastic card's data is put into the adapter; the status follows the same code-2
     * rule as trackBlockCard.
     */
    private void trackCardOpen() {
        String status = getString(R.string.analytics_status_card_inactive);
        TransferHistoryStorage.HistoryItem card = findCardById(cards, getArguments().getLong(CARD_ID_ARG));
        if (card != null && card.getErrorCode().intValue() == 2) {
            status = getString(R.string.analytics_status_card_active);
        }
        sendEventExtended(getString(R.string.analytics_title_card_qvp),
                getString(R.string.analytic_open), getString(R.string.analytic_page), null, status);
    }

    /**
     * Called only from the close request's own success listener in onConfirmationConfirm.
     */
    private void trackCloseSuccess() {
        sendEvent(getString(R.string.analytics_title_card_qvp),
                getString(R.string.analytic_block), getString(R.string.analytic_card),
                getString(R.string.analytic_success));
    }

    /**
     * Called from onRequestDone once the rename request has completed.
     */
    private void trackRenameSuccess() {
        sendEvent(getString(R.string.analytics_title_rename_qvp),
                getString(R.string.analytic_change), getString(R.string.analytic_cardname),
                getString(R.string.analytic_success));
    }

    /**
     * Progress is shown only when the adapter is first created. An adapter that already has rows,
     * as in a retained instance, is shown at once without reloading. Otherwise both card loaders
     * start, and onLoadFinished decides what is displayed.
     */
    @Override
    public void loadData() {
        if (infoAdapter == null) {
            showProgress();
            infoAdapter = new CardInfoAdapter();
        }
        if (listAdapter == null) {
            listAdapter = new HeaderAdapterWrapper(infoAdapter);
        }
        getListView().setAdapter(listAdapter);

        if (infoAdapter.isEmpty()) {
            getLoaderManager().initLoader(R.id.loaderQVVCards,
                    null, new RequestLoaderCallbacksWrapper(getFragmentManager(), this));
            getLoaderManager().initLoader(R.id.loaderQVPCards,
                    null, new RequestLoaderCallbacksWrapper(getFragmentManager(), this));
        } else {
            showContent();
        }
    }

    /**
     * Called after a successful block and from onActivityResult. It starts both card loaders
     * through initLoader and shows progress until onLoadFinished swaps the view.
     */
    @Override
    public void onRefresh2() {
        getLoaderManager().initLoader(R.id.loaderQVVCards,
                null, new RequestLoaderCallbacksWrapper(getFragmentManager(), this));
        getLoaderManager().initLoader(R.id.loaderQVPCards,
                null, new RequestLoaderCallbacksWrapper(getFragmentManager(), this));
        showProgress();
    }

    /**
     * Failure path for requests run in a ProgressFragment with this fragment as listener, which
     * are rename and PIN resend.
     */
    @Override
    public void onRequestFailed(RequestTask request, Exception error) {
        ErrorDialog.forThrowable(error).show(getFragmentManager());
    }

    /**
     * Tells the two request kinds apart by the request object inside the AccountRequestLoader; any
     * other finished request is ignored.
     */
    @Override
    public void onRequestDone(RequestTask request) {
        if ((request instanceof AccountRequestLoader) && ((AccountRequestLoader) request).getRequest() instanceof RenameQvcRequest) {
            // productType is what the rename dialog prefills and what onConfirmed compares
            // against, so updating it keeps the next rename consistent with the server.
            infoAdapter.productType = pendingCardName;
            trackRenameSuccess();
            pendingCardName = null;
            Toast.makeText(getActivity(), R.string.qvpRenameSuccess, Toast.LENGTH_LONG).show();
            // With the activity's second flag set and this fragment in the second resource
            // container, the card list fragment is looked up by the third resource id. Otherwise
            // it is found by its class-name tag and told the new alias.
            if (((ResourceFlags) getActivity()).isSecondFlag()) {
                if (getId() == ((ResourceFlags) getActivity()).getSecondResId()) {
                    Fragment f = getFragmentManager().findFragmentById(((ResourceFlags) getActivity()).getThirdResId());
                    if (f instanceof QVPCardsListFragment)
                        ((QVPCardsListFragment) f).updateCardAlias(infoAdapter.cardId, infoAdapter.productType);
                }
            } else {
                Fragment f = getFragmentManager().findFragmentByTag(QVPCardsListFragment.class.getName());
                if (f != null)
                    ((QVPCardsListFragment) f).updateCardAlias(infoAdapter.cardId, infoAdapter.productType);
            }
        } else if ((request instanceof AccountRequestLoader) && ((AccountRequestLoader) request).getRequest() instanceof ResendSmsRequest) {
            // The PIN change request (ResendSmsRequest) has finished, so the user gets a success
            // toast.
            Toast.makeText(getActivity(), R.string.qvpChangePINSuccess, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only rename is handled here. A null alias counts as empty, so an empty entry for a card with
     * no alias sends nothing, and an unchanged value sends nothing either.
     */
    @Override
    public void onConfirmed(int requestCode, String input, Bundle dismissCtx) {
        if (requestCode == REQUEST_RENAME) {
            String currentValue = infoAdapter.productType == null ? "" : infoAdapter.productType;
            if (infoAdapter != null && !input.contentEquals(currentValue)) {
                AccountRequestLoader checkResult = new AccountRequestLoader(getAccount(), getActivity());

                // CardBinding carries the card id and the new alias and serves both as the request
                // parameters and as the response storage.
                CardBinding renameQvcParams = new CardBinding(infoAdapter.cardId, input, getAccount(), getActivity());
                checkResult.configure(new RenameQvcRequest(),
                        renameQvcParams,
                        renameQvcParams);

                final ProgressFragment f = ProgressFragment.newInstanceForRequest(checkResult);
                f.setListener(this);
                // Stored before the dialog is shown, so that onRequestDone can apply it when the
                // request completes.
                pendingCardName = input;
                f.show(getFragmentManager());
            }
        }
    }

    /**
     * Builds two loader ids; any other id returns null. The plastic loader stores its response in
     * a TransferHistoryStorage for the plastic product. The general-list loader sends
     * GetCardsRequest with no parameters into an ItemListStorage.
     */
    @Override
    public Loader<RequestTask> onCreateLoader(int i, Bundle bundle) {
        switch (i) {
            case R.id.loaderQVPCards:
                AccountRequestLoader loader = new AccountRequestLoader(getAccount(), getActivity());
                loader.configure(new QvcCardsRequest(),
                        new QvcCardsRequest.QvcCardsParams() {
                            @Override
                            public QvcCardsRequest.CardProduct getCardType() {
                                return QVPCardInfoFragment.getPlasticType();
                            }
                        },
                        new TransferHistoryStorage(getAccount(), getActivity(), QvcCardsRequest.CardProduct.QIWI_VISA_PLASTIC));
                return new RequestLoader(getActivity(), loader);
            case R.id.loaderQVVCards:
                AccountRequestLoader cardsListLoader = new AccountRequestLoader(getAccount(), getActivity());

                cardsListLoader.configure(new GetCardsRequest(), null,
                        new ItemListStorage());
                return new RequestLoader(getActivity(), cardsListLoader);
        }
        return null;
    }

    /**
     * Product type reported by the plastic loader's anonymous params object.
     */
    private static QvcCardsRequest.CardProduct getPlasticType() {
        return QvcCardsRequest.CardProduct.QIWI_VISA_PLASTIC;
    }


    /**
     * Nothing to release on reset; the adapter keeps its rows.
     */
    @Override
    public void onLoaderReset(Loader<RequestTask> loader) {

    }

    /**
     * Both card loaders report here. The exchange-rate loader is started after either of them,
     * whatever the outcome.
     */
    @Override
    public void onLoadFinished(Loader<RequestTask> loader, RequestTask request) {
        Exception error = request.getError();

        switch (loader.getId()) {
            case R.id.loaderQVPCards:
                // The response storage is read before the error is checked. cards is replaced with
                // the loaded list, which applyQvmCards and findCardById use later.
                TransferHistoryStorage items = (TransferHistoryStorage) ((QvcCardsRequest) ((AccountRequestLoader) request).getRequest()).getResponseData();
                List<TransferHistoryStorage.HistoryItem> its = items.getItems();
                cards = its;
                // For QVM cards this branch renders nothing itself. It reloads the general card list,
                // and the screen is built when the QVV loader finishes and merges its entries through
                // applyQvmCards.
                if (isQvmCard && error == null) {
                    // restartLoader, unlike initLoader, discards any earlier general-list result,
                    // so the merge runs against the plastic items just loaded.
                    getLoaderManager().restartLoader(R.id.loaderQVVCards,
                            null, new RequestLoaderCallbacksWrapper(getFragmentManager(), this));
                }
                // Plastic cards render here. An empty list shows the help page when the activity's
                // first flag is clear, and an empty message when it is set. Otherwise the selected
                // card fills the adapter and four headers are placed.
                if (!isQvmCard) {
                    if (error == null) {
                        if (its == null || its.isEmpty()) {
                            if (!((ResourceFlags) getActivity()).isFirstFlag()) {
                                showQvpHelp(true);
                            } else {
                                showEmptyMessage(getString(R.string.qvpEmpty));
                            }
                        } else {
                            infoAdapter.setCardData(findCardById(cards, getArguments().getLong(CARD_ID_ARG)));
                            trackCardOpen();
                            listAdapter.clearHeaders();
                            // Header indices come from setCardData. Info rows end at infoCount,
                            // bank rows start at getBankSectionIndex, write-off rates start at
                            // ratesStart, and replenishment rates start at ratesStart + 2.
                            // Example: code 2, non-QVM, all three holder fields set gives 4, 9, 11
                            // and 13.
                            listAdapter.addHeader(infoAdapter.getInfoCount(), this.getString(R.string.qvcSectionCardInfo));
                            listAdapter.addHeader(infoAdapter.getBankSectionIndex(), this.getString(R.string.qvcSectionBankNames));
                            listAdapter.addHeader(infoAdapter.getRatesStart(), this.getString(R.string.qvcSectionWriteOffExchangeRates));
                            listAdapter.addHeader(infoAdapter.getTotalCount(), this.getString(R.string.qvcSectionReplenishmentExchangeRates));
                            showContent();
                        }
                    } else {
                        showError(error);
                    }
                }
                break;
            case R.id.loaderQVVCards:
                // Runs for both card kinds, because loadData and onRefresh2 start this loader too.
                ItemListStorage qvmCardInfo = (ItemListStorage) ((GetCardsRequest) ((AccountRequestLoader) request).getRequest()).getResponseData();
                List<ItemListStorage.ListItem> qvm = qvmCardInfo.getItems();
                if (error == null) {
                    // The empty message appears only when both lists are empty. An empty general
                    // list with plastic cards present still renders those cards.
                    if (qvm == null || qvm.isEmpty()) {
                        if (cards.isEmpty()) {
                            showEmptyMessage(getString(R.string.connectedCardsEmpty));
                            break;
                        }
                    }

                    // Merging before the lookup lets setCardData see the QVM amount, label and
                    // code.
                    if (qvm != null)
                        applyQvmCards(qvm);
                    // When the id is not found, setCardData gets null and the list keeps its
                    // headers but has no card rows.
                    infoAdapter.setCardData(findCardById(cards, getArguments().getLong(CARD_ID_ARG)));
                    listAdapter.clearHeaders();
                    listAdapter.addHeader(infoAdapter.getInfoCount(), this.getString(R.string.qvcSectionCardInfo));
                    listAdapter.addHeader(infoAdapter.getBankSectionIndex(), this.getString(R.string.qvcSectionBankNames));
                    listAdapter.addHeader(infoAdapter.getRatesStart(), this.getString(R.string.qvcSectionWriteOffExchangeRates));
                    listAdapter.addHeader(infoAdapter.getTotalCount(), this.getString(R.string.qvcSectionReplenishmentExchangeRates));
                    showContent();
                } else {
                    showError(error);
                }
                break;
        }
        // initLoader reuses a rate loader that already exists under this id, so later card loads
        // do not create a second one.
        getLoaderManager().initLoader(R.id.loaderExchangeRates, null,
                new RequestLoaderCallbacksWrapper<>(getFragmentManager(), new LoaderManager.LoaderCallbacks<Cursor>() {

                    @Override
                    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
                        // Loads the exchange-rate cursor for the current account.
                        return new CurrencyLoader(getActivity(), getAccount());
                    }

                    @Override
                    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
                        cursor.moveToFirst();
                        while (!cursor.isAfterLast()) {
                            if ("RUB".equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("alpha_from"))) &&
                                    "EUR".equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("alpha_to")))) {
                                // RUB to EUR row; it also supplies the euro label.
                                eurName = getString(R.string.currencyEUR);
                                rubToEurRate = cursor.getString(cursor.getColumnIndex("rate_qvc"));
                            } else if ("RUB".equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("alpha_from"))) &&
                                    "USD".equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("alpha_to")))) {
                                // RUB to USD row; it also supplies the dollar label.
                                usdName = getString(R.string.currencyUSD);
                                rubToUsdRate = cursor.getString(cursor.getColumnIndex("rate_qvc"));
                            } else if ("EUR".equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("alpha_from"))) &&
                                    "RUB".equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("alpha_to")))) {
                                // The reverse pairs set only rates; their labels come from the RUB
                                // rows.
                                eurToRubRate = cursor.getString(cursor.getColumnIndex("rate_qvc"));
                            } else if ("USD".equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("alpha_from"))) &&
                                    "RUB".equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("alpha_to")))) {
                                usdToRubRate = cursor.getString(cursor.getColumnIndex("rate_qvc"));
                            }
                            cursor.moveToNext();
                        }
                        // Rates reach the adapter only when all four pairs and both labels were
                        // found, so a partial cursor adds no rate rows.
                        if (!TextUtils.isEmpty(eurName) && !TextUtils.isEmpty(rubToEurRate) &&
                                !TextUtils.isEmpty(usdName) && !TextUtils.isEmpty(rubToUsdRate) &&
                                !TextUtils.isEmpty(usdToRubRate) && !TextUtils.isEmpty(eurToRubRate)
                                && null != infoAdapter) {
                            infoAdapter.setRates(usdName, rubToUsdRate, usdToRubRate, eurName, rubToEurRate, eurToRubRate);
                        }
                    }

                    @Override
                    public void onLoaderReset(Loader<Cursor> loader) {


                    }
                }));
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        super.onListItemClick(listView, view, position, id);

        // The row key is read through the header wrapper and cast to Integer, so the item at the
        // position must be a CardInfoAdapter row key. Keys without a case do nothing.
        int rowKey = (Integer) getListView().getAdapter().getItem(position);
        switch (rowKey) {
            case CardInfoAdapter.ROW_REPORTS:
                // QVM cards open reports for the stored card reference directly; plastic cards
                // first ask for a date period.
                if (isQvmCard) {
                    startActivity(ReportsActivity.createQvvReportIntent(infoAdapter.getAccountId(), infoAdapter.getQvmCardRef(), false));
                    break;
                }
                DatePeriodPickerDialog.PeriodListener periodListener = new DatePeriodPickerDialog.PeriodListener() {
                    @Override
                    public void onPeriodSelected(FragmentManager dialogFragmentManager, Date startDate, Date endDate, Bundle dialogCtx) {
                        // The report covers the chosen start and end dates for the card's account
                        // id.
                        startActivity(ReportsActivity.createNumberReportIntent(infoAdapter.getAccountId(), startDate, endDate, false, false));
                    }

                    @Override
                    public void onDismissed(Bundle ctx) {
                    }

                    @Override
                    public void onCancelled() {
                    }
                };
                DatePeriodPickerDialog datePeriodPickerDialog = DatePeriodPickerDialog.newInstance(null);
                datePeriodPickerDialog.setListener(periodListener);
                datePeriodPickerDialog.show(getFragmentManager());
                break;

            case CardInfoAdapter.ROW_CLOSE_CARD:
            // Close asks for confirmation first; the block request is sent in
            // onConfirmationConfirm.
            ConfirmationFragment confirmation = ConfirmationFragment.newTwoButtonInstance(REQUEST_CONFIRM_CLOSE, getString(R.string.qvcConfirmationClose),
                    getString(R.string.btYes), getString(R.string.btNo), this);
            confirmation.show(getFragmentManager());
            trackBlockCard();
            break;
            case CardInfoAdapter.ROW_CHANGE_PIN:
                // PIN change also confirms first, and then sends ResendSmsRequest.
                confirmation = ConfirmationFragment.newTwoButtonInstance(REQUEST_CHANGE_PIN, getString(R.string.qvpChangePINMessage),
                        getString(R.string.btYes), getString(R.string.btNo), this);
                confirmation.show(getFragmentManager());
                break;

            case CardInfoAdapter.ROW_RENAME:
                // The dialog's result comes back through onConfirmed with REQUEST_RENAME.
                final EditTextDialog editDialog = EditTextDialog.newInstance(REQUEST_RENAME, R.string.qvpRenameMessage,
                        R.string.btDone, R.string.btCancel,
                        R.string.qvpRenameHint, this, null, null);
                editDialog.setDismissListener(new EditTextDialog.ReadyListener() {
                    @Override
                    public void onReady() {
                        trackRenameOpen();
                        Utils.showKeyboard(editDialog.getContext(), editDialog.getView());
                    }
                });
                // Empty input is allowed, and onConfirmed sends it as the new alias unless the
                // current alias is also empty.
                editDialog.setAllowEmptyValue(true);
                // Prefills the current alias only when there is one.
                if (!TextUtils.isEmpty(infoAdapter.getProductType())) {
                    editDialog.setValue(infoAdapter.getProductType());
                }
                editDialog.show(getFragmentManager());
                trackRenameClick();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads both card loaders when REQUEST_CONFIRM_PIN (1) returns RESULT_OK.
        if (requestCode == REQUEST_CONFIRM_PIN && resultCode == Activity.RESULT_OK) {
            onRefresh2();
        }
    }

    @Override
    public void onConfirmationConfirm(int requestCode, ConfirmationFragment fragment) {
        // One AccountRequestLoader is built up front and configured according to the request code;
        // codes without a case leave it unused.
        AccountRequestLoader request = new AccountRequestLoader(getAccount(), getActivity());

        switch (requestCode) {
            case REQUEST_CHANGE_PIN:
                request.configure(new ResendSmsRequest(), new ResendSmsRequest.ResendSmsParams() {
                    @Override
                    public Long getCardId() {
                        // The adapter's card id is read when the request asks for its params, not
                        // when the dialog was confirmed.
                        return infoAdapter.getCardId3();
                    }
                }, null);
                final ProgressFragment f = ProgressFragment.newInstanceForRequest(request);
                // With this fragment as listener, success shows the PIN toast in onRequestDone,
                // and failure goes to onRequestFailed.
                f.setListener(this);
                f.show(getFragmentManager());
                break;
            case REQUEST_CONFIRM_CLOSE:
                // IdHolder carries the card id as the only parameter; no response storage is
                // configured.
                request.configure(new QvcBlockRequest(),
                        new IdHolder(infoAdapter.getCardId3()),
                        null);
                final ProgressFragment closeProgressFragment = ProgressFragment.newInstanceForRequest(request);
                // Uses its own listener instead of this fragment. It shows a toast, tracks the
                // event, reloads this card, and refreshes the card list fragment found by the same
                // container rule as in onRequestDone.
                closeProgressFragment.setListener(new ProgressFragment.ProgressListener() {
                    @Override
                    public void onRequestDone(RequestTask request) {
                        Toast.makeText(getActivity(), R.string.qvcCloseCardSuccess, Toast.LENGTH_LONG).show();
                        trackCloseSuccess();
                        onRefresh2();
                        if (((ResourceFlags) getActivity()).isSecondFlag()) {
                            if (getId() == ((ResourceFlags) getActivity()).getSecondResId()) {
                                Fragment f = getFragmentManager().findFragmentById(((ResourceFlags) getActivity()).getThirdResId());
                                if (f instanceof QVPCardsListFragment)
                                    ((QVPCardsListFragment) f).onRefresh2();
                            }
                        } else {
                            Fragment f = getFragmentManager().findFragmentByTag(QVPCardsListFragment.class.getName());
                            if (f != null)
                                ((QVPCardsListFragment) f).onRefresh2();
                        }
                    }

                    @Override
                    public void onRequestFailed(RequestTask request, Exception error) {
                        ErrorDialog.forThrowable(error).show(getFragmentManager());
                    }
                });
                closeProgressFragment.show(getFragmentManager());
                break;
        }
    }

    /**
     * Cancelling a confirmation needs no action.
     */
    @Override
    public void onConfirmationCancel(int requestCode, ConfirmationFragment fragment) {
    }

    @Override
    public void onCancelled(int loaderId, Bundle requestArgs) {
    }

    /**
     * Layout inflated by the list fragment base class.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_qvc_card_info;
    }

    /**
     * Enables swipe-to-refresh in the base class.
     */
    @Override
    protected boolean isSwipeRefreshEnabled() {
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds a help item; the value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM.
        MenuItemCompat.setShowAsAction(menu.add(0, R.id.ctxtHelp, 1, R.string.btHelp)
                .setOnMenuItemClickListener(this).setIcon(R.drawable.ic_help_white_24dp), 1);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Adapters are created only if a retained instance does not already hold them, and the
        // wrapper is attached to the new list view. isQvmCard is read from the arguments here.
        View root = super.onCreateView(inflater, container, savedInstanceState);

        if (infoAdapter == null)
            infoAdapter = new CardInfoAdapter();
        if (listAdapter == null)
            listAdapter = new HeaderAdapterWrapper(infoAdapter);
        getListView().setAdapter(listAdapter);

        isQvmCard = getArguments().getBoolean(IS_QVM_CARD_ARG);

        return root;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Help opens the QVM or QVP help URI in a viewer, and the connected-cards item shows the
        // matching help fragment. Other items return false so the host can handle them.
        Intent info = null;
        switch (item.getItemId()) {
            case R.id.ctxtHelp:
                if (isQvmCard) {
                    info = new Intent(Intent.ACTION_VIEW).setData(HelpActivity.qvmUri);
                    startActivity(info);
                } else {
                    info = new Intent(Intent.ACTION_VIEW).setData(HelpActivity.qvpUri);
                    startActivity(info);
                }
                return true;
            case R.id.ctxtConnectedCardsInformation:
                if (isQvmCard)
                    showRuslomHelp();
                else
                    showQvpHelp(false);
                return true;

        }
        return false;
    }

    /**
     * Opens the QVP help page with order and activation actions, without a temporary back-stack
     * entry.
     */
    protected void showQvpHelp(boolean showAddCardButton) {
        showHelp(getString(R.string.helpQVPBodyURL), R.string.helpQVPActionTitle1, R.string.helpQVPActionTitle2,
                new OrderCardHelpAction(null),
                new CardActivationHelpAction(null), false);
    }

    /**
     * Same as showQvpHelp, but with the QVM info page and 0 for both action titles.
     */
    protected void showRuslomHelp() {
        showHelp(getString(R.string.ruslomInfoURL), 0, 0,
                new OrderCardHelpAction(null),
                new CardActivationHelpAction(null), false);
    }

    /**
     * Replaces a container with a HelpFragment built from the link and the two actions. When the
     * first flag is set or temporary is true, only a temporary call adds a back-stack entry, named
     * "temp". Otherwise an unnamed entry is added, so Back returns to this screen.
     */
    protected void showHelp(String url, int action1,
                            int action2, HelpFragment.ActionListener orderCardAction, HelpFragment.ActionListener activationAction, boolean temporary) {

        FragmentManager fm = getFragmentManager();
        HelpFragment help = HelpFragment.newInstanceByLink(url, action1, action2,
                orderCardAction, activationAction);
        FragmentTransaction ft = fm.beginTransaction();
        int second = ((ResourceFlags) getActivity()).getFirstResId();

        if (((ResourceFlags) getActivity()).isFirstFlag() || temporary) {
            if (temporary)
                ft.addToBackStack("temp");
        } else {
            ft.addToBackStack(null);
        }
        // With the second flag set, the first resource view is made visible and targeted when the
        // first flag is also set, and the second resource id is targeted otherwise. Without the
        // second flag, the third resource id is used.
        if (((ResourceFlags) getActivity()).isSecondFlag()) {
            if (((ResourceFlags) getActivity()).isFirstFlag()) {
                getActivity().findViewById(((ResourceFlags) getActivity()).getFirstResId()).setVisibility(View.VISIBLE);

            } else {
                second = ((ResourceFlags) getActivity()).getSecondResId();
            }
        } else {
            second = ((ResourceFlags) getActivity()).getThirdResId();
        }
        ft.replace(((ResourceFlags) getActivity()).isSecondFlag() ? second :
                ((ResourceFlags) getActivity()).getThirdResId(), help);
        // commitAllowingStateLoss lets the transaction run after the activity's state is saved,
        // though the change is lost if the activity is restored from that state.
        ft.commitAllowingStateLoss();
    }

    /**
     * Starts card activation for a result on the given activity. Analytics runs only when a name
     * was given, and this file always passes null.
     */
    static class CardActivationHelpAction implements HelpFragment.ActionListener {

        private HierarchicalName analytics;

        public CardActivationHelpAction(HierarchicalName analytics) {
            this.analytics = analytics;
        }

        @Override
        public void onAction(FragmentActivity fa, Account account) {
            fa.startActivityForResult(new Intent(fa, CardActivationActivity.class), ACTIVATION_REQUEST_CODE);
            if (analytics != null) {
                AnalyticsDispatcher.getInstance().trackPlain(fa, analytics.child(fa.getString(R.string.helpQVPActionTitle2)).toPath());
            }
        }
    }

    /**
     * Opens a fixed in-app ordering URI through ACTION_VIEW. Analytics follows the same null rule
     * as the activation action.
     */
    static class OrderCardHelpAction implements HelpFragment.ActionListener {

        private HierarchicalName analytics;

        public OrderCardHelpAction(HierarchicalName analytics) {
            this.analytics = analytics;
        }

        @Override
        public void onAction(FragmentActivity fa, Account account) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("qiwi://cards/order?alias=qvp-chip"));
            fa.startActivity(intent);
            if (analytics != null) {
                AnalyticsDispatcher.getInstance().trackPlain(fa, analytics.child(fa.getString(R.string.helpQVPActionTitle1)).toPath());
            }
        }
    }

    /**
     * Rows are the Integer keys in sections, in display order. getItem returns the key, and
     * getView picks a layout by view type and fills it from the fields set by setCardData and
     * setRates.
     */
    public class CardInfoAdapter extends BaseAdapter {


        /**
         * Row keys are identifiers, not positions; their order in sections decides what is shown
         * where.
         */
        private static final int ROW_BALANCE = 0;
        private static final int ROW_REPORTS = 1;
        private static final int ROW_RENAME = 2;
        private static final int ROW_CHANGE_PIN = 3;
        private static final int ROW_CARD_NUMBER = 4;
        private static final int ROW_CATEGORY = 17;
        private static final int ROW_VALID_THRU = 5;
        private static final int ROW_HOLDER_NAME = 7;
        private static final int ROW_HOLDER_DOCUMENT = 8;
        private static final int ROW_HOLDER_ADDRESS = 9;
        private static final int ROW_BANK_RU = 10;
        private static final int ROW_BANK_EN = 11;
        private static final int ROW_USD_RATE = 12;
        private static final int ROW_EUR_NAME = 13;
        private static final int ROW_USD_RATE_TO_RUB = 14; // from rates
        private static final int ROW_EUR_RATE_TO_RUB = 15; // from rates
        private static final int ROW_CLOSE_CARD = 16;


        /**
         * View types run from 0 to 3, with 0 as the fallback for unknown keys, matching
         * getViewTypeCount's 4.
         */
        private static final int VIEW_TYPE_VALUE = 2;
        private static final int VIEW_TYPE_ICON = 1;

        private static final int VIEW_TYPE_RATE = 3;
        /**
         * Card id used by the block and PIN requests and by the rename binding.
         */
        private Long cardId;

        /**
         * Row keys in display order. setCardData clears it, and setRates extends it.
         */
        private final ArrayList<Integer> sections = new ArrayList<>();
        private String balance;
        private String cardNumber;
        private String validThru;
        private String holderName;
        private String holderDocument;
        private String holderAddress;
        private String category;
        private String productType;
        private String accountId;
        /**
         * Section boundaries written by setCardData and read by the fragment to place headers.
         */
        private int infoCount = 0;
        private int bankSectionStart = 0;
        private int ratesStart = 0;
        private int totalCount = 0;
        /**
         * Card label used as the report reference for QVM cards; it is set only on that path.
         */
        private String qvmCardRef = null;

        /**
         * Rebuilds sections from one card. A null card leaves the list empty with the boundary
         * counters at their previous values. Because sections is cleared, rate rows added earlier
         * by setRates are gone until setRates runs again.
         */
        public void setCardData(TransferHistoryStorage.HistoryItem card) {
            sections.clear();
            if (card != null) {
                String alias = card.getTitle();
                int code = card.getErrorCode();
                // The masked number is built from the title when there is one, and from the
                // reference otherwise.
                String reference = TextUtils.isEmpty(alias) ?
                        CardMasker.mask(card.getReference()) : CardMasker.mask(alias);

                balance = card.getAmount() != null ?
                        card.getAmount().toString() : null;

                if (isQvmCard)
                    qvmCardRef = card.getLabel();
                else {
                    accountId = card.getReference();
                    cardId = card.getId();
                }
                accountId = card.getReference();
                cardId = card.getId();
                category = card.getStatus();
                productType = card.getExtras();
                cardNumber = reference;
                // The creation date is formatted as a two-digit month and year; a missing date
                // gives an empty string.
                validThru = (card.getCreatedDate() != null) ?
                        new SimpleDateFormat("MM/yy").format(card.getCreatedDate()) : "";
                holderName = card.getPayee();
                holderAddress = card.getProviderName();
                holderDocument = card.getStatusReason();

                // Code 2 gives the action rows, with balance first for QVM. Code 10 gives reports
                // plus, when the card has a status, the closed-card label. Any other code gives no
                // action rows.
                switch (code) {
                    case 2:
                        if (isQvmCard)
                            sections.add(ROW_BALANCE);
                        sections.add(ROW_REPORTS);
                        sections.add(ROW_RENAME);
                        sections.add(ROW_CLOSE_CARD);
                        sections.add(ROW_CHANGE_PIN);
                        break;

                    case 10:
                        sections.add(ROW_REPORTS);
                        if (category != null)
                            sections.add(ROW_CATEGORY);
                        break;
                }

                // infoCount is the number of action rows, which is also the index where the
                // card-number section begins.
                infoCount = sections.size();
                sections.add(ROW_CARD_NUMBER);
                sections.add(ROW_VALID_THRU);
                if (holderName != null)
                    sections.add(ROW_HOLDER_NAME);
                if (holderDocument != null)
                    sections.add(ROW_HOLDER_DOCUMENT);
                if (holderAddress != null)
                    sections.add(ROW_HOLDER_ADDRESS);
                bankSectionStart = sections.size();
                sections.add(ROW_BANK_RU);
                sections.add(ROW_BANK_EN);
                // Example: code 10 with a status and only the holder name set gives infoCount 2
                // and detail rows 2 to 4. bankSectionStart is then 5, ratesStart 7 and totalCount
                // 9.
                ratesStart = sections.size();
                // totalCount marks the third rate row, where the pairs that convert into RUB begin
                // once setRates appends its four rows.
                totalCount = ratesStart + 2;
            }
            notifyDataSetChanged();
        }

        /**
         * Appends the four rate rows after the bank rows: first RUB to USD and RUB to EUR, then
         * USD and EUR to RUB. The contains checks stop repeated calls from adding duplicates.
         */
        public void setRates(String usdName, String rubToUsdRate, String usdToRubRate, String eurName, String rubToEurRate, String eurToRubRate) {
            this.usdName = usdName;
            this.rubToUsdRate = rubToUsdRate;
            this.usdToRubRate = usdToRubRate;
            this.eurName = eurName;
            this.rubToEurRate = rubToEurRate;
            this.eurToRubRate = eurToRubRate;


            if (!sections.contains(ROW_USD_RATE)) {
                sections.add(ROW_USD_RATE);
            }
            if (!sections.contains(ROW_EUR_NAME)) {
                sections.add(ROW_EUR_NAME);
            }
            if (!sections.contains(ROW_USD_RATE_TO_RUB)) {
                sections.add(ROW_USD_RATE_TO_RUB);
            }
            if (!sections.contains(ROW_EUR_RATE_TO_RUB)) {
                sections.add(ROW_EUR_RATE_TO_RUB);
            }
            notifyDataSetChanged();
        }

        public int getBankSectionIndex() {
            return bankSectionStart;
        }

        public String getProductType() {
            return productType;
        }

        public Long getCardId3() {
            return cardId;
        }

        private String usdName;
        private String eurName;
        private String usdToRubRate;
        private String rubToUsdRate;
        private String rubToEurRate;
        private String eurToRubRate;

        @Override
        public int getCount() {
            return sections.size();
        }

        @Override
        public Integer getItem(int position) {
            return sections.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Action rows use the icon layout, detail rows the title/value layout, and rate rows
            // the rate binding; unknown keys give 0.
            int rowType = getItem(position);
            switch (rowType) {
                case ROW_REPORTS:
                case ROW_RENAME:
                case ROW_CLOSE_CARD:
                case ROW_CHANGE_PIN:
                    return VIEW_TYPE_ICON;
                case ROW_HOLDER_ADDRESS:
                case ROW_HOLDER_DOCUMENT:
                case ROW_HOLDER_NAME:
                case ROW_BANK_RU:
                case ROW_BANK_EN:
                case ROW_BALANCE:
                case ROW_CARD_NUMBER:
                case ROW_CATEGORY:
                case ROW_VALID_THRU:
                    return VIEW_TYPE_VALUE;
                case ROW_USD_RATE_TO_RUB:
                case ROW_EUR_RATE_TO_RUB:
                case ROW_USD_RATE:
                case ROW_EUR_NAME:
                    return VIEW_TYPE_RATE;
            }
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views come back only for the same view type, so each branch inflates its
            // layout only when convertView is null.
            View view = convertView;
            int viewType = getItemViewType(position);
            switch (viewType) {
                case VIEW_TYPE_VALUE:
                    if (view == null) {
                        view = LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.list_item_title_value, parent, false);
                    }
                    Integer rowType = getItem(position);
                    String value = "";
                    int title = 0;
                    switch (rowType) {
                        case ROW_BALANCE:
                            value = balance;
                            title = R.string.my_balances_field_balance;
                            break;
                        case ROW_CATEGORY:
                            // The category row has no title, so title stays 0 and the title text
                            // is cleared below.
                            value = getClosedCardLabel();
                            break;
                        case ROW_CARD_NUMBER:
                            value = cardNumber;
                            title = R.string.qvcCardNumber;
                            break;
                        case ROW_VALID_THRU:
                            value = validThru;
                            title = R.string.qvcCardValidThru;
                            break;
                        case ROW_HOLDER_NAME:
                            value = holderName;
                            title = R.string.qvcCardholderName;
                            break;
                        case ROW_HOLDER_DOCUMENT:
                            value = holderDocument;
                            title = R.string.qvcCardholderDocument;
                            break;
                        case ROW_HOLDER_ADDRESS:
                            value = holderAddress;
                            title = R.string.qvcCardholderAddress;
                            break;
                        case ROW_BANK_RU:
                            value = parent.getContext().getString(R.string.qvcBanknameRUValue);
                            title = R.string.qvcBanknameRU;
                            break;
                        case ROW_BANK_EN:
                            value = parent.getContext().getString(R.string.qvcBanknameENValue);
                            title = R.string.qvcBanknameEN;
                            break;
                    }

                    if (title != 0)
                        ((TextView) view.findViewById(R.id.title)).setText(title);
                    else
                        ((TextView) view.findViewById(R.id.title)).setText("");
                    // A null value leaves the summary text unchanged.
                    if (value != null) {
                        ((TextView) view.findViewById(R.id.summary)).setText(value);
                    }

                    break;

                case VIEW_TYPE_ICON:
                    if (view == null) {
                        view = LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.list_item_title_icon, parent, false);
                    }

                    Integer rowType2 = getItem(position);

                    switch (rowType2) {
                        case ROW_REPORTS:
                            ((TextView) view.findViewById(R.id.title)).setText(R.string.qvpReports);
                            ((ImageView) view.findViewById(R.id.icon)).setImageResource(R.drawable.ic_qvc_reports_dark);
                            break;
                        case ROW_CHANGE_PIN:
                            ((TextView) view.findViewById(R.id.title)).setText(R.string.qvpChangePin);
                            ((ImageView) view.findViewById(R.id.icon)).setImageResource(R.drawable.ic_qvc_requisites_dark);
                            break;
                        case ROW_RENAME:
                            ((TextView) view.findViewById(R.id.title)).setText(R.string.qvpRename);
                            ((ImageView) view.findViewById(R.id.icon)).setImageResource(R.drawable.ic_qvc_reissue_dark);
                            break;
                        case ROW_CLOSE_CARD:
                            ((TextView) view.findViewById(R.id.title)).setText(R.string.qvpCloseCard);
                            ((ImageView) view.findViewById(R.id.icon)).setImageResource(R.drawable.ic_qvc_close_dark);
                            break;
                    }
                    break;

                // Rate rows reuse the title/value layout but bind a currency label and a rate
                // string.
                case VIEW_TYPE_RATE:
                    if (view == null) {
                        view = LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.list_item_title_value, parent, false);
                    }
                    rowType = getItem(position);
                    switch (rowType) {
                        case ROW_USD_RATE_TO_RUB:
                            ((TextView) view.findViewById(R.id.title)).setText(usdName);
                            ((TextView) view.findViewById(R.id.summary)).setText(usdToRubRate);
                            break;
                        case ROW_EUR_RATE_TO_RUB:
                            ((TextView) view.findViewById(R.id.title)).setText(eurName);
                            ((TextView) view.findViewById(R.id.summary)).setText(eurToRubRate);
                            break;
                        case ROW_USD_RATE:
                            ((TextView) view.findViewById(R.id.title)).setText(usdName);
                            ((TextView) view.findViewById(R.id.summary)).setText(rubToUsdRate);
                            break;
                        // This row's label reads the fragment's eurName field, which holds the
                        // same value that was passed to setRates.
                        case ROW_EUR_NAME:
                            ((TextView) view.findViewById(R.id.title)).setText(QVPCardInfoFragment.this.eurName);
                            ((TextView) view.findViewById(R.id.summary)).setText(rubToEurRate);
                            break;
                    }
                    break;

                // Fallback for view type 0 inflates a plain row and binds nothing to it.
                default:
                    if (view == null) {
                        view = LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.list_item_1, parent, false);
                    }
                    break;

            }

            return view;
        }

        @Override
        public int getViewTypeCount() {
            // Four types: the fallback 0 plus value, icon and rate.
            return 4;
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Returning false makes the ListView ask isEnabled for each row, which here keeps
            // BaseAdapter's default.
            return false;
        }

        public String getHolderAddress() {
            return holderAddress;
        }

        public String getHolderDocument() {
            return holderDocument;
        }

        public String getHolderName() {
            return holderName;
        }


        /**
         * The closed-card label, then a colon, a space and the card's status.
         */
        public String getClosedCardLabel() {
            return getString(R.string.qvpCategoryClosedCard) + ": " + category;
        }

        /**
         * This and the other boundary getters below supply the header indices in onLoadFinished.
         */
        public int getInfoCount() {
            return infoCount;
        }

        public String getAccountId() {
            return accountId;
        }

        public String getQvmCardRef() {
            return qvmCardRef;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getRatesStart() {
            return ratesStart;
        }
    }


}
