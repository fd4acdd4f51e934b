/*
 * Shows the cards linked to the current account as a list with multi-select deletion, backed by a
 * per-account content provider table that serves as a local copy. Loading and each delete go
 * through DualElmevikApi; LinkedCardsCursorMapper writes the returned cards into the table,
 * removes rows no longer returned, and hands back a cursor over the table that
 * ConnectedCardsAdapter shows on the main thread. Tapping a row toggles its id in the adapter's
 * selection, which drives the support action mode. Depending on the host's ResourceFlags, a help
 * screen with an add-card action replaces the list, so the host activity must implement that
 * interface.
 */
package ru.mw.fragments;

import android.accounts.Account;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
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
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.view.MenuItemCompat;
import androidx.cursoradapter.widget.CursorAdapter;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

import ru.mw.AcquiringActivity;
import ru.mw.R;
import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.analytics.HierarchicalName;
import ru.mw.analytics.custom.ListenerWrappers;
import ru.mw.database.ConnectedCardsTable;
import ru.mw.generic.QiwiListFragment;
import ru.mw.jalvanex.acquiring.LinkedCard;
import ru.mw.jalvanex.acquiring.LinkedCards;
import ru.mw.sinaprender.foosinap.DualElmevikApi;
import ru.mw.utils.CardMasker;
import ru.mw.utils.ResourceFlags;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Acts as its own action mode callback, so the contextual delete menu is driven by the fragment's
 * state.
 */
public class ConnectedCardsFragment extends QiwiListFragment implements ActionMode.Callback, AdapterView.OnItemLongClickListener
{
    /**
     * Request code for the add-card screen; because openCardScreen starts it from the activity,
     * the result goes to the activity's onActivityResult.
     */
    public static final int REQUEST_CODE = 3495;
    public static final int INITIAL_VALUE = 0;
    /**
     * Non-null only while the contextual action mode is showing; onDestroyActionMode resets it.
     */
    private ActionMode mActionMode;
    /**
     * Survives view recreation because the instance is retained, so onCreateView and loadData
     * build it only once.
     */
    private ConnectedCardsAdapter mAdapter;
    private CompositeSubscription mSubscriptions;
    /**
     * Set when a load was asked for before an account existed; loadData then forces a refresh and
     * clears it.
     */
    private boolean mLoadPending = false;
    /**
     * Set by onPause when it finishes a live action mode, so onDestroyActionMode keeps the
     * selection and onResume restarts the mode.
     */
    private boolean mRestoreActionMode = false;
    /**
     * Info action added by onCreateOptionsMenu; stays null when the first flag was set at menu
     * creation, which is why the show and hide helpers check it.
     */
    private MenuItem mInfoMenuItem;

