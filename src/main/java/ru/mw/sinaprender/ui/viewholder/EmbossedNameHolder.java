/*
 * Shows a clickable field's text as a name line, with a change control that runs the field's own
 * click listener.
 */
package ru.mw.sinaprender.ui.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.mw.R;
import ru.mw.sinaprender.entity.fields.dataTypes.ClickableField;
import ru.mw.sinaprender.model.events.userinput.UserInputEvent;
import ru.mw.sinaprender.ui.FieldsAdapter;

import rx.Observer;

public class EmbossedNameHolder extends FieldViewHolder<ClickableField> {

    private TextView nameView;
    private TextView changeButton;

    public EmbossedNameHolder(View itemView, ViewGroup parent, FieldsAdapter adapter, Observer<UserInputEvent> onUserInput) {
        super(itemView, parent, adapter, onUserInput);
        nameView = (TextView) itemView.findViewById(R.id.embossedName);
        changeButton = (TextView) itemView.findViewById(R.id.changeBtn);
    }

    @Override
    protected void onBind(ClickableField field) {
        super.onBind(field);
        nameView.setText(field.getText());
        // The listener comes from the field and is replaced on each bind, so a recycled row never
        // keeps the previous field's handler.
        changeButton.setOnClickListener(field.getClickListener());
    }
}
