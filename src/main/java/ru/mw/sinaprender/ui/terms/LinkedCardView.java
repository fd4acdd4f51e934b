/*
 * Shows one CVC input for a card already linked: a required, three-digit numeric password field
 * with an info button. When the typed CVC passes validation, it sends a MessageEvent with the text
 * to the observer. validate() lets the enclosing screen check the field, show its error and focus
 * it. clearCvv empties the input.
 */
package ru.mw.sinaprender.ui.terms;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import ru.mw.InfoActivity;
import ru.mw.R;
import ru.mw.analytics.custom.ListenerWrappers;
import ru.mw.jalvanex.predicates.RegexPredicate;
import ru.mw.jalvanex.predicates.Validator;
import ru.mw.sinaprender.entity.fields.dataTypes.StringField;
import ru.mw.sinaprender.model.events.userinput.MessageEvent;
import ru.mw.sinaprender.model.events.userinput.UserInputEvent;
import ru.mw.sinaprender.ui.FieldsAdapter;
import ru.mw.sinaprender.ui.viewholder.EditTextHolder;

import rx.Observer;

public class LinkedCardView extends LinearLayoutFieldWrap implements Validatable {

    EditTextHolder cvcHolder;
    StringField cvcField;

    private FieldsAdapter adapter;

    public LinkedCardView(Context context, Observer<UserInputEvent> observer, FieldsAdapter adapter) {
        super(context, observer);
        this.adapter = adapter;
        initLayout();
    }

    private void initLayout() {
        setOrientation(HORIZONTAL);

        View cvcView = LayoutInflater.from(getContext()).inflate(R.layout.terms_cvc, this, false);
        cvcView.setTag(R.id.wrap_content, false);

        cvcField = new StringField("", getContext().getResources().getString(R.string.payment_field_method_add_card_cvc), "", "");
        cvcField.setRequired(true);
        // The mask and the regex both limit the code to exactly three digits.
        cvcField.setMask("ddd");
        cvcField.setInputType("numeric_password");
        RegexPredicate predicate = new RegexPredicate("\\d{3}");
        cvcField.setValidator(new Validator<>(getContext().getResources().getString(R.string.paymentFieldErrorIncorrect), predicate));

        cvcHolder = new EditTextHolder(cvcView, this, adapter, null);
        cvcHolder.itemView.findViewById(R.id.btCvvInfo).setOnClickListener(ListenerWrappers.wrapOnClickListener(this::showCvvInfo));
        // The field is fully set up before binding, because binding runs handleInput at once with
        // "": a length of 0 is below 3, so the field starts marked valid with no error shown.
        bindFieldWithMaxLength(cvcHolder, cvcField, 3, this::onCvvChanged);

        // The same weighted, zero-width params serve both children, so the CVC field and the empty
        // spacer view split the row into equal halves.
        LayoutParams layoutParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        addView(cvcHolder.itemView, layoutParams);

        addView(new View(getContext()), layoutParams);

        // The description manager reads name, helper text and title from the configured field.
        cvcHolder
                .getDescriptionManager()
                .setViewName(cvcField.getFieldName())
                .setHelperText(cvcField.getValue3())
                .setHintText(cvcField.getTitle());
    }

    /**
     * Opens InfoActivity with an image, a text and a title for the CVC under the extra keys that
     * activity reads.
     */
    private void showCvvInfo(View view) {
        view.getContext().startActivity(
                new Intent(view.getContext(), InfoActivity.class)
                        .putExtra("InfoActivity_extra_image_resource", R.drawable.field_cvv_info)
                        .putExtra("InfoActivity_extra_content", getContext().getString(R.string.payment_field_method_add_card_cvc_info))
                        .putExtra("InfoActivity_extra_title", getContext().getString(R.string.payment_field_method_add_card_cvc_info_title))
        );
    }

    /**
     * handleInput calls this after setting the value but before its own validation, so the method
     * validates by itself: "123" sends the event and "12" does not.
     */
    private void onCvvChanged(String value) {
        if (cvcField.validate()) {
            notifyCvvEntered();
        }
    }

    @Override
    public boolean validate() {
        // The result sets the error: null clears it, failure shows the field's message and moves
        // focus to the input.
        boolean result = cvcField.applyValidator(true);
        cvcHolder.setError(result ? null : cvcField.getErrorMessage());
        if (!result) {
            cvcHolder.focus();
        }
        return result;
    }

    private void notifyCvvEntered() {
        // The event carries the field's current text, i.e. the CVC just typed.
        observer.onNext(new MessageEvent(cvcField.getText()));
    }

    public void clearCvv() {
        ((EditText)cvcHolder.itemView.findViewById(R.id.value)).setText("");
    }
}
