/*
 * Shows an autopayment switch and a day-of-month spinner, and reports the chosen day as the field
 * value while the switch is on. The constructor sets the starting state. newView builds the view
 * and wires the switch and spinner listeners back into isEnabled and mValue, sending analytics
 * along the way. getFieldValue and getJsonForRequest then read that state. Spinner positions 0–27
 * stand for days 1–28 and position 28 for the last day, and mapDayToPosition and mapPositionToDay
 * convert between the two. Many other PaymentField hooks are left empty here, so toProtocol and
 * the bundle methods add nothing.
 */
package ru.mw.payment.fields;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.Calendar;
import java.util.HashMap;

import app.analytics5.AnalyticsTracker;

import ru.mw.R;
import ru.mw.databinding.FieldAutoPaymentBinding;
import ru.mw.favourites.model.FavouritesScheduleTask;
import ru.mw.information.InfoScreenActivity;
import ru.mw.information.model.InfoItem;
import ru.mw.network.PaymentRequest;
import ru.mw.payment.PaymentField;
import ru.mw.utils.Utils;

public class AutoPaymentField extends PaymentField<Integer> {

    private ArrayAdapter<String> mAdapter;
    AnalyticsTracker mSendindAnalytics;
    FieldAutoPaymentBinding mBinding;

    public AutoPaymentField(boolean isEnabled, Integer value, AnalyticsTracker analitic) {
        this.isEnabled = isEnabled;
        // With no stored value the current day of month is used; on the 30th, for example, mValue
        // is 30, which the spinner later shows as the last-day entry.
        this.mValue = value == null ? Calendar.getInstance().get(Calendar.DAY_OF_MONTH) : value;
        mSendindAnalytics = analitic;
    }

    private boolean isEnabled;
    private Integer mValue;

    @Override
    public View newView(Context context, ViewGroup root) {
        mBinding = FieldAutoPaymentBinding.inflate(LayoutInflater.from(context));
        // Toggling the switch stores the new state, shows or hides the day pane, reports the
        // opt-in to analytics and notifies the field's listeners.
        mBinding.fieldSwitch.setOnCheckedChangeListener((compoundButton, b) -> {
            this.isEnabled = b;
            mBinding.detailsPane.setVisibility(b ? View.VISIBLE : View.GONE);
            mSendindAnalytics.setOptIn(context, context.getString(R.string.autopayment_title), isEnabled);
            notifyListeners();
        });

        // Drop-down rows use a different layout from the collapsed spinner item; a given
        // convertView is reused and its text1 is filled with the item.
        mAdapter = new ArrayAdapter<String>(context, R.layout.spinner_item) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.list_payment_choice_field, parent, false);
                }
                TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
                textView.setText(getItem(position));
                return convertView;
            }
        };
        // Entries 1–28 plus one last-day label make 29 items, so position 28 is the last-day
        // entry.
        for (int i = 1; i <= 28; i++) {
            mAdapter.add(String.valueOf(i));
        }
        mAdapter.add(context.getString(R.string.autopayment_last_day));

        mBinding.daySpinner.setAdapter(mAdapter);
        mBinding.daySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the day for the position and sends a click event carrying it; position
                // 28, the last day, gives 29.
                mValue = mapPositionToDay(position);
                mSendindAnalytics.sendEvent(context, "Click", view.getContext().getString(R.string.autopayment_day), String.valueOf(mValue), null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // This runs after the listener is attached, so the spinner's selection callback can
        // overwrite mValue with the mapped day: a start value of 31 selects position 28 and comes
        // back as 29.
        mBinding.daySpinner.setSelection(mapDayToPosition(mValue));

        // The switch listener is already attached, so checking the switch here runs that listener
        // when the state changes. The next line sets the pane visibility for the case where the
        // state does not change.
        mBinding.fieldSwitch.setChecked(isEnabled);
        mBinding.detailsPane.setVisibility(isEnabled ? View.VISIBLE : View.GONE);

        Spannable sp = Spannable.Factory.getInstance().newSpannable(Html.fromHtml(mBinding.getRoot().getContext().getString(R.string.autopayment_detail_text)));
        Spannable detail = Utils.replaceUrlSpans(sp);
        mBinding.txtDetail.setText(detail);

        // Tapping the detail text reports to analytics and opens the info screen for the
        // autopayment type.
        mBinding.txtDetail.setOnClickListener(view -> {
            mSendindAnalytics.start(view.getContext());
            view.getContext().startActivity(new Intent(view.getContext(), InfoScreenActivity.class).putExtra("type", InfoItem.InfoType.AUTOPAYMENT));
        });

        return mBinding.getRoot();
    }

    /**
     * Days 29 to 31 all map to the "last day" entry at the end of the list.
     *
     * @param position day of month
     * @return position in the day list
     */
    private int mapDayToPosition(int position) {
        switch (position) {
            case 29:
            case 30:
            case 31:
                return 28;
            default:
                // Days 1–28 sit one slot lower; day 5, for example, is position 4.
                return position - 1;
        }
    }


    /**
     * @param day position in the day list
     * @return day of month
     */
    private int mapPositionToDay(int day) {
        // This reverses mapDayToPosition for positions 0–27. Position 28 gives 29, which
        // mapDayToPosition sends back to 28.
        return day + 1;

    }

    @Nullable
    @Override
    public Integer getFieldValue() {
        // Returns null while the switch is off, so callers can tell an unset autopayment from a
        // chosen day.
        return isEnabled ? mValue : null;
    }

    @Override
    public void applyHint(String fieldHint) {

    }

    @Override
    public boolean checkValue() {
        return false;
    }

    @Override
    public boolean checkValueForFavourites() {
        return true;
    }

    @Override
    public void showError(int messageResId) {
    }

    @Override
    public void hideError() {
    }

    @Override
    public void toProtocol(PaymentRequest request) {
    }

    @Override
    protected void initFromBundleInternal(Bundle savedInstanceState, Context context) {
    }

    @Override
    public void saveToBundle(Bundle outState, Context context) {
    }

    @Override
    public void onNewTitleSet(String newTitle) {
    }

    @Override
    public boolean internalIsFocused() {
        return false;
    }

    @Override
    public void internalRequestFocus() {
    }

    @Override
    public void internalClearFocus() {

    }

    @Override
    protected void disableEditing() {
        getView().setEnabled(false);
    }

    @Override
    protected void enableEditing() {
        getView().setEnabled(true);
    }

    @Override
    protected void initFromFavouriteExtrasInternal(HashMap<String, String> favExtras, Context context) {
    }

    public FavouritesScheduleTask getJsonForRequest() {
        // The schedule task is built from getFieldValue, so a disabled field passes null.
        return new FavouritesScheduleTask(getFieldValue());
    }

    public boolean isEnabled() {
        return isEnabled;
    }
}
