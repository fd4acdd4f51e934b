/*
 * Renders the card list as a RecyclerView of mixed AdapterItems, with each item class tied to a
 * holder factory and layout in a DelegateRegistry. The presenter supplies the initial items and
 * later calls showCards, which diffs the new list against the registry's current one and
 * dispatches the changes. Holder clicks, pull-to-refresh, connectivity broadcasts and activity
 * results all go to the presenter, which in turn calls back into this view to navigate, confirm
 * deletion or show progress. The fragment instance is retained across configuration changes, while
 * its views and receiver are rebuilt with each view lifecycle.
 */
package ru.mw.cards.list.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.mw.AcquiringActivity;
import ru.mw.R;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.cards.activation.view.CardActivationActivity;
import ru.mw.cards.detail.view.CardDetailActivity;
import ru.mw.cards.list.di.CardListComponent;
import ru.mw.cards.list.di.CardListComponentBuilder;
import ru.mw.cards.list.di.CardsComponent;
import ru.mw.cards.list.presenter.CardListPresenter;
import ru.mw.cards.list.presenter.items.CardTextAndImageItem;
import ru.mw.cards.list.presenter.items.GreyLongSeparatorItem;
import ru.mw.cards.list.presenter.items.GreyShortSeparatorItem;
import ru.mw.cards.list.presenter.items.ImageButtonItem;
import ru.mw.cards.list.presenter.items.InitialCirclePlaceholderItem;
import ru.mw.cards.list.presenter.items.InitialRectanglePlaceholderItem;
import ru.mw.cards.list.presenter.items.LinkedCardItem;
import ru.mw.cards.list.presenter.items.RoundFooterItem;
import ru.mw.cards.list.presenter.items.RoundHeaderItem;
import ru.mw.cards.list.presenter.items.SpaceSeparatorItem;
import ru.mw.cards.list.presenter.items.TitleBoldItem;
import ru.mw.cards.list.view.holders.CardTextAndImageHolder;
import ru.mw.cards.list.view.holders.GreyLongSeparatorHolder;
import ru.mw.cards.list.view.holders.GreyShortSeparatorHolder;
import ru.mw.cards.list.view.holders.ImageButtonHolder;
import ru.mw.cards.list.view.holders.InitialCirclePlaceholderHolder;
import ru.mw.cards.list.view.holders.InitialRectanglePlaceholderHolder;
import ru.mw.cards.list.view.holders.LinkedCardHolder;
import ru.mw.cards.list.view.holders.RoundFooterHolder;
import ru.mw.cards.list.view.holders.RoundHeaderHolder;
import ru.mw.cards.list.view.holders.SpaceSeparatorHolder;
import ru.mw.cards.list.view.holders.TitleBoldHolder;
import ru.mw.cards.showcase.view.ShowcaseCardActivity;
import ru.mw.generic.QiwiPresenterControllerFragment;
import ru.mw.postpay.ProgressBarFragment;
import ru.mw.utils.Utils;
import ru.mw.utils.ui.adapters.AdapterItem;
import ru.mw.utils.ui.adapters.BaseViewHolder;
import ru.mw.utils.ui.adapters.CardsDiffCallback;
import ru.mw.utils.ui.adapters.DelegateAdapter;
import ru.mw.utils.ui.adapters.DelegateRegistry;

public class CardListFragment extends QiwiPresenterControllerFragment<CardListComponent, CardListPresenter> implements CardListView {

    public static final String FRAGMENT_TAG = "cardListFragmentTag";
    /**
     * Shared by the showcase and activation screens; a RESULT_OK from either triggers a list
     * refresh.
     */
    public static final int REQUEST_ADD_CARD = 21;

    /**
     * An OK result on this code shows the progress dialog as well as refreshing.
     */
    public static final int REQUEST_ACQUIRING = 32;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private DelegateAdapter delegateAdapter;
    private DelegateRegistry<AdapterItem> itemRegistry;
    /**
     * Registered in onViewCreated and unregistered and cleared in onDestroyView, so at most one
     * receiver is live per view.
     */
    private BroadcastReceiver connectivityReceiver;

    /**
     * Created lazily on first show and, after recreation, may be recovered from the fragment
     * manager by tag.
     */
    private ProgressBarFragment progressFragment;

    public CardListFragment() {
        // The retained instance keeps its fields across rotation, but onCreateView still runs
        // again, so the views, registry and adapter are rebuilt each time.
        setRetainInstance(true);
    }

