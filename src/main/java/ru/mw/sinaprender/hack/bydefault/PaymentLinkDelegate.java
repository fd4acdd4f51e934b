/*
 * Screen delegate that applies a payment deeplink to the form and reports terms analytics. A
 * UriIdEvent stores the link and, when its currency parses, builds an optional sum constraint and
 * fixed sum from the query. reset later copies these onto the terms footer if the footer has no
 * sum yet. onShow and onBind fill in fields whose names appear in the query. EditModeEvent turns
 * the current fields into a FavouritePayment that is posted to the result observer.
 * TermsStateEvent records a source id that the next onRefresh reports once, and publishTerms
 * tracks each new terms id.
 */
package ru.mw.sinaprender.hack.bydefault;

import android.net.Uri;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Iterator;

import bus.BusEvent;
import steps.FavouriteStep;
import terms.TermsStateEvent;
import ru.mw.analytics.FieldAnalyticsTracker;
import ru.mw.favourites.model.FavouritePayment;
import ru.mw.favourites.model.FavouritesScheduleTask;
import ru.mw.jalvanex.Terms;
import ru.mw.jalvanex.payment.ElmevikSum;
import ru.mw.jalvanex.suggestions.SumConstraint;
import ru.mw.sinaprender.entity.FieldGroup2;
import ru.mw.sinaprender.entity.fields.dataTypes.RefField;
import ru.mw.sinaprender.entity.termssources.TermsFooterField;
import ru.mw.sinaprender.hack.favorites.FavouritesFieldsMapper;
import ru.mw.sinaprender.hack.favorites.events.EditModeEvent;
import ru.mw.sinaprender.hack.favorites.events.FavouritePaymentEvent;
import ru.mw.sinaprender.model.delegates.BaseScreenDelegate;
import ru.mw.sinaprender.model.delegates.TermsDelegate;
import ru.mw.sinaprender.model.events.userinput.UriIdEvent;
import ru.mw.sinaprender.ui.terms.TermsSourceItem;
import ru.mw.utils.Utils;
import ru.mw.utils.WildcardMask;

public class PaymentLinkDelegate extends BaseScreenDelegate implements TermsDelegate {
    public static final String DISABLED_FIELD_LIST_KEY = "disabledFieldList";
    /**
     * Guards onRefresh so its analytics and events are sent once per source id; setSourceId clears
     * it.
     */
    private boolean analyticsSent = false;
    /**
     * Set by the first UriIdEvent and never cleared. Until then hasDeeplinkValue rejects every
     * field, so uri is not read while it is null.
     */
    private boolean hasDeeplink = false;
    private String sourceId;
    private Uri uri;
    /**
     * Stays null unless the deeplink has a parsable currency and a numeric amount; it is applied
     * only in reset.
     */
    private ElmevikSum fixedSum;
    private SumConstraint sumConstraint;
    /**
     * -1 means no terms id has been recorded yet; publishTerms also ignores terms whose id is -1.
     */
    private long lastTermsId = -1;

    // Fills fields named in the deeplink query from its values.
    private void applyDeeplinkValues() {
        // The filter is built on each pass from the stored uri and decides which of the filled
        // fields become read-only.
        UriFieldFilter disabledFields = new UriFieldFilter(this.uri);
        Utils.forEachFiltered(this.entities, this::hasDeeplinkValue, (iterator, fieldGroup2) -> fillFromDeeplink(disabledFields, iterator, fieldGroup2));
    }

    private boolean hasDeeplinkValue(FieldGroup2 fieldGroup2) {
        // Order matters: hasDeeplink is checked first, so uri is never dereferenced before a
        // UriIdEvent. Groups with no field or an empty name are skipped.
        return this.hasDeeplink && fieldGroup2.getField() != null && !TextUtils.isEmpty(fieldGroup2.getName()) && this.uri.getQueryParameterNames().contains(fieldGroup2.getName());
    }

