/*
 * Screen delegate for paying a card order. It reads the order id from an incoming link and fills
 * it into the form, hides the terms footer, and on detach appends unselected, non-required account
 * and order id fields. attach must run first, because it injects the AuthSession that
 * addAccountField reads. onEvent, reset and onDetach all work on the entities list from the base
 * class, and orderId carries the link's value through to the field added on detach.
 */
package ru.mw.cards.ordering.model;

import android.text.TextUtils;

import java.util.LinkedHashSet;
import java.util.concurrent.CopyOnWriteArrayList;

import app.di2.Bindable;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.cards.ordering.view.WelraRixMenuDelegate;
import ru.mw.jalvanex.Terms;
import ru.mw.sinaprender.FieldsRenderer;
import ru.mw.sinaprender.entity.FieldGroup2;
import ru.mw.sinaprender.entity.fields.dataTypes.StringField;
import ru.mw.sinaprender.entity.termssources.TermsFooterField;
import ru.mw.sinaprender.model.delegates.BaseScreenDelegate;
import ru.mw.sinaprender.model.delegates.FieldBinder;
import ru.mw.sinaprender.model.delegates.FragmentEventHandler;
import ru.mw.sinaprender.model.delegates.TermsDelegate;
import ru.mw.sinaprender.model.events.terms.TermsIdEvent;
import ru.mw.sinaprender.model.events.userinput.UriIdEvent;
import ru.mw.sinaprender.ui.terms.TermsHolder;
import ru.mw.sinaprender.ui.viewholder.FieldViewHolder;
import ru.mw.utils.AppHolder;
import ru.mw.utils.Utils;

import fieldgroups.EntityWrapper;

import bus.BusEvent;

public class QVCPaymentOrderDelegate extends BaseScreenDelegate
        implements TermsDelegate {

    public static final String ALIAS = "alias";

    private FieldBinder<TermsFooterField> termsListener;
    /**
     * Stays null until a UriIdEvent arrives; if none does, the order id field added on detach gets
     * null.
     */
    private String orderId = null;

    @Bindable
    AuthSession mAccountStorage;



    @Override
    public void attach(FieldsRenderer renderer, CopyOnWriteArrayList<FieldGroup2> entities) {
        super.attach(renderer, entities);
        CardOrderScopeHolder scopeHolder =
                new CardOrderScopeHolder(AuthenticatedApplication.from(AppHolder.getApplication()));
        // Fills mAccountStorage through the payment component reached via the card-order scope
        // holder. This must happen before onDetach, which reads the account from it.
        scopeHolder.bind().injectQvcPaymentOrderDelegate(this);
    }

    @Override
    public LinkedHashSet<FragmentEventHandler> getHandlers() {
        LinkedHashSet<FragmentEventHandler> result = new LinkedHashSet<>();
        result.add(new WelraRixMenuDelegate());
        return result;
    }

    @Override
    public boolean onEvent(BusEvent event) {
        if (event instanceof UriIdEvent) {
            // Android's Uri returns null when the link has no order_id parameter. orderId is still
            // overwritten with that null, while the form field keeps its current value.
            orderId = ((UriIdEvent) event).getUri().getQueryParameter("order_id");
            applyOrderIdToFields(orderId);
        }

        // The event always goes on to the base class and its answer is returned, so this check
        // never consumes it.
        return super.onEvent(event);
    }

    @Override
    public void reset() {
        super.reset();
        // Only the first entry holding a TermsFooterField is used; with none present, no listener
        // is set.
        Utils.findFirstOrNull(entities, QVCPaymentOrderDelegate::isTermsField, this::onTermsFieldFound);

    }

    private void registerTermsListener(TermsFooterField field) {
        // The null check keeps this to one listener per delegate, so repeated resets don't stack
        // binders on the field.
        if (termsListener == null) {
            termsListener = (item, holder, loaded)
                    -> onTermsChanged(item, holder, loaded);
            field.getDelegates(field).add(termsListener);
        }
    }

    @Override
    public void onTermsLoaded(Terms terms) {
        // Nothing to do.
    }

    @Override
    public void onDetach() {
        super.onDetach();
        addAccountField();
        addOrderIdField();
        // Sent on the screen's event subject only after both fields are in the entities list.
        screen.getEventSubject().onNext(new TermsIdEvent(32064L));
    }

    @Override
    public void publishTerms(Terms terms) {
        // Nothing to do.
    }

    /**
     * Ignores the item and the loaded flag and hides the footer each time. The cast requires the
     * terms field to be bound to a TermsHolder.
     */
    private static void onTermsChanged(TermsFooterField item,
                                       FieldViewHolder viewHolder,
                                       boolean loaded) {

        final TermsHolder holder = (TermsHolder) viewHolder;
        holder.setFooterVisible(false);
    }

    private static boolean isTermsField(FieldGroup2 field) {
        return field.getField() instanceof TermsFooterField;
    }

    private void onTermsFieldFound(Utils.IndexedValue indexedValue) {
        registerTermsListener((TermsFooterField) ((FieldGroup2) indexedValue.getValue()).getField());
    }

    /**
     * Matches by field name, the same name addOrderIdField gives its field.
     */
    private static boolean isOrderIdField(FieldGroup2 field) {
        return "order_id".equals(field.getName());
    }

    private void applyOrderIdToFields(String orderId) {
        Utils.findFirstOrNull(entities, QVCPaymentOrderDelegate::isOrderIdField,
                indexedValue -> applyOrderIdToField(orderId, indexedValue));
    }

    private static void applyOrderIdToField(String orderId, Utils.IndexedValue indexedValue) {
        // A null or empty id leaves the field's current value in place.
        if (!TextUtils.isEmpty(orderId)) {
            ((FieldGroup2) indexedValue.getValue()).getField().setValue(orderId);
        }
    }


    private void addAccountField() {
        final StringField accountField =
                new StringField("account", "",
                        Utils.digitsOnly(mAccountStorage.getAccount().name), "");
        accountField.setSelected(false);
        // Inserting at entities.size() appends to the end. The account field goes first, so the
        // order_id field lands last.
        insertEntity(new EntityWrapper(accountField), entities.size());
        accountField.setRequired(false);
    }

    private void addOrderIdField() {
        final StringField orderIdField =
                new StringField("order_id", "", orderId, "");
        orderIdField.setSelected(false);
        insertEntity(new EntityWrapper(orderIdField), entities.size());
        orderIdField.setRequired(false);
    }
}
