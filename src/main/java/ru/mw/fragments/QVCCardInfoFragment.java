/*
 * Shows the details of one card as a list: a picture that flips between front and back when
 * tapped, action rows for reports, reissue and closing, value rows for card and holder data, and
 * exchange-rate rows. loadData or onRefresh2 starts the cards loader. onCardsLoaded filters the
 * returned items on a background thread, binds the matching item into CardInfoAdapter, and then
 * starts a second loader whose cursor readRates turns into four rate rows. When the reply has no
 * items, or none of them matches, the fragment shows a help screen, an empty message or the cards
 * list instead, picking panes through the ResourceFlags the host activity must implement. The
 * fragment is retained, so its adapters and rate fields survive view recreation, while the Rx
 * subscriptions are created in onStart and dropped in onDestroyView.
 */
package ru.mw.fragments;

import android.accounts.Account;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.core.view.MenuItemCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import ru.mw.Cards;
import ru.mw.HelpActivity;
import ru.mw.R;
import ru.mw.analytics.HierarchicalName;
import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.analytics.custom.ListenerWrappers;
import ru.mw.authentication.fragments.ConfirmationFragment;
import ru.mw.generic.QiwiListFragment;
import ru.mw.qiwiwallet.networking.network.api.xml.QvcBlockRequest;
import ru.mw.qiwiwallet.networking.network.api.xml.QvcCardsRequest;
import ru.mw.network.AccountRequestLoader;
import ru.mw.network.CurrencyLoader;
import ru.mw.network.RequestLoaderCallbacksWrapper;
import ru.mw.network.variablesstorage.IdHolder;
import ru.mw.network.variablesstorage.TransferHistoryStorage;
import ru.mw.payment.QvcPayment;
import ru.mw.utils.CardMasker;
import ru.mw.utils.ResourceFlags;
import ru.mw.utils.Utils;
import ru.mw.widget.ContextualBaseAdapter;
import ru.mw.widget.HeaderAdapterWrapper;
import ru.mw.widget.QiwiCardDrawable;
import ru.ixvimex.android.requestloaders.RequestLoader;
import ru.ixvimex.android.requestloaders.RequestTask;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Acts as its own callback for the cards loader, for its menu items and for the close-card
 * confirmation dialog. Many methods cast getActivity() to ResourceFlags, so the host activity must
 * implement that interface or those casts throw ClassCastException.
 */
