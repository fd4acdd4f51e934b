/*
 * Binds the forgot_password_layout: a ScrollView root with nine required descendants, namely
 * codeInfo, error, the hidden_code EditText, resend and t1 through t5. bind resolves them one at a
 * time in that order, each step nested inside the previous success. A complete binding is returned
 * only when all nine are present. inflate creates the tree detached from any parent, adds it to
 * the parent when asked, and then runs bind.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class ForgotPasswordLayoutBinding implements ViewBinding {
    /**
     * Kept private and returned through getRoot typed as ScrollView.
     */
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final TextView codeInfo;
    @NonNull
    public final TextView error;
    /**
     * hidden_code is the only child typed as an EditText; the other eight are TextViews.
     */
    @NonNull
    public final EditText hiddenCode;
    @NonNull
    public final TextView resend;
    @NonNull
    public final TextView t1;
    @NonNull
    public final TextView t2;
    @NonNull
    public final TextView t3;
    @NonNull
    public final TextView t4;
    @NonNull
    public final TextView t5;

    private ForgotPasswordLayoutBinding(@NonNull ScrollView rootView, @NonNull TextView codeInfo,
                                        @NonNull TextView error, @NonNull EditText hiddenCode,
                                        @NonNull TextView resend, @NonNull TextView t1, @NonNull TextView t2,
                                        @NonNull TextView t3, @NonNull TextView t4, @NonNull TextView t5) {
        this.rootView = rootView;
        this.codeInfo = codeInfo;
        this.error = error;
        this.hiddenCode = hiddenCode;
        this.resend = resend;
        this.t1 = t1;
        this.t2 = t2;
        this.t3 = t3;
        this.t4 = t4;
        this.t5 = t5;
    }

    @NonNull
    public static ForgotPasswordLayoutBinding bind(@NonNull View rootView) {
        // Tracks the id being searched, so the failure message can name it. For example, if t1 and
        // t2 are found but t3 is not, id is still R.id.t3 when control leaves the block, and the
        // message names t3.
        int id;
        missingId:
        {
            id = R.id.codeInfo;
            // Each lookup searches beneath rootView. A view of the wrong type fails the cast with
            // ClassCastException instead of being reported as missing.
            TextView codeInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (codeInfo != null) {
                id = R.id.error;
                TextView error = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (error != null) {
                    id = R.id.hidden_code;
                    EditText hiddenCode = (EditText) ViewBindings.findChildViewById(rootView, id);
                    if (hiddenCode != null) {
                        id = R.id.resend;
                        TextView resend = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (resend != null) {
                            id = R.id.t1;
                            TextView t1 = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (t1 != null) {
                                id = R.id.t2;
                                TextView t2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (t2 != null) {
                                    id = R.id.t3;
                                    TextView t3 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (t3 != null) {
                                        id = R.id.t4;
                                        TextView t4 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (t4 != null) {
                                            id = R.id.t5;
                                            TextView t5 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (t5 != null) {
                                                // Reached only after all nine lookups succeed. The
                                                // root cast throws if the layout root is not a
                                                // ScrollView.
                                                return new ForgotPasswordLayoutBinding((ScrollView) rootView, codeInfo, error, hiddenCode, resend, t1, t2, t3, t4, t5);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed lookup lands here, and any views already found are discarded.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ForgotPasswordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ForgotPasswordLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable
    ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.forgot_password_layout, parent, false);
        // Requires a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ScrollView getRoot() {
        return rootView;
    }
}
