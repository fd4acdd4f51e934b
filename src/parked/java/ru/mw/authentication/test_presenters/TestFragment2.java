/*
 * A fragment that inflates fragment_test2_layout and injects itself from a TestComponent2. The
 * component is built from the application's authenticated component through createComponent. The
 * fragment obtains it through the base class's getRetainedComponent during onCreate.
 */
package ru.mw.authentication.test_presenters;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jalremex.PresenterControllerFragment;

import o.TestComponent2;

import ru.mw.R;
import ru.mw.authentication.AuthenticatedApplication;

public class TestFragment2 extends PresenterControllerFragment {

    public static TestFragment2 newInstance() {
        return new TestFragment2();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((TestComponent2) getRetainedComponent()).inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves adding the view to the container to the fragment
        // machinery.
        View view=inflater.inflate(R.layout.fragment_test2_layout,container,false);
        return view;

    }

    protected TestComponent2 getComponent() {
        // getActivity() is null when the fragment is not attached, so this only works from
        // onCreate onward.
        return ((AuthenticatedApplication)getActivity().getApplication()).getAuthenticatedComponent().createTestComponent2();
    }

    @Override
    protected Object createComponent() {
        return getComponent();
    }
}
