/*
 * Renders the final screen: a RecyclerView of view events pushed by the presenter, plus an exit
 * button. showItems registers each item's layout delegate, decides per class whether it may
 * animate, and applies a DiffUtil diff. The other methods carry out presenter requests such as
 * navigation, status bar color, errors and analytics. When recreated from saved state, it asks the
 * module to replay the current items.
 */
package ru.mw.finalScreen.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.finalscreen.events.CloseEvent;

import app.finalscreen.events.CardOrderStepEvent;

import jalremex.PresenterComponent;

import ru.mw.R;
import ru.mw.analytics.modern.AnalyticsParamsSource;
import ru.mw.analytics.modern.Impl.AnalyticsHolder;
import ru.mw.finalScreen.model.events.base.ViewEvent;
import ru.mw.generic.QiwiPresenterControllerFragment;
import ru.mw.identification.idrequest.list.view.IdRequestListActivity;
import ru.mw.postpay.adapter.animation.ViewAnimations;
import ru.mw.utils.Utils;
import ru.mw.utils.ui.adapters.AwesomeAdapter;
import ru.mw.utils.ui.adapters.AwesomeDiffUtils;

public abstract class FinalScreenFragment<C extends PresenterComponent<P>, P extends FinalScreenPresenter>
        extends QiwiPresenterControllerFragment<C, P> implements FinalScreenView {

    private RecyclerView recyclerView;
    private TextView exitButton;
    private AwesomeAdapter<ViewEvent> adapter = new AwesomeAdapter<>();

    private DefaultItemAnimator createItemAnimator() {
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // Change animations are off and every duration is zero, so diff updates land at once; the
        // only fades come from animateViews.
        itemAnimator.setSupportsChangeAnimations(false);
        itemAnimator.setAddDuration(0);
        itemAnimator.setMoveDuration(0);
        itemAnimator.setChangeDuration(0);
        itemAnimator.setRemoveDuration(0);
        return itemAnimator;
    }

    private void setupRecycler() {
        // Stops a touch from being split between two children, so two items cannot be tapped
        // together.
        recyclerView.setMotionEventSplittingEnabled(false);
        recyclerView.setItemAnimator(createItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    private void animateViews(View header, View exit) {
        // The root layout is keyed by its class simple name; each fade starts only when the
        // presenter's isAnimated returns true for that key.
        if (getPresenter().isAnimated(header.getClass().getSimpleName())) {
            Animation alpha = ViewAnimations.fadeIn(0, 450);
            header.setAnimation(alpha);
            alpha.start();
        }
        if (getPresenter().isAnimated(exit.getClass().getSimpleName())) {
            Animation alpha = ViewAnimations.fadeIn(60, 600);
            exit.setAnimation(alpha);
            alpha.start();
        }
    }

    @Override
    public void showItems(List<ViewEvent> items) {

        // preprocess list items
        for (ViewEvent item : items) {
            // Each item contributes its cached delegate, so the adapter can build holders for its
            // type.
            adapter.getDelegates().addDelegate(item.getHolder());
            // Items of the same class share one isAnimated key, so the answer depends on the
            // class, not the instance.
            item.setEnabled(getPresenter().isAnimated(item.getClass().getSimpleName()));
        }

        // calculate diff
        List<ViewEvent> oldItems = new ArrayList<>(adapter.getItems());
        List<ViewEvent> newItems = new ArrayList<>(items);
        AwesomeDiffUtils<ViewEvent> callback = new AwesomeDiffUtils<>(oldItems, newItems);
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(callback);

        // The adapter's data must be swapped before updates are dispatched, or the notifications
        // would describe stale contents.
        adapter.replaceItems(newItems);

        result.dispatchUpdatesTo(adapter);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Assumes the host is an AppCompatActivity; the cast fails otherwise.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        }

        setStatusBarColor(getPresenter().getColorRes());

        // A non-null bundle means the fragment was recreated; CardOrderStepEvent makes the module
        // re-emit the last item list so this new view receives it.
        if (savedInstanceState != null) {
            getPresenter().sendEvent(new CardOrderStepEvent());
        }

        return inflater.inflate(R.layout.result_screen, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = (RecyclerView) view.findViewById(R.id.content_recycler);
        exitButton = (TextView) view.findViewById(R.id.exit);
        exitButton.setText(getPresenter().getHeaderProvider().getText());

        exitButton.setOnClickListener(this::onExitClicked);

        // The whole inflated view is passed as the header to fade.
        animateViews(view, exitButton);

        setupRecycler();
    }

    @Override
    public void startActivity(Intent intent) {
        // Any activity launched from this screen also closes the host with RESULT_OK.
        getActivity().startActivity(intent);
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    private void onExitClicked(View view) {
        getPresenter().sendEvent(new CloseEvent());
    }

    @Override
    public void openIdRequestList() {
        IdRequestListActivity.startFromContext(getActivity());
    }

    @Override
    public void navigateBack() {
        getActivity().onBackPressed();
    }

    @Override
    public void setStatusBarColor(@ColorRes int color) {
        Utils.setStatusBarColor2(getActivity(), color);
    }

    @Override
    public void showFragment(Fragment smsFragment) {
        // Replaces the phone_number container and adds the change to the back stack, so Back
        // undoes the replacement.
        getActivity()
                .getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.phone_number, smsFragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void refreshContent() {
        // Restarts the whole app; the presenter calls this from onRecreated.
        Utils.restartApp(getActivity());
    }

    @Override
    public void trackEvent(AnalyticsParamsSource source) {
        AnalyticsHolder.getTracker().trackWithContext(getContext(), source);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showError(Throwable throwable) {
        getErrorResolver().resolveThrowable(throwable);
    }

}
