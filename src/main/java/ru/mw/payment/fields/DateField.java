/*
 * Models a payment form field whose value is a java.util.Date, in two concrete forms chosen by the
 * static getField factories. A mask that contains day, month and year letters gets FullDateField,
 * which shows the date as text and opens a picker dialog on click. Any other mask gets
 * PartitialDateField, which shows one spinner per date part present in the mask. Both forms write
 * the value into the payment request and into saved state as a string formatted with the date
 * mask. The shared getDateFromString reads such strings back when restoring from a Bundle or from
 * favourite extras.
 */
package ru.mw.payment.fields;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import fieldgroups.NewDateField;

import ru.mw.R;
import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.analytics.custom.ListenerWrappers;
import ru.mw.fragments.DatePickerDialogFragment;
import ru.mw.network.PaymentRequest;
import ru.mw.payment.PaymentField;
import ru.mw.qiwiwallet.networking.network.api.xml.GetProviderInfoRequest;
import ru.mw.jalvanex.fieldfeature.FieldWithValue;
import ru.mw.sinaprender.entity.FieldGroup2;
import ru.mw.sinaprender.entity.fields.dataTypes.DateField2;
import ru.mw.utils.DateFieldMasks;
import ru.mw.utils.Utils;

import rx.Observable;

public abstract class DateField extends PaymentField<Date> {
    private int mYearOffset;
    /**
     * SimpleDateFormat pattern used for every conversion between the Date value and its protocol
     * or saved string; the getField factory also inspects it for d, M and y to pick the subclass.
     */
    protected String mDateMask;

    public DateField() {
    }

    public String getDateMask() {
        return mDateMask;
    }

    public DateField(String fieldName, String title, String dateMask) {
        super(fieldName, title);
        mDateMask = dateMask;
    }

    /**
     * No-op here and not overridden by either nested subclass, so hints are ignored for date
     * fields.
     */
    @Override
    public void applyHint(String hint) {

    }

    /**
     * Date field for masks that lack at least one of day, month or year. All three spinners are
     * always inflated, those for parts absent from the mask are hidden, and a spinner selection
     * rebuilds the Date from all three selections.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class PartitialDateField extends DateField implements AdapterView.OnItemSelectedListener {
        /**
         * Flags for which of d, M and y occur in the mask. They only control spinner visibility,
         * so a hidden spinner still supplies its selected item to setValue.
         */
        private final boolean mHasDay;
        private final boolean mHasMonth;
        private final boolean mHasYear;
        /**
         * Number of years before the current year at which the year spinner starts; also used to
         * map a Date's year back to a spinner position. This shadows the outer class's field of
         * the same name.
         */
        private final int mYearOffset;


        public PartitialDateField(String protocolName, String protocolTitle, String protocolDateMask, int yearOffset) {
            super(protocolName, protocolTitle, protocolDateMask);
            mHasDay = protocolDateMask.contains("d");
            mHasMonth = protocolDateMask.contains("M");
            mHasYear = protocolDateMask.contains("y");
            mYearOffset = yearOffset;
        }

        /**
         * Rebuilds the value from the three spinners' selected items, starting from a copy of the
         * current value so the time of day is kept. Does nothing before newView has produced a
         * view. The clone cannot hit null because getFieldValue substitutes the current date.
         */
        private void setValue() {
            if(getView() != null) {
                Date newDate = (Date) getFieldValue().clone();
                // Day is set to 1 before year and month change so that an existing day such as 31
                // cannot roll the date into the following month while the month is being set.
                newDate.setDate(1);
                // The year spinner yields a full calendar year, while Date.setYear expects the
                // year minus 1900.
                newDate.setYear(((Integer) ((Spinner) getView().findViewById(R.id.fieldDateValueYear)).getSelectedItem()) - 1900);
                int month = (Integer) ((Spinner) getView().findViewById(R.id.fieldDateValueMonth)).getSelectedItem();
                newDate.setMonth(month);
                newDate.setDate((Integer) ((Spinner) getView().findViewById(R.id.fieldDateValueDay)).getSelectedItem());
                // A day beyond the chosen month's length rolls over. Day 31 with month index 1
                // (February) in a non-leap year gives the 3rd of the next month, so the month no
                // longer matches. setDate(0) then steps back to the last day of the previous
                // month, the 28th of February.
                if (newDate.getMonth() != month) {
                    newDate.setDate(0);
                }
                // Calls the superclass setter directly, skipping this class's override, so the
                // spinners are not reselected from inside their own selection callback.
                super.setFieldValue(newDate);
            }
        }

