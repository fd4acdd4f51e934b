/*
 * Screen delegate for the card-order recipient step, working on the field-group list (entities) it
 * shares with the base delegate. onHide reads the personal fields (names, nickname, delivery
 * method) and copies the combined values into read-only recipient summary fields. It also stores
 * the chosen payment option in the WelraRixPresenter and, at approval steps, sets the price as the
 * terms' fixed sum. An approval OrderStepEvent writes the model's order id into the order_id
 * field, which onDetach appends together with an account field. The model and session come from
 * the four-argument attach or from injection in the two-argument attach; one of them must run
 * before onHide or onEvent.
 */
package ru.mw.cards.ordering.model;

import android.text.TextUtils;

import orderevents.OrderStepEvent;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import app.di2.Bindable;

import fieldgroups.EntityWrapper;
import fieldgroups.ReceiverField;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.history.api.Money2;
import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.jalvanex.payment.ElmevikSum;
import ru.mw.sinaprender.entity.FieldGroup2;
import ru.mw.sinaprender.entity.fields.dataTypes.StringField;
import ru.mw.sinaprender.entity.termssources.TermsFooterField;
import ru.mw.sinaprender.model.delegates.BaseScreenDelegate;
import ru.mw.sinaprender.ui.terms.TermsSourceItem;
import ru.mw.sinaprender.ui.viewholder.matcher.LayoutMatcher;
import ru.mw.sinaprender.FieldsRenderer;
import ru.mw.utils.AppHolder;
import ru.mw.utils.Utils;

import app.marker2.RuntimeMarkerB;

import bus.BusEvent;

@RuntimeMarkerB
public class CardOrderRecipientDelegate extends BaseScreenDelegate {
    private static final String ACCOUNT_KEY = "account";
    public static final String BUILDING_KEY = "building";
    public static final String CITY_KEY = "city";
    public static final String CORPUS_KEY = "corpus";
    public static final String EMBOSSED_CARD_NAME_KEY = "embossed_card_name";
    public static final String FLAT_KEY = "flat";
    public static final String HOUSE_KEY = "house";
    public static final String ORDER_ID_KEY = "order_id";
    /**
     * Selects the groups whose names feed the recipient summary. The address parts and screen_step
     * pass this filter but hit the default branch in onHide's first pass, so they add nothing to
     * the builders.
     */
    private static final Utils.Predicate2<FieldGroup2> PERSONAL_FIELD_FILTER = new Utils.Predicate2<FieldGroup2>() {
        @Override
        public boolean test(FieldGroup2 fieldGroup2) {
            boolean isPersonalField = true;
            switch (fieldGroup2.getName()) {
                case "firstName":
                case "lastName":
                case "middleName":
                case "nickname":
                case "embossedName":
                case "country":
                case "postcode":
                case "region":
                case "city":
                case "street":
                case "house":
                case "building":
                case "corpus":
                case "flat":
                case "deliveryMethod":
                case "screen_step":
                    break;
                default:
                    isPersonalField = false;
                    break;
            }
            return isPersonalField;
        }
    };
    public static final String POSTCODE_KEY = "postcode";
    /**
     * Delegates to isRecipientField so this filter and outside callers share one set of names.
     */
    private static final Utils.Predicate2<FieldGroup2> RECIPIENT_FIELD_FILTER = new Utils.Predicate2<FieldGroup2>() {
        @Override
        public boolean test(FieldGroup2 fieldGroup2) {
            return CardOrderRecipientDelegate.isRecipientField(fieldGroup2.getName());
        }
    };
    public static final String RECIPIENT_ACCOUNT_PHONE_KEY = "recipient_account_phone";
    public static final String RECIPIENT_ADDRESS_KEY = "recipient_address";
    public static final String RECIPIENT_CONTACT_PHONE_KEY = "recipient_contact_phone";
    public static final String RECIPIENT_NAME_KEY = "recipient_name";
    public static final String RECIPIENT_SHIPMENT_METHOD_KEY = "recipient_shipment_method";
    public static final String REGION_KEY = "region";
    public static final String STREET_KEY = "street";
    /**
     * Read by onEvent and onHide for the order id, current step, price, aliases and SPSR flag, and
     * written with the payment option.
     */
    @Bindable
    WelraRixPresenter model;
    private LayoutMatcher matcher;
    /**
     * Read only by addAccountField, which takes the account name from it.
     */
    @Bindable
    AuthSession user;

