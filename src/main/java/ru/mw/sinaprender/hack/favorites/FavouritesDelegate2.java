/*
 * Extends the generic payment-form screen so it can show, edit and save a stored favourite
 * payment. attach builds this screen's own fields (favourite name, autopayment switch, day picker
 * and next-date line) and reads the schedule state synchronously from the favourites content
 * provider. loadFavouriteData then reads the stored amount and extras into values asynchronously
 * and announces the provider id. reset re-inserts the extra fields next to the terms item, sets
 * which fields are active and required from editMode and autopaymentOn, and fills in stored
 * values. onEvent switches editMode on and off and builds a FavouritePayment from the fields for
 * saving or reloading.
 */
package ru.mw.sinaprender.hack.favorites;

import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.concurrent.CopyOnWriteArrayList;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import bus.BusEvent;

import fieldgroups.NewDateField;
import fieldgroups.ReceiverField;
import fieldgroups.RefFieldWrapper;
import fieldgroups.SwitchFieldModel;

import ru.mw.R;
import ru.mw.analytics.analytics.PaymentFormAnalytics;
import ru.mw.analytics.modern.Impl.AnalyticsHolder;
import ru.mw.authentication.utils.phonenumbers.PhoneNumberUtils2;
import ru.mw.database.FavouritesTable;
import ru.mw.favourites.model.FavouritePayment;
import ru.mw.favourites.model.FavouritesScheduleTask;
import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.moneyutils.Money2;
import ru.mw.repositories.favourites.FavouritesRepositories;
import ru.mw.jalvanex.suggestions.SumConstraint;
import ru.mw.sinaprender.entity.FieldGroup2;
import ru.mw.sinaprender.entity.FormField;
import ru.mw.sinaprender.entity.fields.dataTypes.DateField2;
import ru.mw.sinaprender.entity.fields.dataTypes.RefField;
import ru.mw.sinaprender.entity.fields.dataTypes.SelectField;
import ru.mw.sinaprender.entity.fields.dataTypes.StringField;
import ru.mw.sinaprender.entity.fields.dataTypes.TextValueField;
import ru.mw.sinaprender.entity.termssources.TermsFooterField;
import ru.mw.sinaprender.hack.DeepLinkRouter;
import ru.mw.sinaprender.hack.bydefault.ErrorEvent2;
import ru.mw.sinaprender.hack.bydefault.TermsTextEvent;
import ru.mw.sinaprender.hack.favorites.events.DiscardEditsEvent;
import ru.mw.sinaprender.hack.favorites.events.EditModeEvent;
import ru.mw.sinaprender.hack.favorites.events.EditRequestEvent;
import ru.mw.sinaprender.hack.favorites.events.ExitEditEvent;
import ru.mw.sinaprender.hack.favorites.events.FavouritePaymentEvent;
import ru.mw.sinaprender.hack.favorites.events.PaymentRefreshEvent;
import ru.mw.sinaprender.hack.favorites.events.ReloadEvent;
import ru.mw.sinaprender.hack.favorites.events.SaveEditsEvent;
import ru.mw.sinaprender.hack.favorites.events.StartEditEvent;
import ru.mw.sinaprender.hack.favorites.events.SelectFavouriteEvent;
import ru.mw.sinaprender.hack.favorites.events.TitleChangedEvent;
import ru.mw.sinaprender.hack.favorites.viewholders.FavHolder;
import ru.mw.sinaprender.hack.favorites.viewholders.NextRegularHolder;
import ru.mw.sinaprender.hack.termsdescription.DescriptionItem;
import ru.mw.sinaprender.hack.termsdescription.DescriptionItemWrapper;
import ru.mw.sinaprender.model.delegates.BaseScreenDelegate;
import ru.mw.sinaprender.model.delegates.FieldBinder;
import ru.mw.sinaprender.model.delegates.FragmentEventHandler;
import ru.mw.sinaprender.model.events.userinput.EmptyEvent;
import ru.mw.sinaprender.model.events.userinput.InputRequestEvent;
import ru.mw.sinaprender.model.events.userinput.LongIdEvent;
import ru.mw.sinaprender.model.events.userinput.UriIdEvent;
import ru.mw.sinaprender.model.events.userinput.UserInputEvent;
import ru.mw.sinaprender.ui.FieldsAdapter;
import ru.mw.sinaprender.ui.PaymentFragment;
import ru.mw.sinaprender.ui.terms.TermsSourceItem;
import ru.mw.sinaprender.ui.viewholder.FieldViewHolder;
import ru.mw.sinaprender.ui.viewholder.SwitchHolder;
import ru.mw.sinaprender.ui.viewholder.matcher.LayoutMatcher;
import ru.mw.sinaprender.ui.viewholder.matcher.MatcherList;
import ru.mw.sinaprender.FieldsRenderer;
import ru.mw.utils.AppHolder;
import ru.mw.utils.Utils;
import ru.mw.utils.WildcardMask;

