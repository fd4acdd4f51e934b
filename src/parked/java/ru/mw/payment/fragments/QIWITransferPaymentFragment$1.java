/*
 * Receives the result of a terms request for QIWITransferPaymentFragment. On a Terms value it
 * rebuilds the fragment's field set around one ELMEVIKFieldSetField. That field holds the account
 * field, the giftcard switch (left out when offline or opened from history), the giftcard chooser
 * and the currency chooser. It then refreshes price, buttons and amount editability. Completion
 * moves focus to the fragment's underlying field, and errors go to its error handler. The static
 * updateFieldTitle retitles a field by the giftcard switch state.
 */
package ru.mw.payment.fragments;

import java.util.ArrayList;

import ru.mw.sinaprender.hack.fields.BaseField;
import o.CommentFieldWatcher;
import o.FieldState;
import rx.Observer;

import ru.mw.payment.fields.elmevik.ELMEVIKFieldSetField;
import ru.mw.jalvanex.Terms;

public class QIWITransferPaymentFragment$1 implements Observer {
    final QIWITransferPaymentFragment outer;

    QIWITransferPaymentFragment$1(QIWITransferPaymentFragment qIWITransferPaymentFragment) {
        this.outer = qIWITransferPaymentFragment;
    }

    @Override
    public void onCompleted() {
        this.outer.focusField(this.outer.getUnderlyingField());
    }

    @Override
    public void onError(Throwable e) {
        this.outer.getErrorHandler().handle(e);
    }

    @Override
    public void onNext(Object value) {
        // The terms Observable emits Terms, so the raw value is cast before handling.
        onTermsLoaded((Terms) value);
    }

    public void onTermsLoaded(Terms terms) {
        // With no activity the whole rebuild is skipped, and termsLoaded stays as it was.
        if (this.outer.getActivity() != null) {
            this.outer.setServiceId(this.outer.getServiceId());
            // Both the field list and its views are cleared, so a second emission, such as after
            // the terms source is switched, replaces the field set instead of adding another one.
            this.outer.fieldSet.clear();
            this.outer.fieldSet.clearView();
            ELMEVIKFieldSetField field = new ELMEVIKFieldSetField();
            field.setTerms(terms);
            ArrayList fields = new ArrayList();
            fields.add(this.outer.getAccountField());
            if (!(this.outer.isOffline() || this.outer.isFromHistory())) {
                fields.add(this.outer.getGiftcardSwitch());
            }
            fields.add(this.outer.getGiftcardChooser());
            fields.add(this.outer.getCurrencyChooser());
            field.setUnderlyingFields(fields);
            // Adds a dependency watcher built from this observer to the comment field;
            // updateFieldTitle has the matching (observer, field, state) shape.
            this.outer.getCommentField().addDependancyWatcher(CommentFieldWatcher.create(this));
            this.outer.fieldSet.add(field);
            this.outer.refreshFieldSet();
            this.outer.fillFields();
            this.outer.updatePrice();
            this.outer.updateButtons();
            // Set only after the field set is rebuilt and filled; the amount becomes editable
            // right after.
            this.outer.termsLoaded = true;
            this.outer.getAmountField().setIsEditable(true);
            if (this.outer.isIdentificationFlow() && terms != null && terms.identificationIsRequired()) {
                this.outer.showIdentificationRequired();
            }
            // A contact picked before terms arrived is applied now; onContactPicked clears
            // pendingContact, so it is applied once.
            if (this.outer.pendingContact != null) {
                this.outer.onContactPicked(this.outer.pendingContact);
            }
        }
    }

    public static boolean updateFieldTitle(QIWITransferPaymentFragment$1 qIWITransferPaymentFragment$1, BaseField field, FieldState state) {
        boolean hasGiftcard = qIWITransferPaymentFragment$1.outer.getGiftcardSwitch().getBooleanFieldValue();
        // The title comes from one of two string resources, chosen by the switch state.
        field.setTitle(hasGiftcard ? qIWITransferPaymentFragment$1.outer.getString(2131363067) : qIWITransferPaymentFragment$1.outer.getString(2131362560));
        if (hasGiftcard) {
            qIWITransferPaymentFragment$1.outer.getCommentField().showEditField();
        }
        // Returns true whatever the switch state.
        return true;
    }
}
