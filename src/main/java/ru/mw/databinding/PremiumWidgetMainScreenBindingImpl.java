/*
 * Concrete binding for premium_widget_main_screen. Because the layout has no variables, its work
 * is limited to locating views and managing one dirty flag. mapBindings fills a five-slot array
 * using sViewsWithIds, and the private constructor casts slots 1 to 4 into the parent's fields and
 * the root slot 0 into rootLayout. After construction, invalidateAll marks it dirty and requests a
 * rebind, and executeBindings resets the flag to 0.
 */
package ru.mw.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public class PremiumWidgetMainScreenBindingImpl extends PremiumWidgetMainScreenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each view its array slot: card 1, continue button 2, text 3, icon 4. The casts in the
     * private constructor depend on these numbers.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 sets every bit, so hasPendingBindings reports true before the first executeBindings.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.premiumWidgetCard, 1);
        sViewsWithIds.put(R.id.continueUsing, 2);
        sViewsWithIds.put(R.id.premiumWidgetText, 3);
        sViewsWithIds.put(R.id.premiumWidgetIcon, 4);
    }

    public PremiumWidgetMainScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots cover the root plus the four mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        // Clearing under the lock pairs with invalidateAll and hasPendingBindings, which touch the
        // same flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the flag before requestRebind, so that a rebind it triggers sees pending work.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    private PremiumWidgetMainScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to match the parent's parameters: bindings[2] is continueUsing,
        // bindings[1] is the card, bindings[4] is the icon and bindings[3] is the text.
        super(bindingComponent, root, 0
                , (Button) bindings[2]
                , (CardView) bindings[1]
                , (ImageView) bindings[4]
                , (TextView) bindings[3]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tags the root with this binding so that later lookups on the same view can return it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every variable id and stores nothing, since no variables are declared.
        return true;
    }
}
