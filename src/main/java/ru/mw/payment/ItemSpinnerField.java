/*
 * Payment field whose value is picked from a list of items and which also serves as the
 * SpinnerAdapter over that list. setItems replaces mItems, keeps or resets the selected value and
 * notifies the DataSetObserver objects registered through the adapter methods, while clearItems
 * and getItems touch the list without notifying. The selected value is saved to and restored from
 * a Bundle under the field's name when it is Serializable. This class draws no item views itself.
 */
package ru.mw.payment;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.SpinnerAdapter;

import java.io.Serializable;
import java.util.ArrayList;

import ru.mw.qiwiwallet.networking.network.api.xml.GetProviderInfoRequest;

public abstract class ItemSpinnerField<K> extends PaymentField<K> implements SpinnerAdapter
{
    /**
     * Holds the spinner's observers; notifyDataSetChanged and setItems fire them.
     */
    private final DataSetObservable mDataSetObservable = new DataSetObservable();
    protected final ArrayList<K> mItems = new ArrayList<>();


    public ItemSpinnerField()
    {
    }

    @Override
    public void applyHint(final String hint)
    {
    }

    @Override
    public boolean checkValue()
    {
        // Valid as soon as any value is selected; the value is not checked against mItems.
        return getFieldValue() != null;
    }

    @Override
    public boolean checkValueForFavourites()
    {
        return checkValue();
    }

    /**
     * Neither notifies observers nor resets the value, so a caller that shows the change calls
     * notifyDataSetChanged itself.
     */
    public void clearItems()
    {
        this.mItems.clear();
    }

    @Override
    public int getCount()
    {
        return mItems.size();
    }

    @Override
    public K getItem(int position)
    {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public int getItemViewType(int position)
    {
        // -1 is Adapter.IGNORE_ITEM_VIEW_TYPE, which keeps the adapter view from recycling these
        // views by type.
        return -1;
    }

    /**
     * Returns the live list, not a copy; changes made through it skip observer notification.
     */
    protected ArrayList<K> getItems()
    {
        return mItems;
    }

    @Override
    public int getViewTypeCount()
    {
        return 1;
    }

    @Override
    public boolean hasStableIds()
    {
        return true;
    }

    @Override
    public void initFromBundleInternal(Bundle bundle, Context appContext)
    {
        if (!TextUtils.isEmpty(getName()))
        {
            if (bundle.containsKey(getName()))
            {
                // The cast to K is unchecked, so a value of another type is not caught here but
                // where it is later used as K; an empty name, an absent key or a null value leaves
                // the current value unchanged.
                final Serializable value = bundle.getSerializable(getName());
                if (value != null)
                {
                    setFieldValue((K)value);
                }
            }
        }
    }

    @Override
    public void internalClearFocus()
    {
        // Do nothing
    }

    @Override
    public boolean internalIsFocused()
    {
        return false;
    }

    @Override
    public void internalRequestFocus()
    {
        // Do nothing
    }

    @Override
    public boolean isEmpty()
    {
        return mItems.isEmpty();
    }

    public void notifyDataSetChanged()
    {
        this.mDataSetObservable.notifyChanged();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer)
    {
        this.mDataSetObservable.registerObserver(observer);
    }

    @Override
    public void saveToBundle(Bundle bundle, Context appContext)
    {
        if (!TextUtils.isEmpty(getName()) && getFieldValue() != null)
        {
            // Values that are not Serializable are skipped, so initFromBundleInternal later finds
            // no key and does not restore them.
            if (getFieldValue() instanceof Serializable)
            {
                bundle.putSerializable(getName(), (Serializable) getFieldValue());
            }
        }
    }

    /**
     * Keeps the current value only if an equal item is in the new list, and swaps in the list's
     * own instance. Otherwise the first item is chosen, as the spinner shows it (none for an empty
     * list). Observers are notified in both cases.
     */
    public void setItems(ArrayList<K> items)
    {
        this.mItems.clear();
        this.mItems.addAll(items);
        // Example: items [A, B] and a current value equal to B give pos 1, and the value becomes
        // the list's own B.
        int pos = -1;
        if (getFieldValue() != null && this.mItems.contains(getFieldValue()))
        {
            pos = this.mItems.indexOf(getFieldValue());
        }

        if (pos != -1)
        {
            setFieldValue(this.mItems.get(pos));
        }
        else
        {
            setFieldValue(this.mItems.isEmpty() ? null : this.mItems.get(0));
        }

        this.mDataSetObservable.notifyChanged();
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer)
    {
        this.mDataSetObservable.unregisterObserver(observer);
    }

    public ItemSpinnerField(String name, String title)
    {
        super(name, title);
    }

    public ItemSpinnerField(GetProviderInfoRequest.ProviderField providerField)
    {
        super(providerField);
    }
}