        @Override
        public View newView(Context context, ViewGroup parent) {
            // Inflates the three-spinner layout and sets title, visibility, listeners and an
            // adapter on each spinner. When a value is available it then selects the positions
            // matching that value.
            View newView = LayoutInflater.from(context).inflate(R.layout.payment_list_partitial_date_view, parent, false);

            ((TextView) newView.findViewById(R.id.fieldTitle)).setText(getTitle());

            // Visibility only; every spinner still gets a listener and an adapter below.
            newView.findViewById(R.id.fieldDateValueDay).setVisibility(mHasDay ? View.VISIBLE : View.GONE);
            newView.findViewById(R.id.fieldDateValueMonth).setVisibility(mHasMonth ? View.VISIBLE : View.GONE);
            newView.findViewById(R.id.fieldDateValueYear).setVisibility(mHasYear ? View.VISIBLE : View.GONE);

            ((Spinner) newView.findViewById(R.id.fieldDateValueDay)).setOnItemSelectedListener(this);
            ((Spinner) newView.findViewById(R.id.fieldDateValueMonth)).setOnItemSelectedListener(this);
            ((Spinner) newView.findViewById(R.id.fieldDateValueYear)).setOnItemSelectedListener(this);

            ((Spinner) newView.findViewById(R.id.fieldDateValueDay)).setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    // Fixed 31 entries whatever the month; setValue clamps an overlong day to the
                    // month's last day.
                    return 31;
                }

                @Override
                public Integer getItem(int position) {
                    // Position 0 holds day 1, so a value's day maps to position getDate() - 1.
                    return position + 1;
                }

                @Override
                public long getItemId(int position) {
                    return 0L;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    if(convertView == null) {
                        // Inflates a row only when the spinner passes no recycled view to reuse.
                        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_choice_item, parent, false);
                    }
                    ((TextView) convertView).setText(String.valueOf(getItem(position)));

