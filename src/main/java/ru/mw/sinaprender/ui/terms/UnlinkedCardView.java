/*
 * Builds the full card-entry form: card number with a scan button, expiry date and CVV side by
 * side, a divider and a save-card switch. The constructor only stores its arguments, and
 * buildLayout must run before clearFields, validate or any event, since they dereference the
 * holders it creates. Every change to any of the four fields goes through emitCardData, which
 * sends a CardDataEvent once number, expiry and CVV all pass their validators, and a
 * FieldValueEvent for the number once it holds eight digits. Card scanning is a round trip over
 * two SharedEventBus channels: the scan button publishes a request on "payment_bus", and the
 * result comes back on "cardio_bus" and is written into the number input.
 */
package ru.mw.sinaprender.ui.terms;

import android.content.Context;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import io.card.payment.CreditCard;

import java.util.HashMap;

import ru.mw.InfoActivity;
import ru.mw.R;
import ru.mw.analytics.custom.ListenerWrappers;
import ru.mw.logger.QLoggerKt;
import ru.mw.jalvanex.payment.CardExpirationDate;
import ru.mw.jalvanex.predicates.RegexPredicate;
import ru.mw.jalvanex.predicates.Validator;
import ru.mw.sinaprender.entity.fields.dataTypes.DayMonthField;
import ru.mw.sinaprender.entity.fields.dataTypes.StringField;
import ru.mw.sinaprender.entity.fields.dataTypes.TextValueField;
import ru.mw.sinaprender.model.events.userinput.CardDataEvent;
import ru.mw.sinaprender.model.events.userinput.FieldValueEvent;
import ru.mw.sinaprender.model.events.userinput.UserInputEvent;
import ru.mw.sinaprender.ui.FieldsAdapter;
import ru.mw.sinaprender.ui.viewholder.EditTextHolder;
import ru.mw.sinaprender.ui.viewholder.EditTextWithCardIOHolder;
import ru.mw.sinaprender.ui.viewholder.SwitchHolder;
import ru.mw.utils.SharedEventBus;
import ru.mw.utils.Utils;
import ru.mw.widget.ClearableEditTextLight;

import rx.Observer;

public class UnlinkedCardView extends LinearLayoutFieldWrap implements Validatable {

    StringField numberField;

    EditTextHolder numberHolder;

    StringField expiryField;

    EditTextHolder expiryHolder;

    StringField cvvField;

    EditTextHolder cvvHolder;

    TextValueField saveCardField;

    SwitchHolder saveCardHolder;

    FieldsAdapter adapter;

    /**
     * No views are created here; the caller supplies the inflated field views later through
     * buildLayout.
     */
    public UnlinkedCardView(Context context, FieldsAdapter adapter, Observer<UserInputEvent> observer) {
        super(context, observer);

        this.adapter = adapter;
    }

    /**
     * Empties the three text inputs and turns the switch back on, matching the "true" default the
     * save-card field is bound with.
     */
    public void clearFields() {
        ((EditText)numberHolder.itemView.findViewById(R.id.value)).setText("");
        ((EditText)expiryHolder.itemView.findViewById(R.id.value)).setText("");
        ((EditText)cvvHolder.itemView.findViewById(R.id.value)).setText("");
        ((SwitchCompat)saveCardHolder.itemView.findViewById(R.id.swtch)).setChecked(true);

    }

