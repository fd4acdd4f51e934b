/*
 * Shows the final identification screen for one IdentificationFinalResult: newInstance stores the
 * result in the fragment arguments. Building the component reads it back and hands it to the
 * component builder.
 */
package ru.mw.identification.finalScreen.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.identification6.IdentificationFinalComponent;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.finalScreen.ui.FinalScreenFragment;
import ru.mw.identification.finalScreen.model.IdentificationFinalResult;
import ru.mw.identification.finalScreen.presenter.IdentificationFinalPresenter;
import ru.mw.profile.di.components.ProfileScopeHolder;

public class IdentificationFinalFragment extends FinalScreenFragment<IdentificationFinalComponent, IdentificationFinalPresenter> {

    public static IdentificationFinalFragment newInstance(IdentificationFinalResult result) {

        Bundle bundle = new Bundle();
        // Arguments keep the result across fragment recreation, and the key matches the activity's
        // extra.
        bundle.putSerializable(IdentificationFinalActivity.EXTRA_IDENTIFICATION_RESULT, result);
        IdentificationFinalFragment identificationFinalFragment = new IdentificationFinalFragment();
        identificationFinalFragment.setArguments(bundle);
        return identificationFinalFragment;
    }

    @Override
    protected IdentificationFinalComponent onCreateNonConfigurationComponent() {
        IdentificationFinalResult result = (IdentificationFinalResult) getArguments().getSerializable(
                IdentificationFinalActivity.EXTRA_IDENTIFICATION_RESULT
        );
        // Builds the component through the profile scope holder with the result read just above; a
        // fragment created without newInstance has null arguments and would throw on
        // getArguments() there.
        IdentificationFinalComponent component = new ProfileScopeHolder(AuthenticatedApplication.from(getContext())).bind().identificationFinalComponentBuilder().identificationResult(result).build();
        return component;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
