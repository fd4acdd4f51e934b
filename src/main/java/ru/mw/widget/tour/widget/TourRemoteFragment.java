/*
 * Screen controller for the remote tour, acting as the TourView that a TourPresenter drives. It
 * turns presenter calls into a ViewPager of step pages, a row of buttons, a dot indicator and an
 * animated background color. When the presenter calls hideProgress, the pager gets an adapter that
 * asks the presenter for the step count and each page fragment, and step 0 is shown. Settled
 * swipes reach the presenter as showStep calls, and the presenter answers with setButtons,
 * setBackgroundColor and goToStep. Because the fragment is retained, onCreateView moves the
 * existing buttons and pager position into newly inflated views after a configuration change.
 */
package ru.mw.widget.tour.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.push2.TourComponent;

import app.analytics2.AnalyticsEventFactory;

import ru.mw.R;
import ru.mw.error.ErrorResolver;
import ru.mw.fragments.ErrorDialog;
import ru.mw.generic.QiwiApplication;
import ru.mw.generic.QiwiPresenterControllerFragment;
import ru.mw.utils.Utils;
import ru.mw.utils.ui.ColorTinter;
import ru.mw.widget.tour.api.object.TourButton;

public class TourRemoteFragment extends QiwiPresenterControllerFragment<TourComponent, TourPresenter> implements TourView {
    ViewPager pager;
    TourPagerAdapter pagerAdapter;
    private LinearLayout buttonsContainer;
    private View backgroundImage;
    private ColorTinter snackbarHelper;
    /**
     * Pager position saved in onCreateView when the views are rebuilt and replayed to the
     * presenter in onViewCreated; a negative value means there is nothing to replay.
     */
    private int pendingStep = -1;
    private View.OnAttachStateChangeListener attachListener;
    private View switchBackground;
    private View contentView;
    private ProgressBar progressBar;

    public static TourRemoteFragment newInstance() {
        TourRemoteFragment fragment = new TourRemoteFragment();
        // Retained so that the pager, adapter and button views survive a configuration change and
        // can be moved over in onCreateView.
        fragment.setRetainInstance(true);
        return fragment;
    }

    private void onTourButtonClicked(TourButton button, View view) {
        // Analytics go out before the action, so a close or open-uri button still reports its
        // click.
        if (button.hasAnalytic() && button.getAnalytic().hasClick()) {
            AnalyticsEventFactory.buildEvent(button.getAnalytic().getClick(), getContext(), null).send();
        }
        switch (button.getAction()) {
            case TourButton.ACTION_CLOSE:
                getActivity().finish();
                break;
            case TourButton.ACTION_NEXT:
                // On the last page a next button does nothing: with 3 steps and current item 2,
                // the test 3 < 3 fails.
                if (pager.getCurrentItem() + 1 < pager.getAdapter().getCount())
                    pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                break;
            case TourButton.ACTION_OPEN_URI:
                // The tour closes after handing the URI to whichever activity handles ACTION_VIEW.
                getActivity().startActivity(new Intent(Intent.ACTION_VIEW, button.getParsedUri()));
                getActivity().finish();
                break;
        }

    }

    @Override
    public void hideProgress() {
        // Called once the data is loaded. The adapter is attached only now because its count and
        // pages come from the presenter.
        pager.setAdapter(createPagerAdapter());
        pager.addOnPageChangeListener(createPageListener());
        getPresenter().showStep(0, true, false);
    }


    @Override
    public void setButtons(List<TourButton> buttonItems) {
        // Buttons are rebuilt from scratch on each call, so the container holds only the latest
        // step's buttons.
        buttonsContainer.removeAllViews();
        for (final TourButton button : buttonItems) {
            // Inflated with no parent, so the layout_* attributes of the button layout's root are
            // ignored and the container's default params apply on addView.
            Button view = (Button) LayoutInflater.from(getContext()).inflate(button.getParsedLayout(), null);
            view.setText(button.getText());
            view.setOnClickListener(v -> onTourButtonClicked(button, v));
            // Without a custom color, the background from the inflated layout stays.
            if (button.hasCustomColor())
                view.setBackgroundColor(button.getParsedColor());
            buttonsContainer.addView(view);
        }
    }

