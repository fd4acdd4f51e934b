/*
 * Binds the views of R.layout.activity_splash_screen, whose root is a MotionLayout. inflate()
 * inflates the layout, optionally adds it to a parent and passes the root to bind(). bind() looks
 * up five required children (ground, ground_guideline, logo, sky, sky_guideline) in that order.
 * The first one not found ends the lookup with a NullPointerException naming its ID. The root
 * MotionLayout is exposed both through getRoot() and through the motionLayout field.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class ActivitySplashScreenBinding implements ViewBinding {
    @NonNull
    public final ImageView ground;
    @NonNull
    public final Guideline groundGuideline;
    @NonNull
    public final ImageView logo;
    /**
     * Same object as rootView, because bind() passes the root MotionLayout for both parameters.
     */
    @NonNull
    public final MotionLayout motionLayout;
    @NonNull
    private final MotionLayout rootView;
    @NonNull
    public final ImageView sky;
    @NonNull
    public final Guideline skyGuideline;

    private ActivitySplashScreenBinding(@NonNull MotionLayout motionLayout2, @NonNull ImageView imageView, @NonNull Guideline guideline, @NonNull ImageView imageView2, @NonNull MotionLayout motionLayout3, @NonNull ImageView imageView3, @NonNull Guideline guideline2) {
        this.rootView = motionLayout2;
        this.ground = imageView;
        this.groundGuideline = guideline;
        this.logo = imageView2;
        this.motionLayout = motionLayout3;
        this.sky = imageView3;
        this.skyGuideline = guideline2;
    }

    @NonNull
    public static ActivitySplashScreenBinding bind(@NonNull View view) {
        // i tracks the ID being looked up so the final throw names the first missing child. If sky
        // is absent, for instance, i is R.id.sky when the nested checks fall through.
        int i = R.id.ground;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.ground);
        if (imageView != null) {
            i = R.id.ground_guideline;
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, R.id.ground_guideline);
            if (guideline != null) {
                i = R.id.logo;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.logo);
                if (imageView2 != null) {
                    // The root is cast, not looked up, so a layout whose root is not a
                    // MotionLayout fails with ClassCastException here, after the first three
                    // children were already found.
                    MotionLayout motionLayout2 = (MotionLayout) view;
                    i = R.id.sky;
                    ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.sky);
                    if (imageView3 != null) {
                        i = R.id.sky_guideline;
                        Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, R.id.sky_guideline);
                        if (guideline2 != null) {
                            return new ActivitySplashScreenBinding(motionLayout2, imageView, guideline, imageView2, motionLayout2, imageView3, guideline2);
                        }
                    }
                }
            }
        }
        // getResourceName converts the numeric ID held in i to its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_splash_screen, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public MotionLayout getRoot() {
        return this.rootView;
    }
}
