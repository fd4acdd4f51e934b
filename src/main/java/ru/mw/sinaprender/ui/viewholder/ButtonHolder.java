/*
 * Renders a rounded form field as a button titled with the field's title; tapping it posts the
 * field's name and text as user input through the base holder's postInput.
 */
package ru.mw.sinaprender.ui.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import ru.mw.R;
import ru.mw.sinaprender.entity.fields.dataTypes.RoundedField;
import ru.mw.sinaprender.model.events.userinput.UserInputEvent;
import ru.mw.sinaprender.ui.FieldsAdapter;

import rx.Observer;

public class ButtonHolder extends FieldViewHolder<RoundedField> {

    private Button button;

    public ButtonHolder(View itemView, ViewGroup parent, FieldsAdapter adapter, Observer<UserInputEvent> onUserInput) {
        super(itemView, parent, adapter, onUserInput);
        button = (Button) itemView.findViewById(R.id.button);
    }

    @Override
    protected void onBind(RoundedField field) {
        super.onBind(field);
        button.setText(field.getTitle());
        // The click listener is attached only when the field has bottom rounding; otherwise this
        // bind shows the title but adds no handler.
        if (field.isBottomRounding()) {
            button.setOnClickListener(v -> onButtonClicked(field, v));
        }
    }

    private void onButtonClicked(RoundedField field, View v) {
        postInput(field.getFieldName(), field.getText());
    }
}