    @Override
    public void goToStep(int step) {
        // FragmentPagerAdapter tags each page with a name ending in ":" plus its item id, which
        // defaults to the position. The leading ":" keeps step 2 from matching a page tagged
        // ":12". The cast expects every page matched this way to be a TourRemotePageFragment.
        List<Fragment> fragments = getActivity().getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (!TextUtils.isEmpty(fragment.getTag()) && fragment.getTag().endsWith(":" + step)) {
                ((TourRemotePageFragment) fragment).loadImage();
                break;
            }
        }
    }

    @Override
    protected ErrorResolver createErrorResolver() {
        // Errors are shown in a general-error dialog, and dismissing it runs onErrorDismissed,
        // which closes the tour.
        final ErrorResolver resolver = ErrorResolver.ErrorResolverBuilder.create(getActivity())
                .setErrorDialog(ErrorDialog.forMessageWithListener(getContext().getString(R.string.generalError), this::onErrorDismissed))
                .build();
        return resolver;
    }

    public ColorTinter getSnackbarHelper() {
        if (snackbarHelper == null) {
            // Created lazily on the current background view with 500 ms transitions. onDestroyView
            // clears it so that a rebuilt view gets a new tinter.
            snackbarHelper = ColorTinter.builder(backgroundImage).setDuration(500).build();
        }

        return snackbarHelper;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getPresenter().trackOrientation(newConfig);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned view.
        View v = inflater.inflate(R.layout.activity_remote_tour, null);


        // A non-null pager means this retained fragment is rebuilding its view. The new pager gets
        // a fresh adapter, and the old position is kept in pendingStep for onViewCreated.
        if (pager != null) {
            ((ViewPager) v.findViewById(R.id.pagerTour)).setAdapter(createPagerAdapter());
            pendingStep = pager.getCurrentItem();
        }

        pager = (ViewPager) v.findViewById(R.id.pagerTour);
        // Keeps up to two pages on each side of the current one created.
        pager.setOffscreenPageLimit(2);
        // The page listener is added here only when state is being restored; on first creation
        // hideProgress adds it.
        if (savedInstanceState != null) {
            pager.addOnPageChangeListener(createPageListener());
        }
        // Move the existing buttons into the newly inflated container
        if (buttonsContainer != null && buttonsContainer.getChildCount() > 0) {
            // A view can have only one parent, so children are removed from the old container
            // before being added here. They are copied into a list first because removal shifts
            // the indices.
            ViewGroup newButtonsContainer = (LinearLayout) v.findViewById(R.id.buttonsContainer);
            List<View> currentViews = new ArrayList<>();
            for (int i = 0; i < buttonsContainer.getChildCount(); i++) {
                currentViews.add(buttonsContainer.getChildAt(i));
            }
            buttonsContainer.removeAllViews();
            for (View box : currentViews) {
                newButtonsContainer.addView(box);
            }

        }
        buttonsContainer = (LinearLayout) v.findViewById(R.id.buttonsContainer);
        backgroundImage = v.findViewById(R.id.backgroundImage2);
        // Builds a tinter on the new background view, since onDestroyView set the old one to null.
        snackbarHelper = getSnackbarHelper();

        TabLayout tabs = (TabLayout) v.findViewById(R.id.tabDots);

        // Passing true makes the dots follow adapter changes, such as the adapter set later in
        // hideProgress.
        tabs.setupWithViewPager(pager, true);
        switchBackground = v.findViewById(R.id.switch_background_remote_tour);
        contentView = v.findViewById(R.id.content_remote_tour);
        progressBar = (ProgressBar) v.findViewById(R.id.progressbar_remote_tour);
        return v;
    }

    @Override
    public void onDestroy() {
        // A failure in the base class teardown is logged instead of crashing the app.
        try {
            super.onDestroy();
        } catch (Exception x) {
            Utils.logThrowable(x);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        snackbarHelper = null;
    }

    @Override
    public void onError(Throwable e) {
        // The content is made visible again before the error is resolved, so the error dialog
        // appears over the tour rather than over the spinner.
        setState2(Utils.ViewState.CONTENT);
        getErrorResolver().resolveThrowable(e);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Replays the position saved by onCreateView, then sets pendingStep to 0; a later
        // onCreateView with a live pager overwrites it with the current position.
        if (pendingStep >= 0) {
            getPresenter().showStep(pendingStep, true, true);
            pendingStep = 0;
        }
    }

    @Override
    protected TourComponent onCreateNonConfigurationComponent() {
        // The component is taken from the account scope and injects this fragment before it is
        // returned.
        TourComponent plus = QiwiApplication.getInstance(getContext()).getAccountScopeHolder().getTourComponent();
        plus.inject(this);
        return plus;
    }

    @Override
    public void setState2(Utils.ViewState viewState) {
        // Guards calls made while there is no view, such as before onCreateView or after
        // onDestroyView has cleared snackbarHelper; such a call only logs.
        if (viewState == null || snackbarHelper == null || contentView == null || progressBar == null) {
            Utils.logClassMessage(this.getClass(), "setState(ViewState) can't be executed. Reason: null ViewState or view / views");
            return;
        }

        switch (viewState) {
            case LOADING:
                switchBackground.setVisibility(View.INVISIBLE);
                contentView.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                break;
            // ERROR shows the content just like CONTENT and leaves the message to the error
            // resolver.
            case ERROR:
            case CONTENT:
                switchBackground.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    private void onErrorDismissed(View x) {
        getActivity().finish();
    }

    @Override
    public void setStatusBarColor(@ColorInt int color) {
        getSnackbarHelper().setColorImmediately(color);

    }

    @Override
    public Context getContext3() {
        return getContext();
    }

    @Override
    public Uri getTourUri() {
        // The tour to load is given by the data URI of the intent that started the activity.
        return getActivity().getIntent() == null ? null : getActivity().getIntent().getData();
    }

    @Override
    public void goToStepAnimated(int positionTag) {
        // Defers goToStep until the pager is attached to a window. The listener removes itself on
        // attach or on detach, so it fires at most once.
        attachListener = new View.OnAttachStateChangeListener() {
            final int step = positionTag;

            @Override
            public void onViewAttachedToWindow(View v) {
                goToStep(step);
                pager.removeOnAttachStateChangeListener(attachListener);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                pager.removeOnAttachStateChangeListener(attachListener);
            }
        };
        pager.addOnAttachStateChangeListener(attachListener);
    }

    public @NonNull
    ViewPager.OnPageChangeListener createPageListener() {
        return new ViewPager.OnPageChangeListener() {

            // Starts at -1 so that the first settled position, even 0, is reported.
            private int lastPosition = -1;

            @Override
            public void onPageScrollStateChanged(int state) {
                // Reports a page when a swipe settles or goes idle, and only when the position
                // changed. A swipe that passes through both SETTLING and IDLE therefore gives a
                // single showStep call.
                if (state == ViewPager.SCROLL_STATE_IDLE || state == ViewPager.SCROLL_STATE_SETTLING)
                    if (lastPosition != pager.getCurrentItem()) {
                        getPresenter().showStep(pager.getCurrentItem(), false, false);
                        lastPosition = pager.getCurrentItem();

                    }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        };
    }

    public TourPagerAdapter createPagerAdapter() {

        // Also stored in pagerAdapter. It uses the activity's fragment manager, which is why
        // goToStep searches that manager for page tags.
        pagerAdapter = new TourPagerAdapter(getActivity().getSupportFragmentManager());
        return pagerAdapter;
    }

    @Override
    public void setBackgroundColor(int color) {
        // Animates to the new color over 500 ms, while setStatusBarColor sets the same view's
        // color at once.
        getSnackbarHelper().animateColor(color);
    }


    private class TourPagerAdapter extends FragmentPagerAdapter {

        /**
         * Page fragments by position, so getItem returns the same fragment for a position instead
         * of asking the presenter again. Each new adapter from createPagerAdapter starts with an
         * empty cache.
         */
        HashMap<Integer, Fragment> fragmentCache = new HashMap<>();

        public TourPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            if (fragmentCache.containsKey(position))
                return fragmentCache.get(position);
            fragmentCache.put(position, getPresenter().createStepFragment(position));
            return fragmentCache.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from the presenter, so pages appear only once it has steps.
            return getPresenter().getStepCount();
        }
    }
}
