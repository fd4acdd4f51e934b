/*
 * Runs a utility payment form whose billing period is entered as a choice between a single month
 * or a range, plus a from-month and a to-month/year date field. These fields take the place of the
 * provider's own field with id 312, and addPeriodFields puts them at positions 1 to 3. applyPeriod
 * parses a saved "period" value back into the three fields, and addPeriodExtra builds that value
 * from them when a payment request is made. The from-date is enabled only for a range; the to-date
 * is always enabled and changes its title to match the chosen period type.
 */
package ru.mw.payment.fragments;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import ru.mw.R;
import ru.mw.network.PaymentRequest;
import ru.mw.payment.PaymentField;
import ru.mw.payment.PaymentFieldsHolder;
import ru.mw.payment.fields.DateField;
import ru.mw.payment.fields.SimpleTextChoiceField;
import ru.mw.payment.fields.listeners.FieldDependancyWatcher;
import ru.mw.qiwiwallet.networking.network.api.xml.ProviderInformationV2Request;

public class ZKUSpbPayment extends DefaultPaymentFragment
{

    /**
     * Values stored in the two choice items; the watchers and both period methods compare the
     * chosen item against them.
     */
    private static final String SINGLE_PERIOD_VALUE = "1";
    private static final String RANGE_PERIOD_VALUE = "2";
    private DateField dateFromField;
    private DateField dateToField;
    private SimpleTextChoiceField periodTypeField;

    public DateField getDateFromField()
    {
        if (dateFromField == null)
        {
            // Shows only the month ("MM") and is enabled only when the range choice is selected.
            dateFromField = DateField.getField(getString(R.string.field_zkuspb_datefrom_title), "period1", "MM", getActivity());
            dateFromField.addDependancyWatcher(new FieldDependancyWatcher()
            {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset)
                {
                    return getPeriodTypeField().getFieldValue().getValue() == RANGE_PERIOD_VALUE;
                }
            });
        }
        return dateFromField;
    }


    public DateField getDateToField()
    {
        if (dateToField == null)
        {
            // Shows month and year and carries the year for both ends of the period.
            dateToField = DateField.getField(getString(R.string.field_zkuspb_dateto_title1),  "period2", "MM/yyyy", getActivity());
            dateToField.addDependancyWatcher(new FieldDependancyWatcher()
            {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset)
                {
                    // the title depends on whether a single month or a range is chosen
                    dateToField.setTitle(getPeriodTypeField().getFieldValue().getValue() == RANGE_PERIOD_VALUE ?
                            getString(R.string.field_zkuspb_dateto_title2) : getString(R.string.field_zkuspb_dateto_title1));
                    // Always enabled; the watcher is used only to update the title each time the
                    // field state is checked.
                    return true;
                }
            });
        }
        return dateToField;
    }


    public SimpleTextChoiceField getPeriodTypeField()
    {
        if (periodTypeField == null)
        {
            // Two choices in a fixed order: single month first, then range.
            periodTypeField = new SimpleTextChoiceField(null, getString(R.string.field_zkuspb_type_title));
            periodTypeField.addValue(getString(R.string.field_zkuspb_type_value1), SINGLE_PERIOD_VALUE);
            periodTypeField.addValue(getString(R.string.field_zkuspb_type_value2), RANGE_PERIOD_VALUE);
        }
        return periodTypeField;
    }


    @Override
    public void addPeriodFields()
    {
        // The contains check stops the three fields being inserted twice when this runs again;
        // they go right after the first field, before the parent adds its own period fields.
        if (!getFields().contains(getPeriodTypeField()))
        {
            getFields().add(1, getPeriodTypeField());
            getFields().add(2, getDateFromField());
            getFields().add(3, getDateToField());
        }
        super.addPeriodFields();
    }


    @Override
    public PaymentField<? extends Object> createField(ProviderInformationV2Request.FieldInfo fieldInfo)
    {
        // the provider's own period field is replaced by the fields above
        if (fieldInfo.fieldId == 312)
        {
            return null;
        }
        return super.createField(fieldInfo);
    }


    @Override
    public void applyPeriod(PaymentField<? extends Object> field, HashMap<String, String> period)
    {
        // Example: "03/05/2024" sets the from-month to index 2 and the to-month to index 4 (Date
        // months are zero-based). It sets the year to 124 (Date years count from 1900), and
        // because 03 differs from 05 it selects the range choice.
        if (field.equals(getPeriodTypeField()))
        {
            try
            {
                // period has the form "MM/MM/yyyy": start month, end month, year
                String[] periods = period.get("period").split("/");
                String mDateFrom = periods[0];
                String mDateTo = periods[1];
                String yDateTo = periods[2];

                // The dates already in the fields are changed in place and written back, so the
                // from-date keeps its own year and only its month changes.
                Date dateFrom = getDateFromField().getFieldValue();
                Date dateTo = getDateToField().getFieldValue();

                dateFrom.setMonth(Integer.valueOf(mDateFrom) - 1);
                dateTo.setMonth(Integer.valueOf(mDateTo) - 1);
                dateTo.setYear(Integer.valueOf(yDateTo) - 1900);

                getDateFromField().setFieldValue(dateFrom);
                getDateToField().setFieldValue(dateTo);

                // Scans the choice items for the one whose value matches single (equal months) or
                // range, and selects it.
                for (int i = 0; i < getPeriodTypeField().getCount(); i++)
                {
                    if (getPeriodTypeField().getItem(i).getValue().equals(mDateFrom.equals(mDateTo) ? SINGLE_PERIOD_VALUE : RANGE_PERIOD_VALUE))
                    {
                        getPeriodTypeField().setFieldValue(getPeriodTypeField().getItem(i));
                    }
                }

            }
            catch (Exception e)
            {
                // a malformed period leaves the fields unchanged
            }

        }
        else if (getDateFromField().equals(field) || getDateToField().equals(field))
        {
            // the date fields are filled together with the period type
        }
        else
        {
            // Any other period field is handled by the parent.
            super.applyPeriod(field, period);
        }
    }

    @Override
    public void addPeriodExtra(PaymentRequest request, PaymentField<? extends Object> field)
    {
        if (field.equals(getPeriodTypeField()))
        {
            // A single period repeats the to-month, e.g. May 2024 gives "05/05/2024". A range
            // joins the from-month to the to-month and year, e.g. March to May 2024 gives
            // "03/05/2024".
            if (getPeriodTypeField().getFieldValue().getValue().equals(SINGLE_PERIOD_VALUE))
            {
                Date dateTo = getDateToField().getFieldValue();
                request.addExtra("period", new SimpleDateFormat("MM/MM/yyyy").format(dateTo));
            }
            else
            {
                Date dateFrom = getDateFromField().getFieldValue();
                Date dateTo = getDateToField().getFieldValue();
                request.addExtra("period", new SimpleDateFormat("MM").format(dateFrom) + "/" + new SimpleDateFormat("MM/yyyy").format(dateTo));
            }
        }
        else if (getDateFromField().equals(field) || getDateToField().equals(field))
        {
            // the date fields are sent as part of the period extra
        }
        else
        {
            // Any other field is added by the parent.
            super.addPeriodExtra(request, field);
        }
    }

}