    private void fillFromDeeplink(UriFieldFilter disabledFields, Iterator<FieldGroup2> iterator, FieldGroup2 fieldGroup2) {
        // Example: with a query of account=123, the group named account receives 123, passed
        // through the field's formatter if it has one.
        String queryParameter = this.uri.getQueryParameter(fieldGroup2.getName());
        WildcardMask mask = fieldGroup2.getField().getFormatter();
        // Reads as (value non-null and blank) or never changed (not dirty), so a value the user typed is
        // never overwritten on a later pass. A null value that is not the default is left alone.
        if (fieldGroup2.getField().getValue() != null && TextUtils.isEmpty(fieldGroup2.getField().getValue().trim()) || !fieldGroup2.getField().isDirty()) {
            fieldGroup2.getField().setValue(mask != null ? mask.format(queryParameter) : queryParameter);
            if (disabledFields.isFieldDisabled(fieldGroup2.getName())) {
                fieldGroup2.getField().setEditable(false);
            }
        }
        // Validation runs even when the value was kept, so the error state matches whatever value
        // the field now holds.
        fieldGroup2.getField().validate();
    }

    @Override
    public boolean onEvent(BusEvent event) {
        if (event instanceof EditModeEvent) {
            // If some field is invalid and a terms entity is present, the event is consumed by
            // returning true and no favourite is built.
            if (!screen.areAllFieldsValid() && Utils.hasTermsEntity(this.entities)) {
                return true;
            }
            FavouritePayment payment = new FavouritePayment();
            payment.setProviderId(screen.getRequestedId());
            // Only enabled, unselected, non-footer fields become extras, each keyed by group name
            // with its predicate value.
            Utils.forEachFiltered(this.entities, PaymentLinkDelegate::isSelectable, (iterator, fieldGroup2) -> addPaymentExtra(payment, iterator, fieldGroup2));
            // The amount comes from the footer sum of the first terms item.
            Utils.findFirstOrNull(this.entities, PaymentLinkDelegate::isTermsFieldStep, pair -> setPaymentAmount(payment, pair));
            payment.setScheduleTask(new FavouritesScheduleTask(null));
            payment.setPossibleErrorFields(FavouritesFieldsMapper.collectFavouriteFields(this.entities));
            screen.getResultObserver().onNext(new FavouritePaymentEvent(payment));
        } else if (event instanceof UriIdEvent) {
            // The uri is kept even when the currency is missing or unparsable, so field filling
            // still works without any sums.
            this.hasDeeplink = true;
            this.uri = ((UriIdEvent) event).getUri();
            Currency parsedCurrency = Utils.parseCurrency(this.uri.getQueryParameter("currency"));
            if (parsedCurrency != null) {
                // suggested_amount takes priority over sum; for example, sum=100 alone yields a
                // constraint of 100 in the parsed currency.
                String suggestedAmount = Utils.firstNonNull(this.uri.getQueryParameter("suggested_amount"), this.uri.getQueryParameter("sum"));
                if (suggestedAmount != null) {
                    try {
                        this.sumConstraint = new SumConstraint(parsedCurrency, new BigDecimal(suggestedAmount));
                    } catch (NumberFormatException e) {
                        // A non-numeric value is ignored and no constraint is set.
                    }
                }
                // A later UriIdEvent without amount keeps the earlier fixed sum, because these
                // fields are only ever overwritten and never cleared.
                if (this.uri.getQueryParameter("amount") != null) {
                    try {
                        this.fixedSum = new ElmevikSum(parsedCurrency, new BigDecimal(this.uri.getQueryParameter("amount")));
                    } catch (NumberFormatException e) {
                        // A non-numeric value is ignored and no fixed sum is set.
                    }
                }
            }
        } else if (event instanceof TermsStateEvent) {
            setSourceId(((TermsStateEvent) event).getSourceId());
        }
        return false;
    }

    @Override
    public void onTermsLoaded(Terms response) {
    }

    @Override
    public void reset() {
        // The constraint and fixed sum reach the terms only here, and only when the footer has no
        // sum yet.
        Utils.findFirstOrNull(this.entities, PaymentLinkDelegate::isTermsStep, this::applyFixedSumToTerms);
        Utils.findFirstOrNull(this.entities, PaymentLinkDelegate::isFavouriteStep, this::handleAmountSelection);
    }

