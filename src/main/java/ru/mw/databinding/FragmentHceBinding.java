/*
 * Abstract holder for the eight views of the HCE fragment layout, so callers get one type
 * whichever subclass mapped the views. It looks nothing up itself: a subclass maps the view tree
 * and hands each view to the constructor, which only stores it.
 */
package ru.mw.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.appcompat.widget.SwitchCompat;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class FragmentHceBinding extends ViewDataBinding {

    public final LinearLayout contentLayout;
    public final TextView statusText;
    public final Button actionButton;
    public final TextView titleText;
    public final SwitchCompat hceSwitch;
    public final TextView descriptionText;
    public final RelativeLayout switchLayout;
    public final Button secondaryButton;

    /**
     * The parameter order differs from the slot order in the subclasses' mapBindings arrays, so
     * each subclass casts every slot to the type of the parameter it fills. FragmentHceBindingImpl
     * and FragmentHceBindingLandImpl pass 0 for localFieldCount.
     */
    protected FragmentHceBinding(final androidx.databinding.DataBindingComponent bindingComponent, final android.view.View root_, final int localFieldCount, final android.widget.LinearLayout contentLayout, final android.widget.TextView statusText, final android.widget.Button actionButton, final android.widget.TextView titleText, final androidx.appcompat.widget.SwitchCompat hceSwitch, final android.widget.TextView descriptionText, final android.widget.RelativeLayout switchLayout, final android.widget.Button secondaryButton) {
        super(bindingComponent, root_, localFieldCount);
        this.contentLayout = contentLayout;
        this.statusText = statusText;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.hceSwitch = hceSwitch;
        this.descriptionText = descriptionText;
        this.switchLayout = switchLayout;
        this.secondaryButton = secondaryButton;
    }

}
