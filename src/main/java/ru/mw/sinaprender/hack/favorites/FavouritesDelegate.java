/*
 * Adapts a payment form screen for saving a favourite payment by adding a favourite-name field, an
 * autopayment switch and a day-of-month picker, all built in attach(). reset() later places them
 * in the shared entity list around the terms block, so attach() must run first. bindFieldViews()
 * supplies custom holders for the switch and the terms footer. The terms footer also gets
 * delegates that hide payment-only views and toggle the currency chooser. onEvent() turns
 * SaveEditsEvent into a PaymentRefreshEvent once every field is valid, and turns EditModeEvent
 * into a FavouritePayment built from the entities and published on the screen's result observer.
 */
package ru.mw.sinaprender.hack.favorites;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.concurrent.CopyOnWriteArrayList;

import bus.BusEvent;

import fieldgroups.ReceiverField;
import fieldgroups.SwitchFieldModel;

import ru.mw.R;
import ru.mw.authentication.utils.phonenumbers.PhoneNumberUtils2;
import ru.mw.favourites.model.FavouritePayment;
import ru.mw.favourites.model.FavouritesScheduleTask;
import ru.mw.moneyutils.Money2;
import ru.mw.jalvanex.fieldfeature.ConditionValidatedField;
import ru.mw.jalvanex.predicates.Predicate;
import ru.mw.jalvanex.predicates.Validator;
import ru.mw.sinaprender.entity.FieldGroup2;
import ru.mw.sinaprender.entity.FormField;
import ru.mw.sinaprender.entity.fields.dataTypes.StringField;
import ru.mw.sinaprender.entity.fields.dataTypes.SelectField;
import ru.mw.sinaprender.entity.fields.dataTypes.TextValueField;
import ru.mw.sinaprender.entity.termssources.TermsFooterField;
import ru.mw.sinaprender.hack.bydefault.TermsTextEvent;
import ru.mw.sinaprender.hack.favorites.events.EditModeEvent;
import ru.mw.sinaprender.hack.favorites.events.FavouritePaymentEvent;
import ru.mw.sinaprender.hack.favorites.events.PaymentRefreshEvent;
import ru.mw.sinaprender.hack.favorites.events.SaveEditsEvent;
import ru.mw.sinaprender.hack.favorites.events.TitleChangedEvent;
import ru.mw.sinaprender.model.delegates.BaseScreenDelegate;
import ru.mw.sinaprender.model.delegates.FieldBinder;
import ru.mw.sinaprender.model.delegates.FragmentEventHandler;
import ru.mw.sinaprender.model.events.userinput.FieldValueEvent;
import ru.mw.sinaprender.model.events.userinput.InputRequestEvent;
import ru.mw.sinaprender.model.events.userinput.UserInputEvent;
import ru.mw.sinaprender.ui.FieldsAdapter;
import ru.mw.sinaprender.ui.terms.TermsHolder;
import ru.mw.sinaprender.ui.terms.TermsSourceItem;
import ru.mw.sinaprender.ui.viewholder.FieldViewHolder;
import ru.mw.sinaprender.ui.viewholder.SwitchHolder;
import ru.mw.sinaprender.ui.viewholder.matcher.BaseFieldMatcher;
import ru.mw.sinaprender.ui.viewholder.matcher.LayoutMatcher;
import ru.mw.sinaprender.ui.viewholder.matcher.MatcherList;
import ru.mw.sinaprender.FieldsRenderer;
import ru.mw.utils.AppHolder;
import ru.mw.utils.Utils;

import rx.Observer;
import rx.subscriptions.CompositeSubscription;

public class FavouritesDelegate extends BaseScreenDelegate{

