/*
 * Date input row: the editor gets a date input type, and a calendar icon, shown only for active
 * fields, opens a picker seeded from the field's current value. The chosen date is written back
 * into the editor in the field's pattern, and the base watcher then posts it as input.
 */
package ru.mw.sinaprender.ui.viewholder;

import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import ru.mw.R;
import ru.mw.fragments.DatePickerDialogFragment;
import ru.mw.sinaprender.entity.FormField;
import ru.mw.sinaprender.entity.fields.dataTypes.DateField2;
import ru.mw.sinaprender.entity.fields.dataTypes.StringField;
import ru.mw.sinaprender.model.events.userinput.UserInputEvent;
import ru.mw.sinaprender.ui.FieldsAdapter;

import rx.Observer;

public class DateHolder extends EditTextHolder implements DatePickerDialogFragment.DateSelectionListener {

    ImageView calendarIcon;


    public DateHolder(View itemView, ViewGroup parent, FieldsAdapter adapter, Observer<UserInputEvent> onUserInput) {
        super(itemView, parent, adapter, onUserInput);
        calendarIcon = (ImageView) itemView.findViewById(R.id.pick_date);
    }

    private void onCalendarClick(StringField field, View view) {
        // Seeds the picker with the current time, replaced by the stored value parsed with the
        // field's pattern; a null value or a parse failure leaves it at now. The context must be
        // an AppCompatActivity for the cast below.
        if (field.isActive()) {
            String selectedDate = field.getValueSubject().getValue();
            Date date = new Date(System.currentTimeMillis());


            DateFormat dateFormat = new SimpleDateFormat(((DateField2)field).getPattern2());

            try {
                if (selectedDate != null) date = dateFormat.parse(selectedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            DatePickerDialogFragment.newInstance(date, this).show(((AppCompatActivity) itemView.getContext()).getSupportFragmentManager());
        }
    }


    @Override
    public void onBind(StringField item) {
        super.onBind(item);

        editText.setRawInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE);

        // Set again on every bind so the click handler works on the field bound now, not on an
        // earlier one.
        calendarIcon.setOnClickListener(v -> onCalendarClick(item, v));
        calendarIcon.setVisibility(item.isActive() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDateSelected(Date date) {
        DateFormat dateFormat = new SimpleDateFormat(((DateField2)boundField).getPattern2());
        FormField formField = boundField;

        if (formField != null) {
            // setText triggers the base text watcher, which masks and posts the new value; nothing
            // here posts directly.
            editText.setText(dateFormat.format(date));
        }
    }

    @Override
    protected boolean isInputTypeFixed() {
        return true;
    }
}
