/*
 * Success screen shown after a passport update. While its view exists it locks the activity to
 * portrait. Once the view is created it turns the status bar green, attaches click handlers and
 * starts a grow-and-fade animation on the success image. Tapping the button or the image restarts
 * the app.
 */
package ru.mw.identification.view;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ru.mw.R;
import ru.mw.analytics.custom.QCAFragment;
import ru.mw.postpay.adapter.animation.ViewAnimations;
import ru.mw.utils.Utils;

public class PassportSuccessFragment extends QCAFragment {
    public static final String POPUP_TAG = "PASSPORT_SUCCESS_POPUP";
    private              TextView mainScreenButton;
    private              ImageView successPopup;

    /**
     * Retained across configuration changes and given an empty argument bundle.
     */
    public static Fragment newInstance() {
        Fragment fragment = new PassportSuccessFragment();
        fragment.setRetainInstance(true);
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.identification_passport_updated_success,
                container,
                false);
        // The button and image are kept in fields because bindListeners attaches handlers to them
        // after the view is created.
        mainScreenButton = (TextView) fragmentView.findViewById(R.id.go_to_main_screen);
        successPopup = (ImageView) fragmentView.findViewById(R.id.activation_success_popup);
        // Portrait is requested here and released in onDestroyView, so the lock lasts exactly as
        // long as this view.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        return fragmentView;
    }

    /**
     * Resets the requested orientation before the view is torn down, so the host activity can
     * rotate again.
     */
    @Override
    public void onDestroyView() {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Utils.setStatusBarColor2(getActivity(), R.color.green_400);
        bindListeners();
    }

    /**
     * Attaches both click handlers, then starts the animation, so a tap during the animation
     * already restarts the app.
     */
    private void bindListeners() {
        mainScreenButton.setOnClickListener(this::onMainScreenClick);
        successPopup.setOnClickListener(this::onPopupClick);
        startAnimation();
    }

    /**
     * With AnimationSet(false) each child keeps its own interpolator, so only the scale
     * overshoots. The scale goes from 0.1 to 1.0 on both axes around the image centre, and fadeIn
     * gets the same 60 and 450 values. The set also uses a 60 ms start offset and 450 ms duration,
     * so the image starts at a tenth of its size and reaches full size about 510 ms after
     * starting.
     */
    private void startAnimation() {

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(ViewAnimations.fadeIn(60L, 450L));

        ScaleAnimation animation = new ScaleAnimation(
                0.1f, 1.0f, 0.1f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        android.view.animation.Interpolator interpolator = new OvershootInterpolator(1.0f);
        animation.setInterpolator(interpolator);
        animation.setStartOffset(60);
        animation.setDuration(450);
        animationSet.addAnimation(animation);

        animationSet.setStartOffset(60);
        animationSet.setDuration(450);

        successPopup.setAnimation(animationSet);

        animationSet.start();

    }

    /**
     * Both the button and the image restart the app through Utils.restartApp instead of returning
     * to the previous screen.
     */
    private void onMainScreenClick(View view) {
        Utils.restartApp(getActivity());
    }

    private void onPopupClick(View view) {
        Utils.restartApp(getActivity());
    }
}
