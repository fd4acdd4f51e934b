/*
 * Drives a traffic fine payment screen in two stages: documents first, then fines. Once terms
 * load, it fetches the user's saved driving licences and vehicle registrations and shows them as
 * editable document fields. On submit it either saves the added, edited and cleared documents or,
 * if nothing changed, requests fines for them. Every load, save, delete and fines result updates
 * the shared state (the document lists, trafficFines, selectedFine and unsavedChanges) and then
 * calls rebuildFields, which regenerates the whole field list from that state. Dependency watchers
 * keep the payment section hidden until a fine is selected, and fillPayment copies that fine into
 * the payment.
 */
package ru.mw.payment.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import ru.mw.PaymentActivity;
import ru.mw.R;
import ru.mw.authentication.utils.AuthErrorKind;
import ru.mw.error.ErrorResolver;
import ru.mw.fragments.ErrorDialog;
import ru.mw.fragments.ProgressFragment;
import ru.mw.fragments.TextDialog;
import ru.mw.logger.AnalyticsLogger;
import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.moneyutils.Money;
import ru.mw.payment.FieldContext;
import ru.mw.payment.PaymentField;
import ru.mw.payment.fields.ButtonField;
import ru.mw.payment.fields.CardFieldSetField;
import ru.mw.payment.fields.ClickableField;
import ru.mw.payment.fields.FullnameField;
import ru.mw.payment.fields.SimpleTextChoiceField;
import ru.mw.payment.fields.SwitchField;
import ru.mw.payment.fields.TrafficFineField;
import ru.mw.payment.fields.listeners.FieldDependancyWatcher;
import ru.mw.payment.fields.listeners.OnFieldValueChangedListener;
import ru.mw.reactive.xmlprotocol.gibdd.FinesResult;
import ru.mw.reactive.xmlprotocol.gibdd.GibddDocumentField;
import ru.mw.reactive.xmlprotocol.gibdd.GibddFooterField;
import ru.mw.reactive.xmlprotocol.gibdd.TrafficFine;
import ru.mw.reactive.xmlprotocol.gibdd.TrafficFineUpdateEvent;
import ru.mw.reactive.xmlprotocol.gibdd.TrafficFines;
import ru.mw.sinaprender.foosinap.TermsRequest;
import ru.mw.jalvanex.Terms;
import ru.mw.jalvanex.payment.Payment;
import ru.mw.utils.ItemIconBinder;
import ru.mw.utils.Utils;
import ru.mw.utils.rx.ResultTransformer;

import rx.Observable;

/**
 * Acts as the listener for every document field, so that clearing or editing a document reaches
 * this screen, and as the dismiss listener of the one-time dialog whose closing starts the fines
 * request.
 */
public class CustomGibddPaymentFragment extends DefaultPaymentFragment implements GibddDocumentField.DocumentChangedListener, DialogInterface.OnDismissListener {
    /**
     * Query parameter read from the launching intent's data URI; the value "true" on a fresh
     * create makes the screen request fines right after the documents load.
     */
    public static final String TRAFFIC_FINES_REFRESH_PARAM = "traffic_fines_need_to_refresh";

    private ErrorResolver errorResolver;
    private ErrorDialog errorDialog;

    /**
     * Preference key set when the documents-saved dialog is dismissed; once it is true, later
     * saves go straight to the fines request.
     */
    public static final String DIALOG_SHOWN_PREF = "traffic_fines_dialog_shown";

    private FullnameField fullNameField;
    private SimpleTextChoiceField typoField;

    /**
     * The two fixed document fields. rebuildFields puts the first licence and the first
     * registration into them and adds any further documents as extra fields.
     */
    private GibddDocumentField drivingLicenseField;
    private GibddDocumentField regCertificateField;
    /**
     * Extra document fields beyond the fixed two, in display order; their names come from the list
     * size at creation, e.g. "documentField0", "documentField1".
     */
    private ArrayList<GibddDocumentField> documentFields = new ArrayList<>();
    private ClickableField addDocumentField;

    /**
     * One field per fine in the current card. The list is cleared and refilled by rebuildFields,
     * and the selection listener walks it to deselect the other fines.
     */
    private ArrayList<TrafficFineField> trafficFineFields = new ArrayList<>();
    private CardFieldSetField finesFieldSet;
    private SwitchField discountSwitch;

    private ButtonField submitButtonField;
    private GibddFooterField footerField;

    /**
     * Makes onAttach build the fields only once per fragment instance, so a reattach keeps the
     * existing fields and their values.
     */
    private boolean fieldsInitialized = false;
    /**
     * Null means fines have not been fetched or were invalidated; an empty list means they were
     * fetched and none were found, which is the case that shows the footer.
     */
    private List<TrafficFine> trafficFines;
    private TrafficFine selectedFine;