    /**
     * Cancelled in onDestroy().
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Created lazily in attachFavouriteHandler and then kept, so the contains() check there
     * compares against one instance and repeated resets do not add the delegate twice.
     */
    private FieldBinder<TermsFooterField> hideOptionalFieldsDelegate;
    // Created once, so every terms field that gets it holds the same delegate object.
    private final FieldBinder<TermsFooterField> currencyVisibilityDelegate = FavouritesDelegate::applyCurrencyVisibility;
    /**
     * Set by an InputRequestEvent for the switch. reset() reads it to decide whether the day
     * picker is required, and EditModeEvent reads it to choose the schedule status.
     */
    private boolean autopaymentEnabled = false;
    private LayoutMatcher switchMatcher;
    private BaseFieldMatcher termsMatcher;
    /**
     * Holds the provider name: its value comes from TermsTextEvent text, reset() finds it by name
     * to place the favourite name after it, and onDetach() puts it back at the top.
     */
    private FieldGroup2 providerNameField = new FieldGroup2(new StringField("favourites_delegate_title",
            AppHolder.getApplication().getResources().getString(R.string.paymentProviderNameField), "", ""));
    private FieldGroup2 titleField;
    private SwitchFieldModel autopaymentSwitchField;
    private ReceiverField autopaymentDayField;
    /**
     * pendingPaymentId is sent as a TitleChangedEvent at most once; paymentIdSent stops later
     * refreshes from repeating it.
     */
    private boolean paymentIdSent = false;
    private String pendingPaymentId;

    private Money2 currencyField;

    @Override
    public void bindFieldViews(MatcherList matchers, FieldsAdapter adapter, Observer<UserInputEvent> onInputEvent) {

        // Both matchers are built once and reused, but they are prepended on every bind so they
        // come ahead of the other matchers for the switch and for terms footer fields.
        if (switchMatcher == null) {
            switchMatcher = new LayoutMatcher<FormField>(field -> isAutopaymentSwitch(field),
                    (view, root) -> createSwitchHolder(adapter, onInputEvent, view, root),
                    R.layout.field_holder_switch_reg);
        }
        matchers.prepend(switchMatcher);

        if(termsMatcher == null){
            termsMatcher = new BaseFieldMatcher(field -> isAccountSource(field),
                    view -> createTermsHolder(adapter, onInputEvent, view)) {};
        }
        matchers.prepend(termsMatcher);
    }

    @Override
    public void onShow() {
        refreshFieldHandlers();
    }

    @Override
    public void reset() {
        // Switch and day picker exist in the list only for repeatable payments.
        if (Utils.hasRepeatablePayment(entities)) {
            // autopayment switch and day picker go right before the terms block, or at the end
            Utils.findFirstWithAction(entities,
                    field -> isTermsItemForCount(field),
                    index -> updateSwitchCount(index),
                    () -> updateSwitchCountFromList()
            );

            // The switch was already inserted at the terms index, so the terms item is now one
            // further down. Example: terms at 5 puts the switch at 5, terms at 6, then the day
            // picker at 6, giving switch, day, terms. With no terms both are appended in that same
            // order.
            Utils.findFirstWithAction(entities, field->isTermsItemForDay(field),
                    index->updateDayCount(index),
                    ()->updateDayCountFromList());

            // The day is required only if autopayment was on when reset() ran.
            autopaymentDayField.getField().setRequired(autopaymentEnabled);
        }
        Utils.findFirstOrNull(entities, field -> isTermsItemForDelegate(field),
                index->attachFavouriteDelegate(index));

        // Applies only when a currency sum has been set, and only to a terms item whose sum is
        // still null.
        if(currencyField != null)
        Utils.findFirstOrNull(entities, field -> isTermsWithoutProvider(field),
                index->setCurrencyOnTerms(index));

        Utils.IndexedValue<FieldGroup2> title = Utils.findFirstOrNull(entities, field -> isTitleField(field),
                index -> ignoreCount(index));
        // The favourite name goes one slot after the provider title, e.g. title at 0 puts the name
        // at 1.
        int titlePos = title.getIndex();
        // the favourite's name goes right after the provider title
        insertEntity(titleField, titlePos+1);
        // Recomputes currency visibility from whatever the account field holds now.
        FieldGroup2 account = screen.findFieldByName("account");
        if(account != null && account.getField() != null){
            updateCurrencyVisibility(account.getField().getText());
        }
        refreshFieldHandlers();
    }

