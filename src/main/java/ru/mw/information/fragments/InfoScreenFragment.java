/*
 * Shows a list of info items for one category and drives a presenter through the view callbacks.
 * onCreateView injects the presenter from an account-scoped component, reads the category from the
 * arguments and sets up the binding and adapter. onResume then asks the presenter to load that
 * category. The presenter answers through showLoading, showItems, showEmptyState, hideLoading and
 * showError, all of which use the binding or adapter, so they must not arrive before onCreateView
 * has run. An error dialog closes the host activity when clicked.
 */
package ru.mw.information.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

import infocomponent.InfoScreenComponent;

import app.information.presenter.InformationPresenter;

import app.information.InformationView;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.databinding.FragmentInformationBinding;
import ru.mw.error.ErrorResolver;
import ru.mw.error.dialogs.ErrorDialogCustom;
import ru.mw.generic.QiwiPresenterControllerFragment;
import ru.mw.information.adapters.InfoScreenRecyclerAdapter;
import ru.mw.information.model.InfoItem;

public class InfoScreenFragment extends QiwiPresenterControllerFragment<InfoScreenComponent, InformationPresenter> implements InformationView {

    public static final String TAG = "InfoScreenFragment";
    FragmentInformationBinding binding;
    private InfoItem.InfoType type;

    InfoScreenRecyclerAdapter adapter;

    public static InfoScreenFragment newInstance() {
        InfoScreenFragment fragment = new InfoScreenFragment();
        // setRetainInstance(true) keeps this fragment object across configuration changes, so its
        // fields outlive a recreated view.
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    protected ErrorResolver createErrorResolver() {
        // Any click on the error dialog finishes the whole activity rather than just dismissing
        // the dialog.
        return ErrorResolver.ErrorResolverBuilder.create(getActivity())
                .setErrorDialog(new ErrorDialogCustom().setOnClickListener((dialog, which) -> {
                    finishActivity(dialog, which);
                }))
                .build();
    }

    @Override
    protected InfoScreenComponent onCreateNonConfigurationComponent() {
        // The cast requires the application to be an AuthenticatedApplication, otherwise a
        // ClassCastException is thrown here.
        return ((AuthenticatedApplication)getActivity().getApplication())
                .getAccountScopeHolder()
                .createAccountComponent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Injection has to happen before onResume, which is the first place getPresenter() is
        // used.
        getComponent().inject(this);
        // The arguments must exist, or this throws a NullPointerException. If the "type" key is
        // absent, type is null and that null is passed on to loadItems.
        type = (InfoItem.InfoType) getArguments().getSerializable("type");

        binding = FragmentInformationBinding.inflate(inflater, container, false);
        binding.infoRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new InfoScreenRecyclerAdapter();
        binding.infoRecyclerview.setAdapter(adapter);

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading runs on every resume, so returning to the screen fetches the items again.
        getPresenter().loadItems(type);
    }

    @Override
    public void showLoading() {
        binding.infoRecyclerview.setVisibility(View.GONE);
        binding.progress.setVisibility(View.VISIBLE);
    }

    private void finishActivity(DialogInterface dialog, int which) {
        getActivity().finish();
    }

    @Override
    public void showItems(List<InfoItem> items) {
        // A null list is ignored and the adapter keeps whatever items it already had.
        if (items != null) {
            adapter.setItems(items);
        }
    }

    @Override
    public void showEmptyState() {
        binding.infoRecyclerview.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(Throwable throwable) {
        // The resolver may show the ErrorDialogCustom built in createErrorResolver, whose click
        // ends the activity.
        getErrorResolver().resolveThrowable(throwable);
    }

    @Override
    public void hideLoading() {
        binding.progress.setVisibility(View.GONE);
    }
}
