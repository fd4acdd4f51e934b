/*
 * Text field holder that lets callers set the editor text and error directly; setText goes through
 * the editor, so the inherited watcher masks and posts the new value like typed input.
 */
package ru.mw.sinaprender.ui.viewholder;

import android.view.View;
import android.view.ViewGroup;

import ru.mw.sinaprender.model.events.userinput.UserInputEvent;
import ru.mw.sinaprender.ui.FieldsAdapter;

import rx.Observer;

public class EditTextWithCustomDataHolder extends EditTextHolder {

    public EditTextWithCustomDataHolder(View itemView, ViewGroup parent, FieldsAdapter adapter, Observer<UserInputEvent> onUserInput) {
        super(itemView, parent, adapter, onUserInput);
    }

    @Override
    public void setError(String errorText){
        inputLayout.setError(errorText);
    }

    public void setText(String text){
        editText.setText(text);
    }

}