    protected void attachFavouriteHandler(TermsFooterField field) {
        if (hideOptionalFieldsDelegate == null) {
            hideOptionalFieldsDelegate = (termsSourceItem, holder, active) -> hideOptionalFields(termsSourceItem, holder, active);
        }
        if (!field.getDelegates(field).contains(hideOptionalFieldsDelegate)) {
            field.getDelegates(field).add(hideOptionalFieldsDelegate);
        }

        // Marks the footer as belonging to a new favourite.
        field.getExtras().putBoolean("newFavourite", true);
    }

    @Override
    public LinkedHashSet<FragmentEventHandler> getHandlers() {
        LinkedHashSet<FragmentEventHandler> handlers = new LinkedHashSet<>();
        handlers.add(new FavouritesMenuDelegate());
        return handlers;
    }

    @Override
    public boolean onEvent(BusEvent event) {
        // Returns true whether or not the fields are valid, so an invalid save stops here without
        // reaching super.
        if (event instanceof SaveEditsEvent) {
            if (screen.areAllFieldsValid()) {
                screen.getResultObserver().onNext(new PaymentRefreshEvent());
            }
            return true;
        } else if (event instanceof TermsTextEvent) {
            providerNameField.getField().setValue(((TermsTextEvent) event).getText());
            return true;
        } else if(event instanceof InputRequestEvent) {
            InputRequestEvent ev = (InputRequestEvent) event;
            // A hint of "1" turns autopayment on; any other hint turns it off. Other
            // InputRequestEvents fall through to super.
            if(ev.getTitle().equals("regular_switch_data")){
                if("1".equals(ev.getHint())) {
                    autopaymentEnabled = true;
                } else{
                    autopaymentEnabled = false;
                }
                return true;
            }
        } else if (event instanceof EditModeEvent) {
            // The event is marked handled before validation. Building stops only when fields are
            // invalid and a terms entity exists; without terms, an invalid form still builds a
            // payment.
            event.handle();
            if (!screen.areAllFieldsValid() && Utils.hasTermsEntity(entities)) {
                return true;
            }
                FavouritePayment payment = new FavouritePayment();
                // The screen's requested id is the default and is replaced by the terms id when a
                // terms item with terms is found.
                payment.setProviderId(screen.getRequestedId());
                Utils.findFirstOrNull(entities, field -> hasProviderTerms(field),
                        index -> setProviderIdFromTerms(payment, index));
                payment.setProviderName(providerNameField.getField().getText());
                payment.setTitle(titleField.getField().getText());
                // isPayableField skips selected fields, and attach() marks the provider name,
                // favourite name, switch and day picker as selected, so only the provider's own
                // fields become extras.
                Utils.forEachFiltered(entities, field -> isPayableField(field),
                        (index, field) -> addExtraField(payment, index, field));
                Utils.findFirstOrNull(entities, field -> isTermsItemForAmount(field),
                        index -> setAmountFromTerms(payment, index));
                // The picker values are "1" to "28", or "29" for the last-day item, so the text
                // parses to 1..29.
                int dayOfNext = Integer.parseInt(autopaymentDayField.getField().getText());
                FavouritesScheduleTask scheduleTask = new FavouritesScheduleTask(dayOfNext);
                scheduleTask.setStatus(autopaymentEnabled ? "Active" : "Inactive");
                scheduleTask.setNextPaymentDateLocal(dayOfNext);
                payment.setScheduleTask(scheduleTask);
                payment.setPossibleErrorFields(FavouritesFieldsMapper.collectFavouriteFields(entities));

                screen.getResultObserver().onNext(new FavouritePaymentEvent(payment));
        }
        // Also reached after an EditModeEvent is built, so super still sees it.
        return super.onEvent(event);
    }