    /**
     * Children are added in order: number, the expiry/CVV row, the divider, then the switch. The
     * bus subscription at the end is made each time this runs.
     */
    public void buildLayout(View numberView, View cvvView, View expiryView, View saveCardView) {
        setOrientation(LinearLayout.VERTICAL);

        numberView.setTag(R.id.wrap_content, false);

        numberField = new StringField("card_number", getContext().getResources().getString(R.string.payment_field_method_add_card_card_number), "", "");
        numberField.setRequired(true);
        numberField.setMask("dddd dddd dddd dddd?ddd");
        numberField.setInputType("numeric");
        // Accepts four space-separated groups with 4 to 7 digits in the last, e.g. "1234 5678 9012
        // 3456" or "1234 5678 9012 3456789".
        RegexPredicate predicate = new RegexPredicate("\\d{4} \\d{4} \\d{4} \\d{4,7}");
        numberField.setValidator(new Validator<>(getContext().getResources().getString(R.string.paymentFieldErrorIncorrect), predicate));

        numberHolder = new EditTextWithCardIOHolder(numberView, this, adapter, null);
        numberHolder.itemView.findViewById(R.id.btCardPhoto).setOnClickListener(UnlinkedCardView::onScanCardClicked);
        // 19 is the length of a 16-digit number with its three spaces, so shorter text is marked
        // valid with no error, and full-length or longer input goes to the validator.
        bindFieldWithMaxLength(numberHolder, numberField, 19, this::onNumberChanged);
        addView(numberHolder.itemView);

        numberHolder
                .getDescriptionManager()
                .setViewName(numberField.getFieldName())
                .setHelperText(numberField.getValue3())
                .setHintText(numberField.getTitle());

        // Nested horizontal row holding expiry and CVV, set 8dp below the number field.
        LinearLayout expiryCvcHolder = new LinearLayout(getContext());
        expiryCvcHolder.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(layoutParams.leftMargin, Utils.dipToPx(8.0F), layoutParams.rightMargin, layoutParams.bottomMargin);
        addView(expiryCvcHolder, layoutParams);


        expiryView.setTag(R.id.wrap_content, false);

        expiryField = new DayMonthField("card_date", getContext().getResources().getString(R.string.payment_field_method_add_card_issue_date), "", "");
        expiryField.setRequired(true);
        expiryField.setInputType("numeric");

        expiryHolder = new EditTextHolder(expiryView, this, adapter, null);
        // 5 is the length of the expiry text that emitCardData cuts apart: two month characters, a
        // separator and two year characters.
        bindFieldWithMaxLength(expiryHolder, expiryField, 5, this::onExpiryChanged);
        LayoutParams weightedLayoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        // Both cells carry weight 1 with zero width, so they split the row evenly; the 16dp right
        // margin is the gap between them.
        weightedLayoutParams.setMargins(weightedLayoutParams.leftMargin, weightedLayoutParams.topMargin, Utils.dipToPx(16.0F), weightedLayoutParams.bottomMargin);
        expiryCvcHolder.addView(expiryHolder.itemView, weightedLayoutParams);

        expiryHolder
                .getDescriptionManager()
                .setViewName(expiryField.getFieldName())
                .setHelperText(expiryField.getValue3())
                .setHintText(expiryField.getTitle());


        cvvView.setTag(R.id.wrap_content, false);

        cvvField = new StringField("card_cvv", getContext().getResources().getString(R.string.payment_field_method_add_card_cvc), "", "");
        cvvField.setRequired(true);
        cvvField.setMask("ddd");
        cvvField.setInputType("numeric_password");
        RegexPredicate cvcPredicate = new RegexPredicate("\\d{3}");
        cvvField.setValidator(new Validator<>(getContext().getResources().getString(R.string.paymentFieldErrorIncorrect), cvcPredicate));

        cvvHolder = new EditTextHolder(cvvView, this, adapter, null);
        cvvHolder.itemView.findViewById(R.id.btCvvInfo).setOnClickListener(ListenerWrappers.wrapOnClickListener(this::showCvvInfo));
        bindFieldWithMaxLength(cvvHolder, cvvField, 3, this::onCvvFieldChanged);
        // The input is cleared first, then its digits are masked. If setting the transformation
        // fails, the exception is logged with the adapter's current id and rethrown, so the build
        // still fails.
        ClearableEditTextLight cvcEditText = (ClearableEditTextLight)cvvHolder.itemView.findViewById(R.id.value);
        cvcEditText.setText(null);
        try {
            cvcEditText.setTransformationMethod(new PasswordTransformationMethod());
        } catch (Exception ex) {
            QLoggerKt.getLogger().logExceptionWithExtras("TransformationMethodException", "UnlinkedCardView", ex, new HashMap<String, String>() {{
                put("providerId", String.valueOf(adapter.getCurrentId()));
            }});
            throw ex;
        }
        LayoutParams weightedLayoutParams1 = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        expiryCvcHolder.addView(cvvHolder.itemView, weightedLayoutParams1);

        cvvHolder
                .getDescriptionManager()
                .setViewName(cvvField.getFieldName())
                .setHelperText(cvvField.getValue3())
                .setHintText(cvvField.getTitle());


        saveCardView.setTag(R.id.wrap_content, false);

        // The switch field defaults to "true", the same value used for its initial bind and
        // restored by clearFields.
        saveCardField = new TextValueField("unlinked_card_cave_card_switch", getContext().getResources().getString(R.string.payment_field_method_add_card_save_card), "true", "true", "false");
        saveCardField.setRequired(true);

        saveCardHolder = new SwitchHolder(saveCardView, this, adapter, null);
        bindFieldWithTextAndListener(saveCardHolder, saveCardField, "true", this::onSaveCardChanged);

        View cardDelimiter = new View(saveCardHolder.itemView.getContext());
        cardDelimiter.setBackgroundColor(ContextCompat.getColor(saveCardHolder.itemView.getContext(), R.color.grey_100));
        LinearLayout.MarginLayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dipToPx(1.0F));
        // The 1dp grey divider uses negative 16dp side margins, so it reaches 16dp past each side
        // of this layout.
        params.setMargins(Utils.dipToPx(-16.0F), Utils.dipToPx(16.0F), Utils.dipToPx(-16.0F), Utils.dipToPx(6.0F));

