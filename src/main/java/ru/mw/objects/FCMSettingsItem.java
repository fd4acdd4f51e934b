/*
 * Represents one on/off setting as a sortable, parcelable list row. An item is built from a
 * SettingItem (the name's hash becomes the id), from explicit values, by copying another item, or
 * by CREATOR from a Parcel. initView binds the state to a switch and the description to a text
 * view in the layout given by getResourceLayoutId, and toggle flips the state. Items sort by
 * ascending sort order. The parcel carries id, description, state and sort order but not the name,
 * so an item rebuilt from a parcel has a null name.
 */
package ru.mw.objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import ru.mw.R;
import ru.mw.fragments.PreferencesFCMFragment;
import ru.mw.settings.api.SettingItem;

public class FCMSettingsItem extends PreferencesFCMFragment.ListItem implements Parcelable, Comparable<FCMSettingsItem> {

    /**
     * Reads in the exact order writeToParcel writes: long id, string description, serializable
     * state, int sort order.
     */
    public static final Creator<FCMSettingsItem> CREATOR = new Creator<FCMSettingsItem>() {
        @Override
        public FCMSettingsItem createFromParcel(Parcel source) {
            FCMSettingsItem item = new FCMSettingsItem();
            item.mId = source.readLong();
            item.mDescription = source.readString();
            item.mState = (Boolean) source.readSerializable();
            item.mSortOrder = source.readInt();
            return item;
        }

        @Override
        public FCMSettingsItem[] newArray(int size) {
            return new FCMSettingsItem[size];
        }
    };

    private Long mId;
    private String mDescription;
    private Boolean mState;
    private int mSortOrder;
    /**
     * Name of the source setting; kept by the copy constructor but never written to the parcel.
     */
    private String mName;

    public FCMSettingsItem(SettingItem item) {
        // The id is the name's String hash widened to long, so it stays in int range and two names
        // with the same hash get the same id.
        mId = (long) item.getName().hashCode();
        mDescription = item.getUserDescription();
        mState = item.getEnabled();
        mName = item.getName();
        // Items built here all start at order 0 and compare as equal until setSortOrder is called.
        mSortOrder = 0;
    }

    @Override
    public int compareTo(FCMSettingsItem item) {
        // Subtraction orders ascending, e.g. 2 against 5 gives -3, provided the orders are small
        // enough that the difference does not overflow.
        return this.mSortOrder - item.mSortOrder;
    }

    /**
     * Empty constructor for CREATOR, which then fills the fields directly.
     */
    public FCMSettingsItem() {
    }

    public FCMSettingsItem(Long id, String description, Boolean state, int sortOrder){
        mId = id;
        mDescription = description;
        mState = state;
        mSortOrder = sortOrder;
    }

    public FCMSettingsItem(FCMSettingsItem in) {
        this(in.mId, in.mDescription, in.mState, in.mSortOrder);
        // The name is copied separately because the four-value constructor does not take it.
        this.mName = in.mName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void initView(View parent){
        // The row must come from the layout named by getResourceLayoutId and contain a
        // SwitchCompat with id checkbox and a TextView with id phone_number.
        SwitchCompat mCheckBox = (SwitchCompat) parent.findViewById(R.id.checkbox);
        mCheckBox.setChecked(isEnabled());

        TextView textView = (TextView) parent.findViewById(R.id.phone_number);
        textView.setText(getDescription());
    }

    public String getDescription() {
        return mDescription;
    }

    public Long getId() {
        return mId;
    }

    @Override
    public int getResourceLayoutId() {
        return R.layout.list_item_preference_gcm;
    }

    public Boolean getState() {
        return mState;
    }

    /**
     * Unboxes the state, so a non-null state is required here and in toggle.
     */
    public boolean isEnabled() {
        return mState;
    }

    public void setDescription(String items) {
        mDescription = items;
    }

    public void setId(long id) {
        mId = id;
    }

    public void setSortOrder(int sortOrder) {
        mSortOrder = sortOrder;
    }

    public void setState(boolean state) {
        mState = state;
    }

    @Override
    public boolean toggle() {
        // Returns the new value, e.g. a true state becomes false and false is returned.
        mState = !(mState);
        return mState;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mId);
        dest.writeString(mDescription);
        // Written as a serializable so a null Boolean survives the round trip.
        dest.writeSerializable(mState);
        dest.writeInt(mSortOrder);
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getName() {
        return mName;
    }
}