    /**
     * Retained across configuration changes, so the adapter, its selection and running
     * subscriptions outlive the activity's recreation.
     */
    public static final ConnectedCardsFragment newInstance()
    {
        ConnectedCardsFragment fragment = new ConnectedCardsFragment();
        fragment.setRetainInstance(true);
        fragment.setHasOptionsMenu(true);
        fragment.setMenuVisibility(true);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Created once per instance; with retain instance it outlives view recreation and is
        // unsubscribed only in onDestroy.
        mSubscriptions = new CompositeSubscription();
        setAutoLoad(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = super.onCreateView(inflater, container, savedInstanceState);


        // Reused when the retained fragment rebuilds its view, so the existing cursor and
        // selection stay intact.
        if (mAdapter == null) {
            mAdapter = new ConnectedCardsAdapter(getActivity(), null);
        }

        getListView().setAdapter(mAdapter);

        getListView().setItemsCanFocus(false);

        // Analytics path for the add-card action, the screen path extended with the help title;
        // stays null without a screen path, and openCardScreen then skips tracking.
        HierarchicalName screenPath = getScreenPath();
        if (screenPath != null) {
            screenPath = screenPath.child(getString(R.string.helpBardCardsActionTitle));
        }

        final HierarchicalName addCardScreenPath = screenPath;

        v.findViewById(R.id.btAddConnectedCard).setOnClickListener(ListenerWrappers.wrapOnClickListener(view -> onAddCardClick(addCardScreenPath, view)));


        getActivity().setTitle(R.string.titleConnectedCards);

        showContentNow();
        // With the first flag set the help screen is shown at once and gets no back stack entry,
        // since showHelpScreen adds one only when that flag is clear or withoutAdding is true.
        if (((ResourceFlags)getActivity()).isFirstFlag()){
            showHelpScreen(false);
        }


        return v;
    }

    @Override
    public int getLayoutResId()
    {
        return R.layout.fragment_connected_cards_list;
    }

    @Override
    public void onRefresh2()
    {
        loadCards();
    }

    /**
     * Without an account this only marks the load as pending for loadData. Otherwise it fetches
     * the cards, mirrors them into the table before switching to the main thread, and delivers the
     * table cursor there.
     */
    private void loadCards()
    {
        if (getAccount() != null) {
            showProgress();

            // Kept in the shared CompositeSubscription so onDestroy cancels it if the fragment
            // goes away mid-request.
            mSubscriptions.add(
                    new DualElmevikApi(getAccount()).getLinkedCards()
                            .map(new LinkedCardsCursorMapper(getAccount(), getActivity()))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new Subscriber<Cursor>()
                            {
                                @Override
                                public void onCompleted()
                                {
                                }

                                @Override
                                public void onError(Throwable e)
                                {
                                    showError(e);
                                }

                                @Override
                                public void onNext(Cursor cards)
                                {
                                    // A non-empty table replaces the adapter's cursor, and
                                    // changeCursor closes the previous one. An empty cursor is
                                    // closed here because it never reaches the adapter; with the
                                    // first flag set an empty message is shown, otherwise the help
                                    // screen replaces the list under a "temp" back stack entry.
                                    if (cards.getCount() > 0) {
                                        mAdapter.changeCursor(cards);
                                        showContent();
                                    } else  if (((ResourceFlags)getActivity()).isFirstFlag()){
                                        cards.close();
                                        showEmptyMessage(getString(R.string.connectedCardsEmpty));
                                    } else {
                                        cards.close();
                                        showHelpScreen(true);
                                    }

                                }
                            })
            );
        } else {
            mLoadPending = true;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Restarts the mode that onPause finished; clearing the flag afterwards lets a later
        // user-driven finish clear the selection again.
        if (mActionMode != null || mRestoreActionMode) {
            mActionMode = ((AppCompatActivity)getActivity()).startSupportActionMode(this);
            mRestoreActionMode = false;
        }

        // Reloads on every resume when an account is known, so the list is fetched again after
        // returning from the add-card screen.
        if (getAccount() != null) {
            onRefresh2();
        }
    }

    private void onAddCardClick(HierarchicalName screenPath,View v)
    {
        openCardScreen(getActivity(), getAccount(), screenPath);

    }

    /**
     * Static so HelpActionListener can call it without a fragment. Tracks the click with the path
     * and account name only when a path exists, then opens the card settings URI for a result,
     * passing the path, possibly null, as the screenPath extra.
     */
    private static void openCardScreen(Activity activity, Account account, HierarchicalName screenPath)
    {
        if (screenPath != null) {
            AnalyticsDispatcher.getInstance().trackStringPair(activity, screenPath.toPath(), account.name);
        }

        activity.startActivityForResult(
                new Intent(Intent.ACTION_VIEW).setData(AcquiringActivity.SETTINGS_CARD_URI)
                        .putExtra("screenPath", screenPath),
                REQUEST_CODE
        );
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // The flag is set before finish() because onDestroyActionMode reads it to decide whether
        // to keep the selection.
        if (mActionMode != null) {
            mRestoreActionMode = true;
            mActionMode.finish();
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        setScreenName(getString(R.string.analytics_title_connected_cards));
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Cancels every outstanding load and delete so no callback reaches a destroyed fragment.
        mSubscriptions.unsubscribe();
    }

    @Override
    protected boolean isSwipeRefreshEnabled()
    {
        return true;
    }

    /**
     * Public way to reload; like onRefresh2 it defers when no account is set.
     */
    public void reloadCards()
    {
        loadCards();
    }

    @Override
    public void loadData()
    {
        // Refreshes when a load was deferred or no open cursor exists yet; a retained fragment
        // with a live cursor just shows it again.
        if (mAdapter == null) {
            mAdapter = new ConnectedCardsAdapter(getActivity(), null);
        }
        getListView().setAdapter(mAdapter);

        if (mLoadPending || mAdapter.getCursor() == null || mAdapter.getCursor().isClosed()) {
            onRefresh2();
            mLoadPending = false;
        } else {
            showContent();
        }
        // Logs the screen path, or the literal "null" without one, together with the account name.
        AnalyticsDispatcher.getInstance().trackStringPair(getActivity(), getScreenPath() != null ? getScreenPath().toPath() : "null", getAccount().name);
    }


    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu)
    {
        mode.getMenuInflater().inflate(R.menu.dashboard_context, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu)
    {
        // Returning false means the menu needs no change after creation.
        return false;
    }

    @Override
    public boolean onActionItemClicked(final ActionMode mode, MenuItem item)
    {
        switch (item.getItemId()) {
            case R.id.deleteContextMenuItem:
                Observable<Cursor> chain = null;

                // Each selected id gets its own delete request, and each maps to a full table
                // cursor. Concatenating runs them one after another, and every result is swapped
                // in as it arrives.
                for (Long id : mAdapter.getSelectedIds()) {
                    // Each request gets its own mapper, so every emitted cursor reflects the table
                    // after that delete and the last one shows the final state.
                    Observable<Cursor> itemObservable = new DualElmevikApi(getAccount()).deleteCard(id)
                            .map(new LinkedCardsCursorMapper(getAccount(), getActivity()))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io());

                    if (chain == null) {
                        chain = itemObservable;
                    } else {
                        chain = chain.concatWith(itemObservable);
                    }
                }

                // The progress dialog covers the list while the chain runs and both terminal
                // callbacks dismiss it. Concat stops at the first error, so later deletes are not
                // sent and the error dialog is shown instead.
                ProgressFragment.newIdleInstance().show(getFragmentManager());
                mSubscriptions.add(chain.subscribe(new Subscriber<Cursor>()
                {
                    @Override
                    public void onCompleted()
                    {
                        ProgressFragment.dismissProgress(getFragmentManager());
                        // Finishing the mode lets onDestroyActionMode clear the selection of the
                        // deleted ids.
                        if (mActionMode != null) {
                            mActionMode.finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        ProgressFragment.dismissProgress(getFragmentManager());
                        ErrorDialog.forThrowable(e).show(getFragmentManager());
                    }

                    @Override
                    public void onNext(Cursor cursor)
                    {
                        // Each delete's cursor replaces the previous one; changeCursor closes the
                        // old cursor.
                        mAdapter.changeCursor(cursor);

                    }
                }));

                return true;
        }
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode)
    {
        // Keeps the selection when the mode is torn down by onPause, so the restored mode shows
        // the same checked cards.
        if (!mRestoreActionMode) {
            mAdapter.clearSelection();
        }
        mActionMode = null;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        CheckBox checkBox = (CheckBox)view.findViewById(R.id.checkbox);
        checkBox.toggle();
        return true;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id)
    {
        super.onListItemClick(l, v, position, id);


        // toggleSelection reports whether the id was selected before the toggle. Example: with {3}
        // selected, tapping 3 removes it, returns true and empties the set, so a running mode is
        // finished; tapping 5 instead adds it, returns false and starts the mode if none is
        // running.
        final boolean cardWasSelected = mAdapter.toggleSelection(id);
        if (cardWasSelected && mAdapter.isSelectionEmpty() && mActionMode != null) {
            mActionMode.finish();
            return;
        }

        if (!cardWasSelected && !mAdapter.isSelectionEmpty() && mActionMode == null) {

            mActionMode = ((AppCompatActivity)getActivity()).startSupportActionMode(this);
        }
    }

    @Override
    public void showContent()
    {
        // The info action is visible only with a populated list; showEmptyMessage hides it again.
        if (mInfoMenuItem != null) {
            mInfoMenuItem.setVisible(true);
        }
        super.showContent();
    }

    @Override
    public void showEmptyMessage(String msg)
    {
        if (mInfoMenuItem != null) {
            mInfoMenuItem.setVisible(false);
        }
        super.showEmptyMessage(msg);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // The findItem check keeps the info item from being added twice to the same menu; the item
        // starts hidden until showContent runs.
        if (menu.findItem(R.id.ctxtConnectedCardsInformation) == null) {
            if (getActivity() != null && !((ResourceFlags)getActivity()).isFirstFlag()){
                final MenuItem ctxtConnectedCardsInformation = menu.add(0, R.id.ctxtConnectedCardsInformation, 1, R.string.btInformation);
                mInfoMenuItem =  ctxtConnectedCardsInformation
                        .setIcon(R.drawable.ic_info_white_24dp)
                        .setVisible(false);
                // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM.
                MenuItemCompat.setShowAsAction(mInfoMenuItem, 1);
            }


        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            case R.id.ctxtConnectedCardsInformation:
            showHelpScreen(false) ;
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * withoutAdding true always pushes an entry named "temp"; false pushes an unnamed entry only
     * when the first flag is clear. The container starts as the first resource id: with the second
     * flag set it stays there, after that view is made visible, when the first flag is also set,
     * or becomes the second id otherwise; without the second flag the third id is used.
     */
    private void showHelpScreen(boolean withoutAdding) {
        final FragmentManager  mFragmentManager = getFragmentManager();
        HierarchicalName screenPath = getScreenPath();
        if (screenPath != null) {
            screenPath = screenPath.child(getString(R.string.helpBardCardsActionTitle));
        }
        // The listener carries the same analytics path as the add-card button, so the help
        // screen's action opens the card screen through openCardScreen.
        HelpFragment fragment = HelpFragment.newInstanceByLink("/mobile/localized/cards_help/helpBankCardsBody.html", R.string.helpBardCardsActionTitle, 0, new ConnectedCardsFragment.HelpActionListener(screenPath), null);

        FragmentTransaction t = mFragmentManager.beginTransaction();
        int id = ((ResourceFlags)getActivity()).getFirstResId();
        if (!((ResourceFlags)getActivity()).isFirstFlag()  && !withoutAdding) {
            t.addToBackStack(null);
        } else if (withoutAdding){
            t.addToBackStack("temp");
        }

        if (((ResourceFlags)getActivity()).isSecondFlag()){
            if (((ResourceFlags)getActivity()).isFirstFlag()){
                getActivity().findViewById(((ResourceFlags)getActivity()).getFirstResId()).setVisibility(View.VISIBLE);
            } else {
                id = ((ResourceFlags)getActivity()).getSecondResId();
            }
        } else {
            id = ((ResourceFlags)getActivity()).getThirdResId();
        }


        t.replace(id, fragment);
        // Allows the commit after the activity has saved its state, which matters because this
        // also runs from an asynchronous onNext.
        t.commitAllowingStateLoss();
    }

    /**
     * Static, so the help fragment holds only the screen path and no fragment reference; the
     * activity and account come from the help fragment when the action fires.
     */
    private static class HelpActionListener implements HelpFragment.ActionListener
    {
        private HierarchicalName mScreenPath;

        public HelpActionListener(HierarchicalName screenPath)
        {
            this.mScreenPath = screenPath;
        }

        @Override
        public void onAction(FragmentActivity activity, Account account)
        {
            openCardScreen(activity, account, mScreenPath);
        }

    }

    /**
     * Binds rows of the connected-cards table and keeps selected cards by id rather than position,
     * so the selection survives cursor swaps.
     */
    public class ConnectedCardsAdapter extends CursorAdapter
    {
        /**
         * Ids of checked cards; bindView reads it to set each checkbox, so a card stays checked
         * across reloads while its id is unchanged.
         */
        private ArrayList<Long> selectedIds = new ArrayList<>();
        private int cardTypeColumn;
        private int nameColumn;
        private int aliasColumn;
        private int maskColumn;
        private int bankTypeColumn;

        /**
         * Column indices are cached here and again in swapCursor, because the adapter is first
         * built with a null cursor and only later receives one.
         */
        public ConnectedCardsAdapter(Context context, Cursor c)
        {
            super(context, c, true);
            if (c != null) {
                nameColumn = c.getColumnIndex("name");
                aliasColumn = c.getColumnIndex("alias");
                maskColumn = c.getColumnIndex("mask");
                bankTypeColumn = c.getColumnIndex("bank_type");
                cardTypeColumn = c.getColumnIndex("card_type");
            }
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor)
        {
            // The top line shows the alias, or the masked card number when the alias is empty.
            String alias = cursor.getString(aliasColumn);

            if (TextUtils.isEmpty(alias)) {
                ((TextView)view.findViewById(R.id.cardNumber)).setText(CardMasker.mask(cursor.getString(maskColumn)));
            } else {
                ((TextView)view.findViewById(R.id.cardNumber)).setText(alias);
            }

            String mask = cursor.getString(maskColumn);
            // When an alias is set and differs from the mask, the second line shows the mask;
            // otherwise it shows the stored name.
            if (!TextUtils.isEmpty(alias) && !alias.equals(mask)) {
                ((TextView)view.findViewById(R.id.cardholderName)).setText(mask);
            } else {
                ((TextView)view.findViewById(R.id.cardholderName)).setText(cursor.getString(nameColumn));
            }

            // bank_type 0 picks the icon by card_type 1 or 2, bank_type 1 and 2 pick bank icons,
            // and any other value leaves the icon as it was.
            switch (cursor.getInt(bankTypeColumn)) {
                case 0: {
                    switch (cursor.getInt(cardTypeColumn)) {
                        case 1:
                            ((ImageView)view.findViewById(R.id.cardIcon)).setImageResource(R.drawable.ic_method_visa);
                            break;
                        case 2:
                            ((ImageView)view.findViewById(R.id.cardIcon)).setImageResource(R.drawable.ic_method_mastercard);
                            break;
                    }
                    break;
                }
                case 1:
                    ((ImageView)view.findViewById(R.id.cardIcon)).setImageResource(R.drawable.ic_method_raiffeisen);
                    break;
                case 2:
                    ((ImageView)view.findViewById(R.id.cardIcon)).setImageResource(R.drawable.ic_method_alfabank);
                    break;
            }

            ((CheckBox)view.findViewById(R.id.connectedCardsCheckBox)).setButtonDrawable(R.drawable.ic_check_box_unchecked);

            ((CheckBox)view.findViewById(R.id.connectedCardsCheckBox)).setOnCheckedChangeListener((
                    (buttonView, isChecked) -> updateCheckBox(view, buttonView, isChecked))
            );

            ((CheckBox)view.findViewById(R.id.connectedCardsCheckBox)).setChecked(
                    selectedIds.contains(cursor.getLong(cursor.getColumnIndex("_id")))
            );
            // The listener is attached before setChecked, so a state change redraws the box
            // through it; this call covers setChecked leaving the state unchanged, when the
            // listener does not fire, such as a recycled checked row bound to a checked card after
            // the unchecked drawable was set above.
            updateCheckBox(view, (CheckBox)view.findViewById(R.id.connectedCardsCheckBox),
                    ((CheckBox)view.findViewById(R.id.connectedCardsCheckBox)).isChecked());
        }

        private void updateCheckBox(View view, CompoundButton buttonView, boolean isChecked)
        {
            if (isChecked) {
                ((CheckBox)view.findViewById(R.id.connectedCardsCheckBox)).setButtonDrawable(R.drawable.ic_check_box_checked);
            } else {
                ((CheckBox)view.findViewById(R.id.connectedCardsCheckBox)).setButtonDrawable(R.drawable.ic_check_box_unchecked);
            }

        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent)
        {
            return LayoutInflater.from(context).inflate(R.layout.connected_cards_list_item, parent, false);
        }

        /**
         * changeCursor goes through here, so the cached indices match the cursor being shown; a
         * null cursor keeps the old indices.
         */
        @Override
        public Cursor swapCursor(Cursor newCursor)
        {
            if (newCursor != null) {
                nameColumn = newCursor.getColumnIndex("name");
                aliasColumn = newCursor.getColumnIndex("alias");
                maskColumn = newCursor.getColumnIndex("mask");
                bankTypeColumn = newCursor.getColumnIndex("bank_type");
                cardTypeColumn = newCursor.getColumnIndex("card_type");
            }
            return super.swapCursor(newCursor);
        }

        public void clearSelection()
        {
            selectedIds.clear();
            notifyDataSetChanged();
        }

        /**
         * Returns true when the id was selected and has now been removed, false when it was added;
         * either way the rows are rebound.
         */
        public boolean toggleSelection(long itemId)
        {
            final boolean alreadyContains = selectedIds.contains(itemId);
            if (alreadyContains) {
                // itemId is boxed here, so the matching id is removed, not the element at that
                // index.
                selectedIds.remove(itemId);
            } else {
                selectedIds.add(itemId);
            }
            notifyDataSetChanged();
            return alreadyContains;
        }

        /**
         * Returns the live list, not a copy; onActionItemClicked iterates it to build the delete
         * chain.
         */
        public ArrayList<Long> getSelectedIds()
        {
            return selectedIds;
        }

        public boolean isSelectionEmpty()
        {
            return selectedIds.isEmpty();
        }
    }

    /**
     * Turns an API card list into the local table's contents and returns a cursor over the table
     * at the account's URI, ordered by _id.
     */
    private static class LinkedCardsCursorMapper implements Func1<LinkedCards, Cursor>
    {
        private Context context;
        private Account account;

        public LinkedCardsCursorMapper(Account account, Context context)
        {
            this.account = account;
            this.context = context;
        }

        @Override
        public Cursor call(LinkedCards linkedCards)
        {
            // Ids of cards now present in the table; used afterwards to delete every other row.
            ArrayList<Object> ids = new ArrayList<>();
            for (LinkedCard card : linkedCards.getLinkedCards()) {
                ContentValues cv = new ContentValues();
                cv.put("_id", card.getId());
                cv.put("alias", card.getAlias());
                cv.put("mask", card.getMaskedPan());
                cv.put("name", card.getName());

                // The payment system is matched case-insensitively; names other than the two known
                // ones leave card_type out of the values.
                switch (card.getPaymentSysterm().toLowerCase()) {
                    case "visa":
                        cv.put("card_type", 1);
                        break;
                    case "mastercard":
                        cv.put("card_type", 2);
                        break;
                }

                // Two known gates become bank_type 1 and 2; any other gate is stored as 0, so the
                // row icon then depends on card_type.
                switch (card.getGate().toLowerCase()) {
                    case "raiffeisenbank":
                        cv.put("bank_type", 1);
                        break;
                    case "alfabank":
                        cv.put("bank_type", 2);
                        break;
                    default:
                        cv.put("bank_type", 0);
                        break;
                }

                // An existence check by _id decides between update and insert, so repeated loads
                // don't duplicate rows.
                Cursor cardCursor = context.getContentResolver().query(
                        ConnectedCardsTable.getUriForAccount(account),
                        null,
                        "_id = " + card.getId(),
                        null,
                        null);
                boolean exists = cardCursor.moveToFirst();
                cardCursor.close();

                if (exists) {
                    context.getContentResolver().update(
                            ConnectedCardsTable.getUriForAccount(account),
                            cv,
                            "_id = " + card.getId(),
                            null);

                    ids.add(card.getId());
                } else {
                    Uri resultUri = context.getContentResolver().insert(
                            ConnectedCardsTable.getUriForAccount(account),
                            cv
                    );

                    // A new card counts as present only if the insert returned a URI.
                    if (resultUri != null) {
                        ids.add(card.getId());
                    }
                }
            }

            // Joins ids with commas; for example ids 5 and 9 become "5, 9", giving the selection
            // _id NOT IN (5, 9).
            StringBuilder idsParam = new StringBuilder();
            for (int i = 0; i < ids.size(); i++) {
                idsParam.append(ids.get(i));

                if (i < ids.size() - 1) {
                    idsParam.append(", ");
                }
            }

            // Drop cards that are no longer linked; with no cards left, all rows are removed
            int rowsDelete = context.getContentResolver().delete(
                    ConnectedCardsTable.getUriForAccount(account),
                    ids.size() != 0 ? "_id NOT IN (" + idsParam.toString() + ")" : null,
                    null);
            // Observers of the account URI are notified here only when rows were deleted.
            if (rowsDelete > 0) {
                context.getContentResolver().notifyChange(ConnectedCardsTable.getUriForAccount(account), null, false);
            }

            // The returned cursor belongs to the subscriber, which hands it to the adapter or
            // closes it.
            return context.getContentResolver().query(
                    ConnectedCardsTable.getUriForAccount(account),
                    null,
                    null,
                    null,
                    "_id"
            );
        }
    }
}
