/*
 * Runs a bank-cards screen in one activity whose layout may contain up to three panes (content,
 * details and help), and chooses which fragments fill them. On a fresh start it reads the intent's
 * data URI and matches it by scheme against CardListActivity's matchers. It then builds one
 * fragment transaction that opens a details fragment, the menu fragment, or both; without a URI
 * only the menu is shown. The nested menu fragment first fetches a premium package, then queries
 * provider rows off the main thread and lists them after a fixed connected-cards entry. Whether a
 * pane exists is tested with findViewById, so the same code serves layouts with and without the
 * details and help panes.
 */
package ru.mw;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.view.menu.MenuBuilder;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import ru.mw.analytics.HierarchicalName;
import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.analytics.custom.EventTracker;
import ru.mw.analytics.custom.QCAFragment;
import ru.mw.authentication.utils.phonenumbers.PhoneUtils;
import ru.mw.cards.list.view.CardListActivity;
import ru.mw.database.DashboardItemsTable;
import ru.mw.database.ProvidersTable;
import ru.mw.databinding.CardsHelpBinding;
import ru.mw.fragments.ConnectedCardsFragment;
import ru.mw.fragments.ErrorDialog;
import ru.mw.fragments.HelpFragment;
import ru.mw.fragments.ProgressFragment;
import ru.mw.fragments.QVCCardInfoFragment;
import ru.mw.fragments.QVCCardsListFragment;
import ru.mw.fragments.QVPCardsListFragment;
import ru.mw.fragments.QVPremiumInfoFragment;
import ru.mw.generic.QiwiFragmentActivity;
import ru.mw.generic.QiwiListFragment;
import ru.mw.payment.fields.BannerTextField;
import ru.mw.premium.PremiumInfoActivity;
import ru.mw.premium.PremiumPackageModel;
import ru.mw.premium.premiumDataStoreModel.PremiumDataStoreSelector;
import ru.mw.repositories.api.StaticContentApi;
import ru.mw.utils.ResourceFlags;
import ru.mw.utils.Utils;
import ru.mw.widget.ContextualBaseAdapter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Implements ResourceFlags by mapping its three resource ids to the content, details and help
 * panes. The nested fragments cast the activity to ResourceFlags to find which pane to fill and
 * whether a pane exists.
 */
