/*
 * Payment form field that edits one traffic-fines document number and lets a spinner switch the
 * document between a vehicle registration (position 0) and a driver's licence (position 1). Typed
 * text is upper-cased and run through the shared mask, then stored in the document without
 * whitespace and written back formatted. afterTextChanged, setFieldValue and onItemSelected share
 * the mSettingValueManually flag, so the edits each one makes to the view do not re-enter the
 * others. Switching the type of a document that already has a server id deletes it on the server,
 * adds it as the other type and stores the returned document.
 */
package ru.mw.reactive.xmlprotocol.gibdd;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.Arrays;
import java.util.HashMap;

import ru.mw.R;
import ru.mw.fragments.ErrorDialog;
import ru.mw.fragments.ProgressFragment;
import ru.mw.network.ProtocolWriter;
import ru.mw.payment.fields.EditTextField;
import ru.mw.utils.Utils;
import ru.mw.utils.rx.ResultTransformer;
import ru.mw.widget.ClearableEditText;
import ru.mw.widget.EditTextWithErrorFix;

import rx.Observable;

public class GibddDocumentField extends EditTextField<TrafficFines.TrafficFinesDocument> implements TextWatcher, AdapterView.OnItemSelectedListener {
    /**
     * Applied in newView and setShowSpinner; it also sets the clear mode, so the clear button
     * shows even on empty text while the spinner is visible.
     */
    private boolean mShowSpinner = true;
    /**
     * True for changes from the user; set to false while this class writes to the edit text,
     * spinner or value itself, so the resulting callbacks return early or skip the view refresh.
     */
    private boolean mSettingValueManually = true;
    /**
     * Null until newView runs; setShowSpinner checks for that, while setFieldValue relies on
     * getView() being non-null first.
     */
    private Spinner mSpinner;
    private DocumentChangedListener mDocumentChangedListener;

