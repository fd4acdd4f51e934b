/*
 * Base LinearLayout for term widgets that wires each FieldViewHolder to its FormField through a
 * PublishSubject. The holder feeds UserInputEvents into the subject, and every event runs
 * handleInput, which stores the text in the field, tells an optional ValueListener, validates and
 * rebinds the holder. Subclasses pick one of the three bind helpers and use the protected observer
 * to send their own events out.
 */
package ru.mw.sinaprender.ui.terms;

import android.content.Context;
import android.widget.LinearLayout;

import ru.mw.sinaprender.entity.FormField;
import ru.mw.sinaprender.model.events.userinput.InputRequestEvent;
import ru.mw.sinaprender.model.events.userinput.UserInputEvent;
import ru.mw.sinaprender.ui.viewholder.FieldViewHolder;

import rx.Observer;
import rx.subjects.PublishSubject;

public class LinearLayoutFieldWrap extends LinearLayout {

    protected Observer<UserInputEvent> observer;

    public LinearLayoutFieldWrap(Context context, Observer<UserInputEvent> observer) {
        super(context);
        this.observer = observer;
    }

    protected void bindField(FieldViewHolder holder, FormField field, int maxLength, String text, ValueListener listener) {
        PublishSubject<UserInputEvent> subject = PublishSubject.create();
        subject.startWith(new InputRequestEvent("", text));
        // Subscribing must come before onNext, because a PublishSubject does not replay earlier
        // events and the initial one would be lost.
        subject.subscribe(event -> handleInput(field, listener, maxLength, holder, event));

        holder.setInputObserver(subject);
        // The seed event runs handleInput once right away, so the field value, listener and holder
        // start from the given text before any typing.
        subject.onNext(new InputRequestEvent("", text));
    }

    private static void handleInput(FormField field, ValueListener listener, int maxLength, FieldViewHolder holder, UserInputEvent inputEvent) {
        // Every event must be an InputRequestEvent; any other type throws ClassCastException.
        InputRequestEvent event = (InputRequestEvent) inputEvent;
        // The entered text arrives in getHint, and it becomes the field value before the listener
        // runs, so listeners read the updated field.
        field.setValue(event.getHint());
        if (listener != null) {
            listener.onValueChanged(event.getHint());
        }
        // Partial input of a single-line field with a length limit is not validated yet
        if (event.getHint().length() < maxLength && !field.isMultiLine()) {
            // With maxLength -1 no length is below it, so every value is validated; with maxLength
            // 3, "12" is just marked valid while "123" goes through validate().
            field.setValid(true);
        } else {
            field.validate();
        }
        holder.bind(field.clone());
    }

    protected void bindFieldWithTextAndListener(FieldViewHolder holder, FormField field, String text, ValueListener listener) {
        // Passing -1 turns off the partial-input shortcut, so every change is fully validated.
        bindField(holder, field, -1, text, listener);
    }

    protected void bindFieldWithText(FieldViewHolder holder, FormField field, String text) {
        bindField(holder, field, -1, text, null);
    }

    protected void bindFieldWithMaxLength(FieldViewHolder holder, FormField field, int maxLength, ValueListener listener) {
        // The field starts from an empty text, which counts as partial input whenever maxLength is
        // positive.
        bindField(holder, field, maxLength, "", listener);
    }

    public interface ValueListener {
        void onValueChanged(String value);
    }
}
