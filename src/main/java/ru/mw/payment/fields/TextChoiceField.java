/*
 * Base for choice fields shown as a Spinner, with the field itself as the spinner's adapter, plus
 * a title and an info button that opens a description dialog. Subclasses supply the item text
 * through getTextForItem. The selection is kept in step both ways: a user pick goes through
 * onItemSelected into setFieldValue, and setFieldValue moves the spinner to the item's position.
 * Errors are shown by storing the message and refreshing the adapter so the closed item view sets
 * it on its text.
 */
package ru.mw.payment.fields;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.TintContextWrapper;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import ru.mw.R;
import ru.mw.analytics.custom.ListenerWrappers;
import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.fragments.FieldDescriptionDialog;
import ru.mw.payment.ItemSpinnerField;
import ru.mw.qiwiwallet.networking.network.api.xml.GetProviderInfoRequest;
import ru.mw.jalvanex.fieldfeature.FieldWithDescription;

/**
 * Choice field with simple textview.
 */
public abstract class TextChoiceField<K> extends ItemSpinnerField<K> implements AdapterView.OnItemSelectedListener, FieldWithDescription, View.OnClickListener {

    /**
     * Error text applied to the closed spinner item in getView; null clears it.
     */
    private CharSequence mError;
    /**
     * Kept even without a view so that newView can show the info button later.
     */
    private CharSequence mFieldDescription;

    public TextChoiceField() {
    }

    public TextChoiceField(String name, String title) {
        super(name, title);
    }

    public TextChoiceField(GetProviderInfoRequest.ProviderField providerField) {
        super(providerField);
    }

    //region ViewState

    @Override
    public View newView(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.payment_list_choice_view, parent, false);
        ((TextView) view.findViewById(R.id.fieldTitle)).setText(getTitle());
        // The spinner's enabled state follows isEditable when the view is created; enableEditing
        // and disableEditing change it later.
        view.findViewById(R.id.fieldChoiceValue).setEnabled(isEditable());
        ((Spinner) view.findViewById(R.id.fieldChoiceValue)).setAdapter(this);
        ((Spinner) view.findViewById(R.id.fieldChoiceValue)).setOnItemSelectedListener(this);
        // The position comes from indexOf, so it relies on the item type's equals.
        if (getFieldValue() != null) {
            ((Spinner) view.findViewById(R.id.fieldChoiceValue)).setSelection(getItems().indexOf(getFieldValue()));
        }
        view.findViewById(R.id.fieldDescriptionButton).setOnClickListener(ListenerWrappers.wrapOnClickListener(this));
        // The info button is only ever made visible here; an empty description never hides it
        // again.
        if (!TextUtils.isEmpty(mFieldDescription)) {
            view.findViewById(R.id.fieldDescriptionButton).setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void showError(int errorMessageId) {
        if (getView() != null) {
            // Does nothing without a view; notifyDataSetChanged makes getView redraw the item with
            // the new error.
            mError = getView().getResources().getText(errorMessageId);
            notifyDataSetChanged();
        }
    }

    @Override
    public void hideError() {
        if (getView() != null) {
            mError = null;
            notifyDataSetChanged();
        }
    }

    @Override
    public void setDescription(CharSequence text) {
        mFieldDescription = text;
        // The text is always stored, but the button is shown now only if the view exists and the
        // text is non-empty.
        if (getView() != null && !TextUtils.isEmpty(mFieldDescription)) {
            getView().findViewById(R.id.fieldDescriptionButton).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNewTitleSet(String newTitle) {
        if (getView() != null) {
            ((TextView) getView().findViewById(R.id.fieldTitle)).setText(getTitle());
        }
    }

    @Override
    protected void enableEditing() {
        // Assumes the view has been created; with no view, getView() is null and this throws.
        getView().findViewById(R.id.fieldChoiceValue).setEnabled(true);
    }

    @Override
    protected void disableEditing() {
        getView().findViewById(R.id.fieldChoiceValue).setEnabled(false);
    }

    //endregion

    //region State management

    @Override
    public void setFieldValue(K value) {
        // Stores the value first, then, if the view exists, moves the spinner to its position and
        // refreshes the item views.
        super.setFieldValue(value);
        if (getView() != null) {
            ((Spinner) getView().findViewById(R.id.fieldChoiceValue)).setSelection(getItems().indexOf(getFieldValue()));
            notifyDataSetChanged();
        }
    }

    //endregion

    //region UI and menus events

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Drop-down rows are inflated once and reused through convertView, with the text from the
        // subclass.
        View view = convertView == null ? LayoutInflater.from(parent.getContext()).inflate(R.layout.list_payment_choice_field, parent, false) : convertView;
        ((TextView) view.findViewById(android.R.id.text1)).setText(getTextForItem(getItem(position), view.getContext()));
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The closed item also carries the error and a color by editability; the no-argument
        // getView() here is the field's own root view, not this adapter method.
        View view = convertView == null ? LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_choice_item, parent, false) : convertView;
        ((TextView) view.findViewById(android.R.id.text1)).setText(getTextForItem(getItem(position), view.getContext()));
        ((TextView) view.findViewById(android.R.id.text1)).setError(mError);
        ((TextView) view.findViewById(android.R.id.text1)).setTextColor(ContextCompat.getColor(getView().getContext(),
                isEditable() ? R.color.spinner_selectable_text_color : R.color.spinner_disabled_text_color));
        return view;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // A user pick updates the value and records an analytics focus event with the field title.
        setFieldValue(getItem(i));
        AnalyticsDispatcher.getInstance().trackFocusOne(adapterView.getContext(), getTitle());
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        //do nothing
    }

    @Override
    public void onClick(View view) {
        // The description dialog needs a FragmentActivity, either directly or as the base of a
        // TintContextWrapper; with any other context a tap does nothing.
        if (view.getContext() instanceof FragmentActivity) {
            FieldDescriptionDialog.newInstance(mFieldDescription).show(((FragmentActivity) view.getContext()).getSupportFragmentManager());
        } else if (view.getContext() instanceof TintContextWrapper && ((TintContextWrapper) view.getContext()).getBaseContext() instanceof FragmentActivity) {
            FieldDescriptionDialog.newInstance(mFieldDescription).show(((FragmentActivity) ((TintContextWrapper) view.getContext()).getBaseContext()).getSupportFragmentManager());
        }
    }

    //endregion

    //region State supplement

    public abstract String getTextForItem(K k, Context context);

    //endregion

}
