/*
 * Final screen shown after buying a card, which passes one string argument on to its presenter.
 * newInstance stores the argument in a plain field. The non-configuration component is a provider
 * holding a single presenter. Once the view exists, the fragment sends a local "card result ok"
 * broadcast and then initialises the presenter with the stored argument.
 */
package ru.mw.cards.qvc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import jalremex.PresenterComponent;
import ru.mw.cards.qvc.presenter.QVCBuyFinalScreenPresenter;
import ru.mw.finalScreen.ui.FinalScreenFragment;

public class QVCBuyFinalScreenFragment extends FinalScreenFragment<QVCBuyFinalScreenFragment.PresenterProvider, QVCBuyFinalScreenPresenter> {

    /**
     * Hands out the same presenter on every call to getPresenter. That presenter is created together with
     * the provider.
     */
    public static class PresenterProvider implements PresenterComponent<QVCBuyFinalScreenPresenter> {
        QVCBuyFinalScreenPresenter presenter = new QVCBuyFinalScreenPresenter();

        @Override
        public QVCBuyFinalScreenPresenter getPresenter() {
            return presenter;
        }
    }

    public static final String FORCE_UPDATE_KEY = "force_update";

    private String argument;

    public static QVCBuyFinalScreenFragment newInstance(String argument) {
        QVCBuyFinalScreenFragment fragment = new QVCBuyFinalScreenFragment();
        // The argument is kept in an instance field rather than in the fragment's arguments
        // bundle.
        fragment.setArgument(argument);
        return fragment;
    }

    @Override
    protected PresenterProvider onCreateNonConfigurationComponent() {
        return new PresenterProvider();
    }

    public void setArgument(String arg) {
        argument = arg;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs each time the view is created, and always before the presenter is initialised.
        LocalBroadcastManager
                .getInstance(getActivity())
                .sendBroadcast(new Intent("event_card_result_ok"));
        // argument is null if neither newInstance nor setArgument supplied it.
        getPresenter().init(argument);
    }
}
