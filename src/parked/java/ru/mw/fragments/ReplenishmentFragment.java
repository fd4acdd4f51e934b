/*
 * Shows a top-up menu as a flat, tappable list built from a tree of ReplenishmentItem nodes. Taps
 * lead to payment screens, the card list, maps, nested menus or a share chooser. loadData starts
 * only the fetches whose results are missing: the item tree from ReplenishmentRepository, and a
 * payment-sources request that decides whether card and mobile sources exist. It zips them on IO
 * threads, then onItemsLoaded adjusts the tree and installs ReplenishmentAdapter on the main
 * thread. The tree and the two availability flags are fields shared by every step. onDetach copies
 * them into the fragment arguments and onAttach reads them back, so a restored instance, or one
 * created for a folder, skips the network.
 */
package ru.mw.fragments;

import android.accounts.Account;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import ru.mw.Cards;
import ru.mw.PaymentActivity;
import ru.mw.R;
import ru.mw.analytics.AnalyticsParams;
import ru.mw.analytics.AnalyticsUtils;
import ru.mw.analytics.ShareChooseListener;
import ru.mw.analytics.custom.AnalyticsField;
import ru.mw.analytics.custom.CustomEvent;
import ru.mw.analytics.event.AnalyticsEvent;
import ru.mw.analytics.event.tracker.AnalyticsTracker;
import ru.mw.cards.list.view.CardListActivity;
import ru.mw.fragments.replenishment.view.IxmeLorReplenishmentActivity;
import ru.mw.generic.QiwiApplication;
import ru.mw.generic.QiwiRecyclerFragment;
import ru.mw.network.AccountRequest;
import ru.mw.network.variables.PaymentSourcesVariables;
import ru.mw.network.variables.ProviderIdVariables;
import ru.mw.objects.UserBalances;
import ru.mw.payment.methods.PaymentMethod;
import ru.mw.payment.methods.PaymentMethodFactory;
import ru.mw.protocol.xml.request.payment.sources.PaymentSourcesRequest;
import ru.mw.repositories.replenishment.ReplenishmentItem;
import ru.mw.replenishment.data.ReplenishmentRepository;
import ru.mw.utils.ResourceFlags;
import ru.mw.utils.MapUtils;
import ru.mw.utils.Utils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.FuncN;
import rx.schedulers.Schedulers;

public class ReplenishmentFragment extends QiwiRecyclerFragment {

    /**
     * Argument keys. The same keys carry values passed to newInstance and state saved in onDetach,
     * which onAttach reads back.
     */
    private static final String ITEM_KEY = "replenishment_item";
    private static final String CARD_AVAILABLE_KEY = "card_available";
    private static final String MOBILE_AVAILABLE_KEY = "mobile_available";

    /**
     * Root of the tree shown by this fragment. It is null until it is passed in or loaded by
     * loadReplenishmentItems.
     */
    private ReplenishmentItem replenishmentItem;
    private ReplenishmentAdapter adapter;
    private Subscription subscription;
    /**
     * Three-state flags: null means unknown and makes loadData run fetchAvailability; true or
     * false comes from the payment-sources response or from the arguments.
     */
    private Boolean mobileAvailable;
    private Boolean cardAvailable;

    /**
     * The adapter is created later, by loadData or onItemsLoaded, once the tree is known.
     */
    public ReplenishmentFragment() {
        adapter = null;
    }

    /**
     * Availability is left unknown, so the first load asks the server for it.
     */
    public final static ReplenishmentFragment newInstance(ReplenishmentItem item){
        return newInstance(item, null, null);
    }

