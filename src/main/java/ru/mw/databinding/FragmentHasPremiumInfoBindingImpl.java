/*
 * Implements the premium-info binding by mapping the inflated tree into an eight-slot array and
 * wiring two included layouts as nested bindings. The constructor resolves views, clears their
 * tags, marks the root and calls invalidateAll; after that, bits in mDirtyFlags record what must
 * be redone, and executeBindings clears them and lets each nested binding run its own pending
 * work. This binding sets no values itself, so all rebinding is delegated to the two included
 * bindings.
 */
package ru.mw.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.mw.R;

public class FragmentHasPremiumInfoBindingImpl extends FragmentHasPremiumInfoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots: 0 to 2 are the root and two bound containers, 3 and 4 the included
        // bindings, 5 to 7 views found by id. setIncludes(1, ...) places premium_expiration_date
        // inside the view at slot 1 with its binding in slot 3; setIncludes(2, ...) does the same
        // for slot 2 and slot 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"premium_expiration_date"},
            new int[] {3},
            new int[] {R.layout.premium_expiration_date});
        sIncludes.setIncludes(2, 
            new String[] {"layout_premium_features"},
            new int[] {4},
            new int[] {R.layout.layout_premium_features});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.main_container, 5);
        sViewsWithIds.put(R.id.order_card_container, 6);
        sViewsWithIds.put(R.id.order_card_button, 7);
    }
    @NonNull
    private final android.widget.ScrollView mboundView2;
    @NonNull
    private final android.widget.RelativeLayout mboundView3;

    public FragmentHasPremiumInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills the array that the private constructor then reads by
        // slot index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentHasPremiumInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields, the two included bindings, matching the ids
        // handled in onFieldChange.
        super(bindingComponent, root, 2
            , (ru.mw.databinding.LayoutPremiumFeaturesBinding) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.Button) bindings[7]
            , (android.widget.RelativeLayout) bindings[6]
            , (ru.mw.databinding.PremiumExpirationDateBinding) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            );
        setContainedBinding(this.layoutPremiumFeatures);
        this.mboundView2 = (android.widget.ScrollView) bindings[0];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView3.setTag(null);
        setContainedBinding(this.premiumExpirationDate);
        this.rootLayout.setTag(null);
        // Stores this binding as the root's tag so later lookups of the view return it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: any earlier per-include bits are replaced by the full-rebind
                // bit.
                mDirtyFlags = 0x4L;
        }
        premiumExpirationDate.invalidateAll();
        layoutPremiumFeatures.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included layout counts, so a caller waiting on this binding also
        // waits for them.
        if (premiumExpirationDate.hasPendingBindings()) {
            return true;
        }
        if (layoutPremiumFeatures.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored; every id is reported as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so both included bindings observe with the same lifecycle.
        premiumExpirationDate.setLifecycleOwner(lifecycleOwner);
        layoutPremiumFeatures.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutPremiumFeatures((ru.mw.databinding.LayoutPremiumFeaturesBinding) object, fieldId);
            case 1 :
                return onChangePremiumExpirationDate((ru.mw.databinding.PremiumExpirationDateBinding) object, fieldId);
        }
        // Any other field id is not observed here, and false means no rebind is requested.
        return false;
    }
    // Field id 0 means the whole included binding changed.
    private boolean onChangeLayoutPremiumFeatures(ru.mw.databinding.LayoutPremiumFeaturesBinding LayoutPremiumFeatures, int fieldId) {
        // Returning true tells the caller a rebind is needed; the bit records which include
        // changed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePremiumExpirationDate(ru.mw.databinding.PremiumExpirationDateBinding PremiumExpirationDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the nested bindings run, so a change arriving during
            // execution sets a fresh bit instead of being wiped.
            mDirtyFlags = 0;
        }
        androidx.databinding.ViewDataBinding.executeBindingsOn(premiumExpirationDate);
        androidx.databinding.ViewDataBinding.executeBindingsOn(layoutPremiumFeatures);
    }
    // Bit 0x1: layoutPremiumFeatures, bit 0x2: premiumExpirationDate, bit 0x4: full rebind.
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
