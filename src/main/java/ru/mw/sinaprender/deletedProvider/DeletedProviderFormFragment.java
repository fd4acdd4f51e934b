/*
 * Screen that shows a stored favourite's fields and lets the user delete it. newInstance stores
 * the id as a long argument. onCreateView hands that id to the presenter before onViewCreated asks
 * it to load, and the presenter answers through showProviders and setTitle3. The delete action
 * shows a two-button confirmation, and confirming calls deleteFavourite. The presenter then calls
 * showProgress and later hideProgress, which dismisses the dialog, sets result code 5 and goes
 * back. Network errors are routed to finishActivity, which closes the activity.
 */
package ru.mw.sinaprender.deletedProvider;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;

import ru.mw.R;
import ru.mw.authentication.fragments.ConfirmationFragment;
import ru.mw.authentication.utils.ErrorMapper;
import ru.mw.databinding.DeletedProviderFormBinding;
import ru.mw.error.ErrorResolver;
import ru.mw.fragments.ProgressFragment;
import ru.mw.generic.QiwiApplication;
import ru.mw.generic.QiwiPresenterControllerFragment;

public class DeletedProviderFormFragment extends QiwiPresenterControllerFragment<DeletedProviderFormComponent, DeletedProviderFormPresenter> implements ConfirmationFragment.ConfirmationListener, DeletedProviderFormView {
    private DeletedProviderFormBinding binding;
    /**
     * Bundle key for the favourite id, stored as a long by newInstance and read back in
     * onCreateView.
     */
    public static final String ARG_FAVOURITE_ID = "FAV_ID";
    /**
     * Created together with the fragment. showProgress shows it and hideProgress dismisses it.
     */
    private ProgressFragment progressDialog = ProgressFragment.newIdleInstance();

    /**
     * FAV_ID must be a decimal long, because Long.parseLong throws NumberFormatException on
     * anything else. The fragment is retained across configuration changes and adds its own menu
     * items.
     */
    public static DeletedProviderFormFragment newInstance(String FAV_ID) {

        DeletedProviderFormFragment fragment = new DeletedProviderFormFragment();

        Bundle args = new Bundle();
        args.putLong(ARG_FAVOURITE_ID, Long.parseLong(FAV_ID));
        fragment.setArguments(args);
        fragment.setRetainInstance(true);
        fragment.setHasOptionsMenu(true);

        return fragment;
    }

    private void showDeleteConfirmation() {
        // Request id 0 is the only id that onConfirmationConfirm acts on. This fragment receives
        // the answer.
        ConfirmationFragment dlg = ConfirmationFragment.newTwoButtonInstance(0, getString(R.string.paymentFavouriteDeletionConfirmation),
                getString(R.string.btYes), getString(R.string.btNo), DeletedProviderFormFragment.this);
        dlg.show(getFragmentManager());
    }


    /**
     * Handler for network errors: it ignores the error details and closes the host activity.
     */
    private static void finishActivity(ErrorResolver.ErrorInfo error, FragmentActivity activity) {
        activity.finish();
    }

    @Override
    protected ErrorResolver createErrorResolver() {
        ErrorResolver.ErrorResolverBuilder builder = ErrorResolver.ErrorResolverBuilder.create(getActivity());
        // Only NETWORK_ERROR is given a handler here.
        builder.addHandler(DeletedProviderFormFragment::finishActivity, ErrorMapper.ErrorKind.NETWORK_ERROR);
        return builder.build();
    }

    @Override
    protected DeletedProviderFormComponent onCreateNonConfigurationComponent() {
        // The component is taken from the account scope holder, and this fragment is injected
        // before the component is returned.
        DeletedProviderFormComponent deletedProviderFormComponent = QiwiApplication.getInstance(getContext()).getAccountScopeHolder().deletedProvider();
        deletedProviderFormComponent.injectFragment(this);
        return deletedProviderFormComponent;
    }

    /**
     * The presenter calls this after a delete succeeds and also, before showError, after one
     * fails. Both paths therefore set result code 5 and go back.
     */
    @Override
    public void hideProgress() {
        if (progressDialog != null) progressDialog.dismiss();

        getActivity().setResult(5);
        getActivity().onBackPressed();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // The item id matches the delete branch in onOptionsItemSelected. The item always shows as
        // an action.
        menu.add(0, R.id.ctxtDeleteFromFavourites, 0, getString(R.string.btDelete)).setIcon(R.drawable.ic_menu_delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DeletedProviderFormBinding.inflate(inflater, container, false);
        // The id must be on the presenter before onViewCreated calls loadFavourite, which reads
        // it.
        getPresenter().setFavouriteId(getArguments().getLong(ARG_FAVOURITE_ID));

        return binding.getRoot();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // Home goes back and delete asks for confirmation, and both return true as handled. Any
        // other item goes to the superclass.
        if (itemId == android.R.id.home) {
            getActivity().onBackPressed();
        } else if (itemId == R.id.ctxtDeleteFromFavourites) {
            showDeleteConfirmation();
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the read. Rows arrive later through showProviders, and the title through
        // setTitle3.
        getPresenter().loadFavourite();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setHasFixedSize(true);
    }

    @Override
    public void showProviders(ArrayList<Pair<String, String>> displayFields) {
        // A new adapter is built on every load, showing the presenter's display list.
        binding.recyclerView.setAdapter(new DeletedProviderAdapter(displayFields));
    }

    @Override
    public void showError(Throwable throwable) {
        getErrorResolver().resolveThrowable(throwable);
    }

    @Override
    public void onConfirmationConfirm(int requestId, ConfirmationFragment fragment) {
        // Only request 0, the delete confirmation, has an action. Other ids do nothing.
        switch (requestId) {
            case 0: {
                getPresenter().deleteFavourite();
            }
        }
    }

    @Override
    public void onConfirmationCancel(int requestId, ConfirmationFragment fragment) {
    }

    @Override
    public void showProgress() {
        progressDialog.show(getFragmentManager());
    }

    @Override
    public void setTitle3(String title) {
        // Receives the value of the favourite row's title column.
        getActivity().setTitle(title);
    }
}