import rx.Observer;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class FavouritesDelegate2 extends BaseScreenDelegate {
    public static final String TITLE = "title";
    /**
     * Extras key. When true, updateEditable keeps the field active outside edit mode and
     * isEditableField refuses the favourites edit-text layout for it.
     */
    public static final String FORCE_EDITABLE = "force_editable";
    /**
     * Extras key that applyEditMode writes with the current editMode on every field. bindEditMode
     * reads it on the terms footer, and isEditableField reads it on each field.
     */
    public static final String EDIT_FAVOURITES_MODE = "edit_favourites_mode";
    /**
     * Extras flag set by initFieldValue, so a stored value is copied into a field only once unless
     * refreshFieldValues is forced.
     */
    public static final String FAV_INITED = "fav_inited";
    /**
     * Field name of the autopayment switch. It is matched by isRegularSwitch, and
     * InputRequestEvents with this title carry the switch state "1" or "0" as their hint.
     */
    public static final String REGULAR_SWITCH_DATA = "regular_switch_data";
    public static final String FAVOURITES_DELEGATE_TITLE = "favourites_delegate_title";
    public static final String FAVOURITES_DELEGATE_FAV_NAME = "favourites_delegate_fav_name";
    /**
     * Database id of the favourite. It goes into the provider query selection, the repository
     * cursor request and the id of every built FavouritePayment.
     */
    private Long favouriteId;

    /**
     * Stored field values keyed by field-group name: the parsed "extras" column plus "account". It
     * stays null until the cursor arrives, and while it is null refreshFieldValues does nothing.
     */
    private HashMap<String, String> values;
    private SwitchFieldModel autopaymentSwitch;
    private FieldGroup2 nextDateField;
    private ReceiverField dayPickField;
    private LayoutMatcher nextDateMatcher;
    private LayoutMatcher switchMatcher;
    private LayoutMatcher editTextMatcher;
    /**
     * Stored amount with its currency. It is null until loadFavouriteData gets a row, so reset
     * only pushes it into the terms footer when it is set.
     */
    private Money2 amount;
    private FieldBinder<TermsFooterField> editModeBinder;
    private FieldBinder<TermsFooterField> currencyBinder;
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * First-seen active state of each field, keyed by field-group index. updateEditable combines
     * this remembered state with edit mode, so a field turned off by a previous reset can become
     * active again.
     */
    private HashMap<Integer, Boolean> editableStates = new HashMap<>();
    /**
     * Autopayment state. It is set from the schedule status, from switch input and from favourite
     * payment events. It drives required flags and the status of the built schedule task.
     */
    private boolean autopaymentOn = false;
    private FieldGroup2 nameField;
    /**
     * Schedule status read in attach. ExitEditEvent restores the switch from it, which discards
     * any switch change made while editing.
     */
    private String scheduleStatus = "";
    private String providerTitle;
    private long providerId;
    private String providerName = "";
    private String providerLogoUrl = "";
    /**
     * Guards onRefresh so the title event is posted only once.
     */
    private boolean openSent = false;
    private boolean editMode = false;
    /**
     * Screen title field. A TermsTextEvent sets its value, and onDetach puts it back at the top of
     * the list.
     */
    private FieldGroup2 titleField = new FieldGroup2(new StringField("favourites_delegate_title", AppHolder.getApplication().getResources().getString(R.string.paymentProviderNameField), "", ""));
    private boolean testFieldsAdded = false;

    public FavouritesDelegate2(Long favouriteId) {
        this.favouriteId = favouriteId;
    }

    /**
     * Reads the favourite row through the repository. On the first row it fills the name field,
     * resolves currency and amount, replaces values with the stored extras and posts the provider
     * id to the screen. Errors reach the result observer as ErrorEvent2. Each call adds another
     * subscription, and it is called from attach and on every FavouritePaymentEvent.
     */
    private void loadFavouriteData() {
        Subscriber<Cursor> subscriber = new Subscriber<Cursor>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                screen.getResultObserver().onNext(new ErrorEvent2(e));
            }

            @Override
            public void onNext(Cursor c) {
                // With an empty cursor nothing is changed and values keeps its previous content;
                // the cursor is still closed below.
                if (c.moveToFirst()) {
                    providerId = c.getLong(c.getColumnIndex("provider_id"));
                    providerTitle = c.getString(c.getColumnIndex("title"));
                    ((StringField) nameField.getField()).
                            setValue(providerTitle);
                    String payment_account = c.getString(c.getColumnIndex("payment_account"));
                    String to_currency = c.getString(c.getColumnIndex("to_currency"));
                    // A missing currency, or one stored as "0", falls back to a fixed default
                    // numeric code. That code is parsed as an int and mapped through
                    // CurrencyUtils.getCurrencyFromNumeric.
                    if (TextUtils.isEmpty(to_currency) || "0".equals(to_currency)) {
                        to_currency = "643";
                    }
                    to_currency = TextUtils.isEmpty(to_currency) || "0".equals(to_currency) ? "643" : to_currency;
                    // The amount defaults to zero when the column is absent (index -1) or null;
                    // otherwise the text is parsed exactly, so "150.50" gives 150.50.
                    BigDecimal amount = new BigDecimal("0");
                    if (c.getColumnIndex("amount") != -1 && c.getString(c.getColumnIndex("amount")) != null) {
                        amount = new BigDecimal(c.getString(c.getColumnIndex("amount")));
                    }
                    FavouritesDelegate2.this.amount = new Money2(CurrencyUtils.getCurrencyFromNumeric(Integer.parseInt(to_currency)), amount);

                    // The payment account is stored under "account" after the extras are parsed,
                    // so it wins over any "account" key inside the extras.
                    values = FavouritesTable.splitMap(c.getString(c.getColumnIndex("extras")));
                    values.put("account", payment_account);

                    // The provider id goes to the event subject, which lets the screen load that
                    // provider's form.
                    screen.getEventSubject().onNext(new LongIdEvent(providerId));

                    // Every PaymentFormAnalytics event seen from now on gets this favourite's
                    // provider id written into it.
                    AnalyticsHolder.getTracker().observeEvents(PaymentFormAnalytics.class).subscribe(event -> {
                        updateProviderId(event);

                    });
                }
                c.close();
            }

            private void updateProviderId(PaymentFormAnalytics event) {
                event.setPrvId(String.valueOf(providerId));
            }
        };
        subscriptions.add(
                FavouritesRepositories.getRepositoryWithFlags(
                        AppHolder.getApplication(),
                        screen.getAccount(),
                        true,
                        false
                )
                        .getFavouriteCursor(favouriteId)
                        .subscribe(subscriber));
    }

    /**
     * Copies stored values into fields that have not been filled yet. It creates currencyBinder
     * once; the binder shows the currency chooser only while the "show_currency" extra (default
     * true) is set by showPhoneField. It then attaches the binders.
     */
    @Override
    public void onShow() {
        refreshValuesFromStorage();
        if (currencyBinder == null) {
            currencyBinder = (field, holder, flag) -> {
                holder.itemView.findViewById(R.id.currencyChooseContainer).setVisibility(field.getExtras().getBoolean("show_currency", true) ? View.VISIBLE : View.GONE);
            };
        }
        bindFavouriteFields();
    }

    @Override
    public void bindFieldViews(MatcherList matcherList, FieldsAdapter fieldsAdapter, Observer<UserInputEvent> observable) {
        // Each matcher pairs a field predicate with a holder factory and a layout. All three are
        // built on the first call and reused afterwards, so repeated binds add the same instances.
        if (editTextMatcher == null) {
            editTextMatcher = new LayoutMatcher<>(
                    FavouritesDelegate2::isEditableField,
                    (view, fieldGroup) -> createFavHolder(fieldsAdapter, observable, view, fieldGroup),
                    R.layout.field_holder_fav_edittext
            );
        }
        matcherList.prepend(editTextMatcher);

        if (switchMatcher == null) {
            switchMatcher = new LayoutMatcher<>(
                    FavouritesDelegate2::isRegularSwitch,
                    (view, fieldGroup) -> createSwitchHolder(fieldsAdapter, observable, view, fieldGroup),
                    R.layout.field_holder_switch_reg
            );
        }
        matcherList.prepend(switchMatcher);


        if (nextDateMatcher == null) {
            nextDateMatcher = new LayoutMatcher<>(
                    FavouritesDelegate2::isRegularNextDate,
                    (view, fieldGroup) -> createNextHolder(fieldsAdapter, observable, view, fieldGroup),
                    R.layout.field_holder_next_regular
            );
        }
        matcherList.prepend(nextDateMatcher);

    }

    /**
     * Favourite-style edit text holder, used for fields accepted by isEditableField.
     */
    private static FieldViewHolder createFavHolder(FieldsAdapter fieldsAdapter, Observer<UserInputEvent> observable, View view, ViewGroup fieldGroup) {
        return new FavHolder(view, fieldGroup, fieldsAdapter, observable);
    }

    /**
     * Switch holder for the autopayment row. The outer padding is removed and a grey background is
     * set, and the inner container gets large plus medium padding on both sides.
     */
    private FieldViewHolder createSwitchHolder(FieldsAdapter fieldsAdapter, Observer<UserInputEvent> observable, View view, ViewGroup fieldGroup) {
        return new SwitchHolder(view, fieldGroup, fieldsAdapter, observable) {
            @Override
            protected void onInit() {
                itemView.setPadding(0, 0, 0, 0);
                itemView.setBackgroundResource(R.color.grey_50);
                View container = itemView.findViewById(R.id.container);
                container.setPadding(paddingLarge + paddingMedium, paddingLarge, paddingMedium + paddingLarge, paddingLarge);
            }
        };
    }

    /**
     * Holder for the next-payment-date line, padded medium at the sides and large at the bottom.
     */
    private FieldViewHolder createNextHolder(FieldsAdapter fieldsAdapter, Observer<UserInputEvent> observable, View view, ViewGroup fieldGroup) {
        return new NextRegularHolder(view, fieldGroup, fieldsAdapter, observable) {
          @Override
          protected void onInit() {
            itemView.setPadding(paddingMedium, 0, paddingMedium, paddingLarge);
          }
        };

    }

    /**
     * Rebuilds this screen's additions on the shared entity list. It fixes the activeness and
     * edit-mode flag of every field, places the autopayment fields ahead of the first terms item,
     * sets their required flags, attaches binders, copies the stored amount and puts the name
     * field after the title field.
     */
    @Override
    public void reset() {
        // a favourite with this title gets a set of test fields
        if (!testFieldsAdded && "wubba lubba dub dub".equals(providerTitle)) {
            testFieldsAdded = true;
            // The test entities go in at positions 0 to 5 in order, ahead of the provider's own
            // fields.
            DescriptionItem item = new DescriptionItem("test_fields_description", "test_fields_description", "test_fields_descriptiontest_fields_descriptiontest_fields_descriptiontest_fields_descriptiontest_fields_descriptiontest_fields_description test_fields_descriptiontest_fields_descriptiontest_fields_description test_fields_descriptiontest_fields_descriptiontest_fields_descriptiontest_fields_description test_fields_descriptiontest_fields_descriptiontest_fields_descriptiontest_fields_description test_fields_description test_fields_descriptiontest_fields_description test_fields_descriptiontest_fields_descriptiontest_fields_descriptiontest_fields_description");
            insertEntity(new DescriptionItemWrapper(item), 0);


            insertEntity(new FieldGroup2(new StringField("test_fields_1", "test_fields_1", "test_fields_1", "test_fields_1")), 1);


            SwitchFieldModel model = new SwitchFieldModel(new TextValueField("test_fields_2", "test_fields_2", "0", "1", "0"));
            insertEntity(model, 2);

            ArrayList<SelectField.SelectItem> selectItems = new ArrayList<>();
            for (int i = 2; i <= 28; i++) {
                selectItems.add(new SelectField.SelectItem(String.valueOf(i),  "test" + String.valueOf(i)));
            }
            insertEntity(new ReceiverField(new SelectField("test_fields_3", "test_fields_3", "test_fields_3", selectItems)), 3);



            insertEntity(new NewDateField(new DateField2("test_fields_4", "test_fields_4", DateTime.now().toString(DateTimeFormat.forPattern("dd.MM.yyyy")), "test_fields_4")), 4);
            insertEntity(new RefFieldWrapper(new RefField("test_fields_5", "test_fields_5", "test_fields_5", "test_fields_5", new ArrayList<>())), 5);

            // Runs markExcludedFromFavorites over the entities, using isAlwaysVisible and
            // isProviderNameField (which matches test_fields_5) as the conditions given to
            // Utils.forEachWithStop. Fields marked this way are skipped by updateEditable and by
            // the edit-text matcher.
            Utils.forEachWithStop(entities, FavouritesDelegate2::isAlwaysVisible, FavouritesDelegate2::isProviderNameField, FavouritesDelegate2::markExcludedFromFavorites);
        }



        // Activeness is only recomputed for fields that have a descriptor and are not marked as
        // excluded.
        Utils.forEachFiltered(entities, FavouritesDelegate2::isFavouritesCandidate, this::updateEditable);
        Utils.forEachFiltered(entities, FavouritesDelegate2::hasDescriptor, this::applyEditMode);
        updateSpecialFields();


        // The autopayment fields are added only when the form has a repeatable payment and the
        // provider id is not the special id 99999.
        if (Utils.hasRepeatablePayment(entities) && providerId != 99999L) {

            // The switch goes in at the first terms item's index, ahead of it, or is appended when
            // the list has no terms item.
            Utils.findFirstWithAction(
                    entities,
                    FavouritesDelegate2::isTermsItem,
                    this::insertPaymentSwitch,
                    this::appendPaymentSwitch
            );

            autopaymentSwitch.getField().setRequired(editMode);

            // Each search runs again after the previous insertion, so the terms index found here
            // already counts the switch. The result is the order switch, day picker, next date,
            // then terms.
            Utils.findFirstWithAction(
                    entities,
                    FavouritesDelegate2::isTermsForRegular,
                    this::insertDayPick,
                    this::appendDayPick


            );
            // The day picker is required only while editing with autopayment on; for example, edit
            // mode with the switch off leaves it optional.
            dayPickField.getField().setRequired(editMode && autopaymentOn);

            Utils.findFirstWithAction(
                    entities,
                    FavouritesDelegate2::isTermsTwo,
                    this::insertNextDate,
                    this::appendNextDate
            );
        } else if (autopaymentOn) {
            nextDateField.getField().setValue(AppHolder.getApplication().
                    getResources().
                    getString(R.string.regular_payment_unavailable));
            autopaymentSwitch.getField().setRequired(false);
            dayPickField.getField().setRequired(false);
        }

        // The next-date line is required only outside edit mode with autopayment on; for example,
        // editMode false with autopaymentOn true gives true.
        nextDateField.getField().setRequired(!editMode && autopaymentOn ? true : false);


        Utils.findFirstOrNull(
                entities,
                FavouritesDelegate2::isTermsForRegular,
                this::attachEditModeBinder
        );

        bindFavouriteFields();

        // The stored amount is written only into a footer whose sum is still null, so a sum
        // already on the form is kept.
        if (amount != null) {
            Utils.findFirstOrNull(
                    entities,
                    FavouritesDelegate2::isUnsetSum,
                    this::setAmountCurrency
            );
        }

        // The name field goes right after the entity named favourites_delegate_title, which must
        // be in the list: title at index 0 puts the name at 1.
        insertEntity(nameField, Utils.findFirstOrNull(entities, FavouritesDelegate2::isTitleField, FavouritesDelegate2::noop).getIndex() + 1);
        nameField.getField().setRequired(editMode);

    }

    /**
     * Inserts at the found index, which places the day picker ahead of the matched terms item.
     */
    private void insertDayPick(Utils.IndexedValue entityWrapperIndexedValue) {
        insertEntity(dayPickField, entityWrapperIndexedValue.getIndex());
    }

    private void appendDayPick() {
        insertEntity(dayPickField, entities.size());
    }

    /**
     * Writes the stored amount into the terms footer's sum.
     */
    private void setAmountCurrency(Utils.IndexedValue indexedValue) {
        ((TermsFooterField) ((FieldGroup2) indexedValue.getValue()).getField()).setSum(amount);
    }

    private void insertNextDate(Utils.IndexedValue entityWrapperIndexedValue) {
        insertEntity(nextDateField, entityWrapperIndexedValue.getIndex());
    }

    private void appendNextDate() {
        insertEntity(nextDateField, entities.size());
    }

    private void attachEditModeBinder(Utils.IndexedValue indexedValue) {
        bindEditModeHolder((TermsFooterField) ((FieldGroup2) indexedValue.getValue()).getField());
    }

    private void insertPaymentSwitch(Utils.IndexedValue entityWrapperIndexedValue) {
        insertEntity(autopaymentSwitch, entityWrapperIndexedValue.getIndex());
    }


    private void appendPaymentSwitch() {
        insertEntity(autopaymentSwitch, entities.size());
    }

    /**
     * Same binding as attachEditModeBinder; it is reached from FavouritePaymentEvent instead of
     * reset.
     */
    private void attachPaymentBinder(Utils.IndexedValue indexedValue) {
        bindEditModeHolder((TermsFooterField) ((FieldGroup2) indexedValue.getValue()).getField());
    }

    /**
     * Adjusts the comment field for two providers. It also makes the comment required only outside
     * edit mode and recomputes currency visibility from the account text.
     */
    private void updateSpecialFields() {
        // For the special provider 99999, an existing comment field is marked force-editable so it
        // stays active outside edit mode.
        if (providerId == 99999L
                && entities.contains(screen.findFieldByName("comment"))) {
            entities.get(entities.indexOf(screen.findFieldByName("comment")))
                    .getField().
                    getExtras()
                    .putBoolean(FORCE_EDITABLE, true);
        }

        // Wallet favourites get their own active comment field right after "account". If no
        // account field is found, indexOf returns -1 and the field goes in at 0.
        if (providerId == DeepLinkRouter.WALLET_PROVIDER_ID
                && !entities.contains(screen.findFieldByName("comment"))) {
            StringField field = new StringField("comment", "Комментарий", "", "Комментарий");
            field.getExtras().putBoolean(FORCE_EDITABLE, true);
            field.setActive(true);
            insertEntity(new FieldGroup2(field), entities.indexOf(screen.findFieldByName("account")) + 1);
        }

        if (screen.findFieldByName("comment") != null) {
            screen.findFieldByName("comment").getField().setRequired(!editMode);
        }


        if (screen.findFieldByName("account") != null && screen.findFieldByName("account").getField() != null) {
            refreshPhoneFields(screen.findFieldByName("account").getField().getText());
        }

    }

    /**
     * Adds currencyBinder to the footer's delegate list on every call that finds a footer.
     */
    private void registerCurrencyBinder(Utils.IndexedValue indexedValue) {
        ((FieldGroup2) indexedValue.getValue()).getField().getDelegates(
                (TermsFooterField) ((FieldGroup2) indexedValue.getValue()).getField()
        ).add(currencyBinder);
    }

    /**
     * Decides whether the currency chooser may show. It shows only when the account's own name or
     * the given text fails phone validation for the country resource, and the provider's
     * categories do not include the mobile category. For example, both numbers valid gives false.
     */
    private void refreshPhoneFields(String text) {
        boolean currentCountryValid = PhoneNumberUtils2.getInstance(AppHolder.getApplication())
                .isValidNumber(
                        R.string.country_ru_name,
                        AppHolder.getApplication(),
                        screen.getAccount().name
                );

        boolean phoneNumberValid = PhoneNumberUtils2.getInstance(AppHolder.getApplication())
                .isValidNumber(
                        R.string.country_ru_name,
                        AppHolder.getApplication(),
                        text
                );

        boolean showCurrency = (!currentCountryValid || !phoneNumberValid)
                && !Utils.getCategoryIds(AppHolder.getApplication(), providerId)
                .contains(AppHolder.getApplication().getResources().getString(R.string.mobile));

        Utils.findFirstOrNull(
                entities,
                FavouritesDelegate2::isTermsBase,
                indexedValue ->
                        showPhoneField(showCurrency, indexedValue)
        );
    }

    /**
     * Also needs more than one sorted payment method; with a single method the chooser stays
     * hidden even when showCurrency is true.
     */
    private static void showPhoneField(boolean showCurrency, Utils.IndexedValue indexedValue) {
        ((FieldGroup2) indexedValue.getValue()).getField().getExtras().putBoolean("show_currency", showCurrency && ((TermsFooterField) ((FieldGroup2) indexedValue.getValue()).getField()).getSortedMethods().size() > 1);
    }

    protected void refreshValuesFromStorage() {
        refreshFieldValues(false);
    }

    /**
     * When force is false, only fields not yet marked FAV_INITED are filled. When true, every
     * matching field is reprocessed, which ExitEditEvent uses to throw away edits.
     */
    protected void refreshFieldValues(boolean force) {
        if (values != null) {
            Utils.forEachFiltered(
                    entities,
                    fieldGroup -> needsInit(force, fieldGroup),
                    (iterator, fieldGroup) -> initFieldValue(
                            force, iterator, fieldGroup
                    )
            );
        }
    }

    /**
     * A field qualifies when it has a descriptor, has not yet been filled (or force is set) and
     * its name is a key in values. The wallet provider's comment field is left out, because reset
     * adds it separately.
     */
    private boolean needsInit(boolean force, FieldGroup2 fieldGroup) {
        return fieldGroup.getField() != null
                && (!fieldGroup.getField().getExtras().
                getBoolean(FAV_INITED, false)
                || force)
                && (!("comment".equals(fieldGroup.getField().getFieldName()))
                || providerId != DeepLinkRouter.WALLET_PROVIDER_ID)
                && values.keySet().contains(fieldGroup.getName()
        );
    }

    /**
     * The stored value is passed through the field's formatter before use.
     */
    private void initFieldValue(boolean force, Iterator iterator, FieldGroup2 fieldGroup) {
        String value = values.get(fieldGroup.getName());
        WildcardMask formatter = fieldGroup.getField().getFormatter();
        if (formatter != null) {
            value = formatter.format(value);
        }
        // In forced mode a changed value is sent back through the screen as input, so the screen
        // treats it like user input.
        if (force && !value.equals(fieldGroup.getField().getText())) {
            screen.onEvent(new InputRequestEvent(fieldGroup.getName(), value));
        }

        // Reads as (!force and empty) or dirty: a non-forced fill sets only empty fields, while a
        // dirty field is always reset to the stored value.
        if (!force && TextUtils.isEmpty(fieldGroup.getField().getText())
                || fieldGroup.getField().isDirty()) {
            fieldGroup.getField().setValue(value);
        }
        // Validated and marked filled in every case, so the next non-forced refresh skips this
        // field.
        fieldGroup.getField().validate();
        fieldGroup.getField().getExtras().putBoolean(FAV_INITED, true);
    }

    /**
     * Decides which fields become extras of the saved favourite. Disabled fields, the terms footer
     * and selected fields are left out; attach marks the title, switch, next-date and day fields
     * as selected. The wallet provider's comment field is also left out.
     */
    private boolean isSendableField(FieldGroup2 entity) {
        return entity.getField() != null && entity.isEnabled()
                && !(entity.getField() instanceof TermsFooterField)
                && !entity.getField().isSelected()
                && (!("comment".equals(entity.getField().getFieldName()))
                || providerId != DeepLinkRouter.WALLET_PROVIDER_ID);
    }

    /**
     * Attaches the currency binder to the first footer field and recomputes currency visibility
     * from the first account field.
     */
    private void bindFavouriteFields() {
        Utils.findFirstOrNull(entities, FavouritesDelegate2::isSumEntity, this::registerCurrencyBinder);
        Utils.findFirstOrNull(entities, FavouritesDelegate2::isAccountField, this::refreshPhoneOnAccount);
    }

    @Override
    public LinkedHashSet<FragmentEventHandler> getHandlers() {
        // A new edit handler is created on each call.
        LinkedHashSet<FragmentEventHandler> handlers = new LinkedHashSet<>();
        handlers.add(new FavoritesEditDelegate());
        return handlers;
    }

    @Override
    public void onBind() {
        refreshValuesFromStorage();
    }

    /**
     * Explicitly handled events return true. EditModeEvent, EmptyEvent, UriIdEvent, ReloadEvent
     * and unmatched switch input fall through to the superclass after their work.
     */
    @Override
    public boolean onEvent(BusEvent event) {
        if (event instanceof StartEditEvent) {
            editMode = true;
            return true;
        } else if (event instanceof SaveEditsEvent) {
            // Saving posts a refresh only when every field is valid; the event is consumed either
            // way.
            if (screen.areAllFieldsValid()) {
                screen.getResultObserver().onNext(new PaymentRefreshEvent());
            }
            return true;
        } else if (event instanceof TermsTextEvent) {
            titleField.getField().setValue(((TermsTextEvent) event).getText());
            return true;
        } else if (event instanceof InputRequestEvent) {
            if (((InputRequestEvent) event).getTitle().equals(REGULAR_SWITCH_DATA)) {
                // The switch reports its state in the hint: "1" turns autopayment on, and anything
                // else turns it off.
                autopaymentOn = "1".equals((((InputRequestEvent) event).getHint()));
                return true;
            }
        } else if (event instanceof PaymentFragment.FavouritePaymentEvent) {
            // A favourite payment arrives: the row is reloaded and edit mode is left. Autopayment
            // is on only when a schedule task exists with status "Active", and the next-date text
            // is taken from that task.
            loadFavouriteData();

            FavouritePayment favouritePayment = ((PaymentFragment.FavouritePaymentEvent) event).getPayment();
            autopaymentOn = (favouritePayment.getScheduleTask() != null) && ("Active".equals(favouritePayment.getScheduleTask().getStatus()));
            editMode = false;
            if (favouritePayment.getScheduleTask() != null && favouritePayment.getScheduleTask().getNextPaymentDateLocal() != null) {
                nextDateField.getField().setRequired(true);
                nextDateField.getField().setValue(formatNextPaymentDate(favouritePayment.getScheduleTask().getNextPaymentDateLocal()));
            }

            Utils.findFirstOrNull(entities, FavouritesDelegate2::isTermsItem, this::attachPaymentBinder);
            return true;
        } else if (event instanceof EditModeEvent) {
            event.handle();

            // When fields are invalid and a terms item exists, nothing is sent; otherwise the
            // built payment goes out with the fields that may carry errors.
            if (!screen.areAllFieldsValid() && Utils.hasTermsEntity(entities)) {
                return true;
            }
            FavouritePayment favouritePayment = buildFavouritePayment();
            favouritePayment.setPossibleErrorFields(FavouritesFieldsMapper.collectFavouriteFields(entities));
            screen.getResultObserver().onNext(new FavouritePaymentEvent(favouritePayment));

        } else if (event instanceof EmptyEvent) {
            // An empty event with invalid fields asks the UI to enter edit mode.
            if (!screen.areAllFieldsValid()) {
                screen.getResultObserver().onNext(new EditRequestEvent());
            }
        } else if (event instanceof ExitEditEvent) {
            editMode = false;
            // Leaving edit mode restores the switch from the status read in attach. It then
            // force-reloads stored values and re-applies the stored amount as the terms sum
            // constraint, so applySumConstraint needs amount to be loaded.
            if ("Active".equals(scheduleStatus)) {
                autopaymentOn = true;
                autopaymentSwitch.getField().setValue("1");
            } else {
                autopaymentOn = false;
                autopaymentSwitch.getField().setValue("0");
            }
            refreshFieldValues(true);
            Utils.findFirstOrNull(
                    entities,
                    FavouritesDelegate2::isTermsEntity,
                    this::applySumConstraint
            );
            screen.getResultObserver().onNext(new DiscardEditsEvent());
            return true;
        } else if (event instanceof UriIdEvent) {
            // A link with query parameter edit=true opens the favourite already in edit mode.
            if ("true".equals(((UriIdEvent) event).getUri().getQueryParameter("edit"))) {
                editMode = true;
            }
        } else if (event instanceof ReloadEvent) {
            screen.getResultObserver().onNext(new SelectFavouriteEvent(buildFavouritePayment()));
        }
        return super.onEvent(event);
    }


    /**
     * The provider id starts as the screen's requested id and is replaced by the first terms
     * item's id when it has terms. The title comes from the name field, extras come from sendable
     * fields as their predicate values, and the amount comes from the terms footer sum.
     */
    private FavouritePayment buildFavouritePayment() {
        FavouritePayment favouritePayment = new FavouritePayment();
        favouritePayment.setProviderId(screen.getRequestedId());
        favouritePayment.setId(String.valueOf(favouriteId));
        Utils.findFirstOrNull(
                entities,
                FavouritesDelegate2::isTermsWithInput,
                indexedValue -> {
                    setProviderIdFromTerms(favouritePayment, indexedValue);
                }
        );
        favouritePayment.setProviderName(providerName);
        favouritePayment.setProviderLogoUrl(providerLogoUrl);
        favouritePayment.setTitle(nameField.getField().getText());
        Utils.forEachFiltered(
                entities,
                this::isSendableField,
                (iterator, entity) -> addExtraField(
                        favouritePayment, iterator,
                        entity
                )
        );


        Utils.findFirstOrNull(entities,
                FavouritesDelegate2::isTermsCard,
                indexedValue -> {
                    setPaymentAmount(favouritePayment, indexedValue);
                }
        );

        // The day picker holds 1 to 28 or "29" for the last day; that number becomes both the
        // schedule day and the task's next payment day.
        int paymentDayLocal = Integer.parseInt(dayPickField.getField().getText());

        FavouritesScheduleTask task = new FavouritesScheduleTask(paymentDayLocal);
        task.setStatus(autopaymentOn ? "Active" : "Inactive");

        task.setNextPaymentDateLocal(paymentDayLocal);
        favouritePayment.setScheduleTask(task);

        return favouritePayment;
    }

    private static void setPaymentAmount(FavouritePayment favouritePayment, Utils.IndexedValue indexedValue) {
        favouritePayment.setAmount(((TermsFooterField) ((FieldGroup2) indexedValue.getValue()).getField()).getSum());
    }

    @NonNull
    private String formatNextPaymentDate(String localNextPaymentDate) {
        String formattedDate = new DateTime(localNextPaymentDate).toString(
                DateTimeFormat.forPattern("dd MMMM")
        );
        return AppHolder.getApplication().getString(R.string.closestRegularSchedulerAt, formattedDate);
    }


    @Override
    public void onDestroy() {
        subscriptions.unsubscribe();
    }

    /**
     * The binder is created and added only on the first call. Later calls, even with another
     * footer, add nothing.
     */
    protected void bindEditModeHolder(TermsFooterField termsField) {
        if (editModeBinder == null) {
            editModeBinder = (field, holder, flag) ->
                    bindEditMode(field, holder, flag);
            termsField.getDelegates(termsField).add(editModeBinder);
        }
    }

    /**
     * In edit mode the method card and card data collapse to height 0, and the pay, commission,
     * placeholder, total and limit views are hidden. Otherwise the method card expands to wrap
     * content, and the pay, commission and total views are shown again.
     */
    private static void bindEditMode(TermsFooterField field, FieldViewHolder holder, boolean flag) {
        if (field.getExtras().getBoolean(EDIT_FAVOURITES_MODE, false)) {
            Utils.postAnimateHeightNoCallback(holder
                    .itemView
                    .findViewById(R.id.payment_method_card), 0, false);
            Utils.postAnimateHeightNoCallback(holder
                    .itemView
                    .findViewById(R.id.cards_data_container), 0, false);
            holder.itemView.findViewById(R.id.payContainer).setVisibility(View.GONE);
            holder.itemView.findViewById(R.id.commission).setVisibility(View.GONE);
            holder.itemView.findViewById(R.id.commissionPlaceholder).setVisibility(View.GONE);
            holder.itemView.findViewById(R.id.totalAmountContainer).setVisibility(View.GONE);
            holder.itemView.findViewById(R.id.limitWarning).setVisibility(View.GONE);
        } else {
            Utils.postAnimateHeightNoCallback(holder
                    .itemView
                    .findViewById(R.id.payment_method_card), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            holder
                    .itemView
                    .findViewById(R.id.payContainer)
                    .setVisibility(View.VISIBLE);
            holder.itemView.findViewById(R.id.commission).setVisibility(View.VISIBLE);
            holder.itemView.findViewById(R.id.totalAmountContainer).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void attach(FieldsRenderer screen, CopyOnWriteArrayList<FieldGroup2> entities) {
        super.attach(screen, entities);
        // Selected, so isSendableField never sends the title as an extra.
        titleField.getField().setSelected(true);
        StringField nameField = new StringField("favourites_delegate_fav_name",
                AppHolder.getApplication().
                        getResources().
                        getString(R.string.favourites_name_title),
                "", "");
        nameField.setActive(true);
        this.nameField = new FieldGroup2(nameField);
        TextValueField switchField = new TextValueField(
                REGULAR_SWITCH_DATA,
                AppHolder.getApplication().getResources().
                        getString(R.string.autopaymentInfoTitle),
                "0",
                "1",
                "0");
        switchField.setSelected(true);
        String text = AppHolder.getApplication().getResources().
                getString(R.string.autopayment_detail_text);
        switchField.setHint(text);

        autopaymentSwitch = new SwitchFieldModel(switchField);

        String payment_date = "";
        // Default day is today's day of month capped at 29, the "last day" item; for example, the
        // 31st becomes 29.
        int day = Math.min(new DateTime().getDayOfMonth(), 29);

        // Synchronous content-provider query for this favourite's row, sorted by normalized_title.
        // The id is concatenated into the selection.
        Cursor cursor = AppHolder.getApplication().getContentResolver().query(
                FavouritesTable.getUriForAccount(screen.getAccount()),
                null,
                "favourite_id = " + favouriteId,
                null,
                "normalized_title");

        if (cursor != null && cursor.moveToFirst()) {

            scheduleStatus = cursor.getString(cursor.getColumnIndex("schedule_status"));

            // With an active schedule the switch is turned on, and both the next-date text and the
            // picker's day come from the stored next payment date (capped at 29).
            if ("Active".equals(scheduleStatus)) {
                autopaymentOn = true;
                autopaymentSwitch.getField().setValue("1");
                String nextPaymentDate = cursor.getString(cursor.getColumnIndex("nextPaymentDate"));
                payment_date = formatNextPaymentDate(nextPaymentDate);
                int dayOfMonth = new DateTime(nextPaymentDate).dayOfMonth().get();
                day = Math.min(dayOfMonth, 29);
            }

            providerName = cursor.getString(cursor.getColumnIndex("provider_name"));
            providerLogoUrl = cursor.getString(cursor.getColumnIndex("provider_logo_url"));
        }
        if (cursor != null) {
            cursor.close();
        }
        // Holds the formatted next-date text as its value; it stays empty when no schedule is
        // active.
        StringField nextDate = new StringField("regular_next_date", "", payment_date, "");
        this.nextDateField = new FieldGroup2(nextDate);
        this.nextDateField.getField().setSelected(true);

        ArrayList<SelectField.SelectItem> days = new ArrayList<>();

        // Days 1 to 28 are listed directly, and the extra last-day item carries "29", which
        // buildFavouritePayment parses back.
        for (int i = 1; i <= 28; i++) {
            days.add(new SelectField.SelectItem(String.valueOf(i), String.valueOf(i)));
        }

        days.add(new SelectField.SelectItem(AppHolder.getApplication().getResources().getString(R.string.autopayment_last_day), "29"));

        SelectField pickDate = new SelectField("regular_pick_date", AppHolder.getApplication().getResources().getString(R.string.autopayment_day), String.valueOf(day), days);

        this.dayPickField = new ReceiverField(pickDate);

        // Selected, so the day is sent only through the schedule task and not as an extra.
        this.dayPickField.getField().setSelected(true);

        loadFavouriteData();
    }

    @Override
    public void onDetach() {
        // The title is put back at the top as an inactive, selected field.
        titleField.getField().setActive(false);
        titleField.getField().setSelected(true);
        insertEntity(titleField, 0);
    }

    @Override
    public void onRefresh() {
        // Posts the favourite's title once, only after loadFavouriteData has read it.
        if (!TextUtils.isEmpty(providerTitle) && !openSent) {
           screen.getResultObserver().onNext(new TitleChangedEvent(providerTitle));
            openSent = true;
        }
    }

    /**
     * Matches the last inserted test field, test_fields_5.
     */
    private static boolean isProviderNameField(FieldGroup2 field) {
        return field.getName().equals("test_fields_5");
    }

    private static boolean isAlwaysVisible(FieldGroup2 field) {
        return true;
    }

    /**
     * The key contains a space; isFavouritesCandidate and isEditableField read the identical
     * string, so all three must stay in sync.
     */
    private static void markExcludedFromFavorites(Iterator iterator, FieldGroup2 fieldGroup) {
        fieldGroup
                .getField()
                .getExtras().putBoolean("exclude_from_favorites _holder_override", true);
    }

    private static boolean isFavouritesCandidate(FieldGroup2 fieldGroup) {
        return fieldGroup.getField() != null && !fieldGroup.getField().getExtras().getBoolean("exclude_from_favorites _holder_override", false);
    }

    /**
     * String and select fields get the favourites edit-text layout unless they are excluded, in
     * edit mode or force-editable.
     */
    private static boolean isEditableField(FormField field) {
        return (field instanceof StringField || field instanceof SelectField)
                && !field
                .getExtras()
                .getBoolean("exclude_from_favorites _holder_override", false)
                && !field
                .getExtras()
                .getBoolean(EDIT_FAVOURITES_MODE, false)
                && !field
                .getExtras()
                .getBoolean(FORCE_EDITABLE, false);
    }

    /**
     * The first active state seen for an index is kept. The field is active only if it was
     * originally active and one of these holds: edit mode is on, its text is empty, or it is
     * force-editable. For example, an active field holding "123" outside edit mode becomes
     * inactive.
     */
    private void updateEditable(Iterator iterator, FieldGroup2 fieldGroup) {
        if (!editableStates.containsKey(fieldGroup.getIndex())) {
            editableStates.put(fieldGroup.getIndex(), fieldGroup.getField().isActive());
        }

        fieldGroup.getField().setActive(editableStates.get(fieldGroup.getIndex()) && (editMode || TextUtils.isEmpty(fieldGroup.getField().getText()) || fieldGroup.getField().getExtras().getBoolean(FORCE_EDITABLE, false)));
    }

    private static boolean hasDescriptor(FieldGroup2 fieldGroup) {
        return fieldGroup.getField() != null;
    }

    private void applyEditMode(Iterator iterator, FieldGroup2 fieldGroup) {
        fieldGroup.getField().getExtras().putBoolean(EDIT_FAVOURITES_MODE, editMode);
    }

    /**
     * Matches a terms item whose terms are already loaded, so buildFavouritePayment can read the
     * provider id from them.
     */
    private static boolean isTermsWithInput(FieldGroup2 fieldGroup) {
        return fieldGroup instanceof TermsSourceItem && fieldGroup.getField() != null && ((TermsSourceItem) fieldGroup).getField().getTerms() != null;
    }

    private void applySumConstraint(Utils.IndexedValue indexedValue) {
        ((TermsFooterField) ((FieldGroup2) indexedValue.getValue())
                .getField())
                .getTerms()
                .setSumConstraint(
                        new SumConstraint(
                                amount.getCurrency(),
                                amount.getSum()
                        )
                );
    }

    /**
     * Assumes a terms item always holds a TermsFooterField.
     */
    private static boolean isUnsetSum(FieldGroup2 fieldGroup) {
        return (fieldGroup instanceof TermsSourceItem
                && ((TermsFooterField) fieldGroup.getField()).getSum() == null);
    }

    /**
     * The terms predicates below all match any TermsSourceItem.
     */
    private static boolean isTermsTwo(FieldGroup2 fieldGroup) {
        return fieldGroup instanceof TermsSourceItem;
    }

    private static boolean isRegularSwitch(FormField field) {
        return field.getFieldName().equals(REGULAR_SWITCH_DATA);
    }

    private static boolean isTermsForRegular(FieldGroup2 fieldGroup) {
        return fieldGroup instanceof TermsSourceItem;
    }

    private static boolean isRegularNextDate(FormField field) {
        return field.getFieldName().equals("regular_next_date");
    }

    private static void addExtraField(FavouritePayment favouritePayment, Iterator iterator, FieldGroup2 entity) {
        favouritePayment.addExtra(entity.getName(), entity.getField().getPredicateValue());
    }

    private static void setProviderIdFromTerms(FavouritePayment favouritePayment, Utils.IndexedValue indexedValue) {
        favouritePayment.setProviderId(
                ((TermsSourceItem) indexedValue.getValue())
                        .getField()
                        .getTerms().getId());
    }

    private static boolean isTermsEntity(FieldGroup2 terms) {
        return terms instanceof TermsSourceItem;
    }

    private static boolean isTermsBase(FieldGroup2 entity) {
        return entity instanceof TermsSourceItem;
    }

    private static boolean isTermsCard(FieldGroup2 entity) {
        return entity instanceof TermsSourceItem;
    }

    private static boolean isTermsItem(FieldGroup2 terms) {
        return terms instanceof TermsSourceItem;
    }

    /**
     * Matches the footer by field type rather than by entity type.
     */
    private static boolean isSumEntity(FieldGroup2 entity) {
        return entity.getField() instanceof TermsFooterField;
    }

    /**
     * Used when only the index of the match is needed.
     */
    private static void noop(Utils.IndexedValue indexedValue) {
    }

    private static boolean isTitleField(FieldGroup2 field) {
        return field.getName().equals("favourites_delegate_title");
    }

    /**
     * Matches by field name "account", skipping entities without a descriptor.
     */
    private static boolean isAccountField(FieldGroup2 field) {
        return field.getField() != null && field.getField().getFieldName().equals("account");
    }

    private void refreshPhoneOnAccount(Utils.IndexedValue indexedValue) {
        refreshPhoneFields(((FieldGroup2) indexedValue.getValue()).getField().getText());
    }


}
