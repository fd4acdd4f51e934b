/*
 * Binds a field row that shows the field's value as the main label and its title underneath as the
 * hint. Both views are looked up once in the constructor and reused on every bind.
 */
package ru.mw.sinaprender.hack.favorites.viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.mw.R;
import ru.mw.sinaprender.entity.FormField;
import ru.mw.sinaprender.model.events.userinput.UserInputEvent;
import ru.mw.sinaprender.ui.FieldsAdapter;
import ru.mw.sinaprender.ui.viewholder.FieldViewHolder;

import rx.Observer;

public class FavHolder extends FieldViewHolder {

    private TextView labelView;
    private TextView hintView;

    public FavHolder(View itemView, ViewGroup parent, FieldsAdapter adapter, Observer<UserInputEvent> observer) {
        super(itemView, parent, adapter, observer);

        labelView = (TextView) itemView.findViewById(R.id.label);
        hintView = (TextView) itemView.findViewById(R.id.hint);
    }

    @Override
    protected void onBind(FormField formField) {
        // FieldViewHolder is used raw, so onBind receives a plain FormField and reads only its
        // value and title.
        labelView.setText(formField.getValue());
        hintView.setText(formField.getTitle());
    }
}