    private void handleAmountSelection(Utils.IndexedValue<FieldGroup2> pair) {
        // When the favourite step's checkbox is both checked and enabled, the first terms item is
        // removed from entities.
        if (((RefField) pair.getValue().getField()).isChecked() && pair.getValue().isEnabled()) {
            Utils.findFirstOrNull(this.entities, PaymentLinkDelegate::isTermsScreen, this::removeFromQueue);
        }
    }

    private void removeFromQueue(Utils.IndexedValue<FieldGroup2> indexed) {
        this.entities.remove(indexed.getValue());
    }

    private static boolean isTermsStep(FieldGroup2 fieldGroup) {
        return fieldGroup instanceof TermsSourceItem;
    }

    private static boolean isFavouriteStep(FieldGroup2 fieldGroup) {
        return fieldGroup instanceof FavouriteStep;
    }

    private static boolean isTermsScreen(FieldGroup2 fieldGroup) {
        return fieldGroup instanceof TermsSourceItem;
    }

    private void applyFixedSumToTerms(Utils.IndexedValue<FieldGroup2> pair) {
        // A footer that already holds a sum keeps its terms untouched, so deeplink values never
        // replace an existing amount.
        if (((TermsFooterField) pair.getValue().getField()).getSum() == null) {
            if (this.sumConstraint != null) {
                ((TermsFooterField) pair.getValue().getField()).getTerms().setSumConstraint(this.sumConstraint);
            }
            if (this.fixedSum != null) {
                ((TermsFooterField) pair.getValue().getField()).getTerms().setFixedSum(this.fixedSum);
            }
        }
    }

    private static boolean isSelectable(FieldGroup2 fieldGroup) {
        return fieldGroup.getField() != null && fieldGroup.isEnabled() && !(fieldGroup.getField() instanceof TermsFooterField) && !fieldGroup.getField().isSelected();
    }

    private static void addPaymentExtra(FavouritePayment payment, Iterator<FieldGroup2> iterator, FieldGroup2 fieldGroup2) {
        payment.addExtra(fieldGroup2.getName(), fieldGroup2.getField().getPredicateValue());
    }

    private static boolean isTermsFieldStep(FieldGroup2 fieldGroup) {
        return fieldGroup instanceof TermsSourceItem;
    }

    private static void setPaymentAmount(FavouritePayment payment, Utils.IndexedValue<FieldGroup2> pair) {
        payment.setAmount(((TermsFooterField) pair.getValue().getField()).getSum());
    }

    @Override
    public void publishTerms(Terms terms) {
        // Example: ids 5, 5, 7 update the tracker twice, once for 5 and once for 7; an id of -1
        // changes nothing.
        if (terms.getId().longValue() != -1 && terms.getId().longValue() != this.lastTermsId) {
            this.lastTermsId = terms.getId().longValue();
            FieldAnalyticsTracker.getInstance().setElapsedTime(this.lastTermsId);
        }
    }

    private void setSourceId(String sourceId) {
        this.sourceId = sourceId;
        // A new source id re-arms onRefresh, so the next refresh reports again.
        this.analyticsSent = false;
    }

    @Override
    public void onRefresh() {
        // Runs once per source id: it records the requested id as the last terms id, sets the
        // tracker's time and name, then posts CommissionTextEvent to the results and
        // TermsTextEvent to the event stream.
        if (!TextUtils.isEmpty(this.sourceId) && !this.analyticsSent) {
            this.analyticsSent = true;
            this.lastTermsId = screen.getRequestedId();
            FieldAnalyticsTracker.getInstance().setElapsedTime(this.lastTermsId);
            FieldAnalyticsTracker.getInstance().setEventName(this.sourceId);
            screen.getResultObserver().onNext(new CommissionTextEvent(this.sourceId));
            screen.getEventSubject().onNext(new TermsTextEvent(this.sourceId));
        }
    }

    @Override
    public void onShow() {
        // Both the show and bind hooks refill from the deeplink, so a screen that is rebound gets
        // the values again.
        applyDeeplinkValues();
    }

    @Override
    public void onBind() {
        applyDeeplinkValues();
    }
}