public class QVCCardInfoFragment extends QiwiListFragment implements
        LoaderManager.LoaderCallbacks,
        MenuItem.OnMenuItemClickListener,
        ConfirmationFragment.ConfirmationListener{

    private static final int LOADER_ID = 1;
    /**
     * infoAdapter holds the card rows, and listAdapter wraps it with section headers; the wrapper
     * is what the ListView actually shows.
     */
    private CardInfoAdapter infoAdapter;
    private HeaderAdapterWrapper listAdapter;
    /**
     * Filled by readRates from the rates cursor and never cleared, so if a later cursor lacks a
     * pair, the value from an earlier load stays.
     */
    private String eurLabel;
    private String rubToEurRate;
    private String eurToRubRate;
    private String usdLabel;
    private String rubToUsdRate;
    private String usdToRubRate;
    /**
     * Created in onStart and released in onDestroyView. onCardsLoaded adds its filtering
     * subscription here, so it relies on onStart having already run.
     */
    private CompositeSubscription subscriptions;
    /**
     * Set true by showCard once a card is bound, and reset at the start of each onCardsLoaded.
     * showHelp reads it to decide whether the help action creates a new card or reissues one.
     */
    private boolean cardShown = false;

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // The cast holds because onCreateLoader only builds a RequestLoader, and this fragment is
        // passed as the callback only for the cards loader.
        onCardsLoaded(loader, (RequestTask) data);
    }

    public QVCCardInfoFragment() {
        // A retained instance keeps the adapters, rates and card state when the activity is
        // recreated, so onCreateView and loadData can reuse them instead of starting over.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        setMenuVisibility(true);
    }

    public static final QVCCardInfoFragment newInstance() {
        final QVCCardInfoFragment f = new QVCCardInfoFragment();
        f.setRetainInstance(true);
        return f;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        setRefreshEnabled(false);
        setScreenName(getString(R.string.analytics_title_qvc));

        // Adapters are built only when missing, since a retained fragment still holds the ones
        // from its previous view.
        if (infoAdapter == null) {
            infoAdapter = new CardInfoAdapter(null);
        }

        if (listAdapter == null) {
            listAdapter = new HeaderAdapterWrapper(infoAdapter);
            // These header positions equal the list indexes that bindCard and setRates give to the
            // card number row (4), the Russian bank name row (10), the first write-off rate row
            // (12) and the first replenishment rate row (14).
            listAdapter.addHeader(4, getString(R.string.qvcSectionCardInfo));
            listAdapter.addHeader(10, getString(R.string.qvcSectionBankNames));
            listAdapter.addHeader(12, getString(R.string.qvcSectionWriteOffExchangeRates));
            listAdapter.addHeader(14,getString(R.string.qvcSectionReplenishmentExchangeRates));
        }

        // Clears the flag that onClick checks, so a flip whose show animation never ended on the
        // old view cannot block taps on the new one.
        infoAdapter.resetAnimationLock();
        getListView().setAdapter(listAdapter);

        // In the layout where isFirstFlag is true, the help pane opens as soon as the view is
        // built, and showHelp(false) adds no back stack entry there.
        if (((ResourceFlags) getActivity()).isFirstFlag()) {
            showHelp(false);
        }

        // When this fragment sits in the getSecondResId container and another fragment occupies
        // getThirdResId, that neighbour is cast to Cards.CardsMainMenuFragment and its list
        // adapter, if contextual, gets setSingleChecked(2); a different fragment type there would
        // make the cast throw.
        if (getId() == ((ResourceFlags) getActivity()).getSecondResId() &&
                getFragmentManager().findFragmentById(((ResourceFlags) getActivity()).getThirdResId()) != null) {

            final ListView list =
                    ((Cards.CardsMainMenuFragment) getFragmentManager()
                            .findFragmentById(((ResourceFlags) getActivity()).getThirdResId()))
                            .getListView();
            if (list != null && list.getAdapter() != null) {
                if (list.getAdapter() instanceof ContextualBaseAdapter)
                    ((ContextualBaseAdapter) list.getAdapter()).setSingleChecked(2);
            }
        }
        return v;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_qvc_card_info;
    }


    /**
     * Static so that the static HelpActionListener can call it too; it only forwards to
     * QvcPayment.startPayment.
     */
    private static void startCardRequest(FragmentActivity activity, Account currentAccount,
                                         QvcPayment.QvcOperation type) {
        QvcPayment.startPayment(activity, currentAccount, type);
    }

    /**
     * needTransparentBackStack true pushes the transaction under the name "temp". False adds an
     * unnamed back stack entry, unless isFirstFlag is true, in which case the help replaces the
     * pane with no back stack entry. The HelpActionListener captures cardShown at this moment, not
     * when its action runs.
     */
    private void showHelp(boolean needTransparentBackStack) {
        FragmentManager fragmentManager = getFragmentManager();
        String url = getString(R.string.helpQVCBodyURL);
        final HelpFragment helpFragment =
                HelpFragment.newInstanceByLink(url, R.string.helpQVCActionTitle, 0, new HelpActionListener(cardShown, null), null);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        int container = ((ResourceFlags) getActivity()).getFirstResId();
        if (!((ResourceFlags) getActivity()).isFirstFlag() && !needTransparentBackStack) {
            transaction.addToBackStack(null);
        } else if (needTransparentBackStack) {
            transaction.addToBackStack("temp");
        }
        // pick the pane the help screen goes into, depending on the host layout
        if (!((ResourceFlags) getActivity()).isSecondFlag()) {
            container = ((ResourceFlags) getActivity()).getThirdResId();
        } else {
            if (!((ResourceFlags) getActivity()).isFirstFlag()) {
                container = ((ResourceFlags) getActivity()).getSecondResId();
            } else {
                getActivity().findViewById(((ResourceFlags) getActivity()).getFirstResId()).setVisibility(View.VISIBLE);
            }
        }
        transaction.replace(!((ResourceFlags) getActivity()).isSecondFlag() ?
                ((ResourceFlags) getActivity()).getThirdResId() : container, helpFragment);
        // Lets the commit go through after the activity has saved its state, as can happen when
        // this runs from a loader callback; the change may then be lost on restore instead of
        // throwing IllegalStateException.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Reads the item through the adapter set on the list, not infoAdapter directly. Only
        // Integer items, which CardInfoAdapter returns as its ITEM_ codes, trigger an action.
        Object obj = getListView().getAdapter().getItem(position);
        if (obj instanceof Integer) {
            int item = (Integer) obj;
            switch (item) {
                case CardInfoAdapter.ITEM_REPORTS:
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    // Replaces this fragment in its own container and records a back stack entry,
                    // so Back returns to the card details.
                    transaction.replace(getId(), new QVCCardsListFragment());
                    transaction.addToBackStack(null);
                    transaction.commitAllowingStateLoss();
                    break;
                case CardInfoAdapter.ITEM_REISSUE:
                    if (infoAdapter != null) {
                        // Starts the reissue flow straight away, with no confirmation, for the
                        // current account.
                        startCardRequest(getActivity(), getAccount(), QvcPayment.QvcOperation.REISSUE);
                    }
                    break;
                case CardInfoAdapter.ITEM_CLOSE_CARD:
                    // Request code 1 is the code onConfirmationConfirm checks before closing the
                    // card. This fragment receives the answer as the dialog's listener.
                    ConfirmationFragment.newTwoButtonInstance(1, getString(R.string.qvcConfirmationClose),
                            getString(R.string.btYes),
                            getString(R.string.btNo), this)
                            .show(getFragmentManager());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // Only loaderQVCCards is built here; any other id returns null. The request asks for
        // QIWI_VISA_CARD items and writes its reply into the TransferHistoryStorage that
        // onCardsLoaded reads back.
        switch (id) {
            case R.id.loaderQVCCards:
                AccountRequestLoader request = new AccountRequestLoader(getAccount(), getActivity());
                QvcCardsRequest qvcCardsRequest = new QvcCardsRequest();
                request.configure(qvcCardsRequest,
                        new QvcCardsRequest.QvcCardsParams() {
                            @Override
                            public QvcCardsRequest.CardProduct getCardType() {
                                return QvcCardsRequest.CardProduct.QIWI_VISA_CARD;
                            }
                        },
                        new TransferHistoryStorage(getAccount(), getActivity(), QvcCardsRequest.CardProduct.QIWI_VISA_CARD));

                return new RequestLoader(getActivity(), request);
        }
        return null;
    }


    public void onCardsLoaded(Loader loader, RequestTask response) {
        if (loader.getId() == R.id.loaderQVCCards) {
            // The RequestTask is the AccountRequestLoader configured in onCreateLoader, so its
            // request is a QvcCardsRequest and its response data is the TransferHistoryStorage
            // passed there.
            final TransferHistoryStorage cardsResponse = (TransferHistoryStorage) ((QvcCardsRequest) ((AccountRequestLoader) response)
                    .getRequest()).getResponseData();
            List<TransferHistoryStorage.HistoryItem> cards = cardsResponse.getItems();
            Exception exception = response.getError();
            // Reset before each result, so the fallback in onCompleted and a later showHelp only
            // see a card bound by this load.
            cardShown = false;
            if (exception == null) {
                if (cards == null || cards.isEmpty()) {
                    // With no items: outside the isFirstFlag layout, the help screen is pushed as
                    // "temp". In that layout, onCreateView has already opened the help pane, so
                    // only an empty message is shown.
                    if (!((ResourceFlags) getActivity()).isFirstFlag())
                        showHelp(true);
                    else
                        showEmptyMessage(getString(R.string.qvcEmpty));
                }
                else {
                    // Filtering runs on the computation scheduler, and results are delivered on
                    // the main thread, because showCard and the transaction in onCompleted touch
                    // views.
                    Subscription subscription = filterCards(cards)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<TransferHistoryStorage.HistoryItem>() {

                        @Override
                        public void onNext(TransferHistoryStorage.HistoryItem cardInfo) {
                            // Each matching item calls showCard, and bindCard clears the rows
                            // first. With several matches, the last one emitted is the one left on
                            // screen.
                            showCard(cardInfo);
                        }

                        @Override
                        public void onCompleted() {
                            // no active card: fall back to the cards list
                            if (!cardShown) {
                                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                Fragment fragment = QVCCardsListFragment.newInstance();
                                // Arguments are set before getArguments is used, since
                                // getArguments returns null until a Bundle has been set.
                                fragment.setArguments(new Bundle());
                                fragment.getArguments().putSerializable("screenPath", QVCCardInfoFragment.this.getScreenPath());
                                transaction.replace(QVCCardInfoFragment.this.getId(), fragment);
                                transaction.addToBackStack("temp");
                                transaction.commitAllowingStateLoss();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors are only reported; the screen stays as it was.
                            Utils.trackException(e);
                        }

                        public void  showCard(TransferHistoryStorage.HistoryItem card) {
                            cardShown = true;
                            infoAdapter.bindCard(card);
                            showContent();
                        }
                    });
                    // Tracked so that onDestroyView can cancel the pipeline if the view goes away
                    // before it completes.
                    subscriptions.add(subscription);
                }

                // The rates loader starts whenever the cards request succeeds, even when no card
                // came back. restartLoader discards any earlier rates result.
                getLoaderManager().restartLoader(R.id.loaderExchangeRates, null,
                        new RequestLoaderCallbacksWrapper(getFragmentManager(),
                                new LoaderManager.LoaderCallbacks() {
                                    @Override
                                    public Loader onCreateLoader(int id, Bundle args) {
                                        return new CurrencyLoader(getActivity(), getAccount());
                                    }

                                    @Override
                                    public void onLoadFinished(Loader loader, Object data) {
                                        readRates(loader, (Cursor) data);
                                    }

                                    public void readRates(Loader loader, Cursor rates) {
                                        // Walks every cursor row once. A row matches on its
                                        // alpha_from and alpha_to codes, ignoring case, and stores
                                        // its rate_qvc column; rows for other currency pairs are
                                        // skipped.
                                        rates.moveToFirst();
                                        while (!rates.isAfterLast()) {
                                            if ("RUB".equalsIgnoreCase(rates.getString(rates.getColumnIndex("alpha_from")))
                                                    && "EUR".equalsIgnoreCase(rates.getString(rates.getColumnIndex("alpha_to")))) {
                                                // Currency labels are set only from the
                                                // RUB-to-currency rows, so a cursor without those
                                                // rows leaves a label empty and blocks the setRates
                                                // call below.
                                                eurLabel = getString(R.string.currencyEUR);
                                                rubToEurRate = rates.getString(rates.getColumnIndex("rate_qvc"));
                                            } else if ("RUB".equalsIgnoreCase(rates.getString(rates.getColumnIndex("alpha_from")))
                                                    && "USD".equalsIgnoreCase(rates.getString(rates.getColumnIndex("alpha_to")))) {
                                                usdLabel = getString(R.string.currencyUSD);
                                                rubToUsdRate = rates.getString(rates.getColumnIndex("rate_qvc"));
                                            } else if ("EUR".equalsIgnoreCase(rates.getString(rates.getColumnIndex("alpha_from")))
                                                    && "RUB".equalsIgnoreCase(rates.getString(rates.getColumnIndex("alpha_to")))) {
                                                eurToRubRate = rates.getString(rates.getColumnIndex("rate_qvc"));
                                            } else if ("USD".equalsIgnoreCase(rates.getString(rates.getColumnIndex("alpha_from")))
                                                    && "RUB".equalsIgnoreCase(rates.getString(rates.getColumnIndex("alpha_to")))) {
                                                usdToRubRate = rates.getString(rates.getColumnIndex("rate_qvc"));
                                            }
                                            rates.moveToNext();
                                        }

                                        // Rates reach the adapter only when all four directions
                                        // and both labels are known. A cursor missing any pair
                                        // leaves the rate rows as they were.
                                        if  (!TextUtils.isEmpty(eurLabel)
                                                && !TextUtils.isEmpty(rubToEurRate)
                                                && !TextUtils.isEmpty(usdLabel)
                                                && !TextUtils.isEmpty(rubToUsdRate)
                                                && !TextUtils.isEmpty(usdToRubRate)
                                                && !TextUtils.isEmpty(eurToRubRate)
                                                && infoAdapter != null) {

                                            // Argument order: rateLabelOne and writeOffRate get
                                            // the USD label and the RUB-to-USD rate, rateValueOne
                                            // gets USD-to-RUB, rateLabelTwo gets the EUR label,
                                            // replenishRate gets RUB-to-EUR, and rateValueTwo gets
                                            // EUR-to-RUB.
                                            infoAdapter.setRates(usdLabel, rubToUsdRate, usdToRubRate, eurLabel, rubToEurRate, eurToRubRate);
                                        }
                                    }

                                    @Override
                                    public void onLoaderReset(Loader loader) {

                                    }
                                }));
                    } else {
                // A failed cards request skips both the filtering and the rates loader.
                showError(exception);
            }
        }
    }

    private Observable<TransferHistoryStorage.HistoryItem> filterCards(List<TransferHistoryStorage.HistoryItem> cards) {
        // Emits the items in list order and keeps those that matches accepts. If none pass, the
        // subscriber goes straight to onCompleted with cardShown still false. The list is iterated
        // on subscription, which happens on the computation thread.
        return Observable.from(cards).filter(new Func1<TransferHistoryStorage.HistoryItem, Boolean>() {
            @Override
            public Boolean call(TransferHistoryStorage.HistoryItem cardInfo) {
                return matches(cardInfo);
            }

            // only cards with status 2 are shown here
            public Boolean matches(TransferHistoryStorage.HistoryItem cr) {
                return cr.getErrorCode() == 2;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Created only when missing, because onDestroyView nulls it after unsubscribing. In RxJava
        // an unsubscribed CompositeSubscription unsubscribes anything added to it at once, so it
        // can't be reused.
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the filtering pipeline so its callbacks don't touch a destroyed view. Nulling
        // the field lets onStart build a fresh one.
        if (!subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The help item is added in every layout and opens the separate help activity through
        // onMenuItemClick.
        MenuItemCompat.setShowAsAction(
                menu.add(Menu.NONE, R.id.ctxtHelp, 1, R.string.btHelp)
                .setOnMenuItemClickListener(this)
                .setIcon(R.drawable.ic_help_white_24dp)
                , MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
        // onCreateView already opens the help pane when isFirstFlag is true, so the information
        // item, which opens the same pane, is only added otherwise.
        if (!((ResourceFlags) getActivity()).isFirstFlag()) {
            MenuItemCompat.setShowAsAction(
                    menu.add(Menu.NONE, R.id.ctxtConnectedCardsInformation, 1,
                            R.string.btInformation)
                            .setOnMenuItemClickListener(this)
                    .setIcon(R.drawable.ic_info_white_24dp)
                    , MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.ctxtConnectedCardsInformation:
                showHelp(false);
                return true;
            case R.id.ctxtHelp:
                // Opens the separate help activity, not the in-app pane that the information item
                // shows through showHelp.
                Intent helpIntent = new Intent(Intent.ACTION_VIEW).setData(HelpActivity.HELP_URI);
                HierarchicalName params = getScreenPath();
                // A missing screen path becomes an empty HierarchicalName, so the intent extra and
                // the tracked path are always built.
                if (params == null) {
                    params = new HierarchicalName();
                }
                helpIntent.putExtra("screenPath", params);
                AnalyticsDispatcher.getInstance().trackScreen(getActivity(), params.child(getString(R.string.btHelp)).toPath());
                startActivity(helpIntent);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onRefresh2() {
        // Also used after a card is closed. restartLoader discards the cached cards result, so the
        // list is fetched again and passed to onCardsLoaded.
        showProgress();
        getLoaderManager().restartLoader(R.id.loaderQVCCards, null,
            new RequestLoaderCallbacksWrapper(getFragmentManager(), this));
    }

    @Override
    public void loadData() {
        if (infoAdapter == null) {
            // Progress is shown only when a new adapter is built; a retained adapter is shown as
            // it is, or reloaded below if empty.
            showProgress();
            infoAdapter = new CardInfoAdapter(null);
        }
        // The HeaderAdapterWrapper is built here only when onCreateView has not built one. Otherwise the
        // existing one is pointed at infoAdapter.
        if (listAdapter == null) {
            listAdapter = new HeaderAdapterWrapper(infoAdapter);
            listAdapter.addHeader(5, getString(R.string.qvcSectionCardInfo));
            listAdapter.addHeader(11, getString(R.string.qvcSectionBankNames));
            listAdapter.addHeader(13, getString(R.string.qvcSectionWriteOffExchangeRates));
            listAdapter.addHeader(15,getString(R.string.qvcSectionReplenishmentExchangeRates));
        } else {
            listAdapter.setAdapter(infoAdapter);
        }

        getListView().setAdapter(listAdapter);
        // BaseAdapter.isEmpty is getCount() == 0. A retained adapter that has a bound card, or
        // only rate rows, skips the request and shows what it holds.
        if (infoAdapter.isEmpty()) {
            getLoaderManager().restartLoader(R.id.loaderQVCCards, null,
                    new RequestLoaderCallbacksWrapper(getFragmentManager(), this));
        } else {
            showContent();
        }
    }

    protected boolean needsAccount() {
        return true;
    }

    @Override
    public void onConfirmationCancel(int requestCode, ConfirmationFragment fragment) {

    }

    @Override
    public void onConfirmationConfirm(int requestCode, ConfirmationFragment fragment) {
        // Only code 1, from the close-card row, is handled; any other code does nothing.
        if (requestCode == 1) {
            AccountRequestLoader request = new AccountRequestLoader(getAccount(), getActivity());
            // The card id comes from the last bindCard call. The close row only exists after
            // bindCard received a card, and that same call set the id.
            request.configure(new QvcBlockRequest(), new IdHolder(infoAdapter.getCardId()), null);
            // ProgressFragment runs the block request and reports the outcome through the listener
            // set below.
            ProgressFragment progressFragment = ProgressFragment.newInstanceForRequest(request);
            progressFragment.setListener(new ProgressFragment.ProgressListener() {
                @Override
                public void onRequestDone(RequestTask response) {
                    Toast.makeText(getActivity(), R.string.qvcCloseCardSuccess, Toast.LENGTH_LONG).show();
                    // Reloads the cards. If no returned item then passes filterCards, onCompleted
                    // switches this pane to the cards list.
                    onRefresh2();
                }

                @Override
                public void onRequestFailed(RequestTask response, Exception exception) {
                    Utils.trackException((Throwable) exception);
                    // Failures are tracked and shown in a dialog; the card rows stay unchanged.
                    ErrorDialog.forThrowable(exception).show(getFragmentManager());
                }
            });
            progressFragment.show(getFragmentManager());
        }
    }

    /**
     * Static, so it keeps no reference to the fragment. Its two fields are fixed at construction
     * time.
     */
    static class HelpActionListener implements HelpFragment.ActionListener {


        private boolean hasCard;
        private HierarchicalName params;


        public HelpActionListener(boolean hasCard, HierarchicalName params) {
            this.hasCard = hasCard;
            this.params = params;
        }

        @Override
        public void onAction(FragmentActivity activity, Account account) {
            // hasCard false starts CREATE, and true starts REISSUE. The value is whatever
            // cardShown held when showHelp built this listener.
            startCardRequest(activity, account, !hasCard ? QvcPayment.QvcOperation.CREATE : QvcPayment.QvcOperation.REISSUE);
            // showHelp passes null params, so when the action comes from there, no screen is
            // tracked.
            if (params != null)
            AnalyticsDispatcher.getInstance().trackScreen(activity, params.child(activity.getString(R.string.helpQVCActionTitle)).toPath());
        }
    }

    /**
     * Inner, non-static class, because it uses the fragment's getString, getActivity and eurLabel.
     * The items list holds ITEM_ codes in display order. The codes are identifiers, not positions,
     * and getItem returns them so onListItemClick can switch on them.
     */
    private class CardInfoAdapter extends BaseAdapter
            implements View.OnClickListener, Animation.AnimationListener {

        /**
         * 14 is also the literal value isEnabled compares against to make the picture row
         * unclickable.
         */
        private static final int ITEM_CARD_IMAGE = 14;
        private static final int ITEM_REPORTS = 1;
        private static final int ITEM_REISSUE = 3;
        private static final int ITEM_CLOSE_CARD = 17;

        private static final int ITEM_CARD_NUMBER = 4;
        private static final int ITEM_VALID_THRU = 5;
        private static final int ITEM_CVC = 6;
        private static final int ITEM_HOLDER_NAME = 7;
        private static final int ITEM_HOLDER_DOCUMENT = 8;
        private static final int ITEM_HOLDER_ADDRESS = 9;

        private static final int ITEM_BANK_NAME_RU = 10;
        private static final int ITEM_BANK_NAME_EN = 11;

        private static final int ITEM_WRITE_OFF_RATES = 12;
        private static final int ITEM_REPLENISH_RATES = 15;
        private static final int ITEM_RATE_PAIR = 16;
        private static final int ITEM_REPLENISH_CURRENCY = 13;

        /**
         * Display order of rows: bindCard rebuilds it, and setRates appends to it.
         */
        private final ArrayList<Integer> items = new ArrayList<Integer>();

        /**
         * View types run from 0 to 3. ListView requires each type to stay below getViewTypeCount,
         * which returns 4.
         */
        private static final int TYPE_IMAGE = 0;
        private static final int TYPE_ACTION = 1;
        private static final int TYPE_VALUE = 2;
        private static final int TYPE_RATE = 3;

        /**
         * Text for the picture and value rows, copied from the bound item by bindCard.
         */
        private String cardNumber;
        private String cvc;
        private String validThru;
        private String holderDocument;
        private String holderAddress;
        private String holderName;

        /**
         * Set only through setRates. getView's TYPE_RATE branch reads them in pairs of label and
         * value.
         */
        private String rateLabelOne;
        private String writeOffRate;
        private String rateLabelTwo;
        private String replenishRate;
        private String rateValueTwo;
        private String rateValueOne;

        /**
         * The side the picture row draws. onClick flips it before the hide animation starts, so
         * onAnimationEnd draws the new side.
         */
        private boolean showFront = true;
        private Animation hideAnimation;
        private Animation showAnimation;
        /**
         * Id of the bound item, sent with the block request when the card is closed.
         */
        private Long cardIdValue;
        /**
         * True from a tap until the show animation ends. While it is set, further taps on the
         * picture are ignored.
         */
        private boolean animating = false;
        /**
         * The ImageView of the single picture row, captured when that row is first inflated.
         * Recycled views of that type reuse it.
         */
        private ImageView cardImage;

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        public CardInfoAdapter(TransferHistoryStorage.HistoryItem card) {
            // Passing null leaves zero rows until bindCard or setRates adds some.
            bindCard(card);
        }

        /**
         * Rebuilds the rows from scratch. With a card, it adds twelve rows in a fixed order:
         * picture, three actions, six value rows and two bank names. It also drops any rate rows,
         * which return on the next setRates. With null, there are zero rows, and the old field
         * values are kept.
         */
        public void bindCard(TransferHistoryStorage.HistoryItem card) {
            items.clear();
            if (card != null) {
                // The expiry shown is the item's created date, formatted as a two-digit month and
                // year in the default locale.
                SimpleDateFormat format = new SimpleDateFormat("MM/yy");
                String card4511 = card.getTitle();
                // The title, or the reference when the title is empty, goes through CardMasker
                // before it is stored and shown.
                card4511 = TextUtils.isEmpty(card4511) ? CardMasker.mask(card.getReference()) :
                        CardMasker.mask(card4511);
                cardIdValue = card.getId();
                cardNumber = card4511;
                cvc = card.getPaymentAccount();
                validThru = format.format(card.getCreatedDate());
                holderName = card.getPayee();
                holderAddress = card.getProviderName();
                holderDocument = card.getNote();

                items.add(ITEM_CARD_IMAGE);

                items.add(ITEM_REPORTS);
                items.add(ITEM_REISSUE);
                items.add(ITEM_CLOSE_CARD);

                items.add(ITEM_CARD_NUMBER);
                items.add(ITEM_VALID_THRU);
                items.add(ITEM_CVC);
                items.add(ITEM_HOLDER_NAME);
                items.add(ITEM_HOLDER_DOCUMENT);
                items.add(ITEM_HOLDER_ADDRESS);

                items.add(ITEM_BANK_NAME_RU);
                items.add(ITEM_BANK_NAME_EN);
            }
            // Tells the list to re-read getCount and redraw, since the rows have changed.
            notifyDataSetChanged();
        }

        public Long getCardId() {
            return cardIdValue;
        }

        public String getHolderName() {
            return holderName;
        }

        public String getHolderAddress() {
            return holderAddress;
        }

        public String getHolderDocument() {
            return holderDocument;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            // Only the picture row, whose code is 14, is disabled. Value and rate rows stay
            // enabled, though onListItemClick ignores them.
            return getItemAt(position) != 14;
        }

        /**
         * The fragment passes the USD values as the "One" fields and the EUR values as the "Two"
         * fields, with the write-off rate and replenish rate in between.
         */
        public void setRates(String rateLabelOne, String writeOffRate, String rateValueOne,
                             String rateLabelTwo, String replenishRate, String rateValueTwo) {
            this.rateLabelOne = rateLabelOne;
            this.writeOffRate = writeOffRate;
            this.rateValueOne = rateValueOne;
            this.rateLabelTwo = rateLabelTwo;
            this.replenishRate = replenishRate;
            this.rateValueTwo = rateValueTwo;

            // The contains checks keep each rate row unique, so a repeated rates load updates the
            // text without adding rows. The four rows go after whatever bindCard left, with codes
            // 12, 13, 15 and 16 in that order.
            if (!items.contains(ITEM_WRITE_OFF_RATES)) {
                items.add(ITEM_WRITE_OFF_RATES);
            }

            if (!items.contains(ITEM_REPLENISH_CURRENCY)) {
                items.add(ITEM_REPLENISH_CURRENCY);
            }

            if (!items.contains(ITEM_REPLENISH_RATES)) {
                items.add(ITEM_REPLENISH_RATES);
            }

            if (!items.contains(ITEM_RATE_PAIR)) {
                items.add(ITEM_RATE_PAIR);
            }

            notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since rows have no stable identity of their own.
            return position;
        }

        public Integer getItemAt(int position) {
            return items.get(position);
        }

        @Override
        public int getViewTypeCount() {
            return 4;
        }

        @Override
        public int getItemViewType(int position) {
            // Maps each row's code to one of the four layouts. A code that is not listed falls
            // back to 0, the picture type.
            final int item = getItemAt(position);
            switch (item) {
                case ITEM_REPORTS:
                case ITEM_REISSUE:
                case ITEM_CLOSE_CARD:
                    return TYPE_ACTION;
                case ITEM_CARD_IMAGE:
                    return TYPE_IMAGE;

                case ITEM_CARD_NUMBER:
                case ITEM_VALID_THRU:
                case ITEM_CVC:
                case ITEM_HOLDER_NAME:
                case ITEM_HOLDER_DOCUMENT:
                case ITEM_HOLDER_ADDRESS:
                case ITEM_BANK_NAME_RU:
                case ITEM_BANK_NAME_EN:
                    return TYPE_VALUE;


                case ITEM_WRITE_OFF_RATES:
                case ITEM_REPLENISH_CURRENCY:
                case ITEM_REPLENISH_RATES:
                case ITEM_RATE_PAIR:
                    return TYPE_RATE;
                default:
                    return 0;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each type inflates its own layout only when convertView is null. ListView only
            // passes back a view of the same type, so a recycled view already has the right
            // children.
            int type = getItemViewType(position);
            String label = "";
            String description = "";
            switch (type) {
                case TYPE_IMAGE:
                    if (convertView == null) {
                        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                        convertView = inflater.inflate(R.layout.list_item_fullwidthimage, parent, false);
                        cardImage = (ImageView) convertView.findViewById(R.id.fullWidthImage);
                        // Taps on the picture go to this adapter's onClick through
                        // ListenerWrappers.
                        cardImage.setOnClickListener(ListenerWrappers.wrapOnClickListener(this));
                    }
                    // Redrawn on every bind from the current fields, so a freshly bound card shows
                    // on whichever side showFront selects.
                    Drawable card = showFront ? QiwiCardDrawable
                            .getFront(parent.getContext(), cardNumber,
                                    cvc, holderName, validThru) :
                            QiwiCardDrawable
                                    .getBack(parent.getContext(), cardNumber,
                                            cvc, holderName, validThru);
                    cardImage.setImageDrawable(card);

                    break;
                case TYPE_VALUE:
                    if (convertView == null) {
                        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                        convertView = inflater.inflate(R.layout.list_item_title_value, parent, false);
                    }
                    final int item = getItemAt(position);
                    switch (item) {
                        case ITEM_CARD_NUMBER:
                            label = cardNumber;
                            description = getString(R.string.qvcCardNumber);
                            break;
                        case ITEM_VALID_THRU:
                            label = validThru;
                            description = getString(R.string.qvcCardValidThru);
                            break;
                        case ITEM_CVC:
                            label = cvc;
                            description = getString(R.string.qvcCardCVCCode);
                            break;
                        case ITEM_HOLDER_NAME:
                            label = holderName;
                            description = getString(R.string.qvcCardholderName);
                            break;
                        case ITEM_HOLDER_DOCUMENT:
                            label = holderDocument;
                            description = getString(R.string.qvcCardholderDocument);
                            break;
                        case ITEM_HOLDER_ADDRESS:
                            label = holderAddress;
                            description = getString(R.string.qvcCardholderAddress);
                            break;
                        case ITEM_BANK_NAME_RU:
                            // The bank names come from fixed string resources, not from the bound
                            // item.
                            label = parent.getContext().getString(R.string.qvcBanknameRUValue);
                            description = getString(R.string.qvcBanknameRU);
                            break;
                        case ITEM_BANK_NAME_EN:
                            label = parent.getContext().getString(R.string.qvcBanknameENValue);
                            description = getString(R.string.qvcBanknameEN);
                            break;
                        default:
                            break;
                    }
                    TextView lbl = (TextView) convertView.findViewById(R.id.title);
                    lbl.setText(description);
                    TextView desc = (TextView) convertView.findViewById(R.id.summary);
                    desc.setText(label);
                    break;

                case TYPE_ACTION:
                    if (convertView == null) {
                        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                        convertView = inflater.inflate(R.layout.list_item_title_icon, parent, false);
                    }
                    // Both stay 0 for a code that is not handled, so that row gets no text and no
                    // icon.
                    int icon = 0;
                    final int actionItem = getItemAt(position);
                    int res = 0;
                    switch (actionItem) {
                        case ITEM_REPORTS:
                            res = R.string.qvcReports;
                            icon = R.drawable.ic_qvc_reports_dark;
                            break;
                        case ITEM_CLOSE_CARD:
                            res = R.string.qvcCloseCard;
                            icon = R.drawable.ic_qvc_close_dark;
                            break;
                        case ITEM_REISSUE:
                            res = R.string.qvcReissue;
                            icon = R.drawable.ic_qvc_reissue_dark;
                            break;
                        default:
                            break;
                    }
                    lbl = (TextView) convertView.findViewById(R.id.title);
                    lbl.setText(res);
                    ImageView img = (ImageView) convertView.findViewById(R.id.icon);
                    img.setImageResource(icon);
                    break;

                case TYPE_RATE:
                    if (convertView == null) {
                        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                        convertView = inflater.inflate(R.layout.list_item_title_value, parent, false);
                    }
                    // With the values readRates passes, the rows read in this order: USD label
                    // with RUB-to-USD, EUR label with RUB-to-EUR, USD label with USD-to-RUB, and
                    // EUR label with EUR-to-RUB.
                    final int exchangeRateItem = getItemAt(position);
                    switch (exchangeRateItem) {
                        case ITEM_WRITE_OFF_RATES:
                            lbl = (TextView) convertView.findViewById(R.id.title);
                            lbl.setText(rateLabelOne);
                            desc = (TextView) convertView.findViewById(R.id.summary);
                            desc.setText(writeOffRate);
                            break;
                        case ITEM_REPLENISH_CURRENCY:
                            lbl = (TextView) convertView.findViewById(R.id.title);
                            // Reads the fragment's own eurLabel field, which holds the same text
                            // readRates passes as rateLabelTwo.
                            lbl.setText(eurLabel);
                            desc = (TextView) convertView.findViewById(R.id.summary);
                            desc.setText(replenishRate);
                            break;
                        case ITEM_REPLENISH_RATES:
                            lbl = (TextView) convertView.findViewById(R.id.title);
                            lbl.setText(rateLabelOne);
                            desc = (TextView) convertView.findViewById(R.id.summary);
                            desc.setText(rateValueOne);
                            break;
                        case ITEM_RATE_PAIR:
                            lbl = (TextView) convertView.findViewById(R.id.title);
                            lbl.setText(rateLabelTwo);
                            desc = (TextView) convertView.findViewById(R.id.summary);
                            desc.setText(rateValueTwo);
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    if (convertView == null) {
                        // Reached only for a type outside 0 to 3. It inflates a plain item and
                        // sets no text.
                        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                        convertView = inflater.inflate(R.layout.list_item_1, parent, false);
                    }
                    break;
            }

            return convertView;
        }

        private Animation getHideAnimation() {
            if (hideAnimation == null) {
                // Scales the width from full to zero around the view's horizontal centre while the
                // height stays fixed. It is built once and reused, so onAnimationEnd can recognise
                // it by identity.
                hideAnimation = new ScaleAnimation(1f, 0f, 1f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.ABSOLUTE, 0f);
                hideAnimation.setDuration(350);
                hideAnimation.setInterpolator(getActivity(), android.R.anim.accelerate_interpolator);
                hideAnimation.setAnimationListener(this);
            }
            return hideAnimation;
        }

        private Animation getShowAnimation() {
            if (showAnimation == null) {
                // Mirror of the hide animation: the width grows from zero back to full and the
                // motion slows down at the end.
                showAnimation = new ScaleAnimation(0f, 1f, 1f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.ABSOLUTE, 0f);
                showAnimation.setDuration(350);
                showAnimation.setInterpolator(getActivity(), android.R.anim.decelerate_interpolator);
                showAnimation.setAnimationListener(this);
            }
            return showAnimation;
        }

        // flips the card image between its front and back sides
        @Override
        public void onClick(View v) {
            // The flag blocks new taps until the show half ends, so a double tap cannot start a
            // second flip midway.
            if (!animating) {
                animating = true;
                showFront = !showFront;
                v.startAnimation(getHideAnimation());
            }
        }

        /**
         * Called from onCreateView whenever a new view is built.
         */
        public void resetAnimationLock() {
            animating = false;
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // At the end of the hide half, the picture has zero width, so the drawable for the new
            // side is swapped in and the show half starts. The end of the show half clears
            // animating.
            if (animation == getHideAnimation()) {
                cardImage.setImageDrawable(showFront ?
                        QiwiCardDrawable.getFront(cardImage.getContext(), cardNumber,
                                cvc, holderName, validThru) :
                        QiwiCardDrawable.getBack(cardImage.getContext(), cardNumber,
                                cvc, holderName, validThru));
                cardImage.startAnimation(getShowAnimation());
            } else {
                animating = false;
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
}
