/*
 * Exposes the seven views of the mir_pay_binding_result_fragment layout as typed final fields and
 * offers static ways to get a binding for that layout. A binding comes either from inflating the
 * layout through ViewDataBinding.inflateInternal or from wrapping an already inflated view through
 * ViewDataBinding.bind, both keyed by the same layout id. The overloads without a component
 * argument fetch DataBindingUtil.getDefaultComponent() and hand it to the deprecated overloads
 * that take one. The fields are set only in the protected constructor, which a concrete subclass
 * calls with the views it found.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.button.simple.SimpleButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import ru.mw.R;

public abstract class LandaZaBindingResultFragmentBinding extends ViewDataBinding {
    @NonNull
    public final SimpleButton closeButton;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final BrandButton goToCardButton;

    @NonNull
    public final ImageView statusImage;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final BodyText subTitle;

    @NonNull
    public final HeaderText title;

    /**
     * Parameter order, not the order of views in the layout, decides which argument lands in which
     * field, so a subclass must pass the views in exactly this sequence. _localFieldCount goes to
     * ViewDataBinding as the number of observed fields.
     */
    protected LandaZaBindingResultFragmentBinding(Object _bindingComponent, View _root,
            int _localFieldCount, SimpleButton closeButton, ConstraintLayout rootLayout,
            BrandButton goToCardButton, ImageView statusImage, LinearLayout contentLayout,
            BodyText subTitle, HeaderText title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.rootLayout = rootLayout;
        this.goToCardButton = goToCardButton;
        this.statusImage = statusImage;
        this.contentLayout = contentLayout;
        this.subTitle = subTitle;
        this.title = title;
    }

    @NonNull
    public static LandaZaBindingResultFragmentBinding inflateLayout(@NonNull LayoutInflater inflater
    ) {
        // Passes no parent and attachToRoot false, so the returned root is detached and the caller
        // must add it to a hierarchy itself.
        return inflateWithComponentOnly(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LandaZaBindingResultFragmentBinding inflateWithGroup(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true, LayoutInflater adds the inflated root to root; when false,
        // root only supplies layout parameters, and a null root leaves them unresolved.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil
                .getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LandaZaBindingResultFragmentBinding inflateWithComponent(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<LandaZaBindingResultFragmentBinding>inflateInternal(inflater, R
                .layout.mir_pay_binding_result_fragment, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static LandaZaBindingResultFragmentBinding inflateWithComponentOnly(
            @NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LandaZaBindingResultFragmentBinding>inflateInternal(inflater, R
                .layout.mir_pay_binding_result_fragment, null, false, component);
    }

    /**
     * For a view that was already inflated from this layout, so nothing is inflated a second time.
     */
    public static LandaZaBindingResultFragmentBinding fromView(@NonNull View view) {
        return fromViewWith(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LandaZaBindingResultFragmentBinding fromViewWith(@NonNull View view,
                                                                  @Nullable Object component) {
        // The cast holds only if the framework returns a binding of this class for this layout id.
        return (LandaZaBindingResultFragmentBinding) ViewDataBinding.bind(component, view, R.layout
                .mir_pay_binding_result_fragment);
    }
}
