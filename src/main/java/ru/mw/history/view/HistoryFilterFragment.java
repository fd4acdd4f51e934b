/*
 * Shows the history filter screen as a RecyclerView of filter rows driven by
 * HistoryFiltersPresenter. onCreateView maps each item class to a layout and holder factory. Each
 * holder's click callback becomes a presenter call: select a card or operation, reset the filters,
 * reset the card placeholder, or open the date picker. The presenter pushes new row lists through
 * showItems, which diffs them against the rows currently shown. A chosen period returns through
 * onPeriodSelected, and the apply button commits the filters before navigating back.
 */
package ru.mw.history.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.ui.diffable.DiffableView;
import ru.mw.R;
import ru.mw.analytics.custom.EventBuilder;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.cards.list.presenter.item.SeparatorItem;
import ru.mw.cards.list.presenter.item.SpacerSmallItem;
import ru.mw.cards.list.view.holders.GreyLongSeparatorHolder;
import ru.mw.cards.list.view.holders.SpaceSeparatorHolder;
import ru.mw.databinding.HistoryFiltersFragmentBinding;
import ru.mw.fragments.DatePeriodPickerDialog;
import ru.mw.fragments.DateUnlimitedPickerDialog;
import ru.mw.fragments.ErrorDialog;
import ru.mw.generic.QiwiPresenterControllerFragment;
import ru.mw.history.di.HistoryScopeHolder;
import ru.mw.history.di.ItemPresenterInjector;
import ru.mw.history.model.filter.item.AllCardsFilter;
import ru.mw.history.model.filter.item.CardFilter;
import ru.mw.history.model.filter.item.CardPlaceholderWithError;
import ru.mw.history.model.filter.item.ClearFilters;
import ru.mw.history.model.filter.item.DateFilter;
import ru.mw.history.model.filter.item.HeaderFilter;
import ru.mw.history.model.filter.item.OperationFilter;
import ru.mw.history.presenter.HistoryFiltersPresenter;
import ru.mw.history.view.filter.holder.AllCardsHolder;
import ru.mw.history.view.filter.holder.CardFilterHolder;
import ru.mw.history.view.filter.holder.CardPlaceholderErrorHolder;
import ru.mw.history.view.filter.holder.ClearFiltersHolder;
import ru.mw.history.view.filter.holder.DateFilterHolder;
import ru.mw.history.view.filter.holder.HeaderFilterHolder;
import ru.mw.history.view.filter.holder.OperationFilterHolder;
import ru.mw.utils.ui.adapters.AwesomeAdapter;
import ru.mw.utils.ui.adapters.AwesomeDiffUtils;
import ru.mw.utils.ui.adapters.Diffable;
import ru.mw.utils.ui.adapters.ViewHolder;

public class HistoryFilterFragment extends QiwiPresenterControllerFragment<ItemPresenterInjector, HistoryFiltersPresenter> implements DatePeriodPickerDialog.PeriodListener, DiffableView {
    /**
     * showDatePicker repeats this literal rather than referencing the constant, so the two must
     * stay identical for the duplicate-dialog check to work.
     */
    public static final String datePickerTag = "tag_date_picker";
    private HistoryFiltersFragmentBinding binding;
    /**
     * Created in onCreateView. showItems reads its current items, so a list must not be pushed
     * before the view exists.
     */
    private AwesomeAdapter<Diffable> adapter;

    /**
     * Sends the period-click analytics event, then opens the picker. The clicked row object is
     * ignored.
     */
    private void onPeriodClicked(Object o) {
        getPresenter().trackFilterEvent("Click", "Button", "Период", null);
        showDatePicker(this);
    }

    /**
     * Retains the instance across configuration changes and enables the options menu.
     */
    public static HistoryFilterFragment newInstance() {
        HistoryFilterFragment fragment = new HistoryFilterFragment();
        fragment.setRetainInstance(true);
        fragment.setHasOptionsMenu(true);
        return fragment;
    }

    /**
     * Filters are applied before back navigation, so the presenter has committed the selection by
     * the time the screen closes.
     */
    private void dismissFilters() {
        getPresenter().applyFilters();
        getActivity().onBackPressed();

    }