public class Cards extends QiwiFragmentActivity implements ResourceFlags {
    /**
     * Whether the help pane is hidden. It is saved under "is_help_hidden" across recreation, and
     * set true when the default deep-link branch puts the help fragment into the details pane.
     */
    public boolean helpHidden;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.titleBankCards);

        // Keep the screen out of screenshots outside debug builds
        if (!Utils.isDebug()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.activity_cards);

        // Restored before the visibility check below, so a help pane that was hidden before
        // recreation stays hidden. On a fresh start the field keeps its default of false.
        if (savedInstanceState != null) {
            helpHidden = savedInstanceState.getBoolean("is_help_hidden", false);
        }
        if (isFirstFlag() && helpHidden) {
            findViewById(getFirstResId()).setVisibility(View.GONE);
        }
        // Fragments are added only on a fresh start. After recreation the fragment manager
        // restores them itself, and adding them again would stack a second set into the panes.
        if (savedInstanceState == null) {
            openInitialFragment();
        }
        ProgressFragment.dismissProgress(getSupportFragmentManager());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With neither the content pane nor the details pane holding a fragment, there is nothing
        // to show, so the activity closes.
        if (getSupportFragmentManager().findFragmentById(getThirdResId()) == null && getSupportFragmentManager().findFragmentById(getSecondResId()) == null) {
            finish();
        }
    }

    /**
     * Builds a single transaction for the first screen: the URI's scheme selects the matcher, the
     * match code picks the fragment, and the transaction is committed once at the end.
     */
    private void openInitialFragment() {
        Uri uri = getIntent().getData();
        boolean defaultFragment = true;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // A missing analytics path is replaced by an empty HierarchicalName, so the opened
        // fragments always receive one.
        HierarchicalName screenPath = (HierarchicalName) getIntent().getSerializableExtra("screenPath");
        if (screenPath == null) {
            screenPath = new HierarchicalName();
        }
        if (uri != null) {
            // -1 means no match and reaches the default branch, as does any URI whose scheme is
            // neither of the two tested.
            int match = -1;
            if ("qiwi".equals(uri.getScheme())) {
                match = CardListActivity.appSchemeMatcher.match(uri);
            } else if ("https".equals(uri.getScheme())) {
                match = CardListActivity.webMatcher.match(uri);
            }
            switch (match) {
                case 5: {
                    // Details go to the details pane when the layout has one, otherwise to the
                    // content pane. The same choice repeats in every branch that opens a fragment,
                    // here and in the menu fragment.
                    int pane = getThirdResId();
                    if (isSecondFlag()) {
                        pane = getSecondResId();
                    }
                    // Tagged "temp" so that onBackPressed can pop this entry, together with
                    // everything above it, in one step.
                    fragmentTransaction.addToBackStack("temp");
                    // Whatever the pane already holds is removed in the same transaction, so after
                    // commit the pane holds only the new fragment.
                    if (getSupportFragmentManager().findFragmentById(pane) != null) {
                        fragmentTransaction.remove(getSupportFragmentManager().findFragmentById(pane));
                    }
                    Fragment qvPremiumInfoFragment = QVPremiumInfoFragment.newInstance();
                    // A Bundle is created only when the factory set no arguments, so any arguments
                    // it did set are kept and the path is added beside them.
                    if (qvPremiumInfoFragment.getArguments() == null) {
                        qvPremiumInfoFragment.setArguments(new Bundle());
                    }
                    qvPremiumInfoFragment.getArguments().putSerializable("screenPath", screenPath);
                    fragmentTransaction.add(pane, qvPremiumInfoFragment);
                    defaultFragment = false;
                }
                break;
                case 3: {
                    int pane = getThirdResId();
                    if (isSecondFlag()) {
                        pane = getSecondResId();
                    }
                    fragmentTransaction.addToBackStack("temp");
                    if (getSupportFragmentManager().findFragmentById(pane) != null) {
                        fragmentTransaction.remove(getSupportFragmentManager().findFragmentById(pane));
                    }
                    Fragment qvcCardInfoFragment = QVCCardInfoFragment.newInstance();
                    if (qvcCardInfoFragment.getArguments() == null) {
                        qvcCardInfoFragment.setArguments(new Bundle());
                    }
                    qvcCardInfoFragment.getArguments().putSerializable("screenPath", screenPath);
                    fragmentTransaction.add(pane, qvcCardInfoFragment);
                    defaultFragment = false;
                }
                break;
                case 7: {
                    int pane = getThirdResId();
                    if (isSecondFlag()) {
                        pane = getSecondResId();
                    }
                    fragmentTransaction.addToBackStack("temp");
                    if (getSupportFragmentManager().findFragmentById(pane) != null) {
                        fragmentTransaction.remove(getSupportFragmentManager().findFragmentById(pane));
                    }
                    Fragment qvpCards = QVPCardsListFragment.newInstance();
                    if (qvpCards.getArguments() == null) {
                        qvpCards.setArguments(new Bundle());
                    }
                    qvpCards.getArguments().putSerializable("screenPath", screenPath);
                    fragmentTransaction.add(pane, qvpCards);
                    defaultFragment = false;
                }
                break;
                // Match 1 opens only the menu and leaves defaultFragment true, so the two-pane
                // block below does not add the menu a second time.
                case 1:
                    showMainMenu(fragmentTransaction);
                    break;
                case 2: {
                    int pane = getThirdResId();
                    if (isSecondFlag()) {
                        pane = getSecondResId();
                    }
                    fragmentTransaction.addToBackStack("temp");
                    if (getSupportFragmentManager().findFragmentById(pane) != null) {
                        fragmentTransaction.remove(getSupportFragmentManager().findFragmentById(pane));
                    }
                    Fragment connectedCardsFragment = ConnectedCardsFragment.newInstance();
                    if (connectedCardsFragment.getArguments() == null) {
                        connectedCardsFragment.setArguments(new Bundle());
                    }
                    // Unlike the other branches, the connected-cards fragment gets a child path
                    // named with the bank-cards string instead of the bare path.
                    connectedCardsFragment.getArguments().putSerializable("screenPath", screenPath.child(getString(R.string.extraNameCardsBankCards)));
                    fragmentTransaction.add(pane, connectedCardsFragment);
                    defaultFragment = false;
                }
                break;
                default:
                    // On a layout with a details pane, an unmatched URI puts the help fragment
                    // into the details pane and hides the help pane. helpHidden records this so
                    // onSaveInstanceState can keep it.
                    if (isSecondFlag()) {
                        CardsCommonHelpFragment cardsCommonHelpFragment = new CardsCommonHelpFragment();
                        if (cardsCommonHelpFragment.getArguments() == null) {
                            cardsCommonHelpFragment.setArguments(new Bundle());
                        }
                        cardsCommonHelpFragment.getArguments().putSerializable("screenPath", screenPath);
                        fragmentTransaction.replace(getSecondResId(), cardsCommonHelpFragment);
                        if (isFirstFlag()) {
                            findViewById(getFirstResId()).setVisibility(View.GONE);
                        }
                        helpHidden = true;
                    }
                    showMainMenu(fragmentTransaction);
                    break;
            }

            // On tablets the menu stays next to the opened details fragment
            if (isSecondFlag() && !defaultFragment) {
                showMainMenu(fragmentTransaction);
            }
        } else {
            showMainMenu(fragmentTransaction);
        }

        // commitAllowingStateLoss lets the transaction run even after state has been saved, at the
        // cost that it can be lost if the activity is then recreated.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The pane's actual visibility is read here, so a change made after onCreate is still
        // captured. Without a help pane, the field is saved as it stands.
        if (isFirstFlag()) {
            helpHidden = findViewById(getFirstResId()).getVisibility() == View.GONE;
        }
        outState.putBoolean("is_help_hidden", helpHidden);
    }

    @Override
    public boolean isSecondFlag() {
        return findViewById(getSecondResId()) != null;
    }

    @Override
    public boolean isFirstFlag() {
        return findViewById(getFirstResId()) != null;
    }

    /**
     * Puts a new menu fragment into the content pane, replacing what is there. It passes the raw
     * intent extra, which may be null, unlike the null-replaced path given to detail fragments. On
     * single-pane layouts the step is pushed as "menu" so back can undo it; on two-pane layouts
     * the menu is the base and stays off the back stack.
     */
    private void showMainMenu(final FragmentTransaction fragmentTransaction) {
        CardsMainMenuFragment mainMenuFragment = CardsMainMenuFragment.newInstance();
        if (mainMenuFragment.getArguments() == null) {
            mainMenuFragment.setArguments(new Bundle());
        }
        mainMenuFragment.getArguments().putSerializable("screenPath", getIntent().getSerializableExtra("screenPath"));
        fragmentTransaction.replace(getThirdResId(), mainMenuFragment);
        if (!isSecondFlag()) {
            fragmentTransaction.addToBackStack("menu");
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager;
        fragmentManager = getSupportFragmentManager();

        if (isSecondFlag() || isFirstFlag()) {
            finish();
        } else {
            if (fragmentManager.getBackStackEntryCount() > 0) {
                if ("temp".equals(fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName())) {
                    fragmentManager.popBackStackImmediate("temp", 1);
                } else {
                    fragmentManager.popBackStackImmediate();
                }
                if (fragmentManager.getBackStackEntryCount() == 0) {
                    finish();
                }
            } else {
                // With an empty back stack the default back handling runs.
                if (!isSecondFlag()) {
                    super.onBackPressed();
                }

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 21: {
                    int pane = getThirdResId();
                    if (isSecondFlag()) {
                        pane = getSecondResId();
                    }
                    // The list fragment replaces the pane's fragment only when one is present; an
                    // empty pane is left alone.
                    if (getSupportFragmentManager().findFragmentById(pane) != null) {
                        HierarchicalName screenPath = (HierarchicalName) getIntent().getSerializableExtra("screenPath");
                        if (screenPath == null) {
                            screenPath = new HierarchicalName();
                        }
                        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

                        // Tagged "temp", like the other detail steps, so a single back press
                        // removes it.
                        fragmentTransaction.addToBackStack("temp");

                        Fragment qvpCards = QVPCardsListFragment.newInstance();
                        qvpCards.setArguments(new Bundle());
                        qvpCards.getArguments().putSerializable("screenPath", screenPath);
                        fragmentTransaction.replace(pane, qvpCards);
                        fragmentTransaction.commitAllowingStateLoss();
                    }
                }
                break;
                case 3495:
                    int pane = getThirdResId();
                    if (isSecondFlag()) {
                        pane = getSecondResId();
                    }
                    Fragment fragment = getSupportFragmentManager().findFragmentById(pane);
                    // A connected-cards fragment that is already shown reloads in place. A help
                    // fragment is swapped for a new connected-cards fragment, and any other
                    // fragment is left unchanged.
                    if (fragment != null) {
                        if (fragment instanceof ConnectedCardsFragment) {
                            ((ConnectedCardsFragment) fragment).reloadCards();
                        } else if (fragment instanceof HelpFragment) {

                            HierarchicalName screenPath = (HierarchicalName) getIntent().getSerializableExtra("screenPath");
                            if (screenPath == null) {
                                screenPath = new HierarchicalName();
                            }
                            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

                            Fragment connectedCardsFragment = ConnectedCardsFragment.newInstance();
                            connectedCardsFragment.setArguments(new Bundle());
                            connectedCardsFragment.getArguments().putSerializable("screenPath", screenPath.child(getString(R.string.extraNameCardsBankCards)));
                            // This swap is not added to the back stack, so back does not return to
                            // the help fragment.
                            fragmentTransaction.replace(pane, connectedCardsFragment);
                            fragmentTransaction.commitAllowingStateLoss();
                        }
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the details pane is checked each time the activity becomes
        // visible.
        restoreDetailsFragment();
    }

    /**
     * When the layout has a help pane and the details pane shows a help fragment, the help
     * fragment is swapped for the list that matches the menu's checked position: 0 for
     * ConnectedCardsFragment, 2 for QVCCardsListFragment, 3 for QVPCardsListFragment. The
     * transaction is committed even when nothing was added to it.
     */
    public void restoreDetailsFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (isFirstFlag() && getDetailsFragment() instanceof HelpFragment) {
            QiwiListFragment listFragmentId = null;

            switch (getCardsListType()) {
                case 0:
                    listFragmentId = ConnectedCardsFragment.newInstance();
                    break;
                case 2:
                    listFragmentId = QVCCardsListFragment.newInstance();
                    break;
                case 3:
                    listFragmentId = QVPCardsListFragment.newInstance();
                    break;
                default:
                    break;
            }
            fragmentTransaction.remove(getDetailsFragment()).add(getSecondResId(), listFragmentId);
        }
        fragmentTransaction.commit();
    }

    /**
     * Reads the checked position from the menu's adapter. It returns 0 when the content pane is
     * empty, when there is no list view, or when the adapter is not a ContextualBaseAdapter. The
     * cast assumes the content pane holds a CardsMainMenuFragment.
     */
    private int getCardsListType() {
        Fragment mainFragmentWithMenu = getSupportFragmentManager().findFragmentById(getThirdResId());
        if (mainFragmentWithMenu == null) return 0;

        ListView listView = ((CardsMainMenuFragment) mainFragmentWithMenu).getListView();
        if (listView == null) return 0;

        ListAdapter adapter = listView.getAdapter();
        if (adapter instanceof ContextualBaseAdapter) {
            return ((ContextualBaseAdapter) adapter).getCheckedPosition();
        }

        return 0;
    }

    /**
     * Null when the layout has no details pane or the pane is empty.
     */
    private Fragment getDetailsFragment() {
        return getSupportFragmentManager().findFragmentById(getSecondResId());
    }

    /**
     * Pane ids exposed through ResourceFlags: third is the content pane, second the details pane,
     * first the help pane.
     */
    @Override
    public int getThirdResId() {
        return R.id.contentPane;
    }

    public void onPanesReset() {

    }

    @Override
    public int getSecondResId() {
        return R.id.detailsPane;
    }

    @Override
    public int getFirstResId() {
        return R.id.helpPane;
    }

    /**
     * Menu list for the content pane. Loading runs in two stages: the premium package is fetched
     * first, and its flags decide the banner and whether the premium provider joins the query;
     * then the providers are queried and shown. A click opens the matching fragment in the details
     * pane on two-pane layouts, or in the content pane otherwise.
     */
    public static class CardsMainMenuFragment extends QiwiListFragment {

        /**
         * Compared against the adapter's item ids, which are provider _id values from the cursor,
         * so a row opens something only if its _id equals one of these. -1 marks the
         * connected-cards entry that the adapter adds itself.
         */
        public static final int CONNECTED_CARDS_ID = -1;
        public static final int QVC_ID = 20244;
        public static final int QVP_CARDS_ID = 21303;
        public static final int PREMIUM_ID = 22303;

        /**
         * Labels sent with the premium-button analytics events.
         */
        public static final String ANALYTICS_CARDS_LABEL = "Карты";
        public static final String HIDE_BANNER_LABEL = "Карты - скрыть баннер";

        private MenuAdapter adapter;
        /**
         * Set from the model's isVipCard flag. While it is false, the premium row gets its own
         * view type and the marked layout.
         */
        private boolean marked;
        /**
         * Set from the model's isVip flag. When true, the premium provider joins the query and the
         * banner header stays hidden.
         */
        private boolean bannerShown = false;
        /**
         * Replaced in onCreate and unsubscribed in onDestroy. Because the instance is retained,
         * these two calls bracket the whole fragment rather than each rebuilt view.
         */
        private CompositeSubscription subscriptions = new CompositeSubscription();

        public static CardsMainMenuFragment newInstance() {
            CardsMainMenuFragment cardsMainMenuFragment = new CardsMainMenuFragment();
            // Retained across configuration changes, so the adapter and flags survive rotation
            // while the views are rebuilt.
            cardsMainMenuFragment.setRetainInstance(true);
            cardsMainMenuFragment.setHasOptionsMenu(true);
            cardsMainMenuFragment.setMenuVisibility(true);
            return cardsMainMenuFragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            subscriptions = new CompositeSubscription();
            setRefreshEnabled(false);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            subscriptions.unsubscribe();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Each new view starts in the progress state and restarts the premium-then-cards load,
            // so a rebuilt view is filled again.
            View view = super.onCreateView(inflater, container, savedInstanceState);
            showProgress();
            loadPremiumPackage();
            return view;
        }

        @Override
        public void onResume() {
            super.onResume();
            // Only the instance placed in the content pane sets the title. The cast assumes the
            // host implements ResourceFlags.
            if (this.getId() == ((ResourceFlags) getActivity()).getThirdResId()) {
                getActivity().setTitle(R.string.titleBankCards);
            }
        }

        @Override
        public void onListItemClick(final ListView l, View v, int position, long id) {
            super.onListItemClick(l, v, position, id);
            HierarchicalName screenPath = getScreenPath();
            if (screenPath == null) {
                screenPath = new HierarchicalName(AnalyticsDispatcher.getScreenName(this));
            }
            screenPath = screenPath.child(adapter.getItemAt(position).title);
            FragmentTransaction fragmentTransaction;
            int pane;
            switch ((int) id) {
                case CONNECTED_CARDS_ID:
                    new EventTracker(getActivity()).sendEvent(getString(R.string.analytics_title_cards), getString(R.string.analytic_click), getString(R.string.analytic_button), getString(R.string.analytics_title_connected_cards));
                    fragmentTransaction = getFragmentManager().beginTransaction();
                    pane = ((ResourceFlags) getActivity()).getThirdResId();
                    if (((ResourceFlags) getActivity()).isSecondFlag()) {
                        pane = ((ResourceFlags) getActivity()).getSecondResId();
                    }
                    fragmentTransaction.addToBackStack("temp");
                    if (getFragmentManager().findFragmentById(pane) != null) {
                        fragmentTransaction.remove(getFragmentManager().findFragmentById(pane));
                    }
                    Fragment connectedCardsFragment = ConnectedCardsFragment.newInstance();
                    if (connectedCardsFragment.getArguments() == null) {
                        connectedCardsFragment.setArguments(new Bundle());
                    }

                    connectedCardsFragment.getArguments().putSerializable("screenPath", screenPath);
                    fragmentTransaction.add(pane, connectedCardsFragment, ConnectedCardsFragment.class.getName());
                    fragmentTransaction.commit();
                    break;
                case QVC_ID: {
                    new EventTracker(getActivity()).sendEvent(getString(R.string.analytics_title_cards), getString(R.string.analytic_click), getString(R.string.analytic_button), getString(R.string.analytics_title_qvc));
                    fragmentTransaction = getFragmentManager().beginTransaction();
                    pane = ((ResourceFlags) getActivity()).getThirdResId();
                    if (((ResourceFlags) getActivity()).isSecondFlag()) {
                        pane = ((ResourceFlags) getActivity()).getSecondResId();
                    }
                    fragmentTransaction.addToBackStack("temp");
                    if (getFragmentManager().findFragmentById(pane) != null) {
                        fragmentTransaction.remove(getFragmentManager().findFragmentById(pane));
                    }
                    Fragment cardsFragment = QVCCardInfoFragment.newInstance();
                    // Arguments are set unconditionally here, replacing any that the factory may
                    // have set.
                    cardsFragment.setArguments(new Bundle());
                    cardsFragment.getArguments().putSerializable("screenPath", screenPath);
                    fragmentTransaction.add(pane, cardsFragment, QVCCardInfoFragment.class.getName());
                    fragmentTransaction.commit();
                }
                break;
                case QVP_CARDS_ID: {
                    new EventTracker(getActivity()).sendEvent(getString(R.string.analytics_title_cards), getString(R.string.analytic_click), getString(R.string.analytic_button), getString(R.string.cards_showcase_title));


                    fragmentTransaction = getFragmentManager().beginTransaction();
                    pane = ((ResourceFlags) getActivity()).getThirdResId();
                    if (((ResourceFlags) getActivity()).isSecondFlag()) {
                        pane = ((ResourceFlags) getActivity()).getSecondResId();
                    }
                    fragmentTransaction.addToBackStack("temp");
                    if (getFragmentManager().findFragmentById(pane) != null) {
                        fragmentTransaction.remove(getFragmentManager().findFragmentById(pane));
                    }
                    Fragment qvpCards = QVPCardsListFragment.newInstance();
                    qvpCards.setArguments(new Bundle());
                    qvpCards.getArguments().putSerializable("screenPath", screenPath);
                    fragmentTransaction.add(pane, qvpCards, QVPCardsListFragment.class.getName());
                    fragmentTransaction.commitAllowingStateLoss();
                }
                break;
                case PREMIUM_ID:
                    new EventTracker(getActivity()).sendEvent(getString(R.string.analytics_title_cards), getString(R.string.analytic_click), getString(R.string.analytic_button), getString(R.string.analytic_cards_button_visa_premium_plus));

                    fragmentTransaction = getFragmentManager().beginTransaction();
                    pane = ((ResourceFlags) getActivity()).getThirdResId();
                    if (((ResourceFlags) getActivity()).isSecondFlag()) {
                        pane = ((ResourceFlags) getActivity()).getSecondResId();
                    }
                    fragmentTransaction.addToBackStack("temp");
                    if (getFragmentManager().findFragmentById(pane) != null) {
                        fragmentTransaction.remove(getFragmentManager().findFragmentById(pane));
                    }
                    Fragment qvPremiumInfoFragment = QVPremiumInfoFragment.newInstance();
                    qvPremiumInfoFragment.setArguments(new Bundle());
                    qvPremiumInfoFragment.getArguments().putSerializable("screenPath", screenPath);
                    fragmentTransaction.add(pane, qvPremiumInfoFragment, QVPremiumInfoFragment.class.getName());
                    fragmentTransaction.commitAllowingStateLoss();
                    break;
                default:
                    break;
            }
        }

        public void reloadSelectableCards() {
            String selection;
            // The filter always lists the two card providers from integer resources, and adds the
            // premium provider only when bannerShown is true, which also hides the header. With
            // ids 10, 11 and 12, for instance, the selection reads "_id IN (10, 11, 12)".
            if (isBannerShown()) {
                selection = "_id IN (" + getResources().getInteger(R.integer.providerIdQiwiVisaCard)
                        + ", " + getResources().getInteger(R.integer.providerIdQiwiVisaPlastic)
                        + ", " + getResources().getInteger(R.integer.providerIdQVPremium) + ")";
                setHeaderVisible(false);
            } else {
                selection = "_id IN (" + getResources().getInteger(R.integer.providerIdQiwiVisaCard)
                        + ", " + getResources().getInteger(R.integer.providerIdQiwiVisaPlastic) + ")";
            }
            showProgress();
            // Copied to a final local so the lambda can capture it.
            final String finalSelection = selection;
            // The query runs on the io scheduler and its result arrives on the main thread through
            // the attach tracker's gate. Errors are only logged, so a failed query leaves the
            // progress view showing.
            subscriptions.add(
                    Observable.fromCallable(()-> queryCards(finalSelection))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .lift(getAttachTracker().gateOperator())
                            .subscribe(
                                    this::showCards,
                                    Utils::logThrowable
                            )
            );
        }

        /**
         * Queries only the _id and short_name columns at the account's provider URI. A null cursor
         * reaches the adapter, which then builds an empty list.
         */
        private Cursor queryCards(String selection) throws Exception{
            Cursor cursor = getActivity().getContentResolver().query(ProvidersTable.getUriForAccount(getAccount()), new String[]{"_id", "short_name"}, selection, null, null);
            return cursor;
        }
        /**
         * The first result creates the adapter and later results refill it in place. The adapter
         * is set on the list each time, and the content replaces the progress view.
         */
        private void showCards(Cursor cursor) {
            if (adapter == null) {
                adapter = new MenuAdapter(cursor);
            } else {
                adapter.loadItems(cursor);
            }
            getListView().setAdapter(adapter);
            showContent();
        }

        /**
         * Without an account nothing is loaded. Otherwise the data store's fetch result is
         * delivered on the main thread, and both the success path and the failure path (the latter
         * only while attached) end in reloadSelectableCards, so the card list always waits for the
         * premium answer.
         */
        public void loadPremiumPackage() {
            if (getAccount() != null) {
                this.setHasOptionsMenu(true);
                new PremiumDataStoreSelector()
                        .getDataStore(getContext(), getAccount(), false)
                        .fetch()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                this::showPremiumPackage,
                                this::onPremiumLoadFailed
                        );
            }
        }

        /**
         * The flags are set only while attached and when the account number belongs to the country
         * named by R.string.country_ru_name; otherwise they keep their earlier values. The banner
         * header appears only for a non-premium user while the stored preference still allows it.
         * Cards are reloaded afterwards in every case, so the query sees the new bannerShown
         * value.
         */
        private void showPremiumPackage(PremiumPackageModel model){
            if (getActivity() != null) {
                boolean isRussia = PhoneUtils.getInstance(getActivity()).isNumberFromCountry(R.string.country_ru_name, getActivity(), getAccount().name);
                if (isRussia) {
                    this.setBannerShown(model.isVip());
                    this.setMarked(model.isVipCard());
                    if (!isBannerShown() && BannerTextField.getShowBannerQVPPromoCards(getActivity())) {
                        BannerTextField mBannerTextField = new BannerTextField(getResources().getString(R.string.qvpremiumBannerTitle), getResources()
                                .getString(R.string.premiumBannerText), getResources().getString(R.string.premiumOrder),
                                new PremiumInfoClickListener(), new HideBannerClickListener());
                        setHeaderView(mBannerTextField.newView(getActivity(), null));
                        setHeaderVisible(true);
                    } else {
                        setHeaderVisible(false);
                    }
                }
            }
            reloadSelectableCards();
        }

        /**
         * A failed fetch leaves the flags as they were and still loads the cards, but only while
         * attached, because resources and the content resolver need the activity.
         */
        private void onPremiumLoadFailed(Throwable error) {
            if (getActivity() != null) {
                reloadSelectableCards();
            }
        }

        @Override
        public void loadData() {
            loadPremiumPackage();
        }

        public void onPanelHidden() {

        }

        /**
         * Action of the banner button: records the press with the cards label, then opens
         * PremiumInfoActivity.
         */
        private class PremiumInfoClickListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                AnalyticsDispatcher.getInstance().trackPremiumButtonPress(getActivity(), ANALYTICS_CARDS_LABEL, getAccount().name);

                Intent intent = new Intent(v.getContext(), PremiumInfoActivity.class);
                CardsMainMenuFragment.this.startActivity(intent);
            }
        }

        /**
         * Hides and drops the header, then stores the preference, so showPremiumPackage does not
         * build the banner again on later loads.
         */
        private class HideBannerClickListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                AnalyticsDispatcher.getInstance().trackPremiumButtonPress(getActivity(), HIDE_BANNER_LABEL, getAccount().name);
                setHeaderVisible(false);
                setHeaderView((View) null);
                BannerTextField.setShowBannerQVPPromoCards(false, getActivity());
            }
        }


        /**
         * Holds a fixed connected-cards entry followed by one entry per cursor row, plus a
         * parallel list that says whether each entry is already on the dashboard. Item ids double
         * as the menu ids that onListItemClick switches on.
         */
        private class MenuAdapter extends ContextualBaseAdapter {

            private final ArrayList<MenuEntry> items = new ArrayList<MenuEntry>();
            private final ArrayList<Boolean> itemHasRows = new ArrayList<>();
            /**
             * Equals PREMIUM_ID and is returned from getItemViewType for the unmarked premium row.
             */
            private final int premiumViewType;

            @Override
            public Object getItem(int i) {
                return getItemAt(i);
            }

            public MenuAdapter(Cursor cursor) {
                premiumViewType = PREMIUM_ID;
                loadItems(cursor);
            }

            /**
             * Rebuilds both lists from scratch. A null cursor leaves them empty, without even the
             * connected-cards entry, so the menu shows no rows.
             */
            public void loadItems(Cursor cursor) {
                items.clear();
                itemHasRows.clear();
                if (cursor != null) {
                    MenuEntry connectedCardsEntry = new MenuEntry();
                    connectedCardsEntry.id = CONNECTED_CARDS_ID;
                    connectedCardsEntry.title = getString(R.string.extraNameCardsBankCards);
                    items.add(connectedCardsEntry);
                    // On an empty cursor moveToFirst fails and isAfterLast is already true, so
                    // only the connected-cards entry remains.
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        MenuEntry entry = new MenuEntry();
                        entry.id = cursor.getInt(cursor.getColumnIndex("_id"));
                        entry.title = cursor.getString(cursor.getColumnIndex("short_name"));
                        items.add(entry);
                        cursor.moveToNext();
                    }

                    // Remember which entries are already pinned to the dashboard
                    for (MenuEntry entry : items) {
                        int providerType, providerId;
                        // The connected-cards entry is keyed in the dashboard by the cards type
                        // and its resource extra id; provider rows use the providers type and
                        // their own _id. onContextMenuItemSelected writes with the same keys, so
                        // the two must stay in step.
                        if (entry.id == CONNECTED_CARDS_ID) {
                            providerType = getResources().getInteger(R.integer.id_cards);
                            providerId = getResources().getInteger(R.integer.extraIdCardsBankCards);
                        } else {
                            providerType = getResources().getInteger(R.integer.id_providers);
                            providerId = entry.id;
                        }
                        // One dashboard query per entry runs on the calling thread. Its result
                        // goes into itemHasRows at the same index as in items, which
                        // canShowContextMenu relies on.
                        Cursor existingItemsCursor = getActivity().getContentResolver().query(DashboardItemsTable.getUriForAccount(getAccount()), DashboardItemsTable.columns, "extra_id = " + String.valueOf(providerId) + " AND type = " + String.valueOf(providerType), null, null);

                        // True when at least one matching dashboard row exists.
                        itemHasRows.add(existingItemsCursor.moveToFirst());
                        existingItemsCursor.close();
                    }
                }
                notifyDataSetChanged();
            }

            @Override
            public int getCount() {
                return items.size();
            }

            /**
             * Throws IndexOutOfBoundsException for positions outside the list, as items.get does.
             */
            public MenuEntry getItemAt(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                // Returns the menu id, -1 for connected cards, so the list's click id can be
                // switched on directly.
                return items.get(position).id;
            }

            @Override
            public int getItemViewType(int position) {
                // The premium entry gets its own view type only while it is not marked. A recycled
                // row is therefore never reused across the two layouts in bindContentView.
                if (!isMarked() && getItemId(position) == PREMIUM_ID) {
                    return premiumViewType;
                }
                return super.getItemViewType(position);
            }

            @Override
            public boolean canShowContextMenu(int position) {
                return !itemHasRows.get(position);
            }

            @Override
            public View bindContentView(int i, View view, ViewGroup viewGroup) {
                if (view == null) {
                    if (getItemViewType(i) != premiumViewType) {
                        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_1, viewGroup, false);
                    } else {
                        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_1_marked, viewGroup, false);
                    }
                }
                ((TextView) view).setText(getItemAt(i).title);
                return view;
            }

            @Override
            public boolean onContextMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem, final int position) {
                ContentValues contentValues = new ContentValues();
                int extraId = getItemAt(position).id, providerType;
                if (extraId == CONNECTED_CARDS_ID) {
                    extraId = getResources().getInteger(R.integer.extraIdCardsBankCards);
                    providerType = getResources().getInteger(R.integer.id_cards);
                } else {
                    providerType = getResources().getInteger(R.integer.id_providers);
                }
                contentValues.put("extra_id", extraId);
                contentValues.put("sortorder", 0);
                contentValues.put("type", providerType);
                getActivity().getContentResolver().insert(
                        DashboardItemsTable.getUriForAccount(getAccount()), contentValues);
                // Removing and then adding at the same index replaces the flag without shifting
                // the indices it shares with items.
                itemHasRows.remove(position);
                itemHasRows.add(position, true);
                notifyDataSetChanged();
                getActivity().getContentResolver().notifyChange(Uri.parse("content://ru.mw/dashboard_items"), null, false);
                return true;
            }

            @SuppressLint("RestrictedApi")
            @Override
            public void populateContextMenu(int position, MenuBuilder menuBuilder) {
                // The menu has a single action, so onContextMenuItemSelected does not check which
                // item was chosen.
                menuBuilder.add(R.string.dashboardPinToDashboard);
            }

            @Override
            public void onMenuModeChange(MenuBuilder menuBuilder) {

            }
        }

        /**
         * id is a provider _id or CONNECTED_CARDS_ID; title is the row's short_name or the
         * bank-cards string.
         */
        private static class MenuEntry {
            public int id;
            public String title;
        }

        public boolean isBannerShown() {
            return bannerShown;
        }

        public void setBannerShown(boolean bannerShown) {
            this.bannerShown = bannerShown;
        }

        public boolean isMarked() {
            return marked;
        }

        public void setMarked(boolean marked) {
            this.marked = marked;
        }

    }


    /**
     * Help shown in the details pane for unmatched links. Each resume requests two HTML pages and
     * shows them as text with clickable links. A failure in either shows an error dialog that
     * finishes the activity when dismissed.
     */
    public static class CardsCommonHelpFragment extends QCAFragment {


        /**
         * Created in onCreate and unsubscribed in onDestroy; each onResume adds two more
         * subscriptions to it.
         */
        private CompositeSubscription subscriptions;
        private CardsHelpBinding binding;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            subscriptions = new CompositeSubscription();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            subscriptions.unsubscribe();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            binding = CardsHelpBinding.inflate(inflater, container, false);
            // While the help pane is visible, the help content's right padding becomes the tablet
            // maximum width, and its other paddings are copied from helpLayout. The lookup assumes
            // the container's parent is a LinearLayout that holds the help pane. A failed cast or
            // a null is logged and the default padding stays.
            try {
                if (((ResourceFlags) getActivity()).isFirstFlag()) {
                    View helpPane = ((LinearLayout) container.getParent())
                            .findViewById(((ResourceFlags) getActivity()).getFirstResId());
                    if (helpPane.getVisibility() == View.VISIBLE) {
                        binding.helpContent.setPadding(binding.helpLayout.getPaddingLeft(),
                                binding.helpLayout.getPaddingTop(),
                                getResources().getDimensionPixelSize(R.dimen.tabletMaximumWidth),
                                binding.helpLayout.getPaddingBottom());
                    }
                }
            } catch (ClassCastException | NullPointerException e) {
                Utils.logThrowable(e);
            }

            return binding.getRoot();
        }

        @Override
        public void onResume() {
            super.onResume();

            // LinkMovementMethod is set before the text arrives, so links in the parsed HTML
            // respond to taps. Both pages load in parallel on the io scheduler and are handled on
            // the main thread.
            binding.qvcHelpText.setMovementMethod(LinkMovementMethod.getInstance());
            subscriptions.add(loadHelpBody(getString(R.string.helpQVCBodyURL))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            (text) -> setQvcHelpText(text),
                            (t) -> onQvcLoadFailed(t)
                    )
            );

            binding.bankCardsHelpText.setMovementMethod(LinkMovementMethod.getInstance());
            subscriptions.add(loadHelpBody(getString(R.string.helpBankCardsBodyURL))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            (text) -> setBankCardsHelpText(text),
                            (t) -> onBankCardsLoadFailed(t)
                    )
            );
        }

        private void setQvcHelpText(String html) {
            // The HTML is converted to styled text, with its links kept as spans.
            binding.qvcHelpText.setText(Html.fromHtml(html));
        }

        private void onQvcLoadFailed(Throwable error) {
            // Failures of both help pages lead to the same kind of error dialog, whose dismissal
            // finishes the activity.
            showError(error, getActivity(), getFragmentManager());
        }

        private void setBankCardsHelpText(String bodyText) {
            binding.bankCardsHelpText.setText(Html.fromHtml(bodyText));
        }

        private void onBankCardsLoadFailed(Throwable error) {
            showError(error, getActivity(), getFragmentManager());
        }
    }

    /**
     * Requests a static page for the device's current language and the given page name. The call
     * runs on the io scheduler, and callers choose the thread they observe on.
     */
    private static Observable<String> loadHelpBody(String urlName) {
        return StaticContentApi.createService().getPage(Locale.getDefault().getLanguage(), urlName).subscribeOn(Schedulers.io());
    }

    /**
     * Builds an error dialog from the throwable. Dismissing it closes the whole activity, not just
     * the dialog.
     */
    private static void showError(Throwable error, final Activity activity, final FragmentManager fm) {
        ErrorDialog dialog = ErrorDialog.forThrowable(error);
        dialog.setDismissListener(errorDialog -> finishOnDismiss(activity, errorDialog));
        dialog.show(fm);
    }

    private static void finishOnDismiss(final Activity activity, final ErrorDialog dialog) {
        activity.finish();
    }

    public enum CardSection{
        BANK_CARD, QVC, QVP, QVV, QVPREMIUM
    }
}
