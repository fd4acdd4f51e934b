/*
 * A form field whose value is chosen from a list of items, and which also acts as the
 * SpinnerAdapter that shows that list. setItems replaces the list and keeps the current value if
 * an equal item is still there, or else picks the first item. It then notifies the registered
 * observers. The value counts as valid whenever one is chosen, and it is saved to and restored
 * from a Bundle under the field's name.
 */
package ru.mw.payment;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.AdapterView;
import android.widget.SpinnerAdapter;

import java.io.Serializable;
import java.util.ArrayList;

import ru.mw.qiwiwallet.networking.network.api.xml.ProviderInformationV2Request;

public abstract class ChoiceField<K> extends Field<K> implements SpinnerAdapter {

    /**
     * Shared with subclasses through getItems. An item's position in this list also serves as its
     * id.
     */
    protected final ArrayList<K> mItems;
    private final DataSetObservable mDataSetObservable = new DataSetObservable();

    public ChoiceField() {
        super();
        this.mItems = new ArrayList<K>();
    }

    public ChoiceField(String name, String hint) {
        super(name, hint);
        this.mItems = new ArrayList<K>();
    }

    public ChoiceField(ProviderInformationV2Request.FieldInfo fieldInfo) {
        super(fieldInfo);
        mItems = new ArrayList<K>();
    }

    /**
     * Keeps the selection if an equal item survives, storing the list's own instance of it. For
     * example, value B with the new list [A, B, C] stays B; with [A, C] it becomes A; with an
     * empty list it becomes null, which makes checkValue fail.
     */
    public void setItems(ArrayList<K> list) {
        mItems.clear();
        mItems.addAll(list);
        int ii = -1;
        if (getFieldValue() != null && mItems.contains(getFieldValue())) {
            ii = mItems.indexOf(getFieldValue());
        }
        if (ii != -1) {
            setFieldValue(mItems.get(ii));
        } else {
            setDefaultValue(list);
        }
        mDataSetObservable.notifyChanged();
    }

    public void setDefaultValue(ArrayList<K> list) {
        if (list.size() > 0) {
            setFieldValue(list.get(0));
        } else {
            setFieldValue(null);
        }
    }

    @Override
    public void applyHint(String hint) {

    }

    @Override
    public boolean checkValue() {
        return getFieldValue() != null;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    protected ArrayList<K> getItems() {
        return mItems;
    }

    /**
     * Sends no change notification on its own; notifyDataSetChanged does that separately.
     */
    public void clearItems() {
        mItems.clear();
    }

    @Override
    public K getItem(int i) {
        return mItems.get(i);
    }

    @Override
    public boolean checkValueForFavourites() {
        return checkValue();
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id.
        return i;
    }

    @Override
    public int getItemViewType(int i) {
        // ITEM_VIEW_TYPE_IGNORE tells the adapter view not to recycle these item views.
        return AdapterView.ITEM_VIEW_TYPE_IGNORE;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isEmpty() {
        return mItems.isEmpty();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {
        mDataSetObservable.registerObserver(dataSetObserver);
    }

    public void notifyDataSetChanged() {
        mDataSetObservable.notifyChanged();
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        mDataSetObservable.unregisterObserver(dataSetObserver);
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public void internalRequestFocus() {
       //do nothing
    }

    @Override
    public boolean internalIsFocused() {
        return false;
    }

    @Override
    public void internalClearFocus() {

    }

    @Override
    public void initFromBundleInternal(Bundle b, Context context) {
        // Restores a value only when the field has a name and the bundle holds that key. A stored
        // null leaves the current value unchanged. The cast to K is unchecked.
        if (!TextUtils.isEmpty(getName()) && b.containsKey(getName())) {
            Serializable value = b.getSerializable(getName());
            if(value != null) {
                setFieldValue((K) value);
            }
        }
    }

    @Override
    public void saveToBundle(Bundle b, Context context) {
        // Saves only a non-null Serializable value under a non-empty name, which is the same key
        // initFromBundleInternal reads back.
        if (!TextUtils.isEmpty(getName()) && getFieldValue()!=null && getFieldValue() instanceof Serializable) {
            b.putSerializable(getName(), (Serializable) getFieldValue());
        }
    }
}
