/*
 * Shows identification requests in a RecyclerView for IdRequestListPresenter and switches among
 * the list, empty-list and error panels through showState. It is retained across configuration
 * changes, so the adapter and the last viewState outlive the view and are reattached in
 * onViewCreated. Each incoming list is mapped into adapter items, with request entries wrapped
 * through IdRequestItemMapper and loading placeholders kept as they are, and changes are applied
 * with DiffUtil. All three pull-to-refresh layouts and the error-text link call reload.
 */
package ru.mw.identification.idrequest.list.view;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.identification.DiffableItem;
import app.identification.RequestItem;

import java.util.ArrayList;
import java.util.List;

import ru.mw.R;
import ru.mw.analytics.modern.AnalyticsItem;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.generic.QiwiPresenterControllerFragment;
import ru.mw.identification.idrequest.di.IdRequestScopeHolder;
import ru.mw.identification.idrequest.list.presenter.IdRequestListPresenter;
import ru.mw.identification.idrequest.list.view.holder.AdaptedIdRequestItem;
import ru.mw.identification.idrequest.list.view.holder.IdRequestItemHolder;
import ru.mw.identification.idrequest.list.view.holder.IdRequestItemLoadingHolder;
import ru.mw.identification.idrequest.list.view.holder.IdRequestItemMapper;
import ru.mw.identificationshowcase.view.IdentificationStatusActivity;
import ru.mw.utils.ui.adapters.AwesomeAdapter;
import ru.mw.utils.ui.adapters.AwesomeDiffUtils;
import ru.mw.utils.ui.adapters.Diffable;

public class IdRequestListFragment extends QiwiPresenterControllerFragment<idrequestlist.ListComponent, IdRequestListPresenter> implements IdRequestListView {
    private AwesomeAdapter<Diffable> adapter;
    /**
     * Remembers the last state so onViewCreated can reapply it to freshly inflated views; its
     * starting value is CONTENT.
     */
    private ViewState viewState = ViewState.CONTENT;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    private SwipeRefreshLayout emptyListRefresh;
    private SwipeRefreshLayout noDataRefresh;

    /**
     * Two placeholder DiffableItem entries, drawn by the loading holder while data is pending.
     */
    private List<Diffable> createLoadingItems() {
        final List<Diffable> items = new ArrayList<>();
        final int COUNT = 2;
        for (int i = 0; i < COUNT; i++) {
            items.add(new DiffableItem());
        }
        return items;
    }

    public static IdRequestListFragment newInstance() {
        IdRequestListFragment fragment = new IdRequestListFragment();
        // Retained so that adapter and viewState survive activity recreation; onViewCreated reuses
        // the adapter instead of creating a new one.
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_id_request, null);