    private List<TrafficFines.VehicleRegistration> vehicleRegistrations;
    private List<TrafficFines.DriversLicence> driversLicences;
    private boolean refreshRequested = false;

    /**
     * Applied to the payment method, comment, commission, amount, total, pay button and name
     * fields, so they stay disabled until fines are loaded and one is chosen.
     */
    private final FieldDependancyWatcher fineSelectedWatcher = new FieldDependancyWatcher() {
        @Override
        public boolean isEnabled(PaymentField<?> field, FieldContext context) {
            return trafficFines != null && selectedFine != null;
        }
    };

    /**
     * Shows the discount switch only when the selected fine qualifies for a discount.
     */
    private final FieldDependancyWatcher discountWatcher = new FieldDependancyWatcher() {
        @Override
        public boolean isEnabled(PaymentField<?> field, FieldContext context) {
            return TrafficFine.isEligibleForDiscount(selectedFine);
        }
    };

    @Override
    public void onTermsLoaded(Terms terms) {
        super.onTermsLoaded(terms);
        // startLoading is balanced by finishLoading in onDocumentsLoaded or onFinesLoaded; on a
        // load error the activity is finished instead.
        startLoading();
        loadDocuments().subscribe(this::onDocumentsLoaded, this::onDocumentsLoadError);
    }

    @Override
    protected boolean isDiscountVisible() {
        return true;
    }

    /**
     * Starts true, so the first submit saves documents instead of requesting fines. Any edit or
     * added field sets it to true, and every successful load, save or delete sets it to false. It
     * also decides whether a network error closes the screen.
     */
    private boolean unsavedChanges = true;

    @Override
    public void onDocumentCleared(GibddDocumentField fiel) {
        if (fiel.getFieldValue() != null && fiel.getFieldValue().getId() != null) {
            ProgressFragment.showProgress(getFragmentManager(), getString(R.string.gibddDocumentSave));

            Observable<Void> observable;
            if (fiel.getFieldValue() instanceof TrafficFines.VehicleRegistration) {
                observable = TrafficFines.getInstance().deleteVehicleRegistration(fiel.getFieldValue().getId());
            } else {
                observable = TrafficFines.getInstance().deleteDriversLicence(fiel.getFieldValue().getId());
            }
            // Once the delete finishes, onDocumentDeleted posts an update event and reloads the
            // documents, and onDeleteResult rebuilds the screen from the reloaded lists.
            observable.compose(new ResultTransformer<>())
                    .compose(getLifecycleBinder().bindTransformer())
                    .flatMap(this::onDocumentDeleted)
                    .subscribe(this::onDeleteResult, this::onDeleteError);
        } else if (fiel != regCertificateField && fiel != drivingLicenseField) {
            fields.remove(fiel);
            documentFields.remove(fiel);
            refreshFields();
        }
    }

    @Override
    public void onNumberChanged(GibddDocumentField field) {
        unsavedChanges = true;

        if (field.getFieldValue().getId() != null) {

            // True when the last fines request returned an empty list, which is when the footer
            // shows; without a full refresh the footer's visibility has to be rechecked by hand.
            boolean hadFines = trafficFines != null && trafficFines.isEmpty();
            trafficFines = null;
            selectedFine = null;
            boolean adapterReset = false;

            if (finesFieldSet != null) {
                fields.remove(finesFieldSet);
                finesFieldSet = null;
                adapterReset = true;
            }
            // the discount switch is always removed, whether or not the fines card was
            adapterReset = fields.remove(discountSwitch) || adapterReset;

            // A full refresh is needed only when the field list changed; otherwise only the footer
            // may need updating.
            if (adapterReset) {
                refreshFields();
            } else {
                if (hadFines) {
                    footerField.checkVisibility(CustomGibddPaymentFragment.this);
                }
            }
            setPaymentVisible(false);
        }
    }

    private void onSubmitClicked(final View view) {
        submitDocuments();
    }

    @Override
    public boolean allowsAddingFields() {
        return true;
    }

    private void onAddDocumentClicked(View view) {
        unsavedChanges = true;
        // The name index is the current count of extra fields: with two extras already present,
        // the new one is "documentField2".
        final GibddDocumentField textField = new GibddDocumentField("documentField" + documentFields.size(), null);
        textField.setDocumentChangedListener(this);
        // New extra fields go after the registration field when they are the first, otherwise
        // after the last extra, so the extras stay grouped in the order they were added.
        if (documentFields.isEmpty()) {
            fields.addAfter(regCertificateField, textField);
        } else {
            fields.addAfter(documentFields.get(documentFields.size() - 1), textField);
        }

        documentFields.add(textField);
        refreshFields();
    }

    /**
     * The footer shows only once fines have been fetched and none were found.
     */
    private boolean shouldShowFooter(PaymentField field, FieldContext context) {
        return trafficFines != null && trafficFines.isEmpty();
    }

