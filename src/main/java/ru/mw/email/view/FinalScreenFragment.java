/*
 * Ties the shared final-screen fragment to an EmailSettingsPresenter. The presenter lives in a
 * PresenterHolder that is made by each onCreateNonConfigurationComponent call. Back navigation
 * finishes the hosting activity, and analytics events go to the global tracker together with the
 * application context.
 */
package ru.mw.email.view;

import app.config.AppContextHolder;
import jalremex.PresenterComponent;
import ru.mw.analytics.modern.AnalyticsParamsSource;
import ru.mw.analytics.modern.Impl.AnalyticsHolder;
import ru.mw.email.presenter.EmailSettingsPresenter;

public class FinalScreenFragment extends ru.mw.finalScreen.ui.FinalScreenFragment<FinalScreenFragment.PresenterHolder, EmailSettingsPresenter> {

    public static FinalScreenFragment newInstance() {
        FinalScreenFragment fragment = new FinalScreenFragment();
        return fragment;
    }

    @Override
    protected PresenterHolder onCreateNonConfigurationComponent() {
        // Reads the flag from the hosting activity's intent, and a missing EXTRA_IS_DELETE extra
        // counts as false. getActivity() must be non-null at this point.
        return new PresenterHolder(getActivity().getIntent().getBooleanExtra("EXTRA_IS_DELETE", false));
    }

    @Override
    public void navigateBack() {
        getActivity().finish();
    }

    @Override
    public void trackEvent(AnalyticsParamsSource params) {
        AnalyticsHolder.getTracker().trackWithContext(AppContextHolder.context, params);
    }

    public static class PresenterHolder implements PresenterComponent<EmailSettingsPresenter> {
        /**
         * Created together with the holder, so each holder owns one presenter, which getPresenter
         * keeps returning.
         */
        EmailSettingsPresenter presenter = new EmailSettingsPresenter();
        boolean deleteMode;

        public PresenterHolder(boolean deleteMode) {
            this.deleteMode = deleteMode;
        }

        @Override
        public EmailSettingsPresenter getPresenter() {
            return presenter;
        }

    }

}
