/*
 * Binds a row that shows a string field's text in its label view.
 */
package ru.mw.sinaprender.hack.favorites.viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.mw.R;
import ru.mw.sinaprender.entity.fields.dataTypes.StringField;
import ru.mw.sinaprender.model.events.userinput.UserInputEvent;
import ru.mw.sinaprender.ui.FieldsAdapter;
import ru.mw.sinaprender.ui.viewholder.FieldViewHolder;

import rx.Observer;

public class NextRegularHolder extends FieldViewHolder<StringField> {
    public NextRegularHolder(View itemView, ViewGroup parent, FieldsAdapter adapter, Observer<UserInputEvent> observer) {
        super(itemView, parent, adapter, observer);
    }

    /**
     * The label is looked up on every bind rather than cached in a field, and the row shows
     * nothing else.
     */
    @Override
    protected void onBind(StringField stringField) {
        ((TextView) itemView.findViewById(R.id.label)).setText(stringField.getText());
    }
}