    @Override
    public void attach(FieldsRenderer renderer, CopyOnWriteArrayList<FieldGroup2> entities) {
        // Runs first so the base class has the renderer and entity list before the fields are
        // built.
        super.attach(renderer, entities);
        providerNameField.getField().setSelected(true);

        StringField titleEntity = new StringField("favourites_delegate_fav_name",
                AppHolder.getApplication().getResources().getString(R.string.favourites_name_title), "", "");
        // The favourite name must not be empty to validate.
        titleEntity.setSelected(true).setActive(true).setValidator(new Validator<>(AppHolder.getApplication().getString(R.string.paymentFieldErrorIncorrect), new Predicate() {
            @Override
            public boolean apply(ConditionValidatedField field) {
                return !TextUtils.isEmpty(field.getFieldValueForPredicate());
            }
        }));
        titleField = new FieldGroup2(titleEntity);
        titleField.getField().setRequired(true);

        TextValueField regularSwitchData = new TextValueField("regular_switch_data", AppHolder.getApplication().getResources().getString(R.string.autopaymentInfoTitle), "0", "1", "0");
        regularSwitchData.setRequired(true).setSelected(true);
        regularSwitchData.setText(AppHolder.getApplication().getResources().getString(R.string.autopayment_detail_text));
        autopaymentSwitchField = new SwitchFieldModel(regularSwitchData);

        // Day 29 stands for the last-day item, so any later day is capped to it. For example, the
        // 31st preselects "29" (last day) and the 15th preselects "15".
        int currentDay = new org.joda.time.DateTime().getDayOfMonth();
        currentDay = Math.min(currentDay, 29);

        ArrayList<SelectField.SelectItem> selectItems = new ArrayList<>();
        // Builds items "1" to "28" with equal label and value; the last-day item is added after
        // them with value "29".
        for (int i = 1; i <= 28; i++) {
            selectItems.add(new SelectField.SelectItem(String.valueOf(i), String.valueOf(i)));
        }
        selectItems.add(new SelectField.SelectItem(AppHolder.getApplication().getResources().getString(R.string.autopayment_last_day), "29"));

        SelectField dayPicker = new SelectField("regular_pick_date",
                AppHolder.getApplication().getResources()
                        .getString(R.string.autopayment_day)
                , String.valueOf(currentDay), selectItems);
        autopaymentDayField = new ReceiverField(dayPicker);
        autopaymentDayField.getField().setSelected(true);

    }

    @Override
    public void onDetach() {
        // The provider name is put back at index 0 inactive but still selected, so it keeps being
        // left out of the payment extras.
        providerNameField.getField().setActive(false);
        providerNameField.getField().setSelected(true);
        insertEntity(providerNameField, 0);
    }

    @Override
    public void onRefresh() {
        // Sends only when an id is pending and it has not been sent yet.
        if (!TextUtils.isEmpty(pendingPaymentId) && !paymentIdSent) {
            screen.getResultObserver().onNext(new TitleChangedEvent(pendingPaymentId));
            paymentIdSent = true;
        }
    }

    private static boolean isAutopaymentSwitch(FormField field){
        return field.getFieldName().equals("regular_switch_data");
    }

    private FieldViewHolder createSwitchHolder(FieldsAdapter adapter, Observer<UserInputEvent> onInputEvent, View view, ViewGroup root) {
        return new SwitchHolder(view, root, adapter, onInputEvent) {
            @Override
            protected void onInit() {
                // The outer view loses its padding and gets the grey background. The inner
                // container is padded by paddingLarge on every side, plus paddingMedium on left
                // and right.
                itemView.setPadding(0,0,0,0);
                itemView.setBackgroundResource(R.color.grey_50);
                int paddingLeft = paddingLarge;
                int paddingTop=paddingLarge;
                int paddingRight=paddingLarge;
                int paddingBottom=paddingLarge;
                itemView.findViewById(R.id.container).setPadding(paddingLeft+paddingMedium,paddingTop,paddingRight+paddingMedium,paddingBottom);
            }
        };
    }

