/*
 * Binds a GiftCardInfoItem to a list row with two text views, an icon and a progress bar. setItem
 * stores the item, sets dirty bit 1 and requests a rebind. executeBindings then reads the item
 * once, writes the texts, sets each text view's visibility from whether its text is null, and
 * passes the image URL with the icon and progress bar to GiftCardInfoRecyclerAdapter.loadImage.
 * setVariable routes variable id 1 to setItem.
 */
package ru.mw.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import ru.mw.giftcard.InformationScreen.GiftCardInfoRecyclerAdapter;
import ru.mw.giftcard.InformationScreen.model.GiftCardInfoItem;

public class ListItemGiftcardInfoBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout containerLayout;
    private GiftCardInfoItem item;
    public final ProgressBar progressBar;
    public final TextView subtitleText;
    public final TextView titleText;
    public final ImageView iconImage;
    private long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the progress bar is mapped by view id, to slot 4; the other views fill slots 0 to
        // 3.
        sViewsWithIds.put(2131755794, 4);
    }

    public ListItemGiftcardInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.iconImage = (ImageView) bindings[3];
        this.iconImage.setTag(null);
        this.progressBar = (ProgressBar) bindings[4];
        this.containerLayout = (LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.subtitleText = (TextView) bindings[1];
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks a full rebind and bit 1 an item change; executeBindings acts when either
            // bit is set, using mask 3.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Accepts null: the next rebind then clears both texts, hides both text views and passes a
     * null URL to loadImage.
     */
    public void setItem(GiftCardInfoItem Item) {
        this.item = Item;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false, meaning this binding does not handle that variable.
        if (variableId == 1) {
            setItem((GiftCardInfoItem) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        int itemImageVISIBILITY = 0;
        int itemTextVISIBILITY = 0;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String itemText = null;
        String itemSub = null;
        String itemImage = null;
        GiftCardInfoItem giftCardInfoItem = this.item;
        // After setItem on a clean binding, dirtyFlags is 1, and 1 & 3 is nonzero, so the views
        // are rewritten; with 0, all view work is skipped.
        if ((dirtyFlags & 3) != 0) {
            if (giftCardInfoItem != null) {
                // The title goes into itemSub and on to titleText, and the subtitle goes into
                // itemText and on to subtitleText; the local names are kept as they stand.
                itemSub = giftCardInfoItem.getTitle();
                itemImage = giftCardInfoItem.getImageUrl();
                itemText = giftCardInfoItem.getSubtitle();
            }
            // itemTextNULL is true when a title is present, and itemImageNULL is true when a
            // subtitle is present.
            boolean itemTextNULL = itemSub != null;
            boolean itemImageNULL = itemText != null;
            if ((dirtyFlags & 3) != 0) {
                if (itemTextNULL) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            if ((dirtyFlags & 3) != 0) {
                if (itemImageNULL) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }
            // 0 is View.VISIBLE and 8 is View.GONE, so a null title or subtitle hides its text
            // view instead of leaving an empty gap.
            itemImageVISIBILITY = itemTextNULL ? 0 : 8;
            itemTextVISIBILITY = itemImageNULL ? 0 : 8;
        }
        if ((dirtyFlags & 3) != 0) {
            this.titleText.setText(itemSub);
            this.titleText.setVisibility(itemImageVISIBILITY);
            GiftCardInfoRecyclerAdapter.loadImage(this.iconImage, itemImage, this.progressBar);
            this.subtitleText.setText(itemText);
            this.subtitleText.setVisibility(itemTextVISIBILITY);
        }
    }

    public static ListItemGiftcardInfoBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects views inflated from another layout by their tag, throwing a RuntimeException
        // that names the tag found.
        if ("layout/list_item_giftcard_info_0".equals(view.getTag())) {
            return new ListItemGiftcardInfoBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