    /**
     * Sets both fields directly. It calls the base attach, not this class's two-argument override,
     * so on this path no CardOrderScopeHolder injection happens.
     */
    public void attach(FieldsRenderer fieldsRenderer, CopyOnWriteArrayList<FieldGroup2> copyOnWriteArrayList, AuthSession authSession, WelraRixPresenter welraRixPresenter) {
        super.attach(fieldsRenderer, copyOnWriteArrayList);
        this.user = authSession;
        this.model = welraRixPresenter;
    }

    @Override
    public boolean onEvent(BusEvent busEvent) {
        // Only the two approval steps write the order id. Other steps and other events go straight
        // to the base handler, which decides the return value.
        if (busEvent instanceof OrderStepEvent) {
            switch (((OrderStepEvent) busEvent).getStep()) {
                case APPROVE_NO_PAYMENT:
                case APPROVE_WITH_PAYMENT:
                    // The model's order must be non-null at an approval step, because getId is
                    // called on it with no check.
                    applyOrderId(this.model.getOrder().getId());
                    break;
            }
        }
        return super.onEvent(busEvent);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Both fields are appended at the end of the list, account first, so after detach the list
        // ends with account and then order_id.
        addAccountField();
        addOrderIdField();
    }

    /**
     * Only the first group named order_id is targeted; the value is written through
     * applyFieldValue.
     */
    private void applyOrderId(final String orderId) {
        Utils.findFirstOrNull(this.entities, new Utils.Predicate2<FieldGroup2>() {
            public boolean test(FieldGroup2 fieldGroup2) {
                return CardOrderRecipientDelegate.isOrderIdItem(fieldGroup2);
            }
        }, new Utils.ResultCallback<FieldGroup2>() {
            public void accept(Utils.IndexedValue<FieldGroup2> indexedValue) {
                CardOrderRecipientDelegate.applyFieldValue(orderId, indexedValue);
            }
        });
    }

    private static void applyFieldValue(String value, Utils.IndexedValue<FieldGroup2> indexedValue) {
        // A null or empty value leaves the field's previous value in place, since
        // TextUtils.isEmpty treats null as empty.
        if (!TextUtils.isEmpty(value)) {
            indexedValue.getValue().getField().setValue(value);
        }
    }

    @Override
    public void attach(FieldsRenderer fieldsRenderer, CopyOnWriteArrayList<FieldGroup2> copyOnWriteArrayList) {
        super.attach(fieldsRenderer, copyOnWriteArrayList);
        // Builds the card-order component from the application and injects model and user. This
        // runs after the base attach, so those fields are still unset while the base attach runs.
        new CardOrderScopeHolder(AuthenticatedApplication.from(AppHolder.getApplication())).bind().injectCardOrderRecipientDelegate(this);
    }

