/*
 * Base for parcelable payment reports. The shared CREATOR rebuilds any subclass by reflection:
 * writeToParcel writes the concrete class name first, and CREATOR reads it back, then calls that
 * class's Parcel constructor, which hands off to fromParcel. Subclasses supply the state,
 * destination, list lines, list view and share text. getIcon maps the state to a status drawable.
 */
package ru.mw.objects;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import ru.mw.R;

public abstract class AbstractReport implements Parcelable {

    /**
     * Reads the class name that writeToParcel wrote, then invokes that class's public (Parcel)
     * constructor. Any failure in that chain, such as a class without that constructor, yields
     * null instead of throwing.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public AbstractReport createFromParcel(Parcel in) {
            AbstractReport cs;
            try {
                cs = (AbstractReport) Class.forName(in.readString()).getConstructor(Parcel.class).newInstance(in);
            } catch (Exception e) {
                cs = null;
            }
            return cs;
        }

        @Override
        public AbstractReport[] newArray(int size) {
            return new AbstractReport[size];
        }
    };

    /**
     * fromParcel runs inside this constructor, before a subclass's field initializers. An
     * initializer on a field that fromParcel sets would therefore overwrite the parcelled value.
     */
    public AbstractReport(Parcel in) {
        fromParcel(in);
    }

    public AbstractReport() {

    }

    public abstract void fromParcel(Parcel in);

    public abstract void toParcel(Parcel out, int flags);

    public int getIcon() {
        // Any other state keeps 0, which means no icon.
        int iconId = 0;
        switch (getState()) {
            case DONE:
                iconId = R.drawable.ic_report_status_ok;
                break;
            case IN_PROGRESS:
                iconId = R.drawable.ic_report_status_in_progress;
                break;
            case ERROR:
                iconId = R.drawable.ic_report_status_fail;
                break;
        }
        return iconId;
    }

    public abstract PaymentReport.State getState();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The class name must come first because CREATOR reads it before the subclass's fields.
        // toParcel and fromParcel must then agree on field order.
        dest.writeString(this.getClass().getName());
        toParcel(dest, flags);
    }

    public abstract PaymentReport.Destination getDestination();

    public abstract View getView(int position, View convertView, ViewGroup parent);

    public abstract int getItemsCount();

    public abstract String getListFourthLine(Context context);

    public abstract String getListThirdLine(Context context);

    public abstract String getListSecondLine(Context context);

    public abstract String getListFirstLine(Context context);

    public abstract String compileShareText(Context context);
}