    @Override
    public void showError(Throwable throwable) {
        getErrorResolver().resolveThrowable(throwable);
        // Stops the pull-to-refresh spinner so a failed refresh does not leave it running.
        refreshLayout.setRefreshing(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_card_list, container, false);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe);
        Utils.setRefreshColors(refreshLayout, getActivity(),
                new int[]{R.attr.pullToRefreshColor1, R.attr.pullToRefreshColor2,
                R.attr.pullToRefreshColor3, R.attr.pullToRefreshColor4});
        // The spinner started by a pull is cleared again in showCards or showError.
        refreshLayout.setOnRefreshListener(this::refreshCards);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler);

        // Every item class the presenter can emit must be registered here, otherwise the adapter
        // has no holder or layout for it; the three click-aware factories are instance methods so
        // their holders can call into the presenter.
        itemRegistry = new DelegateRegistry<>();
        itemRegistry.register(CardTextAndImageItem.class, this::createCardHolder, R.layout.card_text_and_image_holder);
        itemRegistry.register(GreyLongSeparatorItem.class, GreyLongSeparatorHolder::new, R.layout.grey_long_separator_holder);
        itemRegistry.register(GreyShortSeparatorItem.class, GreyShortSeparatorHolder::new, R.layout.grey_short_separator_holder);
        itemRegistry.register(ImageButtonItem.class, this::createImageButtonHolder, R.layout.image_button_holder);
        itemRegistry.register(RoundFooterItem.class, RoundFooterHolder::new, R.layout.round_footer_holder);
        itemRegistry.register(RoundHeaderItem.class, RoundHeaderHolder::new, R.layout.round_header_holder);
        itemRegistry.register(SpaceSeparatorItem.class, SpaceSeparatorHolder::new, R.layout.space_separator_holder);
        itemRegistry.register(TitleBoldItem.class, TitleBoldHolder::new, R.layout.title_bold_holder);
        itemRegistry.register(InitialCirclePlaceholderItem.class, InitialCirclePlaceholderHolder::new, R.layout.initial_circle_placeholder_holder);
        itemRegistry.register(InitialRectanglePlaceholderItem.class, InitialRectanglePlaceholderHolder::new, R.layout.initial_rectangle_placeholder_holder);
        itemRegistry.register(LinkedCardItem.class, this::createLinkedCardHolder, R.layout.linked_card_text_and_image_holder);
        // Seeds the new registry with the presenter's current items so a recreated view shows the
        // existing list at once, before any refresh arrives.
        itemRegistry.setItems(getPresenter().getItems());

        delegateAdapter = new DelegateAdapter(itemRegistry);
        recyclerView.setAdapter(delegateAdapter);

        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(llm);
        // Tells RecyclerView that item changes do not alter its own size, sparing a full relayout
        // on each update.
        recyclerView.setHasFixedSize(true);

        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setItemAnimator(createItemAnimator());

        return rootView;
    }

    private void refreshCards() {
        getPresenter().refresh();
    }

    private BaseViewHolder createCardHolder(View v, ViewGroup p) {
        return new CardTextAndImageHolder(v, p, this::onCardClicked);
    }

    private void onCardClicked(CardTextAndImageItem item) {
        getPresenter().onCardClick(item);
    }

    private BaseViewHolder createImageButtonHolder(View v, ViewGroup p) {
        return new ImageButtonHolder(v, p, this::onImageButtonClicked);
    }

    private void onImageButtonClicked(ImageButtonItem item) {
        getPresenter().onImageButtonClick(item);
    }

    private BaseViewHolder createLinkedCardHolder(View v, ViewGroup p) {
        return new LinkedCardHolder(v, p, this::onLinkedCardClicked);
    }

    private void onLinkedCardClicked(LinkedCardItem item) {
        getPresenter().onLinkedCardClick(item);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        connectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    // The extra is true only when connectivity is lost; with the false default, a
                    // broadcast lacking the extra also counts as restored.
                    if (!intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
                        getPresenter().onConnectivityRestored();
                    }
                }
            }
        };
        // Registered on the activity, so it must be unregistered there too, which onDestroyView
        // does.
        getActivity().registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onDestroyView() {
        // The null check and reset keep a second call from unregistering twice, which would throw
        // IllegalArgumentException.
        if (connectivityReceiver != null) {
            getActivity().unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The presenter's active flag tracks visibility: cleared on pause and set again on resume.
        getPresenter().setActive(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        getPresenter().setActive(true);
    }

    @Override
    public void showCards(List<AdapterItem> items) {
        // Both lists are copied so the diff compares fixed snapshots, old first and new second.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(
                new CardsDiffCallback(new ArrayList<>(itemRegistry.getItems()), new ArrayList<>(items)));
        // Items are swapped in before dispatching so that, as the registry receives insert,
        // remove, move and change updates, the adapter already reads the new list.
        itemRegistry.setItems(items);
        result.dispatchUpdatesTo(itemRegistry);
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void openShowcase() {
        // Both add-card routes use REQUEST_ADD_CARD, so onActivityResult handles them the same
        // way.
        startActivityForResult(new Intent(getContext(), ShowcaseCardActivity.class), REQUEST_ADD_CARD);
    }

    @Override
    public void openCardActivation() {
        startActivityForResult(new Intent(getContext(), CardActivationActivity.class), REQUEST_ADD_CARD);
    }

    @Override
    public void openCardDetail(long id, String title) {
        // An implicit intent carrying only the detail URI, with the title passed under the
        // "card_name" key.
        Intent intent = new Intent();
        intent.setData(CardDetailActivity.getDetailUri(id));
        intent.putExtra("card_name", title);
        startActivity(intent);
    }

    @Override
    protected CardListComponent onCreateNonConfigurationComponent() {
        // The built component is cast to CardsComponent, from which the card list subcomponent is
        // taken.
        return ((CardsComponent) new CardListComponentBuilder(AuthenticatedApplication.from(getContext()))
                .getComponent())
                .cardListComponent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and any result other than RESULT_OK, are ignored.
        switch (requestCode) {
            case REQUEST_ADD_CARD:
                if(resultCode == Activity.RESULT_OK) {
                    getPresenter().refresh();
                }
                break;
            case REQUEST_ACQUIRING:
                if (resultCode == Activity.RESULT_OK) {
                    // The dialog shown here stays up until showProgress(false) is called.
                    showProgress(true);
                    getPresenter().refresh();
                }
                break;
        }
    }

    @NonNull
    private DefaultItemAnimator createItemAnimator() {
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // No change animation plus zero durations make diffs from showCards apply instantly
        // instead of fading or sliding.
        itemAnimator.setSupportsChangeAnimations(false);
        itemAnimator.setAddDuration(0);
        itemAnimator.setMoveDuration(0);
        itemAnimator.setChangeDuration(0);
        itemAnimator.setRemoveDuration(0);
        return itemAnimator;
    }

    @Override
    public void openAcquiring() {
        startActivityForResult(new Intent(Intent.ACTION_VIEW).setData(AcquiringActivity.ACQUIRING_URI), REQUEST_ACQUIRING);
    }

    @Override
    public void confirmDeleteCard(long id) {
        // NoDim drops the theme's own dimming; styleDialog then applies a fixed 0.8 dim instead.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity(), R.style.NoDim);
        alertDialog.setTitle(R.string.delete_linked_card)
                .setPositiveButton(R.string.btDelete, (dialog, which) -> deleteCard(id, dialog, which))
                .setNegativeButton(R.string.btClose, CardListFragment::dismissDialog);
        // Inflated without a parent, and the cast requires the layout's root to be a TextView.
        View alertDialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_text_view, null);
        ((TextView) alertDialogView).setText(R.string.delete_linked_card_ques);
        alertDialog.setView(alertDialogView);
        AlertDialog dialog = alertDialog.create();
        // Styled after create, once the window exists, and before show, so the first frame already
        // has its final size and dim.
        styleDialog(dialog);
        dialog.show();
    }

    /**
     * The dialog and button index are unused; AlertDialog dismisses itself after a button click.
     */
    private void deleteCard(long id, DialogInterface dialog, int which) {
        getPresenter().deleteCard(id);
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Copies the current window attributes, switches width and height to WRAP_CONTENT, then dims
     * whatever is behind the dialog by 0.8 via FLAG_DIM_BEHIND.
     */
    public static void styleDialog(Dialog d) {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        if (d.getWindow() != null) {
            lp.copyFrom(d.getWindow().getAttributes());
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        d.getWindow().setAttributes(lp);
        d.getWindow().setDimAmount(0.8F);
        d.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void showProgress(boolean show) {
        if (show) {
            if (progressFragment == null) {
                progressFragment = ProgressBarFragment.newInstance(true);
                // Cancelling the dialog runs a no-op, so a cancel never reaches the presenter.
                progressFragment.setCancelListener(CardListFragment::noOp);
            }
            // The fixed tag lets a hide request find this dialog again after the fragment is
            // rebuilt.
            progressFragment.show(getFragmentManager(), ProgressBarFragment.FRAGMENT_TAG);
        } else {
            // With no cached reference, the dialog is looked up by tag; if none is found there is
            // nothing to hide and the call returns.
            if (progressFragment == null) {
                if (getFragmentManager().findFragmentByTag(ProgressBarFragment.FRAGMENT_TAG) == null) {
                    return;
                }
                progressFragment = (ProgressBarFragment) getFragmentManager().findFragmentByTag(ProgressBarFragment.FRAGMENT_TAG);
            }
            // dismissAllowingStateLoss avoids the IllegalStateException a normal dismiss throws
            // once the state has been saved, e.g. when a refresh finishes while the screen is in
            // the background.
            progressFragment.dismissAllowingStateLoss();
        }
    }

    /**
     * Used as the progress dialog's cancel listener.
     */
    private static void noOp() {
        // do nothing
    }

}
