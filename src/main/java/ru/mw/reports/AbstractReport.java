/*
 * Base type for one payment report in the reports list. Subclasses supply the amount, four list
 * text lines, destination, state, share text and a small list of detail views. This class adds a
 * status icon derived from the state and an optional type icon. Parceling describes itself:
 * writeToParcel writes the runtime class name ahead of the subclass's toParcel data. CREATOR reads
 * that name back and calls the class's public (Parcel) constructor, which runs fromParcel. Each
 * subclass therefore needs that constructor and must read its fields in the order toParcel wrote
 * them.
 */
package ru.mw.reports;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;
import java.lang.reflect.Constructor;

import ru.mw.R;
import ru.mw.moneyutils.Money2;
import ru.mw.objects.PaymentReport;
import ru.mw.utils.Utils;

public abstract class AbstractReport implements Parcelable, Serializable
{
    public abstract Money2 getAmount();

    public abstract String getListFirstLine(Context context);
    public abstract String getListSecondLine(Context context);
    public abstract String getListThirdLine(Context context);
    public abstract String getListFourthLine(Context context);

    public abstract PaymentReport.Destination getDestination();
    public abstract PaymentReport.State getState();

    /**
     * Only ERROR and IN_PROGRESS get a status drawable. Every other state gives 0, which callers
     * treat as no icon. getState must not return null, because switching on a null enum throws
     * NullPointerException.
     */
    public int getIcon()
    {
        switch (getState())
        {
            case ERROR:
                return R.drawable.reports_status_error;
            case IN_PROGRESS:
                return R.drawable.reports_status_waiting;
            default:
                return 0;
        }
    }

    public abstract String compileShareText(Context context);

    public abstract void buildContent(Context context);

    public abstract int getItemsCount();
    public abstract int getItemViewTypeCount();
    public abstract View getView(int itemIndex, View convertView, ViewGroup parent);
    public abstract int getItemViewType(int itemIndex);

    /**
     * Defaults to false; a subclass overrides this to allow its report to be repeated.
     */
    public boolean isRepeatEnabled()
    {
        return false;
    }

    /**
     * An immutable title and value pair. Each subclass inflates its own row view, binds it and
     * reports which view type it is.
     */
    public abstract static class ReportListItem
    {
        private final String  mTitle;
        private final String mValue;

        public ReportListItem(String title, String value)
        {
            mValue = value;
            mTitle = title;
        }

        public abstract View newView(ViewGroup parent) ;

        public abstract void bindView(View view, ViewGroup parent);
        public abstract int getItemType();

        public String getTitle()
        {
            return mTitle;
        }

        public String getValue()
        {
            return mValue;
        }
    }

    public AbstractReport()
    {
    }

    public abstract void fromParcel(Parcel in);

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The class name has to come first so that CREATOR can choose the concrete class before
        // any subclass data is read.
        dest.writeString(getClass().getName());
        toParcel(dest, flags);
    }

    public abstract void toParcel(Parcel dest, int flags);

    /**
     * fromParcel runs inside the superclass constructor, before the subclass's field initializers.
     * A subclass field that has an initializer is overwritten after fromParcel has set it.
     */
    public AbstractReport(Parcel in)
    {
        fromParcel(in);
    }

    /**
     * The type icon can be set either as a drawable or as a resource id. The two are stored
     * independently, and hasTypeIcon is true when either one is set.
     */
    private Drawable mIconDrawable;
    private int      mIconRes;

    public boolean hasTypeIcon()
    {
        return mIconRes != 0 || mIconDrawable != null;
    }

    public void setTypeIconResource(int iconRes)
    {
        mIconRes = iconRes;
    }

    public void setTypeIconDrawable(Drawable drawable)
    {
        mIconDrawable = drawable;
    }

    public Drawable getIconDrawable()
    {
        return mIconDrawable;
    }

    public int getIconRes()
    {
        return mIconRes;
    }

    // The concrete report class name is written first, then restored through its Parcel constructor
    public static final Creator<AbstractReport> CREATOR = new Creator<AbstractReport>() {

        @Override
        @SuppressWarnings("unchecked")
        public AbstractReport createFromParcel(Parcel in) {
            Class <? extends AbstractReport> clazz = null;
            String className = in.readString();
            try
            {
                clazz = (Class <? extends AbstractReport>) Class.forName(className);
                // getConstructor finds only public constructors, so a subclass whose (Parcel)
                // constructor is not public cannot be restored.
                Constructor<? extends AbstractReport> constructor = clazz.getConstructor(Parcel.class);
                return constructor.newInstance(in);

            }
            catch (Exception e)
            {
                // Any failure is logged and null is returned instead of being thrown, so a
                // restored array can hold null entries. Failures include an unknown class name, a
                // missing constructor and an exception thrown inside the constructor.
                Utils.logThrowable(e);
                return null;
            }
        }

        @Override
        public AbstractReport[] newArray(int size) {
            return new AbstractReport[size];
        }
    };
}
