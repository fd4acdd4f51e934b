/*
 * Fragment for the dummy final screen. It takes its component from the account scope holder of the
 * application and injects itself during onCreate.
 */
package ru.mw.finalScreen.dummy;

import android.os.Bundle;

import androidx.annotation.Nullable;

import ru.mw.analytics.modern.AnalyticsParamsSource;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.finalScreen.ui.FinalScreenFragment;

public class DummyFinalScreenFragment extends FinalScreenFragment<DummyFinalScreenComponent, DummyFinalScreenPresenter> {
    @Override
    protected DummyFinalScreenComponent onCreateNonConfigurationComponent() {
        // Needs an attached activity whose application is an AuthenticatedApplication; otherwise
        // getActivity() or the cast fails.
        return ((AuthenticatedApplication) getActivity().getApplication()).getAccountScopeHolder().finalScreenComponent();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields injected here are unavailable earlier in onCreate, including inside
        // super.onCreate.
        getComponent().inject(this);
    }

    @Override
    public void trackEvent(AnalyticsParamsSource analyticsParamsSource) {

    }
}
