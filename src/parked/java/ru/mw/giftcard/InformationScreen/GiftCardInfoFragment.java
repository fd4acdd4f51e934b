/*
 * Shows the gift card FAQ as a list. Each new view calls loadItems, which shows a progress bar and
 * fetches the items through GiftCardInfoRepositoryImpl on the io scheduler, delivering them on the
 * main thread. onNext stores the list and installs a new GiftCardInfoRecyclerAdapter, and
 * onCompleted then reveals the list. Errors go to a lazily built ErrorResolver whose dialog
 * finishes the activity. onDestroyView cancels the subscriber and drops the resolver.
 */
package ru.mw.giftcard.InformationScreen;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import ru.mw.analytics.custom.QCAFragment;
import ru.mw.databinding.FragmentGiftcardInfoBinding;
import ru.mw.error.ErrorResolver;
import ru.mw.error.dialogs.ErrorDialogCustom;
import ru.mw.giftcard.InformationScreen.model.GiftCardInfoItem;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GiftCardInfoFragment extends QCAFragment {
    public static GiftCardInfoFragment newInstance() {
        GiftCardInfoFragment fragment = new GiftCardInfoFragment();
        // The instance is retained across configuration changes, yet each new view still starts a
        // fresh request in onViewCreated.
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentGiftcardInfoBinding.inflate(inflater, container, false);
        // Lays the items out in a single vertical column.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return binding.getRoot();
    }

    private void showLoading() {
        binding.recyclerView.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    private void showContent() {
        binding.progressBar.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);
    }

    private void showError(Throwable e) {
        getErrorResolver().resolveThrowable(e);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadItems();
    }

    private void loadItems() {
        showLoading();
        // The subscriber is stored in subscription at the moment it is passed to subscribe, so
        // onDestroyView can cancel it.
        new GiftCardInfoRepositoryImpl().getGiftCardInfo(getActivity())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscription = new Subscriber<List<GiftCardInfoItem>>() {
                    @Override
                    public void onCompleted() {
                        // The list is revealed only here, after onNext has set the adapter. If
                        // onNext never ran, the RecyclerView becomes visible with no adapter.
                        showContent();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A detached fragment has no activity for the dialog, so in that case the
                        // error is dropped.
                        if (getActivity() != null) {
                            showError(e);
                            showContent();
                        }
                    }

                    @Override
                    public void onNext(List<GiftCardInfoItem> items) {
                        bindItems(items);
                    }

                    private void bindItems(List<GiftCardInfoItem> items) {
                        // Each delivery replaces the whole list and builds a new adapter rather
                        // than updating the existing one.
                        GiftCardInfoFragment.this.items = items;
                        adapter = new GiftCardInfoRecyclerAdapter(GiftCardInfoFragment.this.items);
                        binding.recyclerView.setAdapter(adapter);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // Dropping the resolver makes the next getErrorResolver call build one for the activity
        // current at that time, not the one being torn down.
        errorResolver = null;
    }

    private ErrorResolver errorResolver;
    public ErrorResolver getErrorResolver() {
        if (errorResolver == null) {
            errorResolver = ErrorResolver.ErrorResolverBuilder.create(getActivity())
                    .setErrorDialog(new ErrorDialogCustom().setErrorClickCallback(new ErrorDialogCustom.ErrorClickCallback() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getActivity().finish();
                        }
                    }))
                    .build();
        }
        return errorResolver;
    }

    FragmentGiftcardInfoBinding binding;
    List<GiftCardInfoItem> items;
    GiftCardInfoRecyclerAdapter adapter;
    Subscriber<List<GiftCardInfoItem>> subscription;
}
