/*
 * Shows a full-screen popup whose image fades and scales in, with a close button that sends a back
 * press to the host activity. onCreateView hides the support action bar, turns tracking off and
 * inflates the layout. onViewCreated then binds the views, tints the status bar and starts the
 * animation.
 */
package ru.mw.cards.activation.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import ru.mw.R;
import ru.mw.analytics.custom.QCAFragment;
import ru.mw.postpay.adapter.animation.ViewAnimations;
import ru.mw.utils.Utils;

public class ActivationSuccessPopupFragment extends QCAFragment implements View.OnClickListener {

    public static final String FRAGMENT_TAG = "ACTIVATION_INFO_FRAGMENT";
    private ImageButton closeButton;
    private ImageView popupImage;
    /**
     * Kept across view recreation because newInstance retains the fragment, so a rebuilt view does
     * not replay the animation.
     */
    private boolean animationStarted = false;

    /**
     * Plays at most once per fragment instance, because the flag is set only after the animation
     * has started.
     */
    private void startAnimation() {
        if (animationStarted) {
            return;
        }
        Animation anim = ViewAnimations.fadeAndScaleIn();
        popupImage.setAnimation(anim);
        anim.start();
        animationStarted = true;
    }

    private void initViews(View rootView) {
        closeButton = (ImageButton) rootView.findViewById(R.id.close_button);
        closeButton.setOnClickListener(this);
        // Raises the close button above its siblings so the popup image cannot cover it.
        closeButton.bringToFront();
        popupImage = (ImageView) rootView.findViewById(R.id.activation_success_popup);
        Utils.setStatusBarColor2(getActivity(), R.color.black_10);
        startAnimation();
    }

    public static ActivationSuccessPopupFragment newInstance() {
        ActivationSuccessPopupFragment fragment = new ActivationSuccessPopupFragment();
        // A retained instance keeps this fragment object, and with it animationStarted, across
        // configuration changes.
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close_button) {
            getActivity().onBackPressed();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        // Both casts require the host to be an AppCompatActivity. A host without an action bar is
        // skipped.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        }
        setTrackingEnabled(false);
        return inflater.inflate(R.layout.activation_success_popup, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }
}
