/*
 * Gives typed final access to the nine views of the mir_pay_unbinding_fragment layout, among them
 * a CardView, a SimpleButton, two ImageViews and two HeaderText/BodyText pairs. A binding comes
 * either from inflating the layout via ViewDataBinding.inflateInternal or from wrapping an
 * inflated view via ViewDataBinding.bind, both keyed by the same layout id. Overloads without a
 * component fetch DataBindingUtil.getDefaultComponent() and forward it to the deprecated overloads
 * that accept one. The fields are set only in the protected constructor.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valrilix.kit.ui.widget.button.simple.SimpleButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import ru.mw.R;

public abstract class LandaZaUnbindingFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ImageView unbindImage;

    @NonNull
    public final LinearLayout unbindStartLayout;

    @NonNull
    public final ImageView closeCrossImage;

    @NonNull
    public final CardView warningCard;

    @NonNull
    public final SimpleButton warningButton;

    @NonNull
    public final BodyText warningSubtitle;

    @NonNull
    public final HeaderText warningTitle;

    @NonNull
    public final BodyText subtitle;

    @NonNull
    public final HeaderText title;

    /**
     * Several parameters share a type, such as the two ImageViews and the two HeaderTexts.
     * Reordering them here would silently swap fields while still compiling, because the subclass
     * passes the views by position.
     */
    protected LandaZaUnbindingFragmentBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView unbindImage, LinearLayout unbindStartLayout,
            ImageView closeCrossImage, CardView warningCard, SimpleButton warningButton,
            BodyText warningSubtitle, HeaderText warningTitle, BodyText subtitle,
            HeaderText title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.unbindImage = unbindImage;
        this.unbindStartLayout = unbindStartLayout;
        this.closeCrossImage = closeCrossImage;
        this.warningCard = warningCard;
        this.warningButton = warningButton;
        this.warningSubtitle = warningSubtitle;
        this.warningTitle = warningTitle;
        this.subtitle = subtitle;
        this.title = title;
    }

    @NonNull
    public static LandaZaUnbindingFragmentBinding inflateLayout(
            @NonNull LayoutInflater inflater) {
        // Delegates with the default component and no parent, so the returned root is unattached.
        return inflateWithComponentOnly(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LandaZaUnbindingFragmentBinding inflateWithGroup(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Goes through the deprecated overload only to supply the default component. attachToRoot
        // decides whether root receives the inflated view or only lends it layout parameters.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil
                .getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LandaZaUnbindingFragmentBinding inflateWithComponent(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // Every factory names mir_pay_unbinding_fragment; changing the id here but not in
        // fromViewWith would make the inflate and bind paths disagree.
        return ViewDataBinding.<LandaZaUnbindingFragmentBinding>inflateInternal(inflater, R.layout
                .mir_pay_unbinding_fragment, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static LandaZaUnbindingFragmentBinding inflateWithComponentOnly(
            @NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as the overload above, with a null parent and attachToRoot false fixed.
        return ViewDataBinding.<LandaZaUnbindingFragmentBinding>inflateInternal(inflater, R.layout
                .mir_pay_unbinding_fragment, null, false, component);
    }

    public static LandaZaUnbindingFragmentBinding fromView(@NonNull View view) {
        // For a view already inflated from this layout.
        return fromViewWith(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LandaZaUnbindingFragmentBinding fromViewWith(@NonNull View view,
                                                              @Nullable Object component) {
        // The cast holds only if the framework resolves this layout id to a binding of this class.
        return (LandaZaUnbindingFragmentBinding) ViewDataBinding.bind(component, view, R.layout
                .mir_pay_unbinding_fragment);
    }
}