    // Saves added, changed and cleared documents; when nothing changed since the last save, requests the fines
    private void submitDocuments() {
        if (unsavedChanges) {
            // Saving invalidates the shown fines card and selection, so a later fines request
            // starts with no fine chosen.
            finesFieldSet = null;
            selectedFine = null;
            ArrayList<TrafficFines.DriversLicence> newDriversLicences = new ArrayList<>();
            ArrayList<TrafficFines.DriversLicence> changedDriversLicences = new ArrayList<>();
            ArrayList<TrafficFines.VehicleRegistration> newVehicleRegistrations = new ArrayList<>();
            ArrayList<TrafficFines.VehicleRegistration> changedVehicleRegistrations = new ArrayList<>();
            // Sorts each document field into a bucket. A valid number with no id is new; with an
            // id it counts only if the value reports isChanged. Fields that are disabled or empty
            // just have their error hidden.
            for (PaymentField field : fields) {
                if (field instanceof  GibddDocumentField) {
                    if (field.getFieldValue() != null && ((GibddDocumentField)field).getFieldValue().getNumber() != null && field.checkValue()) {
                        if (((GibddDocumentField)field).getFieldValue().getId() != null) {
                            if (((GibddDocumentField) field).getFieldValue().isChanged()) {
                                if (((GibddDocumentField) field).getFieldValue() instanceof TrafficFines.VehicleRegistration) {
                                    changedVehicleRegistrations.add((TrafficFines.VehicleRegistration) ((GibddDocumentField) field).getFieldValue());
                                } else {
                                    changedDriversLicences.add((TrafficFines.DriversLicence) ((GibddDocumentField) field).getFieldValue());
                                }
                            }
                        } else {
                            if (((GibddDocumentField) field).getFieldValue() instanceof TrafficFines.VehicleRegistration) {
                                newVehicleRegistrations.add((TrafficFines.VehicleRegistration) ((GibddDocumentField) field).getFieldValue());
                            } else {
                                newDriversLicences.add((TrafficFines.DriversLicence) ((GibddDocumentField) field).getFieldValue());
                            }
                        }
                    } else if (!field.isEnabled(CustomGibddPaymentFragment.this) || (((GibddDocumentField) field).getFieldValue() == null || TextUtils.isEmpty(((GibddDocumentField) field).getFieldValue().getNumber()))){
                        field.hideError();
                    } else if (((GibddDocumentField) field).getFieldValue() != null && !TextUtils.isEmpty(((GibddDocumentField) field).getFieldValue().getNumber())) {
                        return;
                    }
                }
            }
            // A saved document whose number was erased is deleted by its id; the fixed fields and
            // the extra fields are checked in the same way.
            List<Long> deletedVehicleRegistrations = new ArrayList<>();
            List<Long> deletedDriversLicences = new ArrayList<>();

            if (regCertificateField.getFieldValue() != null && regCertificateField.getFieldValue().getId() != null && TextUtils.isEmpty(regCertificateField.getFieldValue().getNumber())) {
                deletedVehicleRegistrations.add(regCertificateField.getFieldValue().getId());
            }
            if (drivingLicenseField.getFieldValue() != null && drivingLicenseField.getFieldValue().getId() != null && TextUtils.isEmpty(drivingLicenseField.getFieldValue().getNumber())) {
                deletedDriversLicences.add(drivingLicenseField.getFieldValue().getId());
            }

            for (GibddDocumentField field : documentFields) {
                if (field.getFieldValue() != null && field.getFieldValue().getId() != null && TextUtils.isEmpty(field.getFieldValue().getNumber())) {
                    if (field.getFieldValue() instanceof TrafficFines.VehicleRegistration) {
                        deletedVehicleRegistrations.add(field.getFieldValue().getId());
                    } else {
                        deletedDriversLicences.add(field.getFieldValue().getId());
                    }
                }
            }
            boolean saved = false;
            // Starts from an empty observable and chains each non-empty batch with concatWith, so
            // the requests run one after another: deletions, then additions, then edits.
            Observable<Void> work = rx.Observable.empty();
            if (!deletedVehicleRegistrations.isEmpty()) {
                saved = true;
                work = TrafficFines.getInstance().deleteVehicleRegistrations(deletedVehicleRegistrations);
            }

            if (!deletedDriversLicences.isEmpty()) {
                saved = true;
                work = work.concatWith(TrafficFines.getInstance().deleteDriversLicences(deletedDriversLicences));
            }

            if (!newVehicleRegistrations.isEmpty()) {
                saved = true;
                // The add results are mapped to Void so that every part of the chain has the same
                // element type.
                work = work.concatWith(TrafficFines.getInstance().addVehicleRegistrations(newVehicleRegistrations).map(result -> (Void) null));
            }

            if (!newDriversLicences.isEmpty()) {
                saved=true;
                work = work.concatWith(TrafficFines.getInstance().addDriversLicence(newDriversLicences).map(result -> (Void) null));
            }

            if (!changedVehicleRegistrations.isEmpty()) {
                saved = true;
                work = work.concatWith(TrafficFines.getInstance().editVehicleRegistrations(changedVehicleRegistrations));
            }

            if (!changedDriversLicences.isEmpty()) {
                saved=true;
                work = work.concatWith(TrafficFines.getInstance().editDriversLicences(changedDriversLicences));
            }

            if (saved) {
                ProgressFragment.newInstanceWithText(getString(R.string.gibddDocumentSave)).show(getFragmentManager());

                // takeLast(1) passes only the final emitted item, so reloadDocuments runs once
                // after the chained requests and onDocumentsSaved gets the fresh lists.
                work.compose(new ResultTransformer<>())
                        .compose(getLifecycleBinder().bindTransformer())
                        .takeLast(1)
                        .flatMap(this::reloadDocuments)
                        .subscribe(this::onDocumentsSaved, this::onSaveError);
            } else {
                // Nothing needed saving, so no request is made and no progress is shown; only an
                // analytics event is logged.
                AnalyticsLogger.getInstance().logEvent("GIBDD empty fields", new HashMap<String, String>());
            }

        } else {
            // With nothing unsaved, fines are requested if any document exists; otherwise both
            // fixed fields are marked as required.
            if (hasAnyDocument()) {
                loadFines();
            } else {
                regCertificateField.showError(R.string.paymentFieldErrorEmpty);
                drivingLicenseField.showError(R.string.paymentFieldErrorEmpty);
            }
        }
    }