    //region TextWatcher

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // s.replace below fires this watcher again, and the flag makes that nested call return at
        // once.
        if (!mSettingValueManually) {
            return;
        }
        mSettingValueManually = false;
        Editable newEditable = Editable.Factory.getInstance().newEditable(s.toString().toUpperCase());
        TrafficFines.INPUT_MASK_FORMATTER.format(newEditable);
        // The document keeps the bare number without mask spaces; checkValue measures this form
        // and getText re-formats it for display.
        String newString = newEditable.toString().replaceAll("\\s", "");
        if (getFieldValue() == null) {
            // setFieldValue runs with the flag false here, so it stores the value without
            // rewriting the edit text.
            setFieldValue(new TrafficFines.VehicleRegistration(null, newString, null, null));
        } else {
            final String oldString = getFieldValue().getNumber();
            getFieldValue().setNumber(newString);
            // The listener fires only on a real change, so reformatting identical text is not
            // reported; setNumber still marks the document changed either way.
            if (!Utils.areEqual(newString, oldString) && mDocumentChangedListener != null) {
                mDocumentChangedListener.onNumberChanged(this);
            }
        }
        // Replaces the whole editable so the view shows the upper-cased text with the mask
        // spacing.
        s.replace(0, s.length(), newEditable);
        mSettingValueManually = true;
    }

    //endregion

    public GibddDocumentField(String title, final String type) {
        super(title, type);
        // Starts with an empty vehicle registration, so the value is non-null and matches spinner
        // position 0.
        setFieldValue(new TrafficFines.VehicleRegistration(null, null, null, null));
    }

    @Override
    public int getViewId() {
        return R.layout.payment_list_gibdd_document;
    }

    @Override
    public View newView(Context context, ViewGroup parent) {
        final View v = super.newView(context, parent);

        // The same view is cast to ClearableEditText below, so the layout must provide a view of
        // both types or the casts fail.
        EditTextWithErrorFix ed = (EditTextWithErrorFix) getEditTextFromNewView(v);
        ed.addTextChangedListener(this);
        ed.setupClearButton();
        // Clearing only notifies the listener; the document is not deleted here.
        ed.setListener(() -> {
            if (mDocumentChangedListener != null)
                mDocumentChangedListener.onDocumentCleared(this);
        });
        mSpinner = (Spinner) v.findViewById(R.id.spinner);
        // Entry order fixes the mapping used throughout this class: index 0 for
        // VehicleRegistration, index 1 for DriversLicence.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1,
                new String[] { context.getString(R.string.finesDocumentTypeSts),
                        context.getString(R.string.finesDocumentTypeVu) } );
        mSpinner.setAdapter(adapter);
        mSpinner.setVisibility(mShowSpinner ? View.VISIBLE : View.GONE);
        ((ClearableEditText)ed).setIsClearable(mShowSpinner ? ClearableEditText.ClearMode.ALWAYS : ClearableEditText.ClearMode.IF_TEXT);

        //region Spinner
        mSpinner.setOnItemSelectedListener(this);
        // The listener is attached first, so this setSelection can call onItemSelected; a position
        // that matches the current type changes nothing there.
        if (getFieldValue() != null) {
            mSpinner.setSelection(getFieldValue() instanceof TrafficFines.VehicleRegistration ? 0 : 1);
        }
        //endregion

        return v;
    }

    @Override
    public boolean checkValue() {
        // A null number passes, but any stored number shorter than 10 characters fails, including
        // the empty string left after clearing the text; for example "123" shows the
        // incorrect-value error.
        if (getFieldValue() != null && getFieldValue().getNumber() != null && getFieldValue().getNumber().length() < 10) {
            showError(R.string.paymentFieldErrorIncorrect);
            return false;
        }
        return true;
    }

    @Override
    public boolean checkValueForFavourites() {
        return checkValue();
    }

    @Override
    public EditText getEditTextFromNewView(View v) {
        return (EditText) v.findViewById(R.id.fieldValue);
    }

    @Override
    public String getText(Context context) {
        // Returns the masked form, or null when there is no document or its number is null or
        // empty.
        if (getFieldValue() != null) {
            return getFieldValue().getFormattedNumber();
        }
        return null;
    }

    @Override
    public void toProtocol(ProtocolWriter wr) {
    }

    @Override
    protected void initFromBundleInternal(Bundle savedState, Context context) {
        // Restores what saveToBundle stored under the field name; nothing happens without a name
        // or a saved entry.
        if (!TextUtils.isEmpty(getName()) && savedState.containsKey(getName())) {
            TrafficFines.TrafficFinesDocument value = (TrafficFines.TrafficFinesDocument) savedState.getSerializable(getName());
            setFieldValue(value);
        }
    }

    @Override
    protected void initFromFavouriteExtrasInternal(HashMap<String, String> hashMap, Context context) {

    }

    @Override
    public void saveToBundle(Bundle outState, Context context) {
        // Stored as a Serializable, so the id and changed flag are kept along with the number.
        if (!TextUtils.isEmpty(getName()) && getFieldValue() != null) {
            outState.putSerializable(getName(), getFieldValue());
        }
    }

    @Override
    public synchronized void setFieldValue(TrafficFines.TrafficFinesDocument value) {
        // A null value becomes an empty document of the current kind: a VehicleRegistration when
        // the current value is one, otherwise a DriversLicence, so null is never passed on.
        if (value == null) {
            value = getFieldValue() instanceof TrafficFines.VehicleRegistration ?
                    new TrafficFines.VehicleRegistration(null, null, null, null)
                    : new TrafficFines.DriversLicence(null, null, null);
        }
        super.setFieldValue(value);
        // The view is refreshed only for outside changes; inside afterTextChanged or
        // onItemSelected the flag is false and the text and spinner are left alone.
        if (getView() != null && mSettingValueManually) {
            mSettingValueManually = false;
            getEditText().setText(getText(null));
            // This can fire onItemSelected, but the position then matches the value's type, so
            // that call makes no change.
            mSpinner.setSelection(value instanceof TrafficFines.VehicleRegistration ? 0 : 1);
            mSettingValueManually = true;
        }

    }

    //region OnItemSelected

    @Override
    public void onItemSelected(AdapterView<?> parent, final View view, int position, long id) {
        // Keeps the setFieldValue calls below from touching the edit text or spinner, which
        // already show the user's choice.
        mSettingValueManually = false;
        TrafficFines.TrafficFinesDocument fine = null;
        //if there is already entered document, we must transform it from one into another type
        if (getFieldValue() != null) {
            // fine keeps the old document; the new one copies its id and number but drops the car
            // name, registration number or driver name.
            if (position == 0 && getFieldValue() instanceof TrafficFines.DriversLicence) {
                fine = getFieldValue();
                setFieldValue(new TrafficFines.VehicleRegistration(getFieldValue().getId(), getFieldValue().getNumber(), null, null));
            } else if (position == 1 && getFieldValue() instanceof TrafficFines.VehicleRegistration) {
                fine = getFieldValue();
                setFieldValue(new TrafficFines.DriversLicence(getFieldValue().getId(), getFieldValue().getNumber(), null));
            }
        } else {
            setFieldValue(position == 0 ? new TrafficFines.VehicleRegistration(null, null, null, null)
                            : new TrafficFines.DriversLicence(null, null, null));
        }
        // Only a document with a server id is moved on the server; a local one just changes type.
        // Example: a licence with id 5 switched to position 0 deletes licence 5 and posts a
        // vehicle registration that still carries id 5 and the same number.
        if (fine != null && fine.getId() != null) {
            Observable observable;
            if (fine instanceof TrafficFines.VehicleRegistration) {
                // zipWith waits for both the delete and the add, then keeps the first returned
                // document, or null when the add returns nothing.
                observable = TrafficFines.getInstance().deleteVehicleRegistration(fine.getId())
                        .zipWith(
                        TrafficFines.getInstance().addDriversLicence(Arrays.asList((TrafficFines.DriversLicence) getFieldValue())),
                        (aVoid, driversLicences) -> (driversLicences == null || driversLicences.isEmpty()) ? null : driversLicences.get(0));
            } else {
                // Mirror case: a vehicle registration on the server is deleted and re-added as a
                // driver's licence.
                observable = TrafficFines.getInstance().deleteDriversLicence(fine.getId())
                        .zipWith(
                        TrafficFines.getInstance().addVehicleRegistrations(Arrays.asList((TrafficFines.VehicleRegistration) getFieldValue())),
                        (aVoid, vehicleRegistrations) -> (vehicleRegistrations == null || vehicleRegistrations.isEmpty()) ? null : vehicleRegistrations.get(0));

            }
            // The progress dialog is hidden in both the success and the error branch.
            ProgressFragment.showProgress(getFragmentManager(), view.getContext().getString(R.string.gibddDocumentSave));
            observable.compose(new ResultTransformer<>())
                    .subscribe(o -> {
                                // A null result becomes an empty document of the current kind
                                // inside setFieldValue.
                                setFieldValue((TrafficFines.TrafficFinesDocument) o);
                                ProgressFragment.hideProgress(getFragmentManager());
                            },
                            e -> {
                                ProgressFragment.hideProgress(getFragmentManager());
                                // The local value keeps the converted type even when the server
                                // call fails.
                                ErrorDialog.fromThrowable((Throwable) e).show(getFragmentManager());
                            });
        }
        // Reset once the server call is started, not when it finishes.
        mSettingValueManually = true;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
    //endregion

    public void setDocumentChangedListener(DocumentChangedListener listener) {
        mDocumentChangedListener = listener;
    }

    public void setShowSpinner(boolean showSpinner) {
        mShowSpinner = showSpinner;
        // Before newView runs only the flag is stored, and newView applies it later.
        if (mSpinner != null) {
            mSpinner.setVisibility(showSpinner ? View.VISIBLE : View.GONE);
            final ClearableEditText ed = (ClearableEditText) getEditText();
            ed.setIsClearable(mShowSpinner ? ClearableEditText.ClearMode.ALWAYS : ClearableEditText.ClearMode.IF_TEXT);
        }
    }

    /**
     * onNumberChanged is fired from afterTextChanged and onDocumentCleared from the clear listener
     * set in newView.
     */
    public interface DocumentChangedListener {
        /**
         * Called when user cleared document number in field (no actual deletion from backend yet)
         */
        void onDocumentCleared(GibddDocumentField field);
        /**
         * Called when user changed document's number
         */
        void onNumberChanged(GibddDocumentField field);
    }
}