        recyclerView = rootView.findViewById(android.R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        DividerItemDecoration decorator = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        decorator.setDrawable(getResources().getDrawable(R.drawable.divider));
        recyclerView.addItemDecoration(decorator);

        emptyListRefresh = rootView.findViewById(R.id.empty_list);
        emptyListRefresh.setOnRefreshListener(() -> refreshEmptyList());

        noDataRefresh = rootView.findViewById(R.id.no_data_here);
        noDataRefresh.setOnRefreshListener(() -> refreshNoData());

        swipeRefresh = rootView.findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setOnRefreshListener(() -> refreshSwipe());

        SpannableString whyText = new SpannableString("Зачем мне нужна идентификация?");
        // Colors characters 16 up to length-1, which is the last word without the trailing
        // question mark, because the end offset is exclusive.
        whyText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.light_blue_300)), 16, whyText.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView whyTextView = rootView.findViewById(R.id.id_request_why_text);
        whyTextView.setText(whyText);
        // The listener is on the whole TextView, not on the colored span, so a tap anywhere on the
        // text opens the status screen.
        whyTextView.setOnClickListener(view -> onWhyClicked(whyText, view));

        SpannableString noDataText = new SpannableString("Что-то пошло не так. Попробуйте перезагрузить");
        // The clickable span runs from offset 32 to the end, covering the final word.
        // LinkMovementMethod is set below so that taps reach the ClickableSpan.
        noDataText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                reload();
            }
        }, 32, noDataText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView noDataTextView = rootView.findViewById(R.id.no_data_here_text);
        noDataTextView.setMovementMethod(LinkMovementMethod.getInstance());
        noDataTextView.setText(noDataText);


        return rootView;
    }

    private void refreshEmptyList() {
        this.reload();
    }

    private void onWhyClicked(SpannableString spannableString, View view) {
        getPresenter().trackOpenScreen(new AnalyticsItem("Подтверждение идентификации", "Click", "Link", spannableString.toString(), null));
        // Opens the status screen with request code 0 and a navigation-source extra.
        IdentificationStatusActivity.startForResult(this, 0, new Pair<>("IDENTIFICATION_NAV_SOURCE", "Профиль"));
    }

    private void refreshNoData() {
        this.reload();
    }


    private void refreshSwipe() {
        this.reload();
    }

    /**
     * Shows LOADING first, so placeholders replace the list, and then asks the presenter to
     * refresh for the current account.
     */
    @Override
    public void reload() {
        this.showState(ViewState.LOADING);
        this.getPresenter().refreshAccountName();
    }

    @Override
    public void showState(ViewState state) {
        viewState = state;

        // LOADING has no break: it fills the list with placeholders and then falls into CONTENT,
        // so both leave only the list visible. Every branch stops all refresh spinners.
        switch (state) {
            case LOADING:
                this.showItems(createLoadingItems());
            case CONTENT:
                recyclerView.setVisibility(View.VISIBLE);
                swipeRefresh.setRefreshing(false);

                emptyListRefresh.setRefreshing(false);
                emptyListRefresh.setVisibility(View.GONE);

                noDataRefresh.setRefreshing(false);
                noDataRefresh.setVisibility(View.GONE);
                break;
            case NO_DATA:
                recyclerView.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);

                emptyListRefresh.setRefreshing(false);
                emptyListRefresh.setVisibility(View.VISIBLE);

                noDataRefresh.setRefreshing(false);
                noDataRefresh.setVisibility(View.GONE);
                break;
            case ERROR_LOADING_DATA:
                recyclerView.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);

                emptyListRefresh.setRefreshing(false);
                emptyListRefresh.setVisibility(View.GONE);

                noDataRefresh.setRefreshing(false);
                noDataRefresh.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Entries that are neither RequestItem nor DiffableItem are dropped. The diff is computed on
     * copies of the old adapter items and the new ones before replaceItems runs, and its updates
     * are dispatched afterwards so the RecyclerView animates from the old contents.
     */
    @Override
    public void showItems(List<Diffable> items) {
        List<Diffable> newItems = new ArrayList<>();
        IdRequestItemMapper mapper = new IdRequestItemMapper(getPresenter(), requireActivity());
        for (Diffable item : items) {
            if (item instanceof RequestItem) {
                newItems.add(mapper.map((RequestItem)item));
            }
            if (item instanceof DiffableItem) {
                newItems.add(item);
            }
        }

        List<Diffable> oldItems = new ArrayList<>(adapter.getItems());
        List<Diffable> diffNewItems = new ArrayList<>(newItems);
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new AwesomeDiffUtils<>(oldItems, diffNewItems));
        adapter.replaceItems(newItems);
        result.dispatchUpdatesTo(adapter);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Null only on first creation. A retained instance keeps its adapter and delegates, and
        // the new RecyclerView is attached to that adapter.
        if (adapter == null) {
            adapter = new AwesomeAdapter<>();
            adapter.replaceItems(new ArrayList<>());
            adapter.addLayoutDelegate(AdaptedIdRequestItem.class, IdRequestItemHolder::new, IdRequestItemHolder.getLayoutId());
            adapter.addLayoutDelegate(DiffableItem.class, IdRequestItemLoadingHolder::new, IdRequestItemLoadingHolder.getLayoutId());
        }
        recyclerView.setAdapter(adapter);
        // Reapplies the remembered state to the new views; this also restores panel visibility
        // after recreation.
        showState(viewState);
    }

    @Override
    protected idrequestlist.ListComponent onCreateNonConfigurationComponent() {
        // Binds the request scope and takes the list component from it; this is how the
        // presenter's dependencies reach the fragment.
        return new IdRequestScopeHolder(AuthenticatedApplication.from(getContext())).bind().listComponent();
    }

    /**
     * Errors are handed to the fragment's error resolver rather than shown here.
     */
    @Override
    public void error(Throwable e) {
        getErrorResolver().resolveThrowable(e);
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }
}