    /**
     * The progress dialog shown here is hidden by onFinesLoaded or onFinesError.
     */
    private void loadFines() {
        ProgressFragment.showProgress(getFragmentManager(), getString(R.string.gibddGettingFines));
        TrafficFines.getInstance().getFines(false).compose(new ResultTransformer<>())
                .compose(getLifecycleBinder().bindTransformer())
                .subscribe(this::onFinesLoaded, this::onFinesError);
    }

    private void onFinesError(Throwable throwable) {
        ProgressFragment.hideProgress(getFragmentManager());
        // The progress is hidden before the resolver runs, so any dialog the resolver shows is not
        // left behind the progress dialog.
        getErrorResolver().resolveThrowable(throwable);
    }

    private void onSaveError(Throwable throwable) {
        ProgressFragment.hideProgress(getFragmentManager());
        getErrorResolver().resolveThrowable(throwable);
    }

    private void onDeleteError(Throwable throwable) {
        ProgressFragment.hideProgress(getFragmentManager());
        getErrorResolver().resolveThrowable(throwable);
    }

    /**
     * Rebuilds from the saved lists before deciding the next step. If any document remains, the
     * first time a dialog is shown and its dismissal requests fines; after that, fines are
     * requested directly. With no documents left, both fixed fields show the empty error.
     */
    private void onDocumentsSaved(TrafficFines.DocumentsResult result) {
        unsavedChanges = false;
        vehicleRegistrations = result.getVehicleRegistrations();
        driversLicences = result.getDriversLicences();
        rebuildFields();
        if ((driversLicences != null && !driversLicences.isEmpty()) || (vehicleRegistrations != null && !vehicleRegistrations.isEmpty())) {
            if (!PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(DIALOG_SHOWN_PREF, false)) {
                ProgressFragment.hideProgress(getFragmentManager());
                TextDialog.newInstance(getString(R.string.finesDocumentsSaved), getString(R.string.finesDocumentsSavedDetail))
                        .showWithListener(getFragmentManager(), this);
            } else {
                loadFines();
            }
        } else {
            regCertificateField.showError(R.string.paymentFieldErrorEmpty);
            drivingLicenseField.showError(R.string.paymentFieldErrorEmpty);
            ProgressFragment.hideProgress(getFragmentManager());
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        PreferenceManager.getDefaultSharedPreferences(getActivity())
                .edit().putBoolean(DIALOG_SHOWN_PREF, true).apply();
        loadFines();
    }

    /**
     * Lets flatMap chain the document reload after a Void-typed step; the argument is ignored.
     */
    private Observable<TrafficFines.DocumentsResult> reloadDocuments(Void alsoVoid) {
        return loadDocuments();
    }

    /**
     * Handles the first document load. When a refresh was requested through the intent, fines are
     * requested once and the flag is cleared so later loads do not repeat it.
     */
    private void onDocumentsLoaded(TrafficFines.DocumentsResult documentsResult) {
        unsavedChanges = false;
        driversLicences = documentsResult.getDriversLicences();
        vehicleRegistrations = documentsResult.getVehicleRegistrations();
        rebuildFields();

        if (refreshRequested) {
            refreshRequested = false;
            loadFines();
        } else {
            finishLoading();
            ProgressFragment.hideProgress(getFragmentManager());
        }
    }

    private void onDeleteResult(TrafficFines.DocumentsResult documentsResult) {
        unsavedChanges = false;
        driversLicences = documentsResult.getDriversLicences();
        vehicleRegistrations = documentsResult.getVehicleRegistrations();
        // Hides the progress shown in onDocumentCleared, then redraws with the lists returned
        // after the delete.
        ProgressFragment.hideProgress(getFragmentManager());
        rebuildFields();
    }

    private Observable<TrafficFines.DocumentsResult> onDocumentDeleted(Void aVoid) {
        // The event carries true and no fines result, telling subscribers that documents changed.
        EventBus.getDefault().post(new TrafficFineUpdateEvent(true, null));
        return loadDocuments();
    }

    /**
     * The screen cannot work without its documents, so after the error is reported the activity is
     * finished.
     */
    private void onDocumentsLoadError(Throwable throwable) {
        getErrorResolver().resolveThrowable(throwable);
        getActivity().finish();
    }

    private Observable<TrafficFines.DocumentsResult> loadDocuments() {
        // share() lets several subscribers use one request instead of each starting its own.
        return TrafficFines.getInstance().getDocuments().compose(new ResultTransformer<>()).compose(getLifecycleBinder().bindTransformer()).share();
    }

    /**
     * Rebuilds the whole field list from state in this order: typo choice, licence, registration,
     * extra registrations, extra licences, add and submit buttons, then the footer. When fines
     * exist, a fines card goes after the typo choice and the discount switch and name field go to
     * the head of the payment section.
     */
    private void rebuildFields() {
        fields.clear();
        trafficFineFields.clear();

        // Must run before the documents are refilled: it blanks the fixed fields and drops the
        // extra fields, so documents deleted on the server do not linger.
        resetDocumentFields();
        setHeader(getString(R.string.finesHeader));

        fields.add(typoField);
        fields.add(drivingLicenseField);
        fields.add(regCertificateField);


        // The first registration fills the fixed field and each further one gets an extra field;
        // with three registrations this gives the fixed field plus documentField0 and
        // documentField1.
        if (vehicleRegistrations != null) {
            if (!vehicleRegistrations.isEmpty()) {
                regCertificateField.setFieldValue(vehicleRegistrations.get(0));
            }
            for (int i = 1; i < vehicleRegistrations.size(); i++) {
                final GibddDocumentField textField = new GibddDocumentField("documentField" + documentFields.size(), null);
                textField.setFieldValue(vehicleRegistrations.get(i));
                textField.setDocumentChangedListener(this);
                fields.add(textField);
                documentFields.add(textField);
            }
        }

        if (driversLicences != null) {
            if (!driversLicences.isEmpty()) {
                drivingLicenseField.setFieldValue(driversLicences.get(0));
            }
            for (int i = 1; i < driversLicences.size(); i++) {
                final GibddDocumentField textField = new GibddDocumentField("documentField" + documentFields.size(), null);
                textField.setFieldValue(driversLicences.get(i));
                textField.setDocumentChangedListener(this);
                fields.add(textField);
                documentFields.add(textField);
            }
        }

        fields.add(addDocumentField);
        fields.add(submitButtonField);

        // Ties the payment section to whether a fine is selected. The amount is read-only because
        // updateAmount derives it from the chosen fine.
        getPaymentMethodField().addDependancyWatcher(fineSelectedWatcher);
        getCommentField().addDependancyWatcher(fineSelectedWatcher);
        getCommissionField().addDependancyWatcher(fineSelectedWatcher);
        getAmountField().addDependancyWatcher(fineSelectedWatcher);
        getAmountField().setIsEditable(false);
        getTotalField().addDependancyWatcher(fineSelectedWatcher);
        getPayButtonField().addDependancyWatcher(fineSelectedWatcher);

        // Keeps the payment section hidden unless there are fines and one of them is selected.
        setPaymentVisible(trafficFines != null && !trafficFines.isEmpty() && selectedFine != null);

        if (trafficFines != null && !trafficFines.isEmpty()) {
            finesFieldSet = new CardFieldSetField();
            finesFieldSet.setShowDividers(true);

            for (TrafficFine trafficFine : trafficFines) {
                TrafficFineField field = new TrafficFineField();
                // A radio button is shown only when there is a choice to make; a single fine is
                // selected automatically below.
                field.setHasRadioButton(trafficFines.size() > 1);
                field.setTrafficFine(trafficFine);
                trafficFineFields.add(field);

                // Selecting a fine deselects all the others, stores it as selectedFine, resets the
                // submit button's value, shows the payment section and recalculates the amount.
                field.addListener(new OnFieldValueChangedListener() {
                    @Override
                    public void onValueChanged(PaymentField<?> changed) {
                        TrafficFineField trafficFineField = (TrafficFineField) changed;
                        if (trafficFineField.getFieldValue()) {
                            // scroll only when no other fine was selected before
                            boolean scroll = true;
                            for (TrafficFineField field : trafficFineFields) {
                                if (field != changed) {
                                    if (field.getFieldValue() != null && field.getFieldValue()) {
                                        scroll = false;
                                    }
                                    field.setFieldValue(false);
                                }
                            }
                            selectedFine = trafficFineField.getTrafficFine();

                            submitButtonField.setFieldValue(false);
                            setPaymentVisible(true);

                            updateAmount();
                            // The listener waits until the name field has a size after layout,
                            // scrolls to it, gives it focus and then removes itself. The older
                            // removal method is used on versions up to JELLY_BEAN.
                            if (scroll && getView() != null) {
                                final ScrollView view = (ScrollView) getView().findViewById(R.id.scrollView);
                                getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        if (fullNameField.getView() != null && fullNameField.getView().getBottom() > 0 && fullNameField.getView().getHeight() > 0) {
                                            final int[] loc1 = new int[2];
                                            final int[] loc2 = new int[2];
                                            view.getLocationInWindow(loc1);
                                            fullNameField.getView().getLocationInWindow(loc2);
                                            // The scroll target is the name field's offset within
                                            // the scroll view plus the amount field's height.
                                            view.smoothScrollTo(0, loc2[1] - loc1[1] + getAmountField().getView().getHeight());
                                            fullNameField.getView().requestFocus();


                                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                                                getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                            } else {
                                                getView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                            }
                                        }
                                    }
                                });

                            }
                        }
                    }

                });
                // With one fine there is no radio button, so it is marked selected here.
                if (trafficFines.size() == 1) {
                    field.setFieldValue(true);
                }
                finesFieldSet.add(field);


            }
            // Index 1 places the fines card right after the typo choice field.
            fields.add(1, finesFieldSet);

            // The discount switch goes to the head of the payment section, with the name field
            // after it. The name field is recreated on each rebuild, so any name typed earlier is
            // not kept.
            fields.addToPayment(0, discountSwitch);

            fullNameField = new FullnameField("from_name_f", getString(R.string.finesFio));
            fullNameField.addDependancyWatcher(fineSelectedWatcher);

            fields.addToPayment(1, fullNameField);
        }

        getSummaryField().setColor(ContextCompat.getColor(getContext(), R.color.blue_700));
        getSummaryField().setTextSizeSp(16);

        fields.add(footerField, false);

        PaymentField focusItem = null;

        // The scroll target is the last fine when fines exist, the footer when none were found,
        // and nothing when fines have not been fetched.
        if (trafficFines != null && trafficFines.size() > 0 && getView() != null) {
            focusItem = trafficFineFields.get(trafficFines.size() - 1);
        } else if (trafficFines != null && trafficFines.isEmpty()) {
            focusItem = footerField;
        }

        renderFields();

        if (focusItem != null && getView() != null) {
            final ScrollView view = (ScrollView) getView().findViewById(R.id.scrollView);
            final PaymentField finalFocusItem = focusItem;
            getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (finalFocusItem.getView() != null && finalFocusItem.getView().getBottom() > 0) {
                        final int[] loc1 = new int[2];
                        final int[] loc2 = new int[2];
                        view.getLocationInWindow(loc1);
                        finalFocusItem.getView().getLocationInWindow(loc2);
                        // Scrolls so that the target's bottom edge is reached: a target 800 px
                        // below the scroll view's top and 120 px tall gives a scroll position of
                        // 920. The listener then removes itself so it scrolls only once.
                        view.smoothScrollTo(0, loc2[1] - loc1[1] + finalFocusItem.getView().getHeight());

                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                            getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            getView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    }
                }
            });
        }
    }

    private void updateAmount() {
        // Kopecks go to rubles with two decimal places, so 150050 kopecks gives 1500.50.
        getAmountField().setFieldValue(new Money(CurrencyUtils.getCurrencyFromNumeric(643), BigDecimal.valueOf(chargedKopecks(selectedFine), 2)));
    }

    private int chargedKopecks(TrafficFine fine) {
        // The switch is titled as "no discount", so for an eligible fine the full sum is charged
        // while it is on, and the discounted sum is charged while it is off. An ineligible fine
        // is always charged the full sum.
        if (TrafficFine.isEligibleForDiscount(fine) && !discountSwitch.getBooleanFieldValue()) {
            // The discounted sum applies only while the switch reads false.
            return fine.getAmountWithDiscountInKopeyka().intValue();
        }
        return fine.getSummInKopeyka().intValue();
    }

    private void onDiscountChanged(PaymentField field) {
        // Toggling the switch changes the charged sum, so the amount shown is recalculated.
        updateAmount();
    }

    @Override
    public void onAttach(Activity activity) {
        // Clears the highlight on the traffic fines dashboard and menu icons each time the
        // fragment attaches.
        super.onAttach(activity);
        ItemIconBinder.GIBDD_DASHBOARD.setHighlighted(getActivity(), false);
        ItemIconBinder.GIBDD_MENU.setHighlighted(getActivity(), false);
        if (!fieldsInitialized) {
            if (drivingLicenseField == null) {
                drivingLicenseField = new GibddDocumentField("drivingLicense", activity.getString(R.string.field_gibdd_drivinglicence_title));
                drivingLicenseField.setShowSpinner(false);
                drivingLicenseField.setDocumentChangedListener(this);
            }
            if (regCertificateField == null) {
                regCertificateField = new GibddDocumentField("regCertificate", activity.getString(R.string.field_gibdd_regcertificate_title));
                regCertificateField.setShowSpinner(false);
                regCertificateField.setDocumentChangedListener(this);
            }
            if (typoField == null) {
                typoField = new SimpleTextChoiceField("typo", null);
                ArrayList<SimpleTextChoiceField.Choice> choices = new ArrayList<>();
                choices.add(new SimpleTextChoiceField.Choice(activity.getString(R.string.field_gibdd_typo_choice_0), "0"));
                choices.add(new SimpleTextChoiceField.Choice(activity.getString(R.string.field_gibdd_typo_choice_1), "1"));
                typoField.setItems(choices);
                typoField.setStringValue("0");
                typoField.addListener(this::onTypoChanged);
            }

            // The switch maps its two states to the strings "false" and "true" and starts with
            // "true". Its visibility follows discountWatcher.
            discountSwitch = new SwitchField("false", "true");
            discountSwitch.setFieldValue("true");
            discountSwitch.setName("hasDiscount");
            discountSwitch.setTitle(getString(R.string.finesNoDiscount));
            discountSwitch.addDependancyWatcher(discountWatcher);
            discountSwitch.addListener(this::onDiscountChanged);


            if (addDocumentField == null) {
                addDocumentField = new ClickableField(activity.getString(R.string.field_gibdd_adddocument));
                addDocumentField.setOnClickListener(this::onAddDocumentClicked);
            }

            // Must come after the fixed fields are created, because it writes empty documents into
            // them.
            resetDocumentFields();

            if (submitButtonField == null) {
                submitButtonField = new ButtonField(activity.getString(R.string.field_gibdd_button));
                submitButtonField.setOnClickListener(this::onSubmitClicked);
                submitButtonField.setRequired(false);
            }
            footerField = new GibddFooterField();
            // Footer visibility is driven by shouldShowFooter.
            footerField.addDependancyWatcher(this::shouldShowFooter);
            fieldsInitialized = true;
        }
    }

    // Choice "1" switches to the other traffic fines payment screen
    private void onTypoChanged(PaymentField field) {
        if (field.getFieldValue() != null){
            if ("1".equals(((SimpleTextChoiceField.Choice)field.getFieldValue()).getValue())) {
                getActivity().finish();
                getActivity().startActivity(PaymentActivity.createIntent(getActivity().getResources().getInteger(R.integer.providerIdTrafficFaresElmevik)));
            }
        }
    }

    public void resetDocumentFields() {
        // The empty documents have null ids and numbers, so they count as unsaved and empty for
        // submit, delete and hasAnyDocument.
        regCertificateField.setFieldValue(new TrafficFines.VehicleRegistration(null, null, null, null));
        drivingLicenseField.setFieldValue(new TrafficFines.DriversLicence(null, null, null));
        fields.removeAll(documentFields);
        documentFields.clear();
    }

    @Override
    public boolean hasDefaultFields() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only a fresh create reads the parameter, so recreating the fragment from saved state
        // does not request fines again.
        if (savedInstanceState == null
                && getActivity().getIntent().getData() != null
                && "true".equals(getActivity().getIntent().getData().getQueryParameter(TRAFFIC_FINES_REFRESH_PARAM))) {
            refreshRequested = true;
        }
    }

    private void onFinesLoaded(FinesResult result) {
        ProgressFragment.hideProgress(getFragmentManager());
        // On a non-fatal result a null list becomes empty, so that "no fines found" shows the
        // footer, and subscribers are notified. On a fatal result the error is shown and
        // trafficFines is left as it was. The fields are rebuilt in both cases.
        if (!result.getResultCode().isFatal()) {
            trafficFines = result.getTrafficFines();
            if (trafficFines == null) {
                trafficFines = new ArrayList<>();
            }
            EventBus.getDefault().post(new TrafficFineUpdateEvent(false, result));
        } else {
            getErrorResolver().handleResultError(result.getResultCode().getCode() + "", result.getResultCode().getMessage()
            );
        }
        rebuildFields();
        finishLoading();
    }

    // True when any document field has a saved document or an entered number
    private boolean hasAnyDocument() {
        // Once a document is found, the "empty ||" test keeps the flag true for the remaining
        // extra fields; a document counts if it has a server id or an entered number.
        boolean empty = false;

        for (int i = 0; i < documentFields.size(); i++) {
            if (empty || (documentFields.get(i).getFieldValue() != null && documentFields.get(i).getFieldValue().getId() != null) || !TextUtils.isEmpty(documentFields.get(i).getFieldValue().getNumber())) {
                empty = true;
            } else {
                empty = false;
            }
        }

        // If no extra field has a document, the two fixed fields are checked the same way.
        if (!empty) {
            empty =  (regCertificateField.getFieldValue() != null && regCertificateField.getFieldValue().getId() != null) ||
                    !TextUtils.isEmpty(regCertificateField.getFieldValue().getNumber()) ||
                    (drivingLicenseField.getFieldValue() != null && drivingLicenseField.getFieldValue().getId() != null) ||
                    !TextUtils.isEmpty(drivingLicenseField.getFieldValue().getNumber());
        }

        return empty;
    }

    @Override
    public Long getProviderId() {
        // The provider id comes from an integer resource; onTypoChanged uses the same resource
        // when it opens the payment screen.
        return (long) getResources().getInteger(R.integer.providerIdTrafficFaresElmevik);
    }

    @Override
    public void fillPayment(Payment payment) {
        super.fillPayment(payment);
        TrafficFine trafficFine = selectedFine;
        payment.addExtra("account", trafficFine.getOrdinanceNumber());
        payment.addExtra("okato_helper", trafficFine.getOkato());
        payment.addExtra("altid", trafficFine.getAltId());
        payment.addExtra("okato", trafficFine.getOkato());
        payment.addExtra("rec_bik", trafficFine.getBik());
        payment.addExtra("kpp", trafficFine.getKpp());
        payment.addExtra("kbk", trafficFine.getKbk());
        payment.addExtra("to_name", trafficFine.getRecName());
        payment.addExtra("subdivision", trafficFine.getRecSubdivision());
        payment.addExtra("inn", trafficFine.getInn());
        payment.addExtra("cre", trafficFine.getCre());
        payment.addExtra("from_name", "");
        payment.addExtra("from_name_p", "");

        fullNameField.toProtocol(payment);

        // For an eligible fine the switch's own value is sent; any other fine always sends
        // "false".
        if (TrafficFine.isEligibleForDiscount(selectedFine)) {
            discountSwitch.toProtocol(payment);
        } else {
            payment.addExtra("hasDiscount", "false");
        }

        // The sum is sent in rubles: 150050 kopecks becomes "1500.5".
        payment.addExtra("summa", String.valueOf(chargedKopecks(trafficFine) / 100.0));
    }

    @Override
    protected ErrorResolver getErrorResolver() {
        if (errorResolver == null) {
            errorResolver = ErrorResolver.ErrorResolverBuilder.create(getActivity())
                    .addHandler((errorInfo, activity) -> {
                        ErrorDialog errorDialog = ErrorResolver.createErrorDialog(activity, errorInfo);
                        errorDialog.show(activity.getSupportFragmentManager());
                    }, AuthErrorKind.AuthErrorCode.THROWABLE_RESOLVED)
                    .build();

            errorResolver.setDefaultHandler((errorInfo, activity) -> {
                // these errors leave the screen unusable, so the dialog closes it
                if (errorInfo.getErrorCode() == AuthErrorKind.AuthErrorCode.NO_AUTH_ERROR ||
                        errorInfo.getErrorCode() == AuthErrorKind.AuthErrorCode.UNKNOWN_ERROR ||
                        (errorInfo.getErrorCode() == AuthErrorKind.AuthErrorCode.NETWORK_ERROR && unsavedChanges)) {
                    errorDialog = ErrorResolver.createClosingErrorDialog(errorInfo.getMessage(getContext()), this::closeScreen);
                } else {
                    errorDialog = ErrorResolver.createErrorDialog(activity, errorInfo);
                }

                // Errors thrown while showing the dialog are reported through trackException
                // instead of propagating.
                try {
                    errorDialog.show(activity.getSupportFragmentManager());
                } catch (Exception e) {
                    Utils.trackException(e);
                }
            });
        }
        return errorResolver;
    }

    private void closeScreen(View view) {
        getActivity().finish();
    }

    @Override
    protected void loadTerms() {
        // The terms request is added to subscriptions, and its errors go to the same error
        // resolver as the rest of the screen.
        subscriptions.add(new TermsRequest(getAccount())
                .getService()
                .getTerms(String.valueOf(getProviderId()), getTermsParameter())
                .compose(new ResultTransformer<>())
                .lift(getLifecycleBinder().bindOperator())
                .subscribe(this::onTermsAccepted, getErrorResolver()::handleError));
    }

    private void onTermsAccepted(Terms terms) {
        // Hides the terms progress, then continues through onTermsLoaded, which starts the
        // document load.
        hideTermsProgress();
        onTermsLoaded(terms);
    }


}
