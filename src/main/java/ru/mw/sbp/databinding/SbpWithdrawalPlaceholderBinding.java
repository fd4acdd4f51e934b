/*
 * Binds the sbp_withdrawal_placeholder layout: a FrameLayout root holding a LinearLayout with id
 * container. bind checks that child and casts the root, and the inflate overloads inflate the
 * layout and delegate to bind. SbpWithdrawalConfirmationBinding.bind calls this bind on its
 * placeholder child, so a failure here surfaces from that call.
 */
package ru.mw.sbp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R2;

public final class SbpWithdrawalPlaceholderBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout container;

    private SbpWithdrawalPlaceholderBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * There is only one lookup, so on a break id always names container. A root that is not a
     * FrameLayout throws ClassCastException at the cast instead.
     */
    @NonNull
    public static SbpWithdrawalPlaceholderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R2.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            return new SbpWithdrawalPlaceholderBinding((FrameLayout) rootView, container);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SbpWithdrawalPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SbpWithdrawalPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true needs a non-null parent, since addView is called on it.
        View root = inflater.inflate(R2.layout.sbp_withdrawal_placeholder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
