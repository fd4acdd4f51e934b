/*
 * loadFormData fetches the provider form through loadElmevikTerms. Its observer turns the current
 * layer of elements into payment fields with the nested FieldFactory, and bindFields wires those
 * fields up once the stream completes. FieldFactory recurses through dependency elements and
 * records the non-empty condition target names in dependentFieldNames on this fragment. Those
 * names decide, inside FieldsStateHandler, when activeFieldCache (the memo behind
 * findActiveFieldByName) is cleared and the inherited refresh runs. Card scan results arrive in
 * onActivityResult and are kept in pendingIntent, so a card-number field that is bound later still
 * receives them.
 */
package ru.mw.payment.fragments;

import android.accounts.Account;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import ru.mw.fragments.ErrorDialog;
import ru.mw.fragments.ProgressFragment;
import ru.mw.payment.fields.ButtonField;
import ru.mw.payment.fields.FieldSetField;
import ru.mw.payment.fields.listeners.FieldRefreshListener;
import ru.mw.payment.fields.elmevik.ELMEVIKButtonField;
import ru.mw.payment.fields.elmevik.ELMEVIKFieldSetField;
import ru.mw.payment.fields.elmevik.ELMEVIKSuggestionField;
import ru.mw.payment.fields.elmevik.ELMEVIKTextField;
import ru.mw.payment.PaymentField;
import ru.mw.payment.PaymentFieldsHolder;
import ru.mw.jalvanex.ElmevikAware;
import ru.mw.jalvanex.Terms;
import ru.mw.jalvanex.elements.DependencyElement;
import ru.mw.jalvanex.elements.Element;
import ru.mw.jalvanex.elements.Elements;
import ru.mw.jalvanex.elements.FieldElement;
import ru.mw.jalvanex.elements.RefElement;
import ru.mw.jalvanex.predicates.CompoundCondition;
import ru.mw.jalvanex.predicates.Condition;
import ru.mw.sinaprender.foosinap.DualElmevikApi;
import ru.mw.utils.Utils;
import ru.mw.utils.CardScanner;
import ru.ixvimex.android.requestloaders.RequestTask;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Builds the payment form from the provider's ELMEVIK description. The form is loaded off the main
 * thread, and one root field set replaces all earlier fields.
 */
public class ElmevikPayment extends DefaultPaymentFragment implements ProgressFragment.ProgressListener, RefElement.OnTermsLoaded
{
    /**
     * Filled by FieldFactory.registerConditionFields. A state refresh coming from a field with one
     * of these names clears activeFieldCache and runs the default refresh.
     */
    private HashSet<String> dependentFieldNames = new HashSet<>();

    /**
     * Memo handed to fields.findActiveFieldByName. FieldsStateHandler clears it before each
     * refresh it lets through, so lookups after that refresh start from an empty memo.
     */
    private HashMap<String, PaymentField> activeFieldCache = new HashMap<>();

    private HashSet<FieldSetField> fieldSets = new HashSet<>();

