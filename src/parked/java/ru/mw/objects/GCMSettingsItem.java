/*
 * A notification setting row that can travel through a Parcel, sort by its sort order, and bind
 * itself to a list layout with a switch and a text view. toggle flips the stored state and returns
 * the new value, and initView shows the current state on the switch and the description in the
 * text.
 */
package ru.mw.objects;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.appcompat.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import ru.mw.R;
import ru.mw.fragments.PreferencesGoogleCloudMessagingFragment;

public class GCMSettingsItem extends PreferencesGoogleCloudMessagingFragment.ListItem implements Parcelable, Comparable<GCMSettingsItem> {
    private Long mId;
    private String mDescription;
    /**
     * Boxed and null until setState or a parcel read sets it; isEnabled, toggle and initView unbox
     * it, so it must be set before any of them.
     */
    private Boolean mState;
    private int mSortOrder;

    public void setId(long id) {
        mId = id;
    }

    public Long getId() {
        return mId;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setState(boolean state) {
        mState = state;
    }

    public boolean isEnabled() {
        return mState;
    }

    public void setSortOrder(int sortOrder) {
        mSortOrder = sortOrder;
    }

    public GCMSettingsItem() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // mId must be set first, since it is unboxed for writeLong; the field order must match
        // createFromParcel.
        parcel.writeLong(mId);
        parcel.writeString(mDescription);
        parcel.writeSerializable(mState);
        parcel.writeInt(mSortOrder);
    }

    public static final Creator<GCMSettingsItem> CREATOR = new Creator<GCMSettingsItem>() {
        @Override
        public GCMSettingsItem createFromParcel(Parcel parcel) {
            GCMSettingsItem object = new GCMSettingsItem();
            object.mId = parcel.readLong();
            object.mDescription = parcel.readString();
            object.mState = (Boolean) parcel.readSerializable();
            object.mSortOrder = parcel.readInt();
            return object;
        }

        @Override
        public GCMSettingsItem[] newArray(int i) {
            return new GCMSettingsItem[i];
        }
    };

    @Override
    public int compareTo(GCMSettingsItem gcmSettingsItem) {
        // Orders ascending by sort order: 3 against 5 gives -2, so the item with 3 comes first.
        return mSortOrder - gcmSettingsItem.mSortOrder;
    }

    @Override
    public int getResourceLayoutId() {
        return R.layout.list_preferences_checkbox;
    }

    @Override
    public void initView(View view) {
        SwitchCompat checkboxWidget = (SwitchCompat) view.findViewById(R.id.checkbox);
        checkboxWidget.setChecked(isEnabled());

        TextView textWidget = (TextView) view.findViewById(R.id.text);
        textWidget.setText(getDescription());
    }

    @Override
    public boolean toggle() {
        mState = !mState;
        return mState;
    }
}