                    return convertView;
                }

                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    if(convertView == null) {
                        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_1_small, parent, false);
                    }

                    ((TextView) convertView).setText(String.valueOf(getItem(position)));

                    return convertView;
                }
            });


            ((Spinner) newView.findViewById(R.id.fieldDateValueYear)).setAdapter(new BaseAdapter() {
                // Reference point fixed when the adapter is created, so the year range stays
                // stable while the view lives.
                private final Date mNow = new Date();
                @Override
                public int getCount() {
                    // Thirteen consecutive years, starting mYearOffset years before the current
                    // year.
                    return 13;
                }

                @Override
                public Integer getItem(int position) {
                    // Date.getYear is the year minus 1900, hence the added 1900. With offset 2 and
                    // current year Y, position 0 is Y - 2 and position 12 is Y + 10.
                    return mNow.getYear() - mYearOffset + position + 1900;
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    if(convertView == null) {
                        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_choice_item, parent, false);
                    }
                    ((TextView) convertView).setText(String.valueOf(getItem(position)));

                    return convertView;
                }

                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    if(convertView == null) {
                        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_1_small, parent, false);
                    }

                    ((TextView) convertView).setText(String.valueOf(getItem(position)));

                    return convertView;
                }
            });


            ((Spinner) newView.findViewById(R.id.fieldDateValueMonth)).setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return 12;
                }

                @Override
                public Integer getItem(int position) {
                    // Items are zero-based month numbers, matching Date.getMonth and the index
                    // into the months string array used for the labels.
                    return position;
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    if(convertView == null) {
                        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_choice_item, parent, false);
                    }
                    ((TextView) convertView).setText(parent.getContext().getResources().getStringArray(R.array.months)[position]);

                    return convertView;
                }

                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    if(convertView == null) {
                        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_1_small, parent, false);
                    }

                    ((TextView) convertView).setText(parent.getContext().getResources().getStringArray(R.array.months)[position]);

                    return convertView;
                }
            });

            // getFieldValue substitutes the current date when nothing is stored, so this branch
            // always runs and a fresh view starts at today.
            if(getFieldValue() != null) {
                Date fieldValue = getFieldValue();
                ((Spinner) newView.findViewById(R.id.fieldDateValueDay)).setSelection(fieldValue.getDate() - 1);
                ((Spinner) newView.findViewById(R.id.fieldDateValueMonth)).setSelection(fieldValue.getMonth());
                int now = (new Date()).getYear();
                // The year position is the value's year minus the first listed year, both counted
                // from 1900. A year outside the thirteen-year range gives a position outside the
                // adapter's 0 to 12.
                int zeroYear = now - mYearOffset;
                ((Spinner) newView.findViewById(R.id.fieldDateValueYear)).setSelection(fieldValue.getYear() - zeroYear);
            }


            return newView;
        }

        @Override
        public void onNewTitleSet(String currentTitle) {
            // Refreshes the label only when a view exists; otherwise newView picks the title up
            // later.
            if(getView() != null) {
                ((TextView) getView().findViewById(R.id.fieldTitle)).setText(getTitle());
            }
        }

        /**
         * Editing toggles have no effect here, so the spinners stay enabled.
         */
        @Override
        protected void enableEditing() {

        }

        @Override
        protected void disableEditing() {

        }

        @Override
        public void toProtocol(PaymentRequest request) {
            // Only named fields are sent. The value is never null here, so an untouched field
            // sends the current date formatted with the mask.
            if(!TextUtils.isEmpty(getName())) {
                request.addExtra(getName(), new SimpleDateFormat(getDateMask()).format(getFieldValue()));
            }
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Each spinner shares this listener, so a change to any one rebuilds the value from
            // all three.
            setValue();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

        /**
         * Never returns null. With no stored value, a new Date for the current moment is returned
         * on each call without being stored.
         */
        @Override
        public Date getFieldValue() {
            if(super.getFieldValue() == null) {
                return new Date();
            }
            return super.getFieldValue();
        }

        @Override
        public void setFieldValue(Date newDate) {
            // Stores the value; a null value is stored but leaves the spinners where they are.
            super.setFieldValue(newDate);
            if (getView() == null || newDate == null) {
                return;
            }
            ((Spinner) getView().findViewById(R.id.fieldDateValueDay)).setSelection(newDate.getDate() - 1);
            ((Spinner) getView().findViewById(R.id.fieldDateValueMonth)).setSelection(newDate.getMonth());
            // Same year-to-position mapping as in newView. These selections may call back into
            // setValue, which writes through the superclass setter and so does not loop back here.
            int zeroYear = (new Date()).getYear() - mYearOffset;
            ((Spinner) getView().findViewById(R.id.fieldDateValueYear)).setSelection(newDate.getYear() - zeroYear);

        }

        @Override
        public boolean checkValueForFavourites() {
            return checkValue();
        }

        @Override
        public boolean checkValue() {
            // Always valid, since the spinners always yield some date.
            return true;
        }
    }

    /**
     * Date field for masks containing day, month and year. A single text view shows the date, a
     * click opens a date picker, and the picked date comes back through onDateSelected. The
     * optional regex in mMask decides whether an empty value passes validation.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class FullDateField extends DateField implements View.OnClickListener, DatePickerDialogFragment.DateSelectionListener, FieldWithValue {
        private boolean mFocusingProgrammatically = false;
        /**
         * Raw validation regex passed in by the factory; when null, an empty field is always
         * invalid.
         */
        private String mMask;

        /**
         * Constructor for JSON deserialization; only the format property is read, so name and
         * title start as null.
         */
        @JsonCreator
        public FullDateField(@JsonProperty("format") String dateMask) {
            super(null, null, dateMask);
        }

        public FullDateField(String fieldName, String title, String dateMask) {
            this(fieldName, title, dateMask, null);
        }

        public FullDateField(String fieldName, String title, String dateMask, String mask) {
            super(fieldName, title, dateMask);
            mMask = mask;
        }

        /**
         * Displayed text uses the platform's default date style for the current locale rather than
         * mDateMask, which serves the protocol and saved strings. Returns null when there is no
         * value, so the hint (the title) shows instead.
         */
        private String makeStringFromValue() {
            if(getFieldValue() == null) {
                return null;
            } else {
                return DateFormat.getDateInstance().format(getFieldValue());
            }
        }

        @Override
        public Observable<? extends FieldGroup2> convertToNewField() {
            // The newer field model gets the mask-formatted value, or an empty string when there
            // is none, with the mask as its pattern, emitted as a single NewDateField.
            String curValue = getStringValue();
            if (curValue == null) {
                curValue = "";
            }

            DateField2 dateField2 = new DateField2(getName(), getTitle(), curValue, getHint());
            dateField2.setPattern(mDateMask);
            return Observable.just(new NewDateField(dateField2));
        }

        @Override
        public View newView(Context context, ViewGroup parent) {
            View newView = LayoutInflater.from(context).inflate(R.layout.payment_list_date_view, parent, false);
            ((TextView) newView.findViewById(R.id.fieldTitle)).setText(getTitle());

            ((TextView) newView.findViewById(R.id.fieldDateValue)).setHint(getTitle());
            // The title above the field is hidden while empty, because the hint already shows it.
            // INVISIBLE keeps its space, so the layout does not shift when a date is picked.
            if(getFieldValue() == null) {
                newView.findViewById(R.id.fieldTitle).setVisibility(View.INVISIBLE);
            } else {
                newView.findViewById(R.id.fieldTitle).setVisibility(View.VISIBLE);
            }
            ((TextView) newView.findViewById(R.id.fieldDateValue)).setText(makeStringFromValue());
            ((TextView) newView.findViewById(R.id.fieldDateValue)).setEnabled(isEditable());
            ((TextView) newView.findViewById(R.id.fieldDateValue)).setOnClickListener(ListenerWrappers.wrapOnClickListener(this));

            return newView;
        }

        @Override
        protected void enableEditing() {
            // Both enable and disable apply isEditable() rather than a fixed flag, so the view
            // follows the field's current editable state either way.
            if (getView() != null) {
                ((TextView) getView().findViewById(R.id.fieldDateValue)).setEnabled(isEditable());
            }
        }

        @Override
        protected void disableEditing() {
            if (getView() != null) {
                ((TextView) getView().findViewById(R.id.fieldDateValue)).setEnabled(isEditable());
            }
        }

        @Override
        public void showError(int errorResId) {
            if (getView() != null) {
                ((TextView) getView().findViewById(R.id.fieldError)).setText(errorResId);
                // The error state swaps the field's background drawable as well as showing the
                // message; hideError restores the normal background.
                getView().findViewById(R.id.fieldDateValue).setBackgroundResource(R.drawable.spinner_emulation_field_background_error_nopadding);
                getView().findViewById(R.id.fieldError).setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void hideError() {
            if (getView() != null) {
                getView().findViewById(R.id.fieldError).setVisibility(View.GONE);
                getView().findViewById(R.id.fieldDateValue).setBackgroundResource(R.drawable.spinner_emulation_field_background_nopadding);
            }
        }

        @Override
        public void toProtocol(PaymentRequest request) {
            // An empty field adds nothing to the request, whereas PartitialDateField always sends
            // a value.
            if(getFieldValue() == null) {
                return;
            } else {
                request.addExtra(getName(), new SimpleDateFormat(getDateMask()).format(getFieldValue()));
            }
        }

        @Override
        public void onClick(View v) {
            // Records the focus event for analytics, then opens the picker preset to the current
            // value, with this object as the listener that receives onDateSelected.
            AnalyticsDispatcher.getInstance().trackFocusOne(v.getContext(), getTitle());
            DatePickerDialogFragment.newInstance(getFieldValue(), this).show(getFragmentManager());
        }

        @Override
        public void internalRequestFocus() {
            // Assumes a view exists, since getView() is used without a check.
            mFocusingProgrammatically = true;
            ((TextView) getView().findViewById(R.id.fieldDateValue)).requestFocus();
        }

        @Override
        public void onDateSelected(Date date) {
            // setFieldValue refreshes the shown text and title; the error is cleared because a
            // picked date satisfies checkValue.
            setFieldValue(date);
            if (getView() != null) {
                hideError();
                AnalyticsDispatcher.getInstance().trackTitle(getView().getContext(), getTitle());
            }
        }

        @Override
        public void onNewTitleSet(String s) {
            if (getView() != null) {
                ((TextView) getView().findViewById(R.id.fieldTitle)).setText(getTitle());
            }
        }

        @Override
        public void setFieldValue(Date fieldValue) {
            super.setFieldValue(fieldValue);
            // Keeps the shown text and the title's visibility in step with the value, as newView
            // does.
            if(getView() != null) {
                ((TextView) getView().findViewById(R.id.fieldDateValue)).setText(makeStringFromValue());
                if (fieldValue == null) {
                    getView().findViewById(R.id.fieldTitle).setVisibility(View.INVISIBLE);
                } else {
                    getView().findViewById(R.id.fieldTitle).setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public boolean checkValueForFavourites() {
            return checkValue();
        }

        @Override
        public boolean checkValue() {
            // An empty field passes only when a raw regex exists and matches the empty string; a
            // regex such as .* therefore makes the field optional. When a view exists, the error
            // display is updated as a side effect.
            boolean result = getFieldValue() != null;
            if (!result && mMask != null) {
                result = "".matches(mMask);
            }
            if(getView() != null) {
                if (!result) {
                    showError(R.string.paymentFieldErrorEmpty);
                } else {
                    hideError();
                }
            }
            return result;
        }

        @Override
        public void setStringValue(String value) {
            try {
                // Parses with the date mask. On a ParseException the failure is logged and the
                // current value is kept.
                setFieldValue(new SimpleDateFormat(getDateMask()).parse(value));
            } catch (ParseException e) {
                Utils.logThrowable(e);
            }
        }

        @Override
        public String getStringValue() {
            // Null without a value or a mask; otherwise the same mask-formatted string that
            // toProtocol sends.
            if (getFieldValue() == null || getDateMask() == null) {
                return null;
            }
            return new SimpleDateFormat(getDateMask()).format(getFieldValue());
        }
    }

    /**
     * Parses a string saved with the date mask. When the exact parse fails, it keeps only the
     * mask's M, d and y letters and only the value's digits, then parses again. A value written
     * with other separators, such as slashes where the mask has dots, thus parses as bare digits
     * against a mask like ddMMyyyy. Returns null when both attempts fail.
     */
    private Date getDateFromString(String value) {
        String dateMask = getDateMask();
        Date result = new Date();
        try {
            result = new SimpleDateFormat(dateMask).parse(value);
        } catch (ParseException e) {
            try {
                StringBuilder filteredMaskBuilder = new StringBuilder();
                for(char character : dateMask.toCharArray()) {
                    if(character == 'M' || character == 'd' || character == 'y') {
                        filteredMaskBuilder.append(character);
                    }
                }
                StringBuilder filteredValueBuilder = new StringBuilder();
                for(char character : value.toCharArray()) {
                    if('0' <= character && character <= '9') {
                        filteredValueBuilder.append(character);
                    }
                }
                result = new SimpleDateFormat(filteredMaskBuilder.toString()).parse(filteredValueBuilder.toString());


            } catch (ParseException e1) {
                Utils.logThrowable(e1);
                return null;
            }
        }
        return result;
    }

    @Override
    public void initFromBundleInternal(Bundle savedInstanceState, Context context) {
        // Restores only named fields whose key is present in the bundle; a string that cannot be
        // parsed sets the value to null.
        if(!TextUtils.isEmpty(getName()) && savedInstanceState != null && savedInstanceState.containsKey(getName())) {
            setFieldValue(getDateFromString(savedInstanceState.getString(getName())));
        }
    }

    @Override
    public void initFromFavouriteExtrasInternal(HashMap<String, String> extras, Context context) {
        // Extras hold the same mask-formatted strings as the bundle, and an unparsable one
        // likewise clears the value.
        if(extras != null && extras.containsKey(getName())) {
            setFieldValue(getDateFromString(extras.get(getName())));
        }
    }

    @Override
    public void saveToBundle(Bundle outState, Context context) {
        // Stores the mask-formatted string, the form that getDateFromString reads back. For
        // PartitialDateField the value is never null, so a named field is always saved.
        if(!TextUtils.isEmpty(getName()) && getFieldValue() != null) {
            outState.putSerializable(getName(), new SimpleDateFormat(getDateMask()).format(getFieldValue()));
        }
    }

    /**
     * Overloads without a year offset use 2, so partial fields list years from two before the
     * current year.
     */
    public static final  DateField getField(String protocolName, String protocolTitle, String protocolDateMask, Context context, String rawFormat) {
        return getField(protocolName, protocolTitle, protocolDateMask, 2, context, rawFormat);
    }

    public static final DateField getField(String protocolName, String protocolTitle, String protocolDateMask, Context context) {
        return getField(protocolName, protocolTitle, protocolDateMask, 2, context);
    }


    public static final DateField getField(String protocolName, String protocolTitle, String protocolDateMask, int yearOffset, Context context) {
        return getField(protocolName, protocolTitle, protocolDateMask, yearOffset, context, null);
    }

    public static final DateField getField(String protocolName, String protocolTitle, String protocolDateMask, int yearOffset, Context context, String rawFormat) {
        // The mask decides the class. All three of d, M and y give FullDateField, which uses
        // rawFormat as its validation regex; any other mask gives PartitialDateField, which
        // ignores rawFormat. For example, dd.MM.yyyy yields FullDateField, while MM/yy yields
        // spinners for month and year only.
        boolean hasDay = protocolDateMask.contains("d");
        boolean hasMonth = protocolDateMask.contains("M");
        boolean hasYear = protocolDateMask.contains("y");
        if(hasDay && hasMonth && hasYear) {
            return new FullDateField(protocolTitle, protocolName, protocolDateMask, rawFormat);
        }
        return new PartitialDateField(protocolTitle, protocolName, protocolDateMask, yearOffset);
    }

    public static final DateField getField(GetProviderInfoRequest.ProviderField field, Context context) {
        // A mask from DateFieldMasks keyed by the provider field's id takes precedence over the
        // field's own format, and the field's regex becomes the raw validation format. Returns
        // null when neither mask is available.
        HashMap<Long, String> dateMasks = DateFieldMasks.getMasks(context);
        if(dateMasks.containsKey(field.fieldId)) {
            return getField(field.fieldType, field.name, dateMasks.get(field.fieldId), context, field.regex);
        } else if(!TextUtils.isEmpty(field.fieldFormat)) {
            return getField(field.fieldType, field.name, field.fieldFormat, context, field.regex);
        }
        return null;
    }

    /**
     * Defaults for the outer type make error display and focus no-ops. FullDateField overrides the
     * error methods and the focus request. Neither subclass overrides internalIsFocused, so date
     * fields always report not focused.
     */
    @Override
    public void showError(int errorResId) {

    }

    @Override
    public void hideError() {

    }

    @Override
    public void internalRequestFocus() {

    }

    @Override
    public void internalClearFocus() {

    }

    @Override
    public boolean internalIsFocused() {
        return false;
    }
}
