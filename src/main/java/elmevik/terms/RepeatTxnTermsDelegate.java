/*
 * Adjusts a repeat-transaction payment screen. On each reset it narrows the terms section's
 * payment methods to QIWI ones. On detach it inserts a transaction-id field and an inactive
 * recipient field, then rewrites which fields are required. Recipient and transaction id must be
 * set through withRecipient and withTxnId before detach, or the inserted fields carry null. It
 * also registers a menu handler that hides the favourites action.
 */
package elmevik.terms;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.UUID;

import app.payments.PaymentMethod2.PaymentMethodType;

import fieldgroups.EntityWrapper;

import ru.mw.R;
import ru.mw.analytics.FieldAnalyticsTracker;
import ru.mw.jalvanex.elements.ELMEVIKPaymentMethod;
import ru.mw.sinaprender.entity.FieldGroup2;
import ru.mw.sinaprender.entity.fields.dataTypes.StringField;
import ru.mw.sinaprender.entity.termssources.TermsFooterField;
import ru.mw.sinaprender.model.delegates.BaseScreenDelegate;
import ru.mw.sinaprender.model.delegates.FragmentEventHandler;
import ru.mw.sinaprender.ui.terms.TermsSourceItem;
import ru.mw.utils.Utils;

public class RepeatTxnTermsDelegate extends BaseScreenDelegate {

    private String recipient;
    private String txnId;
    private final String accountKey = "account";
    private final String dummyAccountKey = "dummy_account";
    /**
     * Holds the last filtered list; it is compared with the field's current list so the filter is
     * not reapplied to its own output.
     */
    private ArrayList<ELMEVIKPaymentMethod> paymentMethods = new ArrayList<>();

    @Override
    public void reset() {
        super.reset();
        // Only the first entity that is a TermsSourceItem is filtered; a screen without one is
        // left unchanged.
        Utils.findFirstOrNull(entities, RepeatTxnTermsDelegate::isTermsSection, this::onTermsChanged);
    }

    @Override
    public LinkedHashSet<FragmentEventHandler> getHandlers() {
        LinkedHashSet<FragmentEventHandler> result = new LinkedHashSet<>();
        result.add(new FavouritesMenuDelegate());
        return result;
    }

    private static boolean isTermsSection(FieldGroup2 entity) {
        return entity instanceof TermsSourceItem;
    }

    private void onTermsChanged(Utils.IndexedValue indexedValue) {
        // Assumes the terms group's field is a TermsFooterField; any other type fails with
        // ClassCastException.
        FieldGroup2 group2 = (FieldGroup2) indexedValue.getValue();
        applyQiwiFilter((TermsFooterField) group2.getField());
    }

    // Leaves only QIWI payment methods in the terms field
    private void applyQiwiFilter(TermsFooterField field) {
        ArrayList<ELMEVIKPaymentMethod> sourceMethods = field.getPaymentMethods();
        // Example: the source [QIWI, card] differs from the empty cache, so the field gets [QIWI]
        // and the cache holds it. If the field later reports [QIWI], equals matches and the filter
        // is skipped.
        if (sourceMethods != null && !paymentMethods.equals(sourceMethods)) {
            field.setPaymentMethods(paymentMethods = filterQiwiMethods(sourceMethods));
        }
    }

    private ArrayList<ELMEVIKPaymentMethod> filterQiwiMethods(ArrayList<ELMEVIKPaymentMethod> paymentMethods) {
        ArrayList<ELMEVIKPaymentMethod> result = new ArrayList<>();
        for (ELMEVIKPaymentMethod paymentMethod : paymentMethods) {
            if (PaymentMethodType.QIWI.equals(paymentMethod.getPaymentMethodType())) {
                result.add(paymentMethod);
            }
        }
        return result;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        StringField idField = new StringField("repeatTxnId", "", txnId, "");
        idField.setRequired(false);
        idField.setSelected(true);
        idField.getFieldStates().put(UUID.randomUUID(), false);
        // Inserted at index 0 before the scan, so the loop below also visits this field and every
        // other index is shifted by one.
        insertEntity(new EntityWrapper(idField), 0);
        // Stays 0 when no field is named account, so the recipient field then goes first; if
        // several fields match, the last one wins.
        int accKeyIndex = 0;

        for (int i = 0; i < entities.size(); i++) {
            FieldGroup2 group2 = entities.get(i);
            if (group2.getField() != null) {
                // Only the comment field ends up required; every other field, including the id
                // field just inserted, becomes optional.
                if ("comment".equals((group2.getField().getFieldName())))
                    group2.getField().setRequired(true);
                else
                    group2.getField().setRequired(false);

                if (group2.getField().getFieldName().equals(accountKey)) {
                    accKeyIndex = i;
                }
            }
        }

        // Inactive recipient field placed at the account field's position
        StringField dummyAccountField = new StringField(dummyAccountKey, Utils.getStringById(R.string.recipient), recipient, "");
        dummyAccountField.setActive(false);
        dummyAccountField.setRequired(true);
        dummyAccountField.setSelected(true);

        // Inserting at the account field's index pushes that field down one slot.
        insertEntity(new EntityWrapper(dummyAccountField), accKeyIndex);

        FieldAnalyticsTracker.getInstance().repeat = true;
    }

    public RepeatTxnTermsDelegate withRecipient(String recipient) {
        this.recipient = recipient;
        return this;
    }

    public RepeatTxnTermsDelegate withTxnId(String txnId) {
        this.txnId = txnId;
        return this;
    }
}
