/*
 * Binds the `fragment_sbp_identification` layout to typed view references. Both `inflate`
 * overloads end in `bind`, which looks up three required children under the given root: an
 * `ImageView`, a `BrandButton` and a `HeaderText`. It then wraps them with the root in a binding
 * whose fields are final. If any child is absent, `bind` fails with an exception naming that ID
 * rather than returning a partial binding.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

/** \u041a\u043b\u0430\u0441\u0441 binding \u0434\u043b\u044f \u043a\u043e\u043c\u043f\u043e\u043d\u0435\u043d\u0442\u0430 <code>layout/fragment_sbp_identification</code>. */
public final class FragmentSbpIdentificationBinding implements ViewBinding {
    /** \u041a\u043e\u0440\u043d\u0435\u0432\u043e\u0435 \u043f\u0440\u0435\u0434\u0441\u0442\u0430\u0432\u043b\u0435\u043d\u0438\u0435 view, \u043a\u043e\u0442\u043e\u0440\u043e\u0435 \u0441\u043e\u0434\u0435\u0440\u0436\u0438\u0442\u0441\u044f layout. */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * view \u0441 \u0438\u0434\u0435\u043d\u0442\u0438\u0444\u0438\u043a\u0430\u0442\u043e\u0440\u043e\u043c {@code R.id.imageView5}
     * \u044f\u0432\u043b\u044f\u0435\u0442\u0441\u044f {@code ImageView}.
     */
    @NonNull
    public final ImageView imageView;
    /**
     * view \u0441 \u0438\u0434\u0435\u043d\u0442\u0438\u0444\u0438\u043a\u0430\u0442\u043e\u0440\u043e\u043c {@code R.id.sbpIdentificationButton}
     * \u044f\u0432\u043b\u044f\u0435\u0442\u0441\u044f {@code BrandButton}.
     */
    @NonNull
    public final BrandButton sbpIdentificationButton;
    /**
     * view \u0441 \u0438\u0434\u0435\u043d\u0442\u0438\u0444\u0438\u043a\u0430\u0442\u043e\u0440\u043e\u043c {@code R.id.sbpIdentificationTitle}
     * \u044f\u0432\u043b\u044f\u0435\u0442\u0441\u044f {@code HeaderText}.
     */
    @NonNull
    public final HeaderText sbpIdentificationTitle;

    private FragmentSbpIdentificationBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
                                             @NonNull BrandButton sbpIdentificationButton, @NonNull HeaderText sbpIdentificationTitle) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.sbpIdentificationButton = sbpIdentificationButton;
        this.sbpIdentificationTitle = sbpIdentificationTitle;
    }

    /**
     * \u0412\u043e\u0437\u0432\u0440\u0430\u0449\u0430\u0435\u0442 \u043a\u043e\u0440\u043d\u0435\u0432\u043e\u0435 \u043f\u0440\u0435\u0434\u0441\u0442\u0430\u0432\u043b\u0435\u043d\u0438\u0435 view, \u043a\u043e\u0442\u043e\u0440\u043e\u0435 \u0441\u043e\u0434\u0435\u0440\u0436\u0438\u0442\u0441\u044f
     * layout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same view that was passed to `bind`, typed as `ConstraintLayout` rather than
        // the plain `View` of the `ViewBinding` interface.
        return rootView;
    }

    /**
     * \u0421\u043e\u0437\u0434\u0430\u0435\u0442 \u043f\u0440\u0435\u0434\u0441\u0442\u0430\u0432\u043b\u0435\u043d\u0438\u0435 \u0434\u043b\u044f \u0434\u0430\u043d\u043d\u043e\u0433\u043e \u043a\u043e\u043c\u043f\u043e\u043d\u0435\u043d\u0442\u0430 layout. \u0415\u0441\u043b\u0438 \u043d\u0435\u043e\u0431\u0445\u043e\u0434\u0438\u043c \u0431\u043e\u043b\u0435\u0435 \u0443\u043d\u0438\u0432\u0435\u0440\u0441\u0430\u043b\u044c\u043d\u044b\u0439
     * \u043c\u0435\u0442\u043e\u0434, \u0438\u0441\u043f\u043e\u043b\u044c\u0437\u0443\u0439\u0442\u0435 {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
     *
     * @param inflater \u0412\u0441\u043f\u043e\u043c\u043e\u0433\u0430\u0442\u0435\u043b\u044c\u043d\u044b\u0439 \u0438\u043d\u0441\u0442\u0440\u0443\u043c\u0435\u043d\u0442 {@code LayoutInflater} \u0434\u043b\u044f
     *                 \u043f\u0440\u0435\u043e\u0431\u0440\u0430\u0437\u043e\u0432\u0430\u043d\u0438\u044f \u043a\u043e\u043c\u043f\u043e\u043d\u0435\u043d\u0442\u0430 layout \u0432
     *                 \u043f\u0440\u0435\u0434\u0441\u0442\u0430\u0432\u043b\u0435\u043d\u0438\u0435
     */
    @NonNull
    public static FragmentSbpIdentificationBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attach, the inflated root gets no layout params from a parent
        // and is not added anywhere; the caller must place `getRoot()` itself.
        return inflate(inflater, null, false);
    }

    /**
     * \u0421\u043e\u0437\u0434\u0430\u0435\u0442 \u043f\u0440\u0435\u0434\u0441\u0442\u0430\u0432\u043b\u0435\u043d\u0438\u0435 \u0434\u043b\u044f \u0434\u0430\u043d\u043d\u043e\u0433\u043e \u043a\u043e\u043c\u043f\u043e\u043d\u0435\u043d\u0442\u0430 layout.
     *
     * @param inflater \u0412\u0441\u043f\u043e\u043c\u043e\u0433\u0430\u0442\u0435\u043b\u044c\u043d\u044b\u0439 \u0438\u043d\u0441\u0442\u0440\u0443\u043c\u0435\u043d\u0442 {@code LayoutInflater} \u0434\u043b\u044f
     *                 \u043f\u0440\u0435\u043e\u0431\u0440\u0430\u0437\u043e\u0432\u0430\u043d\u0438\u044f \u043a\u043e\u043c\u043f\u043e\u043d\u0435\u043d\u0442\u0430 layout \u0432
     *                 \u043f\u0440\u0435\u0434\u0441\u0442\u0430\u0432\u043b\u0435\u043d\u0438\u0435
     * @param parent   \u041f\u0440\u043e\u0441\u043c\u0430\u0442\u0440\u0438\u0432\u0430\u0435\u043c\u044b\u0439 \u0440\u043e\u0434\u0438\u0442\u0435\u043b\u044c\u0441\u043a\u043e\u0435 view, \u043a \u043a\u043e\u0442\u043e\u0440\u043e\u043c\u0443 \u043f\u0440\u0438\u0446\u0435\u043f\u043b\u044f\u0435\u0442\u0441\u044f
     *                 layout
     * @param attachToParent \u041a \u0440\u043e\u0434\u0438\u0442\u0435\u043b\u044c\u0441\u043a\u043e\u043c\u0443 view ({@code true}) \u0438\u043b\u0438
     *                 \u043d\u0435\u0442 ({@code false}) \u043d\u0435\u043e\u0431\u0445\u043e\u0434\u0438\u043c\u043e \u043f\u0440\u0438\u0446\u0435\u043f\u0438\u0442\u044c
     *                 layout
     */
    @NonNull
    public static FragmentSbpIdentificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with false so the inflater uses it only to build the root's layout
        // params. With true, `LayoutInflater` would return the parent instead of the layout root,
        // and `bind` would then search the wrong view.
        View root = inflater.inflate(R.layout.fragment_sbp_identification, parent, false);
        // When `attachToParent` is true, `parent` must be non-null, because it is dereferenced
        // here with no check.
        if (attachToParent) {
            parent.addView(root);
        }
        // `bind` receives the layout root whether or not it was attached, so both paths produce
        // the same kind of binding.
        return bind(root);
    }

    /**
     * \u041f\u0440\u0438\u0432\u044f\u0437\u044b\u0432\u0430\u0435\u0442 \u043a\u043e\u043c\u043f\u043e\u043d\u0435\u043d\u0442 layout \u043a \u043a\u043e\u0440\u043d\u0435\u0432\u043e\u043c\u0443 view.
     *
     * @param rootView \u041a\u043e\u0440\u043d\u0435\u0432\u043e\u0435 view \u0434\u043b\u044f \u043a\u043e\u043c\u043f\u043e\u043d\u0435\u043d\u0442\u0430 layout
     * @return \u0418\u043d\u0441\u0442\u0430\u043d\u0441 \u043a\u043b\u0430\u0441\u0441\u0430 binding, \u043e\u043f\u0438\u0441\u044b\u0432\u0430\u0435\u043c\u043e\u0433\u043e \u043a\u043e\u043c\u043f\u043e\u043d\u0435\u043d\u0442 layout
     * @throws NullPointerException
     *             \u0415\u0441\u043b\u0438 \u0432 layout \u043d\u0435\u0442 \u043e\u0431\u044f\u0437\u0430\u0442\u0435\u043b\u044c\u043d\u043e\u0433\u043e view \u0441 ID
     */
    @NonNull
    public static FragmentSbpIdentificationBinding bind(@NonNull View rootView) {
        // \u041e\u0431\u043d\u0430\u0440\u0443\u0436\u0435\u043d\u043d\u044b\u0435 view
        int id;
        // Each failed lookup breaks out of this labelled block and skips the return. `id` still
        // holds the ID of the lookup that failed, which the code after the block uses to build the
        // error message.
        missingId: {
            // The lookups run in a fixed order, so when several views are missing, only the first
            // one in this order is reported.
            id = R.id.imageView5;
            // `ViewBindings.findChildViewById` searches under `rootView` and yields null when no
            // view has the ID. The field `imageView` is filled from `R.id.imageView5`. A view of
            // another type under that ID fails the cast with a `ClassCastException`.
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.sbpIdentificationButton;
            BrandButton sbpIdentificationButton = (BrandButton) ViewBindings.findChildViewById(rootView, id);
            if (sbpIdentificationButton == null) {
                break missingId;
            }

            id = R.id.sbpIdentificationTitle;
            HeaderText sbpIdentificationTitle = (HeaderText) ViewBindings.findChildViewById(rootView, id);
            if (sbpIdentificationTitle == null) {
                break missingId;
            }

            // This is reached only when all three views are non-null. The cast needs the root to
            // be a `ConstraintLayout`; any other root type throws a `ClassCastException`.
            return new FragmentSbpIdentificationBinding((ConstraintLayout) rootView, imageView, sbpIdentificationButton, sbpIdentificationTitle
            );
        }
        // For example, if the image and button are found but the title is not, `id` is
        // `R.id.sbpIdentificationTitle`. `getResourceName` then returns its full
        // `package:id/sbpIdentificationTitle` form, which is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
