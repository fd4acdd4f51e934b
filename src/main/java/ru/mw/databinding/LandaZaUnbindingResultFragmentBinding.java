/*
 * Exposes the seven views of the mir_pay_unbinding_result_fragment layout as typed final fields:
 * two buttons, two LinearLayouts, an image and a title/subtitle pair. A binding is made either by
 * inflating the layout through ViewDataBinding.inflateInternal or by wrapping an existing view
 * through ViewDataBinding.bind, both with the same layout id. The non-deprecated overloads fetch
 * DataBindingUtil.getDefaultComponent() and forward it to the deprecated ones. The fields are
 * filled only by the protected constructor.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.button.simple.SimpleButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import ru.mw.R;

public abstract class LandaZaUnbindingResultFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ImageView statusImage;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final BrandButton goToCardButton;

    @NonNull
    public final SimpleButton goToMainButton;

    @NonNull
    public final LinearLayout resultContainer;

    @NonNull
    public final BodyText subTitle;

    @NonNull
    public final HeaderText title;

    /**
     * contentLayout and resultContainer are both LinearLayouts, so argument position alone decides
     * which view each field receives. A subclass must keep to this order.
     */
    protected LandaZaUnbindingResultFragmentBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView statusImage, LinearLayout contentLayout,
            BrandButton goToCardButton, SimpleButton goToMainButton, LinearLayout resultContainer,
            BodyText subTitle, HeaderText title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.statusImage = statusImage;
        this.contentLayout = contentLayout;
        this.goToCardButton = goToCardButton;
        this.goToMainButton = goToMainButton;
        this.resultContainer = resultContainer;
        this.subTitle = subTitle;
        this.title = title;
    }

    @NonNull
    public static LandaZaUnbindingResultFragmentBinding inflateLayout(
            @NonNull LayoutInflater inflater) {
        // Passes no parent, so the caller must attach the returned root.
        return inflateWithComponentOnly(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LandaZaUnbindingResultFragmentBinding inflateWithGroup(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated root joins root. With false, root only provides
        // layout parameters.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil
                .getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LandaZaUnbindingResultFragmentBinding inflateWithComponent(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // The layout id here must match the one in fromViewWith so that both paths yield the same
        // binding type.
        return ViewDataBinding.<LandaZaUnbindingResultFragmentBinding>inflateInternal(inflater, R
                .layout.mir_pay_unbinding_result_fragment, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static LandaZaUnbindingResultFragmentBinding inflateWithComponentOnly(
            @NonNull LayoutInflater inflater, @Nullable Object component) {
        // Fixed to a null parent and attachToRoot false.
        return ViewDataBinding.<LandaZaUnbindingResultFragmentBinding>inflateInternal(inflater, R
                .layout.mir_pay_unbinding_result_fragment, null, false, component);
    }

    public static LandaZaUnbindingResultFragmentBinding fromView(@NonNull View view) {
        // For a view already inflated from this layout.
        return fromViewWith(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LandaZaUnbindingResultFragmentBinding fromViewWith(@NonNull View view,
                                                                    @Nullable Object component) {
        // The cast depends on the framework mapping this layout id to this binding class.
        return (LandaZaUnbindingResultFragmentBinding) ViewDataBinding.bind(component, view, R
                .layout.mir_pay_unbinding_result_fragment);
    }
}