    private static boolean isAccountSource(FormField field){
        return field instanceof TermsFooterField;
    }

    private FieldViewHolder createTermsHolder(FieldsAdapter adapter, Observer<UserInputEvent> onInputEvent, View view) {
        LayoutInflater inflater = LayoutInflater.from(view.getContext());
        int layoutRes = R.layout.terms_footer;
        ViewGroup root = (ViewGroup) view;
        // Inflated without attaching to root; the holder owns the view and starts inactive.
        View itemView = inflater.inflate(layoutRes, root, false);
        itemView.setTag(R.id.wrap_content, Boolean.FALSE);
        TermsHolder holder = new TermsHolder(itemView, root, adapter, onInputEvent);
        holder.setActive(false);
        return holder;
    }

    private static boolean isTermsItem(FieldGroup2 field){
        return field instanceof TermsSourceItem;
    }

    private void updateCurrencyVisibility(String account) {
        boolean isAccRu = PhoneNumberUtils2.getInstance(AppHolder.getApplication())
                .isSameCountry(R.string.country_ru_name,
                        AppHolder.getApplication(),
                        screen.getAccount().name);
        boolean isInputRu = PhoneNumberUtils2.getInstance(AppHolder.getApplication())
                .isSameCountry(R.string.country_ru_name,
                        AppHolder.getApplication(),
                        account);
        // The currency chooser is hidden only when both the signed-in account and the entered
        // account are Russian; if either is not, it is shown.
        boolean showCurrency = !isAccRu || !isInputRu;
        Utils.findFirstOrNull(entities,
                field -> isTermsItem(field),
                index -> putShowCurrency(showCurrency, index));
    }

    private static void putShowCurrency(boolean showCurrency, Utils.IndexedValue<FieldGroup2> index) {
        // Needs more than one limit as well. Example: a single limit gives false even when
        // showCurrency is true.
        index.getValue().getField().getExtras().putBoolean("show_currency", ((TermsFooterField)(index.getValue().getField())).getLimits().size() > 1 && showCurrency);
    }
    private static boolean isTermsItemForCount(FieldGroup2 field){
        return field instanceof TermsSourceItem;
    }

    private void updateSwitchCount(Utils.IndexedValue<FieldGroup2> index) {
        insertEntity(autopaymentSwitchField, index.getIndex());
    }

    private static boolean isTitleField(FieldGroup2 field){
        return field.getName().equals("favourites_delegate_title");
    }

    /**
     * Does nothing; reset() only needs the IndexedValue that findFirstOrNull returns.
     */
    private static void ignoreCount(Utils.IndexedValue<FieldGroup2> index) {
        return;
    }

    private void updateSwitchCountFromList() {
        insertEntity(autopaymentSwitchField, entities.size());
    }

    private static boolean isTermsItemForDay(FieldGroup2 field){
        return field instanceof TermsSourceItem;
    }

    private void updateDayCount(Utils.IndexedValue<FieldGroup2> index) {
        insertEntity(autopaymentDayField, index.getIndex());
    }

    private void updateDayCountFromList() {
        insertEntity(autopaymentDayField, entities.size());
    }


    private static boolean isTermsItemForDelegate(FieldGroup2 field){
        return field instanceof TermsSourceItem;
    }

    private void attachFavouriteDelegate(Utils.IndexedValue<FieldGroup2> index) {
        attachFavouriteHandler(((TermsFooterField) index.getValue().getField()));
    }

    private static boolean isTermsWithoutProvider(FieldGroup2 field){
        // The terms item's field is cast to TermsFooterField; a null sum means no currency has
        // been applied yet.
        return field instanceof TermsSourceItem && ((TermsFooterField)(field.getField())).getSum() == null;
    }

