/*
 * Shows the favourite payments list and acts as the view for FavouritesPresenter, which loads
 * favourites and categories and calls back into the show, hide and cursor methods here. The
 * fragment is retained across configuration changes, so its binding and adapter are built once and
 * reused by later onCreateView calls. Category cursors either fill the action bar's list
 * navigation, where picking an item filters payments by that category's ids, or go to the
 * FavouriteCategories fragment when this fragment sits in the details pane. Pull to refresh, retry
 * and edit results all end in presenter reloads, and errors go through a resolver that finishes
 * the activity on auth errors.
 */
package ru.mw.favourites.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import ru.mw.PaymentActivity;
import ru.mw.ProvidersListActivity;
import ru.mw.QiwiSearchFragmentActivity;
import ru.mw.R;
import ru.mw.analytics.AnalyticsManager;
import ru.mw.analytics.ScreenPath;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.utils.AuthErrorGroups;
import ru.mw.databinding.FragmentFavouritesBinding;
import ru.mw.error.ErrorResolver;
import ru.mw.favourites.FavouritesActivity;
import ru.mw.favourites.adapters.FavouritesAdapter;
import ru.mw.favourites.adapters.FavouritesNavigationAdapter;
import ru.mw.favourites.di.FavouritesComponent;
import ru.mw.favourites.model.FavouritePayment;
import ru.mw.favourites.presenter.FavouritesPresenter;
import ru.mw.favourites.view.FavouriteActionListener;
import ru.mw.favourites.view.FavouritesView;
import ru.mw.fragments.ErrorDialog;
import ru.mw.fragments.FavouriteCategories;
import ru.mw.fragments.ProgressFragment;
import ru.mw.generic.QiwiFragmentActivity;
import ru.mw.generic.QiwiPresenterControllerFragment;
import ru.mw.utils.PaneHost;