        // Visibility is copied once from the number view at build time and is not tracked
        // afterwards.
        cardDelimiter.setVisibility(numberView.getVisibility());
        addView(cardDelimiter, params);

        addView(saveCardHolder.itemView);

        // Scan results are delivered through onCardioEvent.
        SharedEventBus.getInstance("cardio_bus").subscribe("cardio_bus", this::onCardioEvent);
    }

    private static void onScanCardClicked(View view) {
        // Only requests a scan; the result returns through the "cardio_bus" subscription.
        SharedEventBus.getInstance("payment_bus").publish("REQUEST_SCAN_TERMS", null);
    }

    /**
     * Shows the field's error when validation fails and returns the result; a passing check does
     * not touch the error.
     */
    private boolean validateNumber() {
        if (!numberField.applyValidator(true)) {
            numberHolder.setError(numberField.getErrorMessage());
            return false;
        }
        return true;
    }

    private boolean validateCvv() {
        if (!cvvField.applyValidator(true)) {
            cvvHolder.setError(cvvField.getErrorMessage());
            return false;
        }
        return true;
    }

    private boolean validateExpiry() {
        if (!expiryField.applyValidator(true)) {
            expiryHolder.setError(expiryField.getErrorMessage());
            return false;
        }
        return true;
    }

    private void onCardScanned(Object data) {
        // The event must be an Intent carrying a CreditCard under "io.card.payment.scanResult";
        // the formatted number from that card is written into the number input.
        CreditCard scanResult = (CreditCard) ((Intent)data).getParcelableExtra("io.card.payment.scanResult");
        ((EditText)numberHolder.itemView.findViewById(R.id.value)).setText(scanResult.getFormattedCardNumber());
    }

    private void showCvvInfo(View view) {
        view.getContext().startActivity(
                new Intent(view.getContext(), InfoActivity.class)
                        .putExtra("InfoActivity_extra_image_resource", R.drawable.field_cvv_info)
                        .putExtra("InfoActivity_extra_content", getContext().getString(R.string.payment_field_method_add_card_cvc_info))
                        .putExtra("InfoActivity_extra_title", getContext().getString(R.string.payment_field_method_add_card_cvc_info_title))
        );
    }

    @Override
    public boolean validate() {
        // The non-short-circuit & runs all three checks, so an empty number and a bad CVV are
        // flagged together instead of stopping at the first failure.
        return validateNumber() & validateExpiry() & validateCvv();
    }

    private void emitCardData() {
        // The number error is cleared on every change before the fields are checked again.
        numberHolder.setError(null);

        // Binding fires handleInput while buildLayout is still running, e.g. the number bind calls
        // this before expiry and CVV exist, so these calls are skipped until every field is built.
        if (expiryField != null && numberField != null && cvvField != null && saveCardField != null) {
            // & again runs all three validators. For a valid expiry, characters 0–1 give the month
            // and characters 3–4 get the prefix "20", so month 08 and year 27 become "08" and
            // "2027".
            if (numberField.applyValidator(true) & expiryField.applyValidator(true) & cvvField.applyValidator(true)) {
                CardExpirationDate expirationDate = new CardExpirationDate(
                        expiryField.getText().substring(0, 2),
                        "20" + expiryField.getText().substring(3, 5)
                );
                observer.onNext(new CardDataEvent(
                        expirationDate,
                        numberField.getText(),
                        cvvField.getText(),
                        saveCardField.isDefault()));
            }
            // Non-digits are removed before counting: "1234 5678" has 8 digits and sends the
            // event, while "1234 567" has 7 and does not. This check does not depend on the full
            // validation above.
            if (numberField.getText() != null && numberField.getText().replaceAll("\\D", "").length() >= 8) {
                observer.onNext(new FieldValueEvent(numberField));
            }
        }
    }

    /**
     * The value is ignored because handleInput has already stored it in the field; each of the
     * four change handlers just rebuilds the output.
     */
    private void onNumberChanged(String value) {
        emitCardData();
    }

    private void onExpiryChanged(String value) {
        emitCardData();
    }

    private void onCvvFieldChanged(String value) {
        emitCardData();
    }

    private void onSaveCardChanged(String value) {
        emitCardData();
    }

    private void onCardioEvent(Object event) {
        // post runs the scan result on this view's UI thread, whichever thread the bus delivers
        // on.
        post(() -> onCardScanned(event));
    }
}