    private void setCurrencyOnTerms(Utils.IndexedValue<FieldGroup2> index) {
        ((TermsFooterField)(index.getValue().getField())).setSum(currencyField);
    }

    private static boolean isPayableField(FieldGroup2 field){
        // Keeps enabled, unselected fields with a value holder, excluding the terms footer.
        return field.getField() != null && field.isEnabled()
                && !(field.getField() instanceof TermsFooterField)
                && !(field).getField().isSelected();
    }

    private static void addExtraField(FavouritePayment payment, Iterator<FieldGroup2> index, FieldGroup2 field) {
        // Stores the field's predicate value under its group name.
        payment.addExtra(field.getName(), field.getField().getPredicateValue());
    }

    private static boolean isTermsItemForAmount(FieldGroup2 field){
        return field instanceof TermsSourceItem;
    }

    private static void setAmountFromTerms(FavouritePayment payment, Utils.IndexedValue<FieldGroup2> index) {
        // The amount is the terms footer's sum, which may be null.
        payment.setAmount( ((TermsFooterField)(index.getValue().getField())).getSum() ) ;
    }

    private static boolean isSourceItem(FieldGroup2 field){
        // Tests the inner field type, unlike isTermsItem, which tests the group type.
        return field.getField() instanceof TermsFooterField;
    }

    private static void hideOptionalFields(TermsFooterField item, FieldViewHolder holder, boolean selected) {
        // All five payment views are hidden whatever the selected flag is.
        holder.itemView.findViewById(R.id.payContainer).setVisibility(View.GONE);
        holder.itemView.findViewById(R.id.commission).setVisibility(View.GONE);
        holder.itemView.findViewById(R.id.cards_data_container).setVisibility(View.GONE);
        holder.itemView.findViewById(R.id.totalAmountContainer).setVisibility(View.GONE);
        holder.itemView.findViewById(R.id.payment_method_card).setVisibility(View.GONE);

    }

    private static boolean hasProviderTerms(FieldGroup2 field){
        // Needs the item's field and its terms to be present before the id is read.
        return field instanceof TermsSourceItem && field.getField() != null && ((TermsSourceItem) field).getField().getTerms() != null;
    }

    private static void setProviderIdFromTerms(FavouritePayment payment, Utils.IndexedValue<FieldGroup2> index) {
        payment.setProviderId(((TermsSourceItem) index.getValue()).getField().getTerms().getId());
    }

    @Override
    public void onDestroy() {
        subscriptions.unsubscribe();
    }


    private static boolean isAccountField(FieldGroup2 field){
        return field.getField() != null && field.getField().getFieldName().equals("account");
    }

    private void updateCountryFromAccount(Utils.IndexedValue<FieldGroup2> index) {
        updateCurrencyVisibility(index.getValue().getField().getText());
    }

    private static void applyCurrencyVisibility(TermsFooterField termsSourceItem, FieldViewHolder holder, boolean active) {
        holder.itemView.findViewById(R.id.currencyChooseContainer)
                .setVisibility(termsSourceItem.getExtras().getBoolean("show_currency", true) ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs on onShow() and at the end of reset(): it hooks the currency delegate onto the first
     * terms footer and then recomputes visibility from the first account field.
     */
    private void refreshFieldHandlers() {
        Utils.findFirstOrNull(entities,
                field -> isSourceItem(field),
                index -> attachCurrencyHandler(index));
        Utils.findFirstOrNull(entities,
                field -> isAccountField(field),
                index -> updateCountryFromAccount(index));
    }

    private void attachCurrencyHandler(Utils.IndexedValue<FieldGroup2> index) {
        TermsFooterField source = (TermsFooterField) index.getValue().getField();
        // Appends to the footer's delegate list with no contains() check.
        source.getDelegates(source).add(currencyVisibilityDelegate);
    }
}