    /**
     * Change animations are off and the change duration is 0, so rows updated in place redraw
     * without a crossfade. Adds, moves and removes animate for 100 ms.
     */
    @NonNull
    private DefaultItemAnimator createItemAnimator() {
        DefaultItemAnimator itemAnimator2 = new DefaultItemAnimator();
        itemAnimator2.setSupportsChangeAnimations(false);
        itemAnimator2.setAddDuration(100);
        itemAnimator2.setMoveDuration(100);
        itemAnimator2.setChangeDuration(0);
        itemAnimator2.setRemoveDuration(100);
        return itemAnimator2;
    }

    /**
     * When nested, uses the parent's manager, so the tag lookup and the show call in
     * showDatePicker act on the same manager.
     */
    private FragmentManager getFragmentManagerOrParent() {
        return getParentFragment() != null ? getParentFragment().getFragmentManager() : this.getFragmentManager();
    }

    /**
     * Passes the presenter's current period pair to the dialog as serializable "date_from" and
     * "date_to" arguments. The dialog is shown only when no fragment with the picker tag exists,
     * so repeated taps open at most one dialog.
     */
    public void showDatePicker(HistoryFilterFragment fragm) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("date_from", (Serializable) ((HistoryFiltersPresenter)this.getPresenter()).getDates2().getFirst());
        bundle.putSerializable("date_to", (Serializable) ((HistoryFiltersPresenter)this.getPresenter()).getDates2().getSecond());
        DateUnlimitedPickerDialog dp = DateUnlimitedPickerDialog.newInstance2(bundle);
        dp.setListener(fragm);
        boolean isCalendarOpenned = this.getFragmentManagerOrParent().findFragmentByTag("tag_date_picker") != null;
        if(!isCalendarOpenned) {
            dp.show(this.getFragmentManagerOrParent(), "tag_date_picker");
        }

    }

    /**
     * The old snapshot is copied before replaceItems changes the adapter's contents, so the diff
     * compares the previous rows with the new ones. The updates are dispatched after replacement,
     * so the adapter reports changes against the rows it now holds.
     */
    @Override
    public void showItems(List<Diffable> newItems) {
        ArrayList oldItemsCopy = new ArrayList(this.adapter.getItems());
        ArrayList newItemsCopy = new ArrayList(newItems);
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new AwesomeDiffUtils<>(oldItemsCopy, newItemsCopy));
        this.adapter.replaceItems(newItems);
        diffResult.dispatchUpdatesTo(this.adapter);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.binding = HistoryFiltersFragmentBinding.inflate(inflater, container, false);
        // The apply button is the action that commits filters and leaves the screen.
        binding.applyButton.setOnClickListener((view) -> {
            dismissFilters();
        });
        this.adapter = new AwesomeAdapter<>();
        // Each delegate pairs an item class with a holder factory and a layout. AllCardsFilter
        // reuses the card layout, and DateFilter reuses the operation layout.
        this.adapter.addLayoutDelegate(CardFilter.class, (view, parent) -> {
            return createCardHolder(view, parent); },  R.layout.history_filter_card_holder);
        this.adapter.addLayoutDelegate(CardPlaceholderWithError.class, (view, parent) -> {
            return createCardPlaceholderHolder(view, parent); },  R.layout.history_filter_card_placeholder);

        this.adapter.addLayoutDelegate(AllCardsFilter.class, (view, parent) -> {
            return createAllCardsHolder(view, parent); },  R.layout.history_filter_card_holder);


        this.adapter.addLayoutDelegate(HeaderFilter.class, (view, parent) -> {
            return new HeaderFilterHolder(view, parent); },  R.layout.history_filter_header);


        this.adapter.addLayoutDelegate(OperationFilter.class, (view, parent) -> {
            return createOperationHolder(view, parent); },  R.layout.history_filter_operation);

        this.adapter.addLayoutDelegate(DateFilter.class, (view, parent) -> {
            return createDateHolder(view, parent); },  R.layout.history_filter_operation);


        this.adapter.addLayoutDelegate(ClearFilters.class, (view, parent) -> {
            return createClearFiltersHolder(view, parent); },  R.layout.history_filter_clear_filters);


        this.adapter.addLayoutDelegate(SpacerSmallItem.class, (view, parent) -> {
            return new GreyLongSeparatorHolder(view, parent); },  R.layout.history_filter_separator);


        this.adapter.addLayoutDelegate(SeparatorItem.class, (view, parent) -> {
            return new SpaceSeparatorHolder(view, parent); },  R.layout.space_separator_holder);

        new LinearLayoutManager(this.getContext());
        this.binding.cardRecycler.setLayoutManager(new LinearLayoutManager(this.getContext()));
        this.binding.cardRecycler.setAdapter(this.adapter);
        this.binding.cardRecycler.setItemAnimator(this.createItemAnimator());
        return this.binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBuilder.sendEvent(this.getActivity(), "Open", "Фильтр", null, null);
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBuilder.sendEvent(this.getActivity(), "Close", "Фильтр", null, null);
    }


    private ViewHolder createCardHolder(View view, ViewGroup parent) {
        return new CardFilterHolder(view, parent, (cardFilter) ->
                onCardFilterClicked(cardFilter));
    }

    /**
     * Selects one card by its id. The all-cards row passes null instead of an id.
     */
    private void onCardFilterClicked(CardFilter filter) {
        getPresenter().selectCard(filter.getId());


    }
    /**
     * Clicking the error placeholder asks the presenter to reset the placeholder.
     */
    private void onCardPlaceholderClicked(Object cardHolderWithError) {
        getPresenter().resetCardPlaceholder();
    }

    private ViewHolder createCardPlaceholderHolder(View view, ViewGroup parent) {
        return new CardPlaceholderErrorHolder(view, parent, (cardHolderWithError) -> onCardPlaceholderClicked(cardHolderWithError));
    }
    private void onAllCardsClicked(Object cardHolderWithError) {
        getPresenter().selectCard(null);
    }

    private ViewHolder createAllCardsHolder(View view, ViewGroup parent) {
        return new AllCardsHolder(view, parent, (cardHolderWithError) -> onAllCardsClicked(cardHolderWithError));
    }

    private void onOperationFilterClicked(OperationFilter operationFilter) {
        getPresenter().selectOperation(operationFilter.getId());
    }

    private ViewHolder createOperationHolder(View view, ViewGroup parent) {
        return new OperationFilterHolder(view, parent, (operationFilter) -> onOperationFilterClicked(operationFilter));
    }

    private ViewHolder createDateHolder(View view, ViewGroup parent) {
        return new DateFilterHolder(view, parent, (dateFilterHolder) -> onPeriodClicked(dateFilterHolder));
    }

    private void onClearFiltersClicked(Object o) {
        getPresenter().resetFilters();
    }

    private ViewHolder createClearFiltersHolder(View view, ViewGroup parent) {
        return new ClearFiltersHolder(view, parent, (object) -> onClearFiltersClicked(object));
    }


    /**
     * Dismissing or cancelling the dialog changes nothing. The period changes only through
     * onPeriodSelected.
     */
    @Override
    public void onDismissed(Bundle extras) {

    }

    @Override
    protected ItemPresenterInjector onCreateNonConfigurationComponent() {
        return new HistoryScopeHolder(AuthenticatedApplication.from(this.getActivity())).bind().getItemPresenterInjector();
    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void hideProgress() {
        // The filters screen has no progress view: card loading shows as a placeholder item.
    }

    /**
     * Only reports an error message through ErrorDialog.reportError; no lock screen is shown here.
     */
    public void showLockScreen() {
        ErrorDialog.reportError("HistoryFilterFragment - showLockScreen");
    }

    @Override
    public void showError(Throwable t) {
        this.getErrorResolver().resolveThrowable(t);
    }


    /**
     * Only the start and end dates reach the presenter; the fragment manager and arguments are
     * ignored.
     */
    @Override public void onPeriodSelected(FragmentManager fragmentManager, Date start, Date end, Bundle args) {
        this.getPresenter().setPeriod(start, end);
    }

}