    @Override
    public void onHide() {
        super.onHide();
        // The first pass fills these builders and the second pass reads them, so the two passes
        // must stay in this order.
        final StringBuilder fullNameBuilder = new StringBuilder();
        final StringBuilder embossedNameBuilder = new StringBuilder();
        final StringBuilder deliveryMethodBuilder = new StringBuilder();
        Utils.forEachFiltered(this.entities, PERSONAL_FIELD_FILTER, new Utils.IteratorConsumer<FieldGroup2>() {
            @Override
            public void accept(Iterator<FieldGroup2> it, FieldGroup2 fieldGroup2) {
                String text = fieldGroup2.getField().getText();
                String name = fieldGroup2.getName();
                switch (name) {
                    case "deliveryMethod":
                        // For a ReceiverField the title of its field is used; any other group
                        // contributes its text.
                        deliveryMethodBuilder.append(fieldGroup2 instanceof ReceiverField ? ((ReceiverField) fieldGroup2).getField().getTitle() : text);
                        break;
                    case "lastName":
                    case "middleName":
                    case "firstName":
                        // Parts are appended in list order, each followed by a space, not in the
                        // order of these cases. For example, groups lastName "L", firstName "F" in
                        // that order give "L F " with a trailing space.
                        fullNameBuilder.append(text).append(" ");
                        break;
                    case "nickname":
                    case "embossedName":
                        // Nickname and embossed name are joined with no separator, so texts "A"
                        // and "B" give "AB"; empty texts are skipped.
                        if (!TextUtils.isEmpty(text)) {
                            embossedNameBuilder.append(text);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        Utils.forEachFiltered(this.entities, RECIPIENT_FIELD_FILTER, new Utils.IteratorConsumer<FieldGroup2>() {
            @Override
            public void accept(Iterator<FieldGroup2> it, FieldGroup2 fieldGroup2) {
                switch (fieldGroup2.getName()) {
                    case "recipient_address":
                        // Every summary field this pass matches is made inactive and, after the
                        // switch, selected; recipient_address gets no new value.
                        fieldGroup2.getField().setActive(false);
                        break;
                    case "recipient_shipment_method":
                        fieldGroup2.getField().setActive(false);
                        fieldGroup2.getField().setValue(deliveryMethodBuilder.toString());
                        break;
                    case "recipient_name":
                        fieldGroup2.getField().setActive(false);
                        fieldGroup2.getField().setValue(fullNameBuilder.toString());
                        break;
                    case "embossed_card_name":
                        fieldGroup2.getField().setActive(false);
                        fieldGroup2.getField().setValue(embossedNameBuilder.toString());
                        // The embossed-name field is required only when at least one name text was
                        // collected.
                        fieldGroup2.getField().setRequired(!TextUtils.isEmpty(embossedNameBuilder.toString()));
                        break;
                    case "recipient_account_phone":
                        fieldGroup2.getField().setActive(false);
                        // When isSpsrAllowed is true, the account phone is required and filled
                        // with the default alias. Otherwise it becomes optional and keeps its
                        // previous value.
                        if (CardOrderRecipientDelegate.this.model.isSpsrAllowed()) {
                            fieldGroup2.getField().setRequired(true);
                            fieldGroup2.getField().setValue(CardOrderRecipientDelegate.this.model.getDefaultAlias());
                            break;
                        } else {
                            fieldGroup2.getField().setRequired(false);
                            break;
                        }
                    case "recipient_contact_phone":
                        fieldGroup2.getField().setActive(false);
                        String storedAlias = CardOrderRecipientDelegate.this.model.getStoredAlias();
                        // The contact phone is required and filled only when the stored alias is
                        // non-empty and isSpsrAllowed is true.
                        if (!TextUtils.isEmpty(storedAlias) && CardOrderRecipientDelegate.this.model.isSpsrAllowed()) {
                            fieldGroup2.getField().setRequired(true);
                            fieldGroup2.getField().setValue(storedAlias);
                            break;
                        } else {
                            fieldGroup2.getField().setRequired(false);
                            break;
                        }
                }
                // Runs for every recipient field, whichever case it matched.
                fieldGroup2.getField().setSelected(true);
            }
        });
        Utils.findFirstOrNull(this.entities, new Utils.Predicate2<FieldGroup2>() {
            @Override
            public boolean test(FieldGroup2 fieldGroup2) {
                // Only the first group whose field is a TermsFooterField is used for the payment
                // option.
                return fieldGroup2.getField() instanceof TermsFooterField;
            }
        }, new Utils.ResultCallback<FieldGroup2>() {
            @Override
            public void accept(Utils.IndexedValue<FieldGroup2> indexedValue) {
                TermsFooterField termsFooterField = (TermsFooterField) indexedValue.getValue().getField();
                // The option is taken from the selected method only when the footer exists and has
                // a payment-methods list.
                if (termsFooterField != null && termsFooterField.getPaymentMethods() != null) {
                    CardOrderRecipientDelegate.this.model.setOrderOption(termsFooterField.getSelectedMethod().getPaymentMethodType());
                }
            }
        });
        // The step is read after the payment option has been stored. Only the two approval steps
        // set the fixed sum; every other step leaves the terms as they are.
        switch (this.model.getCurrentStep()) {
            case APPROVE_NO_PAYMENT:
            case APPROVE_WITH_PAYMENT:
                applyTermsFixedSum(this.model.getPrice());
                return;
            default:
                return;
        }
    }

    private void applyTermsFixedSum(final Money2 price) {
        Utils.findFirstOrNull(this.entities, new Utils.Predicate2<FieldGroup2>() {
            public boolean test(FieldGroup2 fieldGroup2) {
                return CardOrderRecipientDelegate.isTermsItem(fieldGroup2);
            }
        }, new Utils.ResultCallback<FieldGroup2>() {
            public void accept(Utils.IndexedValue<FieldGroup2> indexedValue) {
                CardOrderRecipientDelegate.applyFixedSum(price, indexedValue);
            }
        });
    }

    private static void applyFixedSum(Money2 price, Utils.IndexedValue<FieldGroup2> indexedValue) {
        // The cast relies on the group found by isTermsItem holding a TermsFooterField; any other
        // field type throws ClassCastException.
        TermsFooterField termsFooterField = (TermsFooterField) indexedValue.getValue().getField();
        // A null price leaves the terms' existing fixed sum in place.
        if (price != null) {
            // The currency code is converted by CurrencyUtils before the ElmevikSum is built.
            termsFooterField.getTerms().setFixedSum(new ElmevikSum(CurrencyUtils.getCurrencyFromNumeric(price.getCurrency()), price.getAmount()));
        }
    }

    private static boolean isOrderIdItem(FieldGroup2 fieldGroup2) {
        return ORDER_ID_KEY.equals(fieldGroup2.getName());
    }

    private static boolean isTermsItem(FieldGroup2 fieldGroup2) {
        // Needs a TermsSourceItem with a non-null field; the field's exact type is checked only by
        // the cast in applyFixedSum.
        return (fieldGroup2 instanceof TermsSourceItem) && fieldGroup2.getField() != null;
    }

    /**
     * A null name throws NullPointerException, because a switch on a String dereferences it.
     */
    public static boolean isRecipientField(String fieldName) {
        switch (fieldName) {
            case EMBOSSED_CARD_NAME_KEY:
            case RECIPIENT_ACCOUNT_PHONE_KEY:
            case RECIPIENT_SHIPMENT_METHOD_KEY:
            case RECIPIENT_NAME_KEY:
            case RECIPIENT_ADDRESS_KEY:
            case RECIPIENT_CONTACT_PHONE_KEY:
                return true;
            default:
                return false;
        }
    }

    private void addAccountField() {
        // The value is Utils.digitsOnly applied to the session account's name; the field starts
        // unselected.
        StringField stringField = new StringField("account", "", Utils.digitsOnly(this.user.getAccount().name), "");
        stringField.setSelected(false);
        // Inserting at entities.size() appends to the end of the list, and setRequired(false) runs
        // after the insert.
        insertEntity(new EntityWrapper(stringField), this.entities.size());
        stringField.setRequired(false);
    }

    private void addOrderIdField() {
        StringField stringField = new StringField(ORDER_ID_KEY, "", "", "");
        stringField.setSelected(false);
        // Appended at the end with an empty value; applyOrderId finds it by the order_id name.
        insertEntity(new EntityWrapper(stringField), this.entities.size());
        stringField.setRequired(false);
    }
}