    /**
     * A null flag is not stored, so onAttach finds no key and keeps the flag null.
     * setRetainInstance keeps this object, with its fields and adapter, across configuration
     * changes.
     */
    public final static ReplenishmentFragment newInstance(ReplenishmentItem item, Boolean mobileAvailable, Boolean cardAvailable){
        ReplenishmentFragment fragment = new ReplenishmentFragment();
        fragment.setRetainInstance(true);
        Bundle args = new Bundle();
        args.putSerializable(ITEM_KEY, item);
        if (cardAvailable != null) {
            args.putBoolean(CARD_AVAILABLE_KEY, cardAvailable);
        }
        if (mobileAvailable != null) {
            args.putBoolean(MOBILE_AVAILABLE_KEY, mobileAvailable);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With no item, loadData fetches the whole tree from the repository.
     */
    public final static ReplenishmentFragment newInstance(){
        return newInstance(null, null, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.white_top_up_fragment_recycler_refresh;
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        getActivity().setTitle(R.string.replenishmentAll);
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // A retained instance, or one whose data loaded before the view existed, already has an
        // adapter, so it is attached at once without loading again.
        if (adapter != null){
            getRecyclerView().setAdapter(adapter);
            showContent();
        }

        // Pull-to-refresh is off (isRefreshEnabled returns false), so any refresh indicator is
        // cleared here.
        setRefreshing(false);

        return view;
    }

    @Override
    public void reload() {
        // loadData only starts the fetches whose results are still missing, so a reload with
        // everything known just rebuilds the adapter.
        loadData();
    }

    /**
     * One holder class serves section rows and item rows; the views that do not belong to its kind
     * stay null, so bind may only touch views of the row's own kind. Shared-link rows are built as
     * non-section, which gives them the description and icon views.
     */
    private class ReplenishmentViewHolder extends RecyclerView.ViewHolder{
        private final TextView titleView;
        private final TextView descriptionView;
        private final TextView summaryView;
        private final TextView expirationView;
        private final TextView markedSummaryView;
        private final ImageView iconView;
        private final ImageButton mapButton;
        private final View dividerView;
        private final boolean isSection;
        private ReplenishmentItem item;

        public ReplenishmentViewHolder(View itemView, boolean isSection) {
            super(itemView);
            this.isSection = isSection;
            if (!isSection) {
                titleView = (TextView) itemView.findViewById(R.id.title);
                summaryView = (TextView) itemView.findViewById(R.id.summary);
                expirationView = (TextView) itemView.findViewById(R.id.expirationDate);
                markedSummaryView = (TextView) itemView.findViewById(R.id.markedSummary);
                iconView = (ImageView) itemView.findViewById(R.id.icon);
                mapButton = (ImageButton) itemView.findViewById(R.id.onMapButton);
                dividerView = null;
                descriptionView = (TextView) itemView.findViewById(R.id.description);
            } else {
                expirationView = null;
                markedSummaryView = null;
                iconView = null;
                mapButton = null;
                summaryView = null;
                titleView = (TextView)itemView.findViewById(R.id.title);
                dividerView = itemView.findViewById(R.id.dividerContainer);
                descriptionView = null;
            }
        }

        /**
         * Fills the row according to its type's view type and sets the tap action. The holder
         * keeps the item so that the click handlers can read its URL and title.
         */
        public void bind(ReplenishmentItem item, boolean isFirstSection){
            this.item = item;
            titleView.setText(item.getTitle());

            switch (item.getType().getViewType()) {
                case ReplenishmentAdapter.TYPE_SECTION:
                    // A section that has a header hides its own title.
                    if (item.getHeader() != null) {
                        titleView.setVisibility(View.GONE);
                    } else {
                        titleView.setVisibility(View.VISIBLE);
                    }
                    break;
                case ReplenishmentAdapter.TYPE_SHARED_LINK:
                    descriptionView.setText(item.getLink());
                    if (!TextUtils.isEmpty(item.getIcon())){
                        iconView.setImageResource(ReplenishmentIcons.iconForKey(item.getIcon()));
                        iconView.setVisibility(View.VISIBLE);
                    } else {
                        iconView.setVisibility(View.GONE);
                    }
                    // The share intent, and the analytics event it sends, are built only when the
                    // row is tapped, not when it is bound.
                    itemView.setOnClickListener(v ->
                            {

                                startActivity(buildShareIntent(itemView.getContext(), item.getLink()));
                            }
                    );
                    break;
                default:

                    if (!TextUtils.isEmpty(item.getIcon())){
                        iconView.setImageResource(ReplenishmentIcons.iconForKey(item.getIcon()));
                        iconView.setVisibility(View.VISIBLE);
                    } else {
                        iconView.setVisibility(View.GONE);
                    }

                    // Promo display by type: PROMO shows only the highlighted summary;
                    // PROMO_WITH_DATE shows the plain summary plus the date; any other promo type
                    // shows only the plain summary. With no promo all three views are hidden.
                    if (item.getPromo() == null) {
                        summaryView.setVisibility(View.GONE);
                        expirationView.setVisibility(View.GONE);
                        markedSummaryView.setVisibility(View.GONE);
                    } else {
                        summaryView.setText(item.getPromo().getText());
                        expirationView.setText(item.getPromo().getDate());
                        markedSummaryView.setText(item.getPromo().getText());
                        summaryView.setVisibility(item.getPromo().getType() == ReplenishmentItem.PromoType.PROMO ? View.GONE : View.VISIBLE);
                        expirationView.setVisibility(item.getPromo().getType() == ReplenishmentItem.PromoType.PROMO_WITH_DATE ? View.VISIBLE : View.GONE);
                        markedSummaryView.setVisibility(item.getPromo().getType() == ReplenishmentItem.PromoType.PROMO ? View.VISIBLE : View.GONE);
                    }
                    // A provider id that does not parse as an integer, for example an alphanumeric
                    // id, leaves pid null. That hides the map button and passes null on to a LINK
                    // row.
                    Integer pid = null;
                    if (!TextUtils.isEmpty(item.getProviderId())) {
                        try {
                            pid = Integer.parseInt(item.getProviderId());
                        } catch (NumberFormatException ignored) {
                        }
                        if (pid != null) {
                            final int finalPid = pid;
                            mapButton.setVisibility(View.VISIBLE);
                            mapButton.setOnClickListener(v -> onMapClick(finalPid, v));
                        } else {
                            mapButton.setVisibility(View.GONE);
                        }
                    } else {
                        mapButton.setVisibility(View.GONE);
                    }
                    View.OnClickListener clickListener = null;
                    // The screen path for analytics is the fragment's params, or one started from
                    // the screen name, extended with this row's title.
                    AnalyticsParams mParams = getAnalyticsParams();
                    if (mParams == null) mParams = new AnalyticsParams(AnalyticsUtils.getScreenName(ReplenishmentFragment.this));
                    mParams = mParams.add(item.getTitle());
                    // Each item type gets its own handler; a type with no case here sets no
                    // listener.
                    switch (item.getType()) {
                        case FOLDER:
                            clickListener = v -> onFolderClick(item, v);
                            break;
                        case MAPS:
                            {
                                AnalyticsParams finalMParams = mParams;
                                clickListener = v -> onMapsClick(item, finalMParams, v);
                                break;
                            }
                        case BANKCARD:
                            // With card sources the tap goes straight to a bank-card payment;
                            // without them it opens the bank-card section of the card list.
                            if (cardAvailable) {
                                clickListener = v -> onCardClick(item, v);

                            } else {
                                AnalyticsParams finalMParams = mParams;
                                clickListener = v -> onCardListClick(finalMParams, item, v);
                            }
                            break;
                        case MOBILE:
                            clickListener = v -> onMobileClick(item, v);
                            break;
                        case LINK:
                            {

                                // pid is copied into a new final variable so the lambda can
                                // capture it, since pid itself is reassigned above.
                                Integer finalPid = pid;
                                clickListener = v -> onLinkClick(finalPid, item, v);
                                break;
                            }

                        case EXTERNAL_LINK:
                            clickListener = v -> onExternalLinkClick(item, v);
                            break;
                    }
                    if (clickListener != null) {
                        itemView.setOnClickListener(clickListener);
                    }
                    break;
            }
        }

        private void onExternalLinkClick(ReplenishmentItem item, View v) {
            // The URL comes from the holder's current item; the title used for tracking comes from
            // the item captured when the row was bound.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.item.getUrl())));
            trackClick(item.getTitle());
        }

        private void onLinkClick(Integer pid, ReplenishmentItem item, View v) {
            showFragment(ReplenishmentSourceHtmlFragment.newInstance(this.item.getUrl(), pid, this.item.getTitle()));
            trackClick(item.getTitle());
        }

        private void onMobileClick(ReplenishmentItem item, View v) {
            // Starts a mobile-commerce payment for the replenishment provider id taken from
            // resources, on behalf of the current account.
            startActivity(PaymentActivity.createIntent(getResources().getInteger(R.integer.providerIdReplenishment), PaymentMethod.Type.MOBILE_COMMERCE, getAccount()));
            trackClick(item.getTitle());
        }

        private void onCardListClick(AnalyticsParams mParams, ReplenishmentItem item, View v) {
            openCardList(mParams);
            trackClick(item.getTitle());
        }

        private void onMapsClick(ReplenishmentItem item, AnalyticsParams mParams, View v) {
            trackClick(item.getTitle());
            // A null provider id is passed here, unlike the per-row map button, which passes the
            // row's parsed provider id.
            Intent intent = MapUtils.createIntent(null);
            intent.putExtra("screenPath", mParams);
            startActivity(intent);
        }

        private void onCardClick(ReplenishmentItem item, View v) {
            openPaymentScreen();
            trackClick(item.getTitle());
        }

        /**
         * Folders normally open a new instance of this fragment rooted at the folder. The current
         * availability flags are passed along so that the child skips fetchAvailability. A folder
         * whose icon key is "bank" opens a dedicated activity instead.
         */
        private void onFolderClick(ReplenishmentItem item, View v) {

            if ("bank".equals(item.getIcon())) {
                Intent intent = new Intent(getContext(), IxmeLorReplenishmentActivity.class);
                startActivity(intent);
            } else {
                Fragment fragment = newInstance(this.item, mobileAvailable, cardAvailable);
                showFragment(fragment);
            }
            trackClick(item.getTitle());
        }

        /**
         * The screen path sent to the map is the fragment's params plus the row title, or only the
         * title when the fragment has no params.
         */
        private void onMapClick(int pid, View v) {
            Intent intent = MapUtils.createIntent(pid);
            AnalyticsParams params = getAnalyticsParams();
            if (params == null) {
                params = new AnalyticsParams(item.getTitle());
            } else {
                params = params.add(item.getTitle());
            }
            intent.putExtra("screenPath", params);
            v.getContext().startActivity(intent);
        }
    }

    /**
     * Перемещаем древовидную структуру в плоский список: пробегаемся по всему дереву
     * и отсеиваем недоступные пункты.
    * */
    public class ReplenishmentAdapter extends RecyclerView.Adapter<ReplenishmentViewHolder>{
        /**
         * View types returned by the item types' getViewType; createHolder maps each to a layout.
         */
        public final static int TYPE_SECTION = 0;
        public final static int TYPE_ITEM = 1;
        public final static int TYPE_SHARED_LINK = 2;

        private ArrayList<ReplenishmentItem> items = new ArrayList<>();

        /**
         * When the root has children, only the descendants are listed and the root itself is not.
         * A childless root is collected alone, so it is listed only if it is typed.
         */
        public ReplenishmentAdapter(ReplenishmentItem root) {

            if (root.getChildren() != null && !root.getChildren().isEmpty()){
                for (ReplenishmentItem item: root.getChildren()){
                    collectItems(item);
                }
            } else {
                collectItems(root);
            }
        }

        /**
         * Any typed item is listed, but MOBILE items are kept only when mobileAvailable is true.
         * Children are walked only for untyped or SECTION items, which must have a non-null
         * children list. A folder therefore shows as a single row, and its contents are listed by
         * the fragment it opens.
         */
        private void collectItems(ReplenishmentItem item){

            if(item.getType() != null){
                if (mobileAvailable || item.getType() != ReplenishmentItem.Type.MOBILE) {
                    items.add(item);
                }
            }

            if( item.getType() == null || item.getType() == ReplenishmentItem.Type.SECTION){
                for (ReplenishmentItem subItem: item.getChildren()){
                    collectItems(subItem);
                }
            }
        }

        @Override
        public ReplenishmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public ReplenishmentViewHolder createHolder(ViewGroup parent, int viewType) {
            // TYPE_SECTION, and any view type not matched above, gets the section layout with the
            // section flag set.
            switch(viewType){
                case TYPE_ITEM: // elements
                    return new ReplenishmentViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.list_item_replenishment, parent, false), false);

                case TYPE_SHARED_LINK:
                    return new ReplenishmentViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.shared_link_layout, parent, false), false);


                default: // section
                    return new ReplenishmentViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.list_item_section, parent, false), true);

            }
        }

        @Override
        public void onBindViewHolder(ReplenishmentViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        public void bindHolder(ReplenishmentViewHolder holder, int position) {
            // The second argument is true only for the first row in the list.
            holder.bind(items.get(position), position == 0);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Only typed items are ever collected, so getType is non-null for every position.
            return items.get(position).getType().getViewType();
        }
    }


    /**
     * Maps the icon keys found in items to drawable resources; iconForKey looks the key up in this
     * table.
     */
    public static class ReplenishmentIcons{
        private static Map<String, Integer> ICON_MAP = new HashMap<>();

        static {
            ICON_MAP.put("bank", R.drawable.ic_replenishment_bank);
            ICON_MAP.put("map", R.drawable.ic_replenishment_map);
            ICON_MAP.put("phone", R.drawable.ic_replenishment_phone);
            ICON_MAP.put("transfer", R.drawable.ic_replenishment_transfer);
            ICON_MAP.put("card", R.drawable.ic_replenishment_card);
            ICON_MAP.put("other", R.drawable.ic_replenishment_other);
            ICON_MAP.put("shared_link", R.drawable.share_android_black);
        }

        public static int iconForKey(String key){
            return ICON_MAP.get(key);
        }
    }

    /**
     * By default the target is the content pane. When the details pane is shown, the target
     * becomes the details pane. If this fragment itself sits there, a copy with the same data and
     * screen path moves to the content pane, so the new fragment can take the details pane. The
     * host activity must implement ResourceFlags, or the cast throws.
     */
    private void showFragment(Fragment fragment){
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        // The params are read before any replacement, so the copy created below keeps this
        // fragment's screen path.
        AnalyticsParams mParams = getAnalyticsParams();

        int paneId = ((ResourceFlags) getActivity()).getThirdResId();
        if (((ResourceFlags) getActivity()).isSecondFlag()){
            paneId = ((ResourceFlags) getActivity()).getSecondResId();
            if (getId() == ((ResourceFlags) getActivity()).getSecondResId()){
                Fragment replenishmentFragment = newInstance(replenishmentItem, mobileAvailable, cardAvailable);
                fragmentTransaction.replace(((ResourceFlags) getActivity()).getThirdResId(), replenishmentFragment);
                replenishmentFragment.getArguments().putSerializable("screenPath", mParams);

            }
        }
        // Only when this fragment is replaced in its own pane is the step put on the back stack,
        // so Back returns to this list.
        if (getId() == paneId){
            fragmentTransaction.addToBackStack(null);
        }
        ((ViewGroup) getActivity().findViewById(paneId)).removeAllViews();
        fragmentTransaction.replace(paneId, fragment);
        fragmentTransaction.commit();

    }

    private void openPaymentScreen(){
        startPaymentActivity(getActivity(), getAccount());
    }

    /**
     * Opens the payment screen for the replenishment provider with bank card as the payment
     * method, on behalf of the given account.
     */
    public static void startPaymentActivity(Activity activity, Account qiwiAccount) {
        activity.startActivity(PaymentActivity.createIntent(activity
                        .getResources().getInteger(R.integer.providerIdReplenishment),
                PaymentMethod.Type.BANK_CARD,
                qiwiAccount));
    }

    private void openCardList(AnalyticsParams params){
        // The card list is reached by a VIEW intent whose data URI selects the bank-card section;
        // the screen path travels as an extra.
        Intent intent = new Intent(Intent.ACTION_VIEW).setData(CardListActivity.getActionUri(Cards.CardSection.BANK_CARD));
        intent.putExtra("screenPath", params);
        startActivity(intent);
    }

    /**
     * Runs a blocking AccountRequest on an IO thread. Any request exception is rethrown, which
     * fails the zip in loadData and routes to onLoadError. Each flag is true when its source list
     * is non-empty; for example, zero card sources gives cardAvailable false. The fields are
     * written on the background thread and read only after the zip result is delivered on the main
     * thread.
     */
    private Observable<Void> fetchAvailability() {
        return Observable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                AccountRequest request = new AccountRequest(getAccount(), getActivity());
                PaymentSourcesVariables balanceRequest = new PaymentSourcesVariables(new PaymentMethodFactory(UserBalances.getInstance((QiwiApplication) getActivity().getApplication())));
                request.execute(new PaymentSourcesRequest(), new ProviderIdVariables((long) getResources().getInteger(R.integer.providerIdReplenishment)), balanceRequest);
                if (request.getException() != null) {
                    throw request.getException();
                } else {
                    cardAvailable = balanceRequest.getCardSources().size() > 0;
                    mobileAvailable = balanceRequest.getMobileSources().size() > 0;
                }
                return null;
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Stores the repository's tree into the field as a side effect and emits an empty value, so
     * that it can be zipped with fetchAvailability.
     */
    private Observable<Void> loadReplenishmentItems(){
        return ReplenishmentRepository.getItems()
                .map(new Func1<ReplenishmentItem, Void>() {
                    @Override
                    public Void call(ReplenishmentItem replenishmentItem) {
                        ReplenishmentFragment.this.replenishmentItem = replenishmentItem;
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public void loadData() {

        // Only the fetches whose data is missing are queued. A folder fragment created with its
        // item and both flags queues none and builds its adapter at once.
        List<Observable<Void>> tasks = new ArrayList<>();

        if (replenishmentItem == null) {
            tasks.add(loadReplenishmentItems());
        }

        if (cardAvailable == null || mobileAvailable == null) {
            tasks.add(fetchAvailability());
        }

        // Any earlier load still running is cancelled, so a stale result cannot overwrite newer
        // state.
        if (subscription != null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }

        if(!tasks.isEmpty()) {
            showProgress();
            final ReplenishmentFragment fragment = this;
            // zip waits until every queued task has emitted once. Its combiner ignores the values,
            // because the tasks report their results through fields. An error in any task goes to
            // onLoadError instead.
            subscription = Observable.zip(tasks, new FuncN<Void>() {
                @Override
                public Void call(Object... params) {
                    return null;
                }

            })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((v) -> fragment.onItemsLoaded(v), (e) -> fragment.onLoadError(e) );

        } else {
            // This path skips onItemsLoaded, so the tree is used exactly as it was passed in or
            // restored.
            adapter = new ReplenishmentAdapter(replenishmentItem);
            if (getRecyclerView() != null) {
                getRecyclerView().setAdapter(adapter);
                showContent();
            }
        }

    }

    private void onItemsLoaded(Void items) {

        // For card or mobile accounts, or when no mobile sources exist, the first MOBILE entry
        // among the first child's children is removed. The loop breaks right after the removal, so
        // the list is not iterated again once it has changed.
        if (Utils.isCard(getAccount()) || Utils.isMobile(getAccount()) || !mobileAvailable) {
            List<ReplenishmentItem> subItems = replenishmentItem.getChildren().get(0).getChildren();
            for (ReplenishmentItem mitem : subItems) {
                if (mitem.getType().equals(ReplenishmentItem.Type.MOBILE)) {
                    subItems.remove(mitem);
                    break;
                }
            }
        }

        // For an account with a name, a shared-link item whose link is built from the normalized
        // account name is appended after the existing top-level children, so it appears last.
        if (getAccount() != null && !TextUtils.isEmpty(getAccount().name)){
            final String link = "examplepay.example/p/" + Utils.normalizeAccountName(getAccount().name);
            replenishmentItem.getChildren().add(new ReplenishmentItem(ReplenishmentItem.Type.SHARED_LINK,
                    "shared_link",
                    getString(R.string.link_title_text),
                    link));
        }

        // The adapter is rebuilt from the adjusted tree. If the view does not exist yet,
        // onCreateView attaches it later.
        adapter = new ReplenishmentAdapter(replenishmentItem);
        if (getRecyclerView() != null) {
            getRecyclerView().setAdapter(adapter);
            showContent();
        }
    }

    private void onLoadError(Throwable e) {
        // The error is logged and then handed to the fragment's error resolver, which decides how
        // to present it.
        Utils.logException(e);
        getErrorResolver().resolve(e);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancelling here keeps a late result from calling back into a detached fragment.
        if (subscription != null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }

        // Loaded state is written back into the arguments, so that onAttach restores it and
        // loadData skips those fetches next time.
        if (replenishmentItem != null) {
            getArguments().putSerializable(ITEM_KEY, replenishmentItem);
        }

        if (cardAvailable != null) {
            getArguments().putBoolean(CARD_AVAILABLE_KEY, cardAvailable);
        }

        if (mobileAvailable != null) {
            getArguments().putBoolean(MOBILE_AVAILABLE_KEY, mobileAvailable);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Restores state saved by newInstance or onDetach; a missing flag key leaves that flag
        // null, which means unknown.
        replenishmentItem = (ReplenishmentItem) getArguments().getSerializable(ITEM_KEY);
        cardAvailable = getArguments().containsKey(CARD_AVAILABLE_KEY) ? getArguments().getBoolean(CARD_AVAILABLE_KEY) : null;
        mobileAvailable = getArguments().containsKey(MOBILE_AVAILABLE_KEY) ? getArguments().getBoolean(MOBILE_AVAILABLE_KEY) : null;
    }

    /**
     * Sends a custom analytics click event labelled with the tapped row's title, using the
     * activity title as the screen name.
     */
    private void trackClick(String lable) {
        new CustomEvent()
                .put(AnalyticsField.ACTIVITY_CLASSNAME, getActivity().getTitle())
                .put(AnalyticsField.EVENT_ACTION, "Click")
                .put(AnalyticsField.EVENT_CATEGORY, "Button")
                .put(AnalyticsField.EVENT_LABEL, lable).send();
    }

    /**
     * Logs a share-tap event, then wraps a plain-text SEND intent, whose text is a Russian
     * greeting followed by an https link, in a chooser. On API 22 and above the chooser also gets
     * an IntentSender from a broadcast PendingIntent aimed at ShareChooseListener and tagged with
     * a share source, so the picked target is reported. FLAG_CANCEL_CURRENT replaces any earlier
     * pending intent with the same request code 0.
     */
    private Intent buildShareIntent(Context context, String uri) {
        AnalyticsTracker.getInstance().track(context, new AnalyticsEvent(context.getString(R.string.ReplenishmentFragment),
                "Click",
                "Button",
                "Поделиться ссылкой",
                null));

        String share_point = "ExamplePay";
        Intent result;
        String shareText = "Привет! Мой "+share_point+" легко пополнить по этой ссылке" + "\nhttps://"+ uri;
        Intent sendIntent = new Intent(Intent.ACTION_SEND).setType("text/plain");
        sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
        if (android.os.Build.VERSION.SDK_INT >= 22) {
            Intent listener = new Intent(context, ShareChooseListener.class);
            listener.putExtra("share_source", "remittance_short_link_share");

            PendingIntent callback = PendingIntent.getBroadcast(context, 0, listener, PendingIntent.FLAG_CANCEL_CURRENT);
            result = Intent.createChooser(sendIntent, context.getString(R.string.general_postpay_choose), callback.getIntentSender());
        } else {
            result = Intent.createChooser(sendIntent, context.getString(R.string.general_postpay_choose));
        }
        return result;
    }
}