    /**
     * The form request runs on the io scheduler and results come back on the main thread, which
     * onNext needs because it rebuilds views. providerId is unboxed for Long.toString, so it must
     * not be null; for example, 42 becomes "42".
     */
    protected Observable<ElmevikAware> loadElmevikTerms(Long providerId)
    {
        return new DualElmevikApi(getAccount()).getProviderForm(Long.toString(providerId)).subscribeOn
                (Schedulers
                        .io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Last result delivered for cardRequestCode. It is kept so that bindFields can replay it into
     * a card-number field that is built after the result arrived, for example after the form is
     * reloaded.
     */
    private Intent pendingIntent = null;

    /**
     * Request code given to the card-number field and matched in onActivityResult; results with
     * any other code go to the parent fragment.
     */
    private final int cardRequestCode = 15;

    /**
     * Wires ELMEVIK-specific callbacks into each field of the set before the inherited binding
     * runs. A card-number text field matches both text checks, so it also gets the contact picker
     * callback. If the set holds several card-number fields, the last one iterated becomes
     * cardNumberField.
     */
    @Override
    public void bindFields(FieldSetField fieldSet)
    {
        for (PaymentField field : fieldSet)
        {
            if (field instanceof ELMEVIKSuggestionField)
            {
                ELMEVIKSuggestionField sugestioField = (ELMEVIKSuggestionField) field;
                sugestioField.setAccount(getAccount());
                sugestioField.setFieldset(this);
            }
            if (field instanceof ELMEVIKTextField) {
                ((ELMEVIKTextField) field).setOnPickContactClicked((view) -> onPickContact(view));
            }
            if (field instanceof ELMEVIKTextField && ((ELMEVIKTextField) field).isCardNumber
                    ())
            {
                cardNumberField = (ELMEVIKTextField) field;
                cardNumberField.setFragmentAndRequestCode(this, cardRequestCode);
                // A scan result that arrived before this field existed is applied now.
                if (pendingIntent != null)
                {
                    CardScanner.readScanResult(pendingIntent, cardNumberField);
                }
            }
        }

        // The inherited binding runs last, after the fields have their account, holder and
        // callbacks.
        super.bindFields(fieldSet);
    }

    /**
     * Load form data using ELMEVIK and build all the fields
     */
    @Override
    protected void loadFormData()
    {
        prepareFieldSets();
        showProgress();
        // The subscription is kept in subscriptions, so onDestroy can cancel a request that is
        // still in flight.
        subscriptions.add(loadElmevikTerms(getProviderId()).subscribe(new Observer<ElmevikAware>()
        {
            @Override
            public void onCompleted()
            {
                // Binding waits for completion, so it sees the fields built by the last onNext.
                bindFields(getFields());
                hideProgress();
            }

            @Override
            public void onError(Throwable e)
            {
                // This fragment is the dialog's dismiss listener, so its dismissal is reported
                // here. Progress is hidden on both the error path and the success path.
                ErrorDialog errorDialog = ErrorDialog.forThrowable(e);
                errorDialog.setDismissListener(ElmevikPayment.this);
                errorDialog.show(getFragmentManager());
                hideProgress();
            }

            @Override
            public void onNext(ElmevikAware elmevikAware)
            {
                // Results that arrive while the fragment is detached are dropped: no fields are
                // built and loaded stays unchanged.
                if (getActivity() != null)
                {
                    // Missing terms are requested separately. The form is still built now, with
                    // null terms on the root set.
                    if (elmevikAware.getContent().getTerms() == null)
                    {
                        requestTerms(getProviderId());
                    }

                    fields.clear();

                    ELMEVIKFieldSetField fieldSetField = new ELMEVIKFieldSetField();
                    fieldSetField.setTerms(elmevikAware.getContent().getTerms());
                    // FieldFactory gets this fragment as both the terms listener and the holder,
                    // so condition targets found while building are added to dependentFieldNames.
                    fieldSetField.setUnderlyingFields(new FieldFactory(ElmevikPayment.this, getAccount()).buildFields(ElmevikPayment.this,
                            elmevikAware.getContent()
                            .getCurrentLayerElements
                            (),
                            refreshListener));
                    fields.add(fieldSetField);

                    // Views are refreshed and rebuilt before applyTermsChanges, and loaded is set
                    // only after that.
                    refreshFieldViews();
                    rebuildFieldViews();

                    applyTermsChanges();

                    loaded = true;
                    // Identification is shown only when the feature is enabled and the terms exist
                    // and require it; null terms skip it.
                    if (isIdentificationEnabled() && elmevikAware.getContent().getTerms() != null &&
                            elmevikAware.getContent().getTerms().identificationIsRequired())
                    {
                        showIdentification();
                    }

                    // A saved intent is handled once the form exists, then cleared so that a later
                    // reload does not handle it again.
                    if (savedIntent != null)
                    {
                        handleSavedIntent(savedIntent);
                        savedIntent = null;
                    }
                }
            }
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // data is stored even when no card field is bound yet or when data is null. The scan
        // result is read at once only when both exist.
        if (requestCode == cardRequestCode)
        {
            pendingIntent = data;
            if (cardNumberField != null && data != null)
            {
                CardScanner.readScanResult(data, cardNumberField);
            }
        }
        else
        {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscriptions are created here and unsubscribed in onDestroy. With
        // setRetainInstance(true), the fragment keeps its fields and subscription across
        // configuration changes instead of being recreated.
        subscriptions = new CompositeSubscription();
        ProgressFragment.dismissProgress(getFragmentManager());
        setRetainInstance(true);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // After this, callbacks of a pending form request no longer run.
        subscriptions.unsubscribe();
    }

    /**
     * Depth-first search over the enabled nested field sets; the terms of rootFieldSet itself are
     * not read. Inside a set, terms found deeper win over the set's own terms, and among siblings
     * the last set with terms wins. Example: root holds enabled A with Ta and enabled B without
     * terms whose child C has Tc, so the result is Tc. When no set has terms, the result is null.
     */
    @Override
    protected Terms findTerms(FieldSetField rootFieldSet)
    {
        Terms terms = null;
        for (PaymentField field : rootFieldSet.getUnderlyingFields())
        {
            if (field instanceof FieldSetField && field.isEnabled(this))
            {
                Terms fieldSetField = findTerms((FieldSetField) field);
                if (fieldSetField == null && field instanceof ELMEVIKFieldSetField)
                {
                    fieldSetField = ((ELMEVIKFieldSetField) field).getTerms(this);
                }

                terms = fieldSetField == null ? terms : fieldSetField;
            }
        }
        return terms;
    }

    @Override
    public void onRequestDone(RequestTask task) {
        // Only failures lead to an action here; a successful task does nothing in this method.
        if (task.getError() != null) {
            onRequestFailed(task, task.getError());
        }
    }

    @Override
    public void onRequestFailed(RequestTask task, Exception error) {
        ErrorDialog.forThrowable(error).show(getFragmentManager());
    }

    /**
     * Adapter for the text field callback; the clicked view is ignored.
     */
    private void onPickContact (View v)
    {
        openContactPicker();
    }

    @Override
    public HashSet<FieldSetField> getFieldSets()
    {
        return fieldSets;
    }

    @Override
    public PaymentField<? extends Object> findActiveFieldByName(String name) {
        // A cached result stays in use until FieldsStateHandler clears activeFieldCache.
        return fields.findActiveFieldByName(this, name, activeFieldCache);
    }

    protected class FieldsStateHandler extends
            DefaultPaymentFragment.DefaultFieldsStateHandler
    {
        @Override
        public void refreshFieldsState(PaymentField field)
        {
            // Null, field sets, buttons, unnamed fields and condition targets pass this check. For
            // example, editing a named field "amount" that no condition targets skips both the
            // cache clear and the default refresh.
            if (field == null || field instanceof FieldSetField || field instanceof ButtonField
                    || TextUtils.isEmpty(field.getName()) || dependentFieldNames.contains
                    (field.getName()))
            {
                Utils.logClassMessage(getClass(), "Invalidation of elmevik active fields cache");

                activeFieldCache.clear();
                super.refreshFieldsState(field);
            }
        }
    }

    @Override
    protected DefaultPaymentFragment.DefaultFieldsStateHandler createFieldsStateHandler()
    {
        return new FieldsStateHandler();
    }

    /**
     * Turns ELMEVIK elements into payment fields, recursing into dependency content. termsListener
     * and account are only passed on to RefElement click listeners.
     */
    public static class FieldFactory
    {
        private RefElement.OnTermsLoaded termsListener;

        private Account account;

        public FieldFactory(RefElement.OnTermsLoaded termsListener, Account account) {
            this.termsListener = termsListener;
            this.account = account;
        }

        /**
         * Walks the condition tree and adds each non-empty target name, including the target of a
         * compound condition itself. Example: a compound whose leaves target "a" and "b", nested
         * under another compound, adds "a" and "b"; a repeated name collapses in the set.
         */
        private void registerConditionFields (ElmevikPayment fieldHolder, Condition condition)
        {
            if (!TextUtils.isEmpty(condition.getTargetFieldName())) {
                fieldHolder.dependentFieldNames.add(condition.getTargetFieldName());
            }
            if (condition instanceof CompoundCondition)
            {
                CompoundCondition compoundCondition = (CompoundCondition) condition;
                for (Condition subCondition : compoundCondition.getConditions ())
                {
                    registerConditionFields(fieldHolder, subCondition);
                }
            }
        }

        public PaymentField<? extends Object> createDependencyField (PaymentFieldsHolder holder, DependencyElement dependency,
                                                                     FieldRefreshListener refreshListener)
        {
            ELMEVIKFieldSetField fieldSet = new ELMEVIKFieldSetField();

            // The nested set is built recursively from the dependency's current layer. It carries
            // the dependency's own terms, which findTerms can pick up.
            fieldSet.setUnderlyingFields(buildFields(holder, dependency.getContent()
                    .getCurrentLayerElements(), refreshListener));
            fieldSet.setTerms(dependency.getContent().getTerms());
            fieldSet.addDependancyWatcher(dependency);
            // Target names are registered only for a ElmevikPayment holder. With other holders,
            // dependency changes never invalidate the cache.
            if (holder instanceof ElmevikPayment) {
                registerConditionFields((ElmevikPayment) holder, dependency.getCondition());
            }

            return fieldSet;
        }


        public ArrayList<PaymentField<? extends Object>> buildFields (PaymentFieldsHolder holder, Elements elements,
                                                                      FieldRefreshListener refreshListener)
        {
            ArrayList<PaymentField<? extends Object>> paymentFields = new ArrayList<>();

            // A null element list yields an empty list. Elements of other kinds are skipped, and
            // the order is kept. A ref element adds two entries, so [field, ref, dependency] gives
            // four fields.
            if (elements == null) return paymentFields;

            for (Element element : elements)
            {
                if (element instanceof FieldElement)
                {
                    PaymentField<? extends Object> field =
                            createFieldFromElement((FieldElement) element);
                    paymentFields.add(field);
                }
                else if (element instanceof DependencyElement)
                {
                    PaymentField<? extends Object> field =
                            createDependencyField(holder, (DependencyElement) element, refreshListener);
                    paymentFields.add(field);
                }
                else if (element instanceof RefElement)
                {
                    paymentFields.addAll(buildRefFields(holder, (RefElement)element,
                            refreshListener));
                }
            }

            // The refresh listener goes to each top-level field here, nested sets included. Fields
            // inside a nested set got it from their own buildFields call.
            for (PaymentField field : paymentFields)
            {
                field.addFieldRefreshListener(refreshListener);
            }

            return paymentFields;
        }

        public ArrayList<PaymentField<? extends Object>> buildRefFields (PaymentFieldsHolder holder,
                                                                          RefElement refElement,
                                                                          FieldRefreshListener refreshListener)
        {
            ArrayList<PaymentField<? extends Object>> fields = new ArrayList<>();

            ELMEVIKButtonField buttonField = new ELMEVIKButtonField(refElement.getTitle());
            buttonField.setNotLoadedNotificationText(refElement.getMessage());
            for (RefElement.RefTarget refTarget : refElement.getTargets())
            {
                // Each target name is registered on the button as a dependant field name.
                buttonField.addDependantFieldNames(refTarget.getName());
            }
            buttonField.setOnClickListener(refElement.getOnClickListener(holder, buttonField, refreshListener, termsListener, account));
            fields.add(buttonField);

            // The linked set starts empty and sits right after its button in the returned list.
            ELMEVIKFieldSetField refFields = new ELMEVIKFieldSetField();
            buttonField.setLinkedFieldSetField(refFields);
            fields.add (refFields);

            return fields;
        }

        public PaymentField<? extends Object> createFieldFromElement (FieldElement element)
        {
            // The element's view supplies the field; no wrapper is added here.
            return element.getView().getWidget();
        }
    }
}
