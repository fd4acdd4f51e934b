/*
 * Shows a full-screen translucent overlay in its own window above the activity, run by a retained
 * fragment that has no view of its own. show adds the fragment, onStart asks the ViewProvider for
 * content and puts it in a KeyInterceptLayout added to the WindowManager with a 300 ms fade-in,
 * and onStop takes that layout out of the window again. dismiss, also run by the back key,
 * detaches the overlay and removes the fragment, and its dismissed flag stops later starts from
 * attaching it. The provider lives only in a field, so a fragment started without it dismisses
 * itself.
 */
package ru.mw.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.io.Serializable;

import ru.mw.analytics.custom.QCAFragment;

public class OverlappingInformationScreen extends QCAFragment {

    /**
     * Container added to the window manager; onStop and dismiss set it to null, so each onStart
     * builds a new one.
     */
    private KeyInterceptLayout overlayLayout;
    /**
     * True only while overlayLayout is in the window manager, so removeView is called only for an
     * attached view.
     */
    private boolean overlayAttached = false;
    /**
     * Set by dismiss and never cleared; once true, onStart still builds content but no longer
     * attaches the overlay.
     */
    private boolean dismissed = false;
    /**
     * Kept only in this field, not in the arguments bundle; the retained instance keeps it across
     * configuration changes.
     */
    private ViewProvider contentProvider;

    /**
     * Called on every start to build fresh overlay content; it receives this fragment, whose
     * dismiss closes the overlay.
     */
    public interface ViewProvider extends Serializable {
        View createView(Context context, OverlappingInformationScreen parent);
    }

    /**
     * The arguments bundle stays empty; the provider is passed through the field instead.
     */
    public static final OverlappingInformationScreen newInstance(final ViewProvider provider) {
        final OverlappingInformationScreen screen = new OverlappingInformationScreen();
        final Bundle args = new Bundle();
        screen.setArguments(args);
        screen.setRetainInstance(true);
        screen.contentProvider = provider;
        return screen;
    }

    private class KeyInterceptLayout extends FrameLayout {

        public KeyInterceptLayout(final Context context) {
            super(context);
        }

        @Override
        public boolean dispatchKeyEvent(final KeyEvent event) {
            // Any back key event closes the overlay, and the event is still handed on to the frame
            // layout.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                OverlappingInformationScreen.this.dismiss();
            }
            return super.dispatchKeyEvent(event);
        }

        public KeyInterceptLayout(final Context context, final AttributeSet attrs) {
            super(context, attrs);
        }

        public KeyInterceptLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public KeyInterceptLayout(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

    }

    /**
     * Detaches the overlay only if it is in the window, then removes the fragment; committing with
     * state loss lets this run even after state has been saved.
     */
    public void dismiss() {
        this.dismissed = true;
        if (overlayLayout != null) {
            if (overlayAttached) {
                final WindowManager windowManager = (WindowManager) getActivity().getSystemService(Activity.WINDOW_SERVICE);
                windowManager.removeView(overlayLayout);
                overlayAttached = false;
            }
            overlayLayout = null;
        }
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    @Override
    public void onStart() {
        if (contentProvider == null) {
            // The provider is not restored after the process is recreated, so there is nothing to show.
            super.onStart();
            dismiss();
            return;
        }
        // Full-screen translucent window, so whatever the content leaves transparent shows the
        // activity beneath.
        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // onStop drops the layout, so after a stop a new one is built here.
        if (overlayLayout == null) {
            overlayLayout = new KeyInterceptLayout(getActivity());
        }

        final View contentView = contentProvider.createView(getActivity(), this);
        overlayLayout.addView(contentView);
        // After dismiss the content is still added to the layout, but the layout is not attached,
        // so nothing appears.
        if (!dismissed) {
            final WindowManager windowManager = (WindowManager) getActivity().getSystemService(Activity.WINDOW_SERVICE);
            windowManager.addView(overlayLayout, layoutParams);
            overlayAttached = true;
            final Animation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            alphaAnimation.setDuration(300);
            // Child 0 is the content view just added, so the fade runs on the content, not the
            // container.
            overlayLayout.getChildAt(0).startAnimation(alphaAnimation);
        }
        super.onStart();
    }


    @Override
    public void onStop() {
        // Removing the overlay here and rebuilding it in onStart keeps it in the window only while
        // the fragment is started.
        super.onStop();
        if (overlayLayout != null) {
            if (overlayAttached) {
                final WindowManager windowManager = (WindowManager) getActivity().getSystemService(Activity.WINDOW_SERVICE);
                windowManager.removeView(overlayLayout);
                overlayAttached = false;
            }
            overlayLayout = null;
        }
    }

    /**
     * Added without a container, as a fragment with no view, tagged with the class name; state
     * loss is allowed on commit.
     */
    public void show(final FragmentManager manager){
        final FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, OverlappingInformationScreen.class.getName());
        transaction.commitAllowingStateLoss();
    }

    /**
     * Returns no view: the content goes into the separate window instead of the fragment's
     * hierarchy.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        return null;
    }
}
