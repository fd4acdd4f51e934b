/*
 * Binds a text-value field to a switch row with a title and an optional HTML description. Toggling
 * the switch, either directly or by tapping the title, posts the field's hint2 string as input
 * when checked and its format string when unchecked. Listeners are attached only for active
 * fields, and unbind removes the checked listener so a recycled view stops reporting to the old
 * field.
 */
package ru.mw.sinaprender.ui.viewholder;

import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import ru.mw.R;
import ru.mw.sinaprender.entity.fields.dataTypes.TextValueField;
import ru.mw.sinaprender.model.events.userinput.UserInputEvent;
import ru.mw.sinaprender.ui.FieldsAdapter;
import ru.mw.utils.Utils;

import rx.Observer;

public class SwitchHolder extends FieldViewHolder<TextValueField> {

    private SwitchCompat     switchView;
    private TextView         titleView;
    private TextView         descriptionView;
    private View             rootView;

    public SwitchHolder(View itemView, ViewGroup parent, FieldsAdapter adapter, Observer<UserInputEvent> events) {
        super(itemView, parent, adapter, events);
        rootView = itemView;
        titleView = (TextView) itemView.findViewById(R.id.title);
        descriptionView = (TextView) itemView.findViewById(R.id.description);
        switchView = (SwitchCompat) itemView.findViewById(R.id.swtch);
    }


    private void onSwitchChanged(TextValueField field, CompoundButton button, boolean shecked) {
        postInput(field.getFieldName(), shecked ? field.getHint2() : field.getFormat());
    }

    @Override
    protected void onBind(TextValueField field) {
        rootView.setOnFocusChangeListener((view, change) -> onFocusChanged(field, view, change));
        titleView.setText(field.getTitle());
        descriptionView.setText(field.getText4());
        // The default state is applied before the new checked listener is attached below, so
        // setting it posts no input for this field.
        if(switchView.isChecked() != field.isDefault())
            switchView.setChecked(field.isDefault());
        switchView.setEnabled(field.isActive());
        // For inactive fields both listeners are set to null, so the title tap does nothing and
        // the disabled switch reports nothing.
        titleView.setOnClickListener(field.isActive() ? view -> toggleSwitch(view) : null);
        switchView.setOnCheckedChangeListener(field.isActive() ? (button, checked) -> onSwitchChanged(field, button, checked) : null);
        // An empty description hides its view and skips the restyling below.
        descriptionView.setVisibility(TextUtils.isEmpty(field.getText4()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(field.getText4())) {
            titleView.setTextAppearance(titleView.getContext(), R.style.TextAppearance_MediumAndBlack);
            // The description is parsed as HTML and its URL spans go through
            // Utils.replaceUrlSpans. LinkMovementMethod then makes the resulting spans respond to
            // taps.
            Spannable replaceSpanable = Utils.replaceUrlSpans(Spannable.Factory.getInstance().newSpannable(Html.fromHtml(field.getText4().toString())));
            descriptionView.setText(replaceSpanable);
            descriptionView.setLinksClickable(false);
            descriptionView.setMovementMethod(new LinkMovementMethod());
        }
    }

    /**
     * Flipping the switch fires the checked listener, so a title tap posts input the same way a
     * direct toggle does.
     */
    private void toggleSwitch(View view) {
        switchView.setChecked(!switchView.isChecked());
    }

    private static void onFocusChanged(TextValueField field, View view, boolean hasFocus) {
        field.reportAnalytics(hasFocus);
    }

    @Override
    protected void unbind() {
        switchView.setOnCheckedChangeListener(null);
    }

}
