/*
 * Binds a select item to one row whose text shows the item's value, and forwards taps on that text
 * to the given callback. With a null callback the row stays non-clickable, which suits
 * display-only rows.
 */
package ru.mw.sinaprender.ui.viewholder.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.mw.sinaprender.entity.fields.dataTypes.SelectField;
import ru.mw.utils.ui.ValueCallback;
import ru.mw.utils.ui.adapters.ViewHolder;

public class LabelTextHolder extends ViewHolder<SelectField.SelectItem> {
    private TextView                                        textView;
    private ValueCallback<SelectField.SelectItem>        listener;

    public LabelTextHolder(View itemView, ViewGroup parent, ValueCallback<SelectField.SelectItem> listener) {
        super(itemView, parent);
        this.listener = listener;
        this.textView = (TextView) itemView.findViewById(android.R.id.text1);
    }

    @Override
    protected void performBind(SelectField.SelectItem data) {
        super.performBind(data);
        textView.setText(data.getValue());
        // The callback is fixed at construction, so a holder either always or never installs a
        // click listener. Each bind replaces the listener so a tap reports the item bound now.
        if (listener != null) {
            textView.setClickable(true);
            textView.setOnClickListener((view) -> onTextClick(data, view));
        } else {
            textView.setClickable(false);
        }
    }

    private void onTextClick(SelectField.SelectItem item, View view) {
        listener.accept(item);
    }
}
