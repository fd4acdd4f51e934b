/*
 * Shows the bank list in a RecyclerView and implements IxmeLorView for IxmeLorPresenter.
 * onCreateView injects the component, inflates the list with a header and a footer, and builds the
 * adapters. The presenter then calls showBanks with placeholder or bank items, and calls showError
 * on failures. While the view exists, a connectivity receiver asks the presenter to reload when
 * the network returns and the list is still empty.
 */
package ru.mw.fragments.replenishment.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.ixmelor.IxmeLorReplenishView;
import app.model.image.BankItem;
import app.model.image.EmptyItem;
import app.model.image.ImagePair;

import ru.mw.R;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.fragments.replenishment.presenter.IxmeLorPresenter;
import ru.mw.fragments.replenishment.view.holder.BankTitleImageHolder;
import ru.mw.fragments.replenishment.view.holder.PlaceholderIxmeLorHolder;
import ru.mw.generic.QiwiPresenterControllerFragment;
import ru.mw.utils.ui.adapters.AwesomeAdapter;
import ru.mw.utils.ui.adapters.WrapperAdapter;

public class IxmeLorReplenishFragment
        extends QiwiPresenterControllerFragment<IxmeLorReplenishView, IxmeLorPresenter>
        implements IxmeLorView {

    private RecyclerView recyclerView;

    private AwesomeAdapter<BankItem> adapter;
    private View headerView;
    private View footerView;
    private BroadcastReceiver connectivityReceiver;

    /**
     * A retained instance survives configuration changes, so only the fragment's view is rebuilt,
     * not the fragment itself.
     */
    public static IxmeLorReplenishFragment newInstance() {
        IxmeLorReplenishFragment fragment = new IxmeLorReplenishFragment();
        fragment.setRetainInstance(true);
        return fragment;
    }

    private void setupViews() {
        setupAdapter();
        setupRecyclerView();
    }

    /**
     * Maps each item class to its holder and layout: EmptyItem to the placeholder circle and
     * ImagePair to the bank row. Only these two item types are registered here.
     */
    private void setupAdapter() {
        adapter = new AwesomeAdapter<>();
        adapter.addLayoutDelegate(EmptyItem.class, PlaceholderIxmeLorHolder::new,
                R.layout.internet_banks_circle_placeholder);
        adapter.addLayoutDelegate(ImagePair.class, BankTitleImageHolder::new,
                R.layout.internet_banks_list_item);
    }

    /**
     * Needs headerView and footerView to be inflated already, which onCreateView does before it
     * calls setupViews. The wrapper adds them as header and footer around the bank items.
     */
    private void setupRecyclerView() {
        WrapperAdapter adapterWrapper = new WrapperAdapter(adapter);
        adapterWrapper.addHeader(headerView);
        adapterWrapper.addFooter(footerView);
        recyclerView.setAdapter(adapterWrapper);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected IxmeLorReplenishView onCreateNonConfigurationComponent() {
        // The component comes from the account scope of the application, so the activity's
        // application must be an AuthenticatedApplication or the cast fails.
        return ((AuthenticatedApplication) getActivity().getApplication()).getAccountScopeHolder().createIxmeLorComponent();
    }

    @Override
    public void showBanks(List<BankItem> bankItems) {
        adapter.replaceItems(bankItems);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(Throwable e) {
        getErrorResolver().resolveThrowable(e);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getComponent().inject(this);

        View view = inflater.inflate(R.layout.fragment_internet_banks, container, false);
        headerView = inflater.inflate(R.layout.fragment_internet_banks_header, container, false);
        footerView = inflater.inflate(R.layout.footer_32dp, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.internetBanksList);
        setupViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        if (connectivityReceiver != null) {
            getActivity().unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null unless onViewCreated has registered a receiver that onDestroyView has not released.
        if (connectivityReceiver != null) {
            getActivity().unregisterReceiver(connectivityReceiver);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        connectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing EXTRA_NO_CONNECTIVITY defaults to false and counts as connected.
                // refreshIfEmpty then fetches only when no banks are cached.
                if (intent != null
                        && !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
                    getPresenter().refreshIfEmpty();
                }
            }
        };
        // Registered through the activity, so it must be unregistered through the activity as
        // well, which onDestroyView does.
        getActivity().registerReceiver(connectivityReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