public class FavouritesFragment extends QiwiPresenterControllerFragment<FavouritesComponent, FavouritesPresenter> implements
        FavouritesView,
        SwipeRefreshLayout.OnRefreshListener,
        ProgressFragment.ResultListener,
        ActionBar.OnNavigationListener,
        FavouriteActionListener {

    /**
     * Same key as the activity's new-favourite extra; it holds the FavouriteMode argument.
     */
    private final static String ARG_MODE = "fromCreatingNewFavourite";
    private FavouritesAdapter adapter;
    private FavouritesNavigationAdapter navigationAdapter;
    /**
     * Request code for the edit screen; its result returns to onActivityResult in this fragment.
     */
    private int editRequestCode = 101;
    private FragmentFavouritesBinding binding;
    private ActionBar actionBar;
    /**
     * Last category chosen in the action bar list, reselected when the categories cursor is
     * reloaded.
     */
    private int selectedPosition = 0;

    public static FavouritesFragment newInstance(FavouriteMode mode) {
        FavouritesFragment fragment = new FavouritesFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_MODE, mode);
        fragment.setArguments(args);
        // Retaining the instance keeps the binding, adapter and selectedPosition when the activity
        // is recreated.
        fragment.setRetainInstance(true);
        fragment.setHasOptionsMenu(true);
        fragment.setMenuVisibility(true);

        return fragment;
    }

    private void setupAddButton() {
        binding.addFavouriteButton.setOnClickListener(view -> {

            // Opens the providers list flagged as adding a new favourite and passes the analytics
            // path along.
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setData(ProvidersListActivity.getProvidersListUri());
            intent.putExtra("is_new_favourite", true);
            ScreenPath screenPath = new ScreenPath(AnalyticsManager.getScreenName(this)).append(getString(R.string.btAddFavourite));
            AnalyticsManager.getInstance().logClick(getActivity(), screenPath.getPath());
            intent.putExtra("screenPath", screenPath);
            startActivity(intent);
        });
    }

    private void setupSwipeRefresh() {
        TypedArray theme = getActivity().getTheme().obtainStyledAttributes(new int[]{
                R.attr.pullToRefreshColor1,
                R.attr.pullToRefreshColor2,
                R.attr.pullToRefreshColor3,
                R.attr.pullToRefreshColor4});
        // Colors missing from the theme fall back to 0; the TypedArray is recycled once they are
        // read.
        binding.swipeRefreshLayout.setColorSchemeColors(
                theme.getColor(0, 0),
                theme.getColor(1, 0),
                theme.getColor(2, 0),
                theme.getColor(3, 0)
        );
        theme.recycle();
        // On KitKat and older the spinner's offsets are set by hand: it starts at -50 and ends at
        // the action bar height.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            TypedValue tv = new TypedValue();
            getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
            binding.swipeRefreshLayout.setProgressViewOffset(false, -50, getResources().getDimensionPixelSize(tv.resourceId));
        }
        binding.swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public FavouriteMode getMode() {
        // Null when no mode argument was given.
        if(getArguments() != null && getArguments().containsKey(ARG_MODE)) {
            return (FavouriteMode) getArguments().getSerializable(ARG_MODE);
        } else {
            return null;
        }
    }

    @Override
    public void showContent() {
        binding.messageLayout.container.setVisibility(View.GONE);
        binding.errorLayout.container.setVisibility(View.GONE);

        hideRefresh();

        binding.favouritesList.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateActionBarNavigation() {
        // List navigation (mode 1) is used only while the message layout is hidden; once
        // showErrorMessage shows it, standard navigation (0) is used.
        if (binding.messageLayout.container.getVisibility() == View.GONE) {
            actionBar.setNavigationMode(1);
        } else {
            actionBar.setNavigationMode(0);
        }
    }

    @Override
    public void openEditPayment(long paymentId, String providerId, String providerName, String title) {
        ScreenPath screenPath = new ScreenPath(AnalyticsManager.getScreenName(this)).append(providerId + "_" + providerName + "_" + title);
        AnalyticsManager.getInstance().logFavouriteOpen(getContext(), screenPath.getPath());
        // The edit screen is started from the fragment, so its result comes to this fragment's
        // onActivityResult with editRequestCode.
        startActivityForResult(PaymentActivity.getFavouriteIntent(paymentId)
                .putExtra("screenPath", screenPath.append("Edit_favourite")), editRequestCode);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCursorLoaded(Cursor cursor) {
        // When this fragment is in the details pane, the categories go to the FavouriteCategories
        // fragment in the content pane, which must already be there.
        if (getId() == ((PaneHost) getActivity()).getDetailsPaneId()) {
            ((FavouriteCategories) getFragmentManager().findFragmentById(((PaneHost) getActivity())
                    .getContentPaneId())).updateCategories(cursor);
        } else {
            if (this.actionBar != null) {
                // List navigation is shown only while search is closed. The first cursor creates
                // the navigation adapter; later ones update it and reselect the last chosen
                // category unless search is open.
                actionBar.setNavigationMode(!((QiwiSearchFragmentActivity) getActivity()).isSearchOpened() ? 1 : 0);
                if (navigationAdapter == null) {
                    navigationAdapter = new FavouritesNavigationAdapter(cursor, getActivity());
                    this.actionBar.setListNavigationCallbacks(navigationAdapter, this);
                } else {
                    navigationAdapter.updateCursor(cursor, getActivity());
                    this.actionBar.setListNavigationCallbacks(navigationAdapter, this);
                    if (!((QiwiSearchFragmentActivity) getActivity()).isSearchOpened()) {
                        this.actionBar.setSelectedNavigationItem(selectedPosition);
                    }
                }
            }
        }
    }

    @Override
    public void showError(Throwable throwable) {
        getErrorResolver().resolve(throwable);
    }

    @Override
    public void onDeleteSuccess(ru.ixvimex.android.requestloaders.RequestTask requestResult) {
        Toast.makeText(getActivity(), getString(R.string.paymentDeleteSuccess), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDeleteError(ru.ixvimex.android.requestloaders.RequestTask requestResult, Exception exception) {
        ErrorDialog.forThrowable(exception).show(getFragmentManager());
    }

    @Override
    public boolean onNavigationItemSelected(int i, long l) {
        // Selecting a category filters the shown payments by that category's ids; nothing is
        // deleted.
        this.selectedPosition = i;
        deletePayments(navigationAdapter.getIds(i));
        return true;
    }

    @Override
    public void hideRefresh() {
        binding.swipeRefreshLayout.setRefreshing(false);
    }

    public void deletePayments(ArrayList<Long> paymentIds) {
        // Passes the ids to the presenter's category filter; no deletion happens here.
        getPresenter().filterByCategory(paymentIds);
    }

    @Override
    public void showPayments(List<FavouritePayment> payments) {
        adapter.setItems(payments);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showRefresh() {
        binding.swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    protected ErrorResolver createErrorResolver() {
        return ErrorResolver.ErrorResolverBuilder.create(getActivity())
                .addHandler((errorInfo, activity) -> {
                            if (getActivity() instanceof QiwiFragmentActivity) {
                                ((QiwiFragmentActivity) getActivity()).setAuthRequired(false);
                            }
                            getActivity().finish();
                        },
                        new AuthErrorGroups.AuthErrorGroup[]{
                                AuthErrorGroups.AuthErrorGroup.AUTH_ERROR,
                                AuthErrorGroups.AuthErrorGroup.NO_AUTH_ERROR})
                .setDefaultHandler((errorInfo, activity) -> {
                    // Any other error stops the spinner, hides the list through hideError and
                    // shows the error layout; the retry button hides that layout again and
                    // reloads.
                    hideRefresh();
                    hideError();
                    binding.errorLayout.container.setVisibility(View.VISIBLE);
                    binding.errorLayout.errorText.setText(errorInfo.getMessage(getActivity()));
                    binding.errorLayout.retryButton.setOnClickListener(v -> {
                        binding.errorLayout.container.setVisibility(View.GONE);
                        retry();
                    });
                })
                .build();
    }

    @Override
    public void notifyAdapterChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Passes true, the flag that loadPayments names clearCache, so a pull to refresh asks for
        // data without the cache.
        getPresenter().loadFavourites(true);
        notifyAdapterChanged();
    }

    @Override
    public void showMessage(int resId) {
        Snackbar.make(binding.getRoot(), resId, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void loadPayments(boolean clearCache) {
        showRefresh();
        getPresenter().loadFavourites(clearCache);
    }

    @Override
    public void hideError() {
        // Hides the favourites list itself, leaving the error layout as it is; showContent shows
        // the list again.
        binding.favouritesList.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A deletion shows a message and reloads with clearCache false; RESULT_OK closes the host
        // only while attached; a refresh result reloads the same way, without the message.
        if (resultCode == FavouritesActivity.RESULT_DELETED) {
            showMessage(R.string.paymentDeleteSuccess);
            getPresenter().loadFavourites(false);
        } else if (resultCode == Activity.RESULT_OK && getActivity() != null) {
            getActivity().finish();
        } else if(resultCode == FavouritesActivity.RESULT_REFRESH){
            getPresenter().loadFavourites(false);
        }
    }

    @Override
    protected FavouritesComponent onCreateNonConfigurationComponent() {
        return ((AuthenticatedApplication) getActivity()
                .getApplication()).getAppComponent().favouritesComponent();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Categories load only when the list has items and the presenter has an account, so an
        // empty list gets no category navigation.
        if(adapter != null) {
            if(adapter.getItemCount() > 0 && getPresenter().getAccount() != null) {
                getPresenter().loadCategories(getPresenter().getAccount());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Injection runs on every view creation, while the binding and its setup run only the
        // first time, since the instance is retained.
        getComponent().inject(this);

        if (binding == null) {
            binding = FragmentFavouritesBinding.inflate(inflater, container, false);
            setupSwipeRefresh();
            showRefresh();
            setupAdapter();
            setupAddButton();
        }

        // The action bar is fetched every time, because a recreated activity brings a new one.
        actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

        return binding.getRoot();
    }

    @Override
    public void showErrorMessage(String error) {
        binding.messageLayout.container.setVisibility(View.VISIBLE);
        binding.messageLayout.messageText.setText(error);

    }

    @Override
    public void retry() {
        showRefresh();
        // showRefresh runs before onRefresh so the spinner also shows for retries that no pull
        // gesture started.
        onRefresh();
    }

    @Override
    public void setupAdapter() {
        // The adapter and list setup happen once; later calls only refresh the rows.
        if (adapter == null) {
            adapter = new FavouritesAdapter(this);
            binding.favouritesList.setLayoutManager(new LinearLayoutManager(getContext()));
            binding.favouritesList.setHasFixedSize(true);
            binding.favouritesList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * As an enum the mode is Serializable, so it travels in the arguments Bundle and in intent
     * extras; OPENING is the mode the activity uses when it shows the list by default.
     */
    public enum FavouriteMode {
        NEW,
        EDIT,
        OPENING;
    }
}
