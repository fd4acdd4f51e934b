/*
 * Form field that carries an Android click listener alongside its name, title and text; copies
 * share the same listener instance, and the setter returns the field for chaining.
 */
package ru.mw.sinaprender.entity.fields.dataTypes;

import android.view.View;

import ru.mw.sinaprender.entity.FormField;

public class ClickableField extends FormField {

    /**
     * Null until setClickListener is called.
     */
    private View.OnClickListener clickListener;

    public ClickableField(String fieldName, String title, String text) {
        super(fieldName, title, text);
    }

    @Override
    protected FormField createCopy() {
        ClickableField instance = new ClickableField(fieldName, title, text);
        instance.clickListener = clickListener;
        return instance;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public ClickableField setClickListener(View.OnClickListener l) {
        this.clickListener = l;
        return this;
    }
}
