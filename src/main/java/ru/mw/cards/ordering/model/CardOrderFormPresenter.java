/*
 * Runs a multi-step card ordering form. It turns router callbacks into field values and select
 * lists, reacts to user input and bus events, and builds an OrderDto from the rendered fields.
 * Values go out as InputRequestEvents on the screen's event subject and as UI events on its result
 * observer. Queries such as getCountry or getOrderId scan the shared entities list for a named
 * group and read its text. Between calls it keeps currentStep, the typed first and last names, the
 * embossed-name and nickname flags, and one loading holder per step; attach must run before any
 * router-backed method because it injects router and validator.
 */
package ru.mw.cards.ordering.model;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import orderevents.AddressClickEvent;
import orderevents.AddressSuggestEvent;
import orderevents.ButtonEvent;
import orderevents.EmbossedNameEditEvent;
import orderevents.KeyboardHideEvent;
import orderevents.OrderCompletedEvent;
import orderevents.OrderFinishedEvent;
import orderevents.OrderRetryEvent;
import orderevents.OrderStepChangedEvent;
import orderevents.OrderStepEvent;
import orderevents.ProgressHideEvent;
import orderevents.ProgressShowEvent;

import alert.dialog.AlertDialogData;
import alert.dialog.AlertDialogListData;

import app.cards.ordering.OrderFlowStrategy;
import app.di2.Bindable;
import app.marker2.RuntimeMarkerB;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.rengwuxian.materialedittext.MaterialEditText;

import bus.BusEvent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;

import fieldgroups.EntityWrapper;
import fieldgroups.FieldWrapper;
import fieldgroups.LoadingHolder;
import fieldgroups.ReceiverField;

import ru.mw.R;
import ru.mw.analytics.custom.EventTracker;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.cards.ordering.api.error.CardsCustomException;
import ru.mw.cards.ordering.dto.DeliveryAddressDto;
import ru.mw.cards.ordering.dto.DeliveryMethod;
import ru.mw.cards.ordering.dto.OrderDto;
import ru.mw.cards.ordering.dto.OrderStatus;
import ru.mw.cards.ordering.model.WelraRixPresenter.OrderStep;
import ru.mw.cards.ordering.model.field.AmountField;
import ru.mw.cards.ordering.model.holder.InfoCardOrderHolder;
import ru.mw.cards.ordering.view.WelraRixFragmentDelegate;
import ru.mw.common.search.address.IxvaRenMapper;
import ru.mw.common.search.address.api.model.IxvaRenResponse;
import ru.mw.common.utils.teldevik.TeldevikExtensionsKt;
import ru.mw.history.api.Money2;
import ru.mw.sinaprender.FieldsRenderer;
import ru.mw.sinaprender.entity.FieldGroup2;
import ru.mw.sinaprender.entity.FormField;
import ru.mw.sinaprender.entity.fields.dataTypes.RoundedField;
import ru.mw.sinaprender.entity.fields.dataTypes.ClickableField;
import ru.mw.sinaprender.entity.fields.dataTypes.RefField;
import ru.mw.sinaprender.entity.fields.dataTypes.SelectField;
import ru.mw.sinaprender.entity.fields.dataTypes.StringField;
import ru.mw.sinaprender.entity.fields.dataTypes.StyledTextField;
import ru.mw.sinaprender.hack.bydefault.AlertDialogEvent;
import ru.mw.sinaprender.hack.bydefault.ResultEvent;
import ru.mw.sinaprender.hack.termsdescription.DescriptionHolder;
import ru.mw.sinaprender.hack.termsdescription.DescriptionItem;
import ru.mw.sinaprender.model.delegates.BaseFragmentEventHandler;
import ru.mw.sinaprender.model.delegates.BaseScreenDelegate;
import ru.mw.sinaprender.model.delegates.FragmentEventHandler;
import ru.mw.sinaprender.model.events.terms.TermsIdEvent;
import ru.mw.sinaprender.model.events.userinput.InputRequestEvent;
import ru.mw.sinaprender.model.events.userinput.UserInputEvent;
import ru.mw.sinaprender.ui.FieldsAdapter;
import ru.mw.sinaprender.ui.terms.TermsSourceItem;
import ru.mw.sinaprender.ui.viewholder.ButtonHolder;
import ru.mw.sinaprender.ui.viewholder.EditTextHolder;
import ru.mw.sinaprender.ui.viewholder.EditTextHolderNoTil;
import ru.mw.sinaprender.ui.viewholder.EmbossedNameHolder;
import ru.mw.sinaprender.ui.viewholder.FieldViewHolder;
import ru.mw.sinaprender.ui.viewholder.SelectHolder;
import ru.mw.sinaprender.ui.viewholder.TextViewHolder;
import ru.mw.sinaprender.ui.viewholder.matcher.LayoutMatcher;
import ru.mw.sinaprender.ui.viewholder.matcher.MatcherList;
import ru.mw.utils.AppHolder;
import ru.mw.utils.Transliterator;
import ru.mw.utils.Utils;
import ru.mw.utils.asView.DialogContainer;
import ru.mw.utils.ui.TypefaceCache;

import rx.Observer;

@RuntimeMarkerB
public class CardOrderFormPresenter extends BaseScreenDelegate implements CardOrderView {


    /**
     * Upper bound on the embossed name length; buildEmbossedName first abbreviates against it and
     * then truncates to it.
     */
    private static final int MAX_TITLE_LENGTH = 21;
    /**
     * getOrderDto persists a group only if its name also appears as a JsonProperty value on
     * OrderDto, so these keys must keep matching those property names.
     */
    public static final String LAST_NAME = "lastName";
    public static final String FIRST_NAME = "firstName";
    public static final String EMBOSSED_NAME = "embossedName";
    public static final String NICKNAME = "nickname";
    public static final String EMBOSSED_NAME_CHANGED_HANDS = "embossed_name_changed_hands";
    public static final String STEP_BUTTON = "step_button";
    public static final String DESCRIPTION = "description";
    /**
     * On every OrderStepEvent this hidden field receives the current step's priority as text.
     */
    public static final String SCREEN_STEP = "screen_step";
    public static final String DELIVERY_METHOD = "deliveryMethod";
    public static final String COUNTRY = "country";
    public static final String MIDDLE_NAME = "middleName";
    public static final String OFFER_ID = "offerId";
    public static final String ID_FIELD = "id";
    public static final String ORDER_STATUS = "orderStatus";
    public static final String DESIGN_ID = "designId";
    public static final String PRICE = "price";

    public static final String CONTACT_PHONE_NUMBER = "contactPhoneNumber";
    /**
     * Hidden config fields for the LocationMode pair: the region field holds codeA and the city
     * field holds codeB.
     */
    public static final String FIELD_CONFIG_LOWER_REGION = "field_config_lower_region";
    public static final String FIELD_CONFIG_LOWER_CITY = "field_config_lower_city";
    public static final String ADDRESS_FROM_SUGGEST = "address_from_suggest";

    /**
     * Analytics screen titles, chosen by getTitle from currentStep.
     */
    public static final String SCREEN_PERSONAL_DATA = "Заказ карты: ввод персональных данных";
    public static final String SCREEN_DELIVERY = "Заказ карты: выбор доставки";
    public static final String SCREEN_APPROVE = "Заказ карты: подтверждение заказа";
    /**
     * reset stores the router alias under this extras key on each field, and the select holders
     * read it back with the same literal for analytics.
     */
    private final String cardAliasKey = "card_alias";

    /**
     * bindFieldViews builds each matcher on first use and reuses it on later calls.
     */
    private LayoutMatcher countryMatcher;
    /**
     * Copy of the last list passed to showDeliveryMethods; fillDeliveryMethods builds the select
     * items from it.
     */
    private List<DeliveryMethod> deliveryMethods;
    private LayoutMatcher descriptionMatcher;
    private LayoutMatcher regionMatcher;
    private LayoutMatcher cityMatcher;
    /**
     * isInfoPoleHolder compares field names with this to choose the info card layout.
     */
    private final String infoPoleKey = "infopole";

    private LayoutMatcher recipientNameMatcher;
    private LayoutMatcher recipientAddressMatcher;
    private LayoutMatcher editTextMatcher;
    private LayoutMatcher defaultEditTextMatcher;
    private LayoutMatcher multilineMatcher;
    private LayoutMatcher separatedMatcher;
    private LayoutMatcher textMatcher;
    private LayoutMatcher embossedNameMatcher;
    private LayoutMatcher buttonMatcher;
    private LayoutMatcher ixvaRenMatcher;
    private LayoutMatcher infoCardMatcher;

    /**
     * One lazily created loading holder per step, reused each time that step is requested, so
     * insertion and disabling act on the same instance.
     */
    private HashMap<OrderStep, LoadingHolder> loadingHolders = new HashMap<>();
    /**
     * Cleared on the first OrderStepEvent for DELIVERY, so the default country is sent only once
     * per presenter.
     */
    private boolean firstDeliveryPending = true;
    /**
     * Set to true only by the enable events. shouldPersistField reads both flags, and acceptsInput
     * rebuilds the embossed name only while embossedNameEnabled is true.
     */
    private boolean embossedNameEnabled = false;
    private boolean nicknameEnabled = false;
    /**
     * getOrderDto writes this as the DeliveryAddressDto id for address groups that are
     * EntityWrappers; it starts at 0.
     */
    private int selectedAddressId = 0;
    /**
     * Last first and last names seen by acceptsInput. They are never null, because empty or null
     * input is stored as "".
     */
    private String firstNameValue = "";
    private String lastNameValue = "";
    /**
     * Set from each OrderStepEvent; getTitle, the step button text, button clicks and
     * loading-holder flags all read it.
     */
    private OrderStep currentStep = OrderStep.PERSONAL_DATA;

    /**
     * Each city becomes an item labelled with its name and valued with its id as text. When at
     * least one city exists, a PlaceholderItem with a description string and an empty value goes
     * last, and the first city is preselected as a required, enabled input. An empty list leaves
     * the select empty and sends nothing.
     */
    private void fillCityList(List adresses, Utils.IndexedValue indexedValue) {
        List<SelectField.SelectItem> cities = new ArrayList<>();
        for (DeliveryAddressDto deliveryAddress : ((List<DeliveryAddressDto>) adresses)) {
            cities.add(new SelectField.SelectItem(deliveryAddress.getName(), String.valueOf(deliveryAddress.getId())));
        }
        if (cities.size() > 0){
            cities.add(
                    new PlaceholderItem(
                            AppHolder.getApplication().getResources().getString(R.string.card_order_limited_cities_description), ""));
        }
        SelectField field = (SelectField) ((FieldGroup2)indexedValue.getValue()).getField();
        field.setItems(cities);
        field.setRequired(true);
        // Index 0 is always a real city, because the placeholder is appended after all cities.
        if (cities.size() > 0 && cities.get(0) != null) {
            emitUserInput("city", cities.get(0).getLabel(), true, cities.get(0).getValue(), true);
        }
    }

    /**
     * No code in this class assigns router or validator; both are filled by the injection call in
     * attach.
     */
    @Bindable
    WelraRixPresenter router;

    @Bindable
    OrderFlowStrategy validator;


    public CardOrderFormPresenter() {
        super();
    }

    /**
     * Filled like the city list but with no placeholder. The first country is preselected through
     * an InputRequestEvent, and a list of exactly one country makes the select inactive.
     */
    private void fillCountryList(List adresses, Utils.IndexedValue indexedValue) {

        List<SelectField.SelectItem> countries = new ArrayList<>();

       for (DeliveryAddressDto deliveryAddress : ((List<DeliveryAddressDto>) adresses)) {
            countries.add(new SelectField.SelectItem(deliveryAddress.getName(), String.valueOf(deliveryAddress.getId())));
        }

        SelectField field = (SelectField) ((FieldGroup2)indexedValue.getValue()).getField();
        field.setItems(countries);
        field.setRequired(true);
        if (countries.size() > 0 && countries.get(0) != null) {
            screen.getEventSubject().onNext(new InputRequestEvent(COUNTRY, countries.get(0).getLabel(), countries.get(0).getValue(), true,true));
        }
        if (countries.size() == 1) {
            field.setActive(false);
        }
    }

    /**
     * Draws the step button flush with a grey background. A click sends a ButtonEvent to the
     * observer, and ButtonEvent is the bus event that onEvent maps to onStepButtonClicked.
     */
    private FieldViewHolder createButtonHolder(final FieldsAdapter adapter, Observer observer, View inflate, ViewGroup parent) {
        inflate.setTag(R.id.wrap_content, Boolean.FALSE);
        return new ButtonHolder(inflate, parent, adapter, observer) {
            @Override
            protected void onInit() {
                super.onInit();
                itemView.setPadding(0, 0, 0, 0);
                itemView.setBackgroundResource(R.color.grey_50);
                itemView.findViewById(R.id.button).setOnClickListener(v -> onButtonClicked(observer, v));
            }

            private void onButtonClicked(Observer observer, View v) {
                observer.onNext(new ButtonEvent());
            }

        };

    }

    /**
     * Copies the text of a lower-city or lower-region config field into the matching one-element
     * array. Other names leave both arrays untouched, so getDeliveryState keeps its "0" default
     * for a missing field; the iterator is unused.
     */
    private static void captureLowerLocations(String[] regionCode, String[] cityCode, Iterator iterator, FieldGroup2 entity) {
        switch(entity.getField().getFieldName()) {
            case FIELD_CONFIG_LOWER_CITY:
                cityCode[0] = entity.getField().getText();
                break;
            case FIELD_CONFIG_LOWER_REGION:
                regionCode[0] = entity.getField().getText();
                break;
        }
    }

    /**
     * Edit-text holder for the nickname field. The inner container gets large plus medium padding
     * on both sides and large padding on top and bottom.
     */
    private FieldViewHolder createSeparatedHolder(final FieldsAdapter adapter, Observer observer, View inflate, ViewGroup parent) {
        return new EditTextHolder(inflate, parent, adapter, observer) {
            @Override
            protected void onInit() {
                super.onInit();
                itemView.setPadding(0, 0, 0, 0);
                itemView.setBackgroundResource(R.color.grey_50);
                View container = itemView.findViewById(R.id.container);
                container.setPadding(FieldViewHolder.paddingLarge + FieldViewHolder.paddingMedium,
                        FieldViewHolder.paddingLarge,
                        FieldViewHolder.paddingMedium + FieldViewHolder.paddingLarge,
                        FieldViewHolder.paddingLarge);
            }
        };
    }

    private FieldViewHolder createEmbossedNameHolder(final FieldsAdapter adapter, Observer observer, View inflate, ViewGroup parent) {
        inflate.setTag(R.id.wrap_content, Boolean.FALSE);
        return new EmbossedNameHolder(inflate, parent, adapter, observer) {

            @Override
            protected void onInit() {
                super.onInit();
                itemView.setPadding(0, 0, 0, 0);
                itemView.setBackgroundResource(R.color.grey_50);
            }
        };
    }

    /**
     * Returns the cached holder for a step, or creates one named "loadingHolder_" plus the step
     * name, for example "loadingHolder_DELIVERY". A new holder starts invisible with ENABLED_KEY
     * false, so it does nothing until a StepRequestEvent enables it and inserts it.
     */
    @NonNull
    private LoadingHolder getLoadingHolder(OrderStep step) {
        LoadingHolder holder = loadingHolders.get(step);
        if (holder == null) {
            holder = new LoadingHolder(new RefField("loadingHolder_"+step.name(),"","","",null));
            ((RefField) holder.getField()).setVisible(false);
            ((RefField)holder.getField()).getFieldStates().put(ENABLED_KEY, Boolean.FALSE);
            loadingHolders.put(step, holder);
        }
        return holder;
    }

    /**
     * Sets black text in the app typeface and hides the underline. The multiline, recipient name
     * and recipient address holders call it whenever they refresh their text color.
     */
    public static void styleEditableText(MaterialEditText textField) {
        textField.setTextColor(textField.getContext().getResources().getColor(R.color.black_85));
        textField.setUnderlineColor(textField.getResources().getColor(android.R.color.transparent));
        textField.setHideUnderline(true);
        textField.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO));
        textField.clearFocus();
    }

    /**
     * Like styleEditableText, but it keeps the underline and makes the field unfocusable, so the
     * suggested address can be tapped but not typed into.
     */
    public static void styleReadOnlyText(MaterialEditText textField) {
        textField.setTextColor(textField.getContext().getResources().getColor(R.color.black_85));
        textField.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO));
        textField.setFocusable(false);
        textField.clearFocus();
    }

    /**
     * setLocationMode uses this to pick the two config fields by group name.
     */
    private static boolean isLowerLocationField(FieldGroup2 entity) {
        return FIELD_CONFIG_LOWER_REGION.equals(entity.getName()) || FIELD_CONFIG_LOWER_CITY.equals(entity.getName());
    }

    private static boolean isLowerLocationValue(FieldGroup2 entity) {
        return FIELD_CONFIG_LOWER_CITY.equals(entity.getName()) || FIELD_CONFIG_LOWER_REGION.equals(entity.getName());
    }

    /**
     * Sets ret[0] to the DeliveryMethod of the first item whose method id, as text, equals code.
     * Every item must be a DeliveryMethodItem, which is how fillDeliveryMethods builds them; with
     * no match ret[0] is left unchanged.
     */
    private static void findDeliveryMethodInList(String code, DeliveryMethod[] ret, Utils.IndexedValue it) {
        ArrayList<SelectField.SelectItem> deliveryMethodItems = (ArrayList<SelectField.SelectItem>)((SelectField)((ReceiverField)it.getValue()).getField()).getItems();
        if (deliveryMethodItems.size() > 0) {
            for (SelectField.SelectItem item:
                    deliveryMethodItems) {
                DeliveryMethodItem methodDto = (DeliveryMethodItem)item;
                if (String.valueOf(methodDto.getDeliveryMethod().getId()).equals(code)) {
                    ret[0] = methodDto.getDeliveryMethod();
                    break;
                }
            }
        }
    }

    private static boolean isCountryFieldValue(FieldGroup2 entity) {
        return entity.getField() != null && COUNTRY.equals(entity.getName());
    }

    private static boolean isNicknameField(FieldGroup2 fieldGroup) {
        return fieldGroup.getField() != null && NICKNAME.equals(fieldGroup.getName());
    }

    private static boolean isDeliveryMethodWithValue(FieldGroup2 entity) {
        return DELIVERY_METHOD.equals(entity.getName()) && entity.getField() != null;
    }

    private static boolean isEmbossedNameValue(FieldGroup2 entity) {
        return entity.getField() != null && EMBOSSED_NAME.equals(entity.getField().getFieldName());
    }

    /**
     * FORM_EXIT matches every entry, so that one state disables all loading holders at once; any
     * other step matches only its own entry.
     */
    private static boolean isResetTarget(BusEvent e, Map.Entry entry) {
        StepChangeEvent event = (StepChangeEvent) e;
        return event.getStep() == OrderStep.FORM_EXIT || entry.getKey() == event.getStep();
    }

    /**
     * Dispatches on the request title and returns true for the keys handled here and false for any
     * other title.
     */
    @Override
    public boolean acceptsInput(InputRequestEvent event) {
        boolean ret = true; String hint = event.getHint(); String old = "";
        event.getExtra();
        switch (event.getTitle()) {
            case STEP_BUTTON: break;
            case DELIVERY_METHOD:
                // The hint is treated as a delivery method id; findDeliveryMethod returns null
                // when no item has that id.
                router.onDeliveryMethodSelected(findDeliveryMethod(hint), getCountry());
                break;
            // Writes the name edited in the popup back into the embossed name field.
            case EMBOSSED_NAME_CHANGED_HANDS:
                sendFieldValue(EMBOSSED_NAME, event.getHint());
                break;
            case LAST_NAME:
                // The stored value is compared with the raw hint. When they differ, and only once
                // the embossed name is enabled, the embossed name is rebuilt from both names.
                old = lastNameValue;
                lastNameValue = TextUtils.isEmpty(hint) ? "" : hint;
                if (!old.equals(hint) && embossedNameEnabled) {
                    sendFieldValue(EMBOSSED_NAME, buildEmbossedName());
                }
                break;
            case FIRST_NAME:
                old = firstNameValue;
                firstNameValue = TextUtils.isEmpty(hint) ? "" : hint;
                if (!old.equals(hint) && embossedNameEnabled) {
                    sendFieldValue(EMBOSSED_NAME, buildEmbossedName());
                }
                break;
            // Choosing a region starts a city search for the delivery method currently selected.
            case "region":
                router.onCitySearch(hint, getDeliveryMethodCode());
                break;
            case COUNTRY:
                router.loadRegionCities(hint);
                break;
            case EMBOSSED_NAME:
                // The embossed name becomes required as soon as either name has text; for example,
                // first "" and last "Ivanov" gives required.
                if (embossedNameEnabled) {
                    updateEmbossedNameEditable(!(TextUtils.isEmpty(lastNameValue) && TextUtils.isEmpty(firstNameValue)));
                }
                break;
            default:
                ret = false;
        }
        return ret;
    }

    /**
     * Posts an informational dialog with a single acknowledgement button whose default action
     * posts a ResultEvent. It then sends analytics with the title mapped from the response.
     */
    @Override
    public void showAddressSuggestions(IxvaRenResponse response) {
        String title = TeldevikExtensionsKt.teldevik("Курьер не сможет доставить карту по этому адресу");
        Set<String> items = new HashSet<>();
        items.add(TeldevikExtensionsKt.teldevik("Выберите Почту России способом доставки и получите в ближайшем отделении"));
        AlertDialogData alertDialogData = new AlertDialogData(title,
                new AlertDialogListData(items),
                "ПОНЯТНО",
                null,(v, p) -> onDefaultAction(v, p),
                null);

        AlertDialogEvent dialogEvent = new AlertDialogEvent(alertDialogData);
        screen.getResultObserver().onNext(dialogEvent);
        String address = new IxvaRenMapper().map(response).getTitle();
        new EventTracker(null).sendExtendedEvent(getTitle(), "Open","Dialog", address, router.getAliasOrEmpty(), null, null, "address unavailable");

    }

    /**
     * Default action for the dialog. It returns Unit to fit the Kotlin callback type.
     */
    private Unit onDefaultAction(View v, DialogContainer dialog) {
        screen.getResultObserver().onNext(new ResultEvent());
        return Unit.INSTANCE;
    }

    /**
     * Returns true for the form's own event types. Any other event goes to the base class, and its
     * result is returned.
     */
    @Override
    public boolean onEvent(BusEvent event) {
        boolean result = true;
        if (event instanceof OrderStepEvent) {
            OrderStepEvent stepEvent = (OrderStepEvent) event;
            currentStep = stepEvent.getStep();
            // Steps that require payment request the terms and make them required; other steps
            // make them not required.
            boolean[] needTerms = {stepEvent.getStep().requiresPayment()};

            sendFieldValue(SCREEN_STEP, String.valueOf(stepEvent.getStep().getPriority()));

            if (needTerms[0]) {
                screen.getEventSubject().onNext(new TermsIdEvent(getTermsId()));
            } else if (OrderStep.DELIVERY.equals(currentStep) && firstDeliveryPending) {
                firstDeliveryPending = false;
                sendFieldValue(COUNTRY, "1");
            }

            updateTermsVisibility(needTerms[0]);
            updateStepButton();
            event.handle();

            new EventTracker(null).sendExtendedEvent(getTitle(), "Open", "Page", null, router.getAliasOrEmpty(), null,null, null);
        } else if (event instanceof StepRequestEvent) {
            OrderStep step = ((StepRequestEvent)event).getStep();

            boolean pushToEnd = !step.isLabeled();

            final int[] index = {entities.size() - 1};
            if (pushToEnd) {
                Utils.findFirstOrNull(entities, CardOrderFormPresenter::isStepButtonReady, indexedValue -> {
                    index[0] = indexedValue.getIndex();
                });
            } else {
                Utils.findFirstOrNull(entities, fieldGroup -> matchesStepEvent(event, fieldGroup), indexedValue -> {
                    index[0] = indexedValue.getIndex();
                });
            }
            // Enabled again on every request, because a holder disabled by an earlier
            // StepChangeEvent is reused here.
            FieldGroup2 loadingHolder = getLoadingHolder(step);
            ((RefField)loadingHolder.getField()).getFieldStates().put(ENABLED_KEY, Boolean.TRUE);
            insertEntity(loadingHolder, index[0]);

        } else if (event instanceof StepChangeEvent) {
            // Disables the loading holder of the changed step, or all holders for FORM_EXIT. The
            // map keeps every holder for later reuse.
            Utils.forEachFiltered(loadingHolders.entrySet(), entry-> isResetTarget(event, entry), (iterator, entry) -> disableHolderEntry(iterator, entry));

        } else if (event instanceof ButtonEvent) {

            onStepButtonClicked();

        } else if (event instanceof EmbossedNameEnabledEvent) {
            embossedNameEnabled = true;
            updateEmbossedNameEditors();
            boolean needRequirement = !TextUtils.isEmpty(lastNameValue) ||
                    !TextUtils.isEmpty(firstNameValue);
            updateEmbossedNameEditable(needRequirement);
        } else if (event instanceof NicknameEnabledEvent) {
            nicknameEnabled = true;
            updateNicknameEditable(true);
        } else if (event instanceof AddressClickEvent) {
            AddressSuggestEvent state = new AddressSuggestEvent(((AddressClickEvent) event).getText());
            screen.getResultObserver().onNext(state);
        } else {
            result = super.onEvent(event);
        }

        return result;
    }

    /**
     * Each matching id group overwrites id[0] with its text.
     */
    private static void captureOrderId(String[] id, Iterator iterator, FieldGroup2 entity) {
        id[0] = entity.getField().getText();
    }

    /**
     * The injection must come after super.attach and before any router call, since no other code
     * here sets router. resetAll runs before attach, which gives the router this view and the
     * renderer's main scheduler.
     */
    @Override
    public void attach(FieldsRenderer renderer, CopyOnWriteArrayList<FieldGroup2> entities) {
        super.attach(renderer, entities);
        new CardOrderScopeHolder(AuthenticatedApplication.from(AppHolder.getApplication())).bind().injectCardOrderFormPresenter(this);
        router.resetAll();
        router.attach(this, renderer.getMainScheduler());
    }

    /**
     * The router is detached only after the base cleanup has run.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        router.onDetach();
    }

    /**
     * Sends one analytics error event per error-field message; the iterator is unused.
     */
    private void trackFieldError(String title, String errorCode, Iterator iterator, String e) {
        new EventTracker(null).sendExtendedEvent(title, "Error", errorCode,e, router.getAliasOrEmpty(), null, null, null);
    }

    /**
     * Builds a one-line address from postcode, country, region, city, street, house, building,
     * corpus and flat. Region is left out when it is null or equal to city, so region "Moscow"
     * with city "Moscow" puts "Moscow" in the line once. Empty and null parts are removed before
     * the parts are joined with ", ".
     */
    @Override
    public void showOrder(OrderDto orderDto) {
        List<String> parts = new ArrayList<>();
        parts.add(Utils.toStringOrNull(orderDto.getPostcode()));
        parts.add(Utils.toStringOrNull(orderDto.getCountry()));

        if (orderDto.getRegion() != null && !orderDto.getRegion().equals(orderDto.getCity())) {
            parts.add(Utils.toStringOrNull(orderDto.getRegion()));
        }

        parts.add(Utils.toStringOrNull(orderDto.getCity()));
        parts.add(Utils.toStringOrNull(orderDto.getStreet()));
        parts.add(Utils.toStringOrNull(orderDto.getHouse()));
        parts.add(Utils.toStringOrNull(orderDto.getBuilding()));
        parts.add(Utils.toStringOrNull(orderDto.getCorpus()));
        parts.add(Utils.toStringOrNull(orderDto.getFlat()));
        parts.removeAll(Arrays.asList("", null));
        String address = TextUtils.join(", ", parts);
        // Sent as a required, enabled input with no extra.
        emitUserInput("recipient_address", address, true, null, true);
    }

    /**
     * Puts the price into the first "price" group only when price is non-null, then sends status
     * and id as hidden values.
     */
    @Override
    public void showOrderInfo(OrderStatus status, String id, Money2 price) {
        Utils.findFirstOrNull(entities,
                fieldGroup -> matchesPrice(price, fieldGroup),
                indexedValue -> addPriceField(price, indexedValue));

        sendFieldValue(ORDER_STATUS,status.name());
        sendFieldValue(ID_FIELD, id);
    }

    /**
     * step_description groups are rewrapped around a StyledTextField so that styleStepDescription
     * can cast and style them in onShow.
     */
    @Override
    public FieldGroup2 prepareEntity(FieldGroup2 fieldGroup2) {
        if ("step_description".equals(fieldGroup2.getName())) {
            return new FieldWrapper(new StyledTextField(fieldGroup2.getName(), fieldGroup2.getField().getTitle(), fieldGroup2.getField().getText()));
        }
        return fieldGroup2;
    }

    /**
     * Builds a new set on every call, holding only the fragment delegate.
     */
    @Override
    public LinkedHashSet<FragmentEventHandler> getHandlers() {
        LinkedHashSet<FragmentEventHandler> handlers = new LinkedHashSet<>();
        handlers.add(new WelraRixFragmentDelegate());
        return handlers;
    }

    /**
     * Requests the step's loading holder through the event subject; onEvent handles the request as
     * a StepRequestEvent.
     */
    @Override
    public void showDeliveryState(OrderStep orderStep) {

        screen.getEventSubject().onNext(new CardOrderFormPresenter.StepRequestEvent(orderStep));
    }

    /**
     * Replaces the field with an AmountField named "price". getPrice and getOrderDto read the
     * money back by casting to AmountField.
     */
    private static void addPriceField(Money2 money, Utils.IndexedValue it) {
        FieldGroup2 entity = (FieldGroup2) it.getValue();
        entity.setField(new AmountField("price", money));
    }

    private static boolean matchesPrice(Money2 money, FieldGroup2 e) {
        return "price".equals(e.getName()) && money != null;
    }

    /**
     * Swaps the field for a ClickableField with the same name, title and text; clicking it opens
     * the embossed-name editor.
     */
    private void addNameEditor(Iterator iterator, FieldGroup2 e) {
        ClickableField textField = new ClickableField(e.getField().getFieldName(), e.getField().getTitle(), e.getField().getText());
        textField.setClickListener(v -> onChangeNameClick(e, v));
        e.setField(textField);
    }

    /**
     * The lookup only decides whether the capture runs. The text comes from the clicked group
     * itself, and name stays null when no group has an embossed-name field. The popup event and
     * two analytics events are sent either way.
     */
    private void onChangeNameClick(FieldGroup2 entity, View view) {
        String[] name = new String[1];
        Utils.findFirstOrNull(entities, fieldGroup -> isEmbossedNameValue(fieldGroup), indexedValue -> captureEmbossedName(name, entity, indexedValue));
        screen.getResultObserver().onNext(new EmbossedNameEditEvent(name[0]));
        new EventTracker(null).sendExtendedEvent(SCREEN_PERSONAL_DATA, "Click", "Button", "Изменить", router.getAliasOrEmpty(), null, null, null);
        new EventTracker(null).sendExtendedEvent(SCREEN_PERSONAL_DATA, "Cardname Pop-UP", "Open", null, router.getAliasOrEmpty(), null, null, null);
    }

    private static void captureEmbossedName(String[] name, FieldGroup2 entity, Utils.IndexedValue indexedValue) {
        name[0] = entity.getField().getText();
    }

    /**
     * Fills last, first and middle name fields that are still empty; fields that have text are
     * skipped. The loop stops at the first empty middle-name field, so groups after it are never
     * visited.
     */
    @Override
    public void fillName(String firstName, String middleName, String lastName) {
        for (FieldGroup2 fieldGroup : entities) {
            if (fieldGroup != null && fieldGroup.getField() != null
                    && fieldGroup.getField().getValueSubject() != null) {
                if (!fieldGroup.getField().getText().isEmpty()) {
                    continue;
                }
                if (LAST_NAME.equals(fieldGroup.getName())) {
                    sendFieldValue(LAST_NAME, lastName);
                } else if (FIRST_NAME.equals(fieldGroup.getName())) {
                    sendFieldValue(FIRST_NAME, firstName);
                } else if (MIDDLE_NAME.equals(fieldGroup.getName())) {
                    sendFieldValue(MIDDLE_NAME, middleName);
                    break;
                }
            }
        }

    }

    /**
     * Each matching price group overwrites the result with its money, and null is returned when
     * none matches. The field must be an AmountField.
     */
    @Override
    public Money2 getPrice() {
        Money2[] price = {null};
        Utils.forEachFiltered(entities, fieldGroup -> isPriceField(fieldGroup), (iterator, fieldGroup) -> capturePrice(price, iterator, fieldGroup));
        return price[0];
    }

    /**
     * Each country group with a field overwrites the result with its text; null when there is
     * none.
     */
    @Override
    public String getCountry() {
        String[] country = {null};
        Utils.forEachFiltered(entities, entity -> isCountryWithValue(entity),
                (iterator, entity) -> captureCountry(country, iterator, entity));
        return country[0];
    }

    @Override
    public String getDeliveryMethodCode() {
        String[] code = {null};
        Utils.forEachFiltered(entities, entity -> isDeliveryMethodWithValue(entity),
                (iterator, entity) -> captureDeliveryMethodCode(code, iterator, entity));
        return code[0];
    }

    /**
     * Reads the two config codes, each defaulting to "0", and maps them with findByCodes. Region
     * "1" with city "0" gives LOWER_REGIONS_EDIT_TEXT, while missing fields give "0","0" and
     * therefore LOWER_REGIONS_LIST.
     */
    @Override
    public LocationMode getDeliveryState() {
        LocationMode mode = LocationMode.UNKNOWN;
        final String[] regionsByCode = {"0"};
        final String[] citiesByCode = {"0"};

        Utils.forEachFiltered(entities, fieldGroup -> isLowerLocationValue(fieldGroup), (iterator, fieldGroup) -> captureLowerLocations(regionsByCode, citiesByCode, iterator, fieldGroup));
        return LocationMode.findByCodes(regionsByCode[0], citiesByCode[0]);
    }

    @Override
    public String getOrderId() {
        final String[] ref = {null};

        Utils.forEachFiltered(entities, entity -> isIdField(entity),
                (iterator, entity) -> captureOrderId(ref, iterator, entity));
        return ref[0];
    }

    /**
     * The phone is read with getFieldValueForPredicate instead of getText, so the field must be a
     * StringField.
     */
    @Override
    public String getContactPhone() {
        final String[] ref = {null};

        Utils.forEachFiltered(entities, entity -> isContactPhoneField(entity),
                (iterator, entity) -> captureContactPhone(ref, iterator, entity));
        return ref[0];
    }

    private static void captureContactPhone(String[] phone, Iterator iterator, FieldGroup2 entity) {
        phone[0] = ((StringField)entity.getField()).getFieldValueForPredicate();
    }

    /**
     * Maps every JsonProperty-annotated OrderDto field by its property name. It then writes each
     * persistable group's value into the matching field by reflection, converting the value
     * according to the field's declared type.
     */
    @Override
    public OrderDto getOrderDto() {
        OrderDto orderDto1 = new OrderDto();
        final HashMap<String, Field> availableFields = new HashMap<>();
        for (Field field : OrderDto.class.getDeclaredFields()) {
            if (field.isAnnotationPresent(JsonProperty.class)) {
                availableFields.put(field.getAnnotation(JsonProperty.class).value(), field);
            }
        }

            Utils.forEachFiltered(entities, entity -> shouldPersistField(availableFields, entity), new Utils.IteratorConsumer<FieldGroup2>() {
                @Override
                public void accept(Iterator<FieldGroup2> iterator, FieldGroup2 entity) {
                    try {
                        Class<DeliveryAddressDto> addressClass = DeliveryAddressDto.class;
                        Class<?> modelType = availableFields.get(entity.getName()).getType();
                        if (addressClass.equals(modelType)) {
                            // A ReceiverField address takes its id from the field text and its
                            // name from the selected item's value. An EntityWrapper address takes
                            // its id from selectedAddressId and its name from the text.
                            if (entity instanceof ReceiverField) {
                                availableFields.get(entity.getName()).set(orderDto1, new DeliveryAddressDto().withId(entity.getField().getText()).withName(((SelectField) entity.getField()).getSelectedItem().getValue()));
                            } else if (entity instanceof EntityWrapper) {
                                availableFields.get(entity.getName()).set(orderDto1, new DeliveryAddressDto().withId(Integer.valueOf(selectedAddressId)).withName(entity.getField().getText()));
                            }
                        } else if (DeliveryMethod.class.equals(modelType)) {
                            // The selected item must be a DeliveryMethodItem, as built by
                            // fillDeliveryMethods.
                            availableFields.get(entity.getName()).set(orderDto1, ((DeliveryMethodItem) ((SelectField) entity.getField()).getSelectedItem()).getDeliveryMethod());
                        } else if (Integer.class.equals(modelType)) {
                            // Integer.parseInt throws NumberFormatException on text that is not a
                            // number, and that exception is not among those caught below.
                            availableFields.get(entity.getName()).set(orderDto1, Integer.parseInt(entity.getField().getText()));

                        } else if (Money2.class.equals(modelType)) {
                            availableFields.get(entity.getName()).set(orderDto1, ((AmountField) entity.getField()).getMoney());
                        } else if (CONTACT_PHONE_NUMBER.equals(entity.getName())) {
                            availableFields.get(entity.getName()).set(orderDto1,
                                    entity.getField().getFieldValueForPredicate());
                        } else {
                            availableFields.get(entity.getName()).set(orderDto1, entity.getField().getText());
                        }


                    } catch (IllegalAccessException e) {
                        Utils.logThrowable(e);
                        if (Utils.isDebug()) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            });
        return orderDto1;
    }

    /**
     * Clearing happens on the screen side, triggered by an OrderStepChangedEvent.
     */
    @Override
    public void clearFields() {
        screen.getResultObserver().onNext(new OrderStepChangedEvent());
    }

    /**
     * A group is kept only if its name is an OrderDto property and its text is not empty. Name,
     * phone, design, offer, price and id groups are always kept; nickname and embossed name only
     * once enabled; country, delivery method and address parts only while the group is enabled.
     * Any other name is dropped.
     */
    private boolean shouldPersistField(HashMap<String, Field> availableFields, FieldGroup2 e) {
        if (!availableFields.containsKey(e.getName())) {
            return false;
        } else if (TextUtils.isEmpty(e.getField().getText())) {
            return false;
        }
        switch (e.getName()) {
            case FIRST_NAME:
            case LAST_NAME:
            case MIDDLE_NAME:
            case CONTACT_PHONE_NUMBER:
            case DESIGN_ID:
            case OFFER_ID:
            case PRICE:
            case ID_FIELD:
                return true;
            case NICKNAME:
                return nicknameEnabled;
            case EMBOSSED_NAME:
                return embossedNameEnabled;
            case COUNTRY:
                return e.isEnabled();
            case DELIVERY_METHOD:
                return e.isEnabled();

            case "postcode":
            case "city":
            case "region":
            case "flat":
            case "corpus":
            case "building":
            case "house":
            case "street":
                return e.isEnabled();

        }
        return false;
    }

    /**
     * Sent as a hidden value that is not required.
     */
    @Override
    public void setOfferId(String offerId) {
        sendFieldValue(OFFER_ID, offerId);

    }

    /**
     * Parses the status group's text with OrderStatus.parse; null when no group is found.
     */
    @Override
    public OrderStatus getOrderStatus() {
        final OrderStatus[] order = {null};

        Utils.forEachFiltered(entities, entity -> isOrderStatusField(entity),
                (iterator, entity) -> captureOrderStatus(order, iterator, entity));
        return order[0];
    }

    private static void captureOrderStatus(OrderStatus[] order, Iterator iterator, FieldGroup2 entity) {
        order[0] = OrderStatus.parse(entity.getField().getText());
    }

    /**
     * Hidden service fields are cleared first, and embossed name and nickname are not required
     * until their enable events arrive. The router loads the countries and the profile's name before
     * the step button is redrawn for currentStep.
     */
    @Override
    public void onShow() {
        super.onShow();
        sendFieldValue(ID_FIELD, "");
        sendFieldValue(ORDER_STATUS, "");
        sendFieldValue(OFFER_ID, "");
        sendFieldValue(DESIGN_ID, "");
        sendFieldValue(PRICE, "");
        updateEmbossedNameEditable(false);
        updateNicknameEditable(false);
        styleStepDescriptions();
        router.loadDeliveryMethods();
        router.loadAddressSuggestions();
        updateStepButton();
    }

    /**
     * Refreshes state after the base reset. The alias is copied into every field's extras, terms
     * follow the router's current step, each loading holder is flagged as current when its step
     * priority matches currentStep, and the first active step button gets its enabled state.
     */
    @Override
    public void reset() {
        super.reset();
        Utils.forEachUnfiltered(entities, this::storeCardAlias);
        updateTermsVisibility(router.getCurrentStep().requiresPayment());
        Utils.forEachUnfiltered(loadingHolders.entrySet(), (iterator, entry) -> syncStepHolderState(iterator, entry));
        Utils.findFirstOrNull(entities, entity -> isStepButtonActive(entity), indexedValue -> updateStepButtonState(indexedValue));
    }

    private void storeCardAlias(Iterator iterator, FieldGroup2 entity) {
        if (entity.getField() != null) {
            entity.getField().getExtras().putString(cardAliasKey, router.getAliasOrEmpty());
        }
    }

    /**
     * Steps are compared by priority, so any step sharing the current step's priority is also
     * flagged as current.
     */
    private void syncStepHolderState(Iterator iterator, Map.Entry entry) {
        ((RefField) ((LoadingHolder) entry.getValue()).getField()).getFieldStates().put(IS_CURRENT_STEP_KEY,
                ((OrderStep) entry.getKey()).getPriority() == currentStep.getPriority());
    }

    // the step button stays enabled unless the current step's loading holder is shown and loading
    private void updateStepButtonState(Utils.IndexedValue indexedValue) {
        FormField field = ((FieldGroup2) indexedValue.getValue()).getField();
        FieldGroup2 holder = getLoadingHolder(currentStep);
        field.getFieldStates().put(ENABLED_KEY, !((RefField) holder.getField()).isVisible() || !holder.isEnabled()
                || ((RefField) holder.getField()).isChecked());
    }

    /**
     * Only ENABLED_KEY changes; the holder's visibility and its position in the list stay as they
     * were.
     */
    private static void disableHolderEntry(Iterator iterator, Map.Entry entry) {
        ((RefField) ((LoadingHolder) entry.getValue()).getField()).getFieldStates().put(ENABLED_KEY, Boolean.FALSE);
    }

    private boolean isInfoPoleHolder(FormField formField) {
        return infoPoleKey.equals(formField.getFieldName());
    }

    /**
     * showSuccess, showRetry, showEmptyState and showEmptyAddresses each post one UI event to the
     * result observer and change no form state.
     */
    @Override
    public void showSuccess() {
        screen.getResultObserver().onNext(new OrderFinishedEvent());
    }

    @Override
    public void showRetry() {
        screen.getResultObserver().onNext(new ProgressShowEvent());
    }

    /**
     * The enable methods only post an event, so each flag is set when onEvent later receives that
     * event.
     */
    @Override
    public void enableNickname() {
        screen.getEventSubject().onNext(new CardOrderFormPresenter.NicknameEnabledEvent());
    }

    @Override
    public void setDeliveryState(OrderStep state) {
        screen.getEventSubject().onNext(new CardOrderFormPresenter.StepChangeEvent(state));
    }

    @Override
    public void enableEmbossedName() {
        screen.getEventSubject().onNext(new CardOrderFormPresenter.EmbossedNameEnabledEvent());
    }

    @Override
    public void showEmptyState() {
        screen.getResultObserver().onNext(new ProgressHideEvent());
    }

    /**
     * Keeps its own copy of the list, then fills the first delivery method group from it.
     */
    @Override
    public void showDeliveryMethods(List<DeliveryMethod> deliveryMethods) {
        this.deliveryMethods = new ArrayList<>(deliveryMethods);
        Utils.findFirstOrNull(entities, CardOrderFormPresenter::isDeliveryMethodField, indexedValue -> fillDeliveryMethods(indexedValue));
    }

    /**
     * Each label joins the title and price string with no separator, each value is the id as text,
     * and each item keeps its DTO. The first method is preselected as a required, enabled input,
     * with its label as hint and its id as extra.
     */
    private void fillDeliveryMethods(Utils.IndexedValue it) {
        List<SelectField.SelectItem> deliveryMethodItems = new ArrayList<>();
        for (DeliveryMethod deliveryMethod : deliveryMethods) {
            DeliveryMethodItem deliveryMethodItem = new DeliveryMethodItem(deliveryMethod.getTitle() + deliveryMethod.getDeliveryPriceString(), String.valueOf(deliveryMethod.getId()), deliveryMethod);
            deliveryMethodItems.add(deliveryMethodItem);
        }
        SelectField field = (SelectField) ((FieldGroup2)it.getValue()).getField();
        field.setItems(deliveryMethodItems);
        field.setRequired(true);

        if (deliveryMethodItems.size() > 0 && deliveryMethodItems.get(0) != null) {
            screen.getEventSubject().onNext(new InputRequestEvent(DELIVERY_METHOD, deliveryMethodItems.get(0).getLabel(), deliveryMethodItems.get(0).getValue(), true, true));
        }
    }

    @Override
    public void showRegions(List<DeliveryAddressDto> addresses) {
        Utils.findFirstOrNull(entities, CardOrderFormPresenter::isRegionField, indexedValue -> fillRegionList(addresses, indexedValue));
    }

    /**
     * Each region's name becomes the label and its id the value. The first region is preselected
     * with a request aimed at SelectField.
     */
    private void fillRegionList(List adresses, Utils.IndexedValue indexedValue) {
        List<SelectField.SelectItem> regions = new ArrayList<>();
        for (DeliveryAddressDto deliveryAddress : ((List<DeliveryAddressDto>) adresses)) {
            regions.add(new SelectField.SelectItem(deliveryAddress.getName(), String.valueOf(deliveryAddress.getId())));
        }
        SelectField selectField = ((SelectField) ((FieldGroup2)indexedValue.getValue()).getField());
        selectField.setItems(regions);
        selectField.setRequired(true);
        if (regions.size() > 0 && regions.get(0) != null) {
            screen.getEventSubject().onNext(new InputRequestEvent("region", regions.get(0).getLabel(), regions.get(0).getValue(), true,true).withTargetClass(SelectField.class));
        }
    }

    @Override
    public void showCountries(List<DeliveryAddressDto> addresses) {
        Utils.findFirstOrNull(entities, CardOrderFormPresenter::isCountryFieldValue, indexedValue -> fillCountryList(addresses, indexedValue));
    }

    /**
     * Listed select fields lose their items and stop being required. After that, every listed
     * name, select or not, is sent an empty required value.
     */
    @Override
    public void resetFields(List<String> fieldNames) {
        Utils.forEachFiltered(entities, entity -> isSelectFieldListed(fieldNames, entity),
                (iterator, entity) -> clearSelectField(iterator, entity));
        for (String name:
                fieldNames) {
            sendField(name,"", true);
        }
    }

    private static boolean isSelectFieldListed(List<String> fieldNames, FieldGroup2 entity) {
        return entity.getField() instanceof SelectField && fieldNames.contains(entity.getName());
    }

    private static void clearSelectField(Iterator iterator, FieldGroup2 entity) {
        ArrayList<SelectField.SelectItem> items = new ArrayList<>();
        ((SelectField) entity.getField()).setItems(items);
        entity.getField().setRequired(false);
    }

    @Override
    public void showCities(List<DeliveryAddressDto> addresses) {
        Utils.findFirstOrNull(entities, CardOrderFormPresenter::isCityField, indexedValue -> fillCityList(addresses, indexedValue));
    }

    private static boolean isCityField(FieldGroup2 entity) {
        return "city".equals(entity.getName());
    }

    @Override
    public void showEmptyAddresses() {
        screen.getResultObserver().onNext(new OrderCompletedEvent());
    }

    /**
     * Sends the status text as a required, enabled input.
     */
    @Override
    public void showOrderStatus(OrderStatus status) {
        emitUserInput(ORDER_STATUS, status.toString(), true, null, true);
    }

    /**
     * Searches only the first delivery method group that is a ReceiverField; returns null when
     * there is none or no id matches.
     */
    public DeliveryMethod findDeliveryMethod(String code) {
        DeliveryMethod[] found = {null};
        Utils.findFirstOrNull(entities, CardOrderFormPresenter::isDeliveryMethodSelected, indexedValue -> findDeliveryMethodInList(code, found, indexedValue));
        return found[0];
    }

    private static boolean isDeliveryMethodField(FieldGroup2 fieldGroup) {
        return DELIVERY_METHOD.equals(fieldGroup.getName());
    }

    private static boolean isDeliveryMethodSelected(FieldGroup2 fieldGroup) {
        return isDeliveryMethodField(fieldGroup) && fieldGroup.getField() != null &&
                fieldGroup instanceof ReceiverField;
    }

    private static void capturePrice(Money2[] price, Iterator iterator, FieldGroup2 fieldGroup) {
        price[0] = ((AmountField)fieldGroup.getField()).getMoney();
    }

    /**
     * Fixed terms id; getOrder returns the same number.
     */
    @Override
    public long getTermsId() {
        return 32064L;
    }

    @Override
    public long getOrder() {
        return getTermsId();
    }

    private static boolean isCountryWithValue(FieldGroup2 fieldGroup) {
        return COUNTRY.equals(fieldGroup.getName()) && fieldGroup.getField() != null;
    }

    private static void captureCountry(String[] txt, Iterator iterator, FieldGroup2 entity) {
        txt[0] = entity.getField().getText();
    }

    private static void captureDeliveryMethodCode(String[] txt, Iterator iterator, FieldGroup2 entity) {
        txt[0] = entity.getField().getText();
    }

    private static boolean isContactPhoneField(FieldGroup2 entity) {
        return CONTACT_PHONE_NUMBER.equals(entity.getName());
    }

    private static boolean isTermsField(FieldGroup2 field) {
        return field instanceof TermsSourceItem;
    }

    /**
     * Empties the suggested-address field directly on its StringField and also through an empty
     * input event.
     */
    @Override
    public void clearAddressSuggestion() {
        Utils.forEachFiltered(entities, entity -> isIxvaRenField(entity), (iterator, entity) -> clearSuggestValue(iterator, entity));
        sendFieldValue(ADDRESS_FROM_SUGGEST, "");
    }

    private static boolean isIxvaRenField(FieldGroup2 entity) {
        return ADDRESS_FROM_SUGGEST.equals(entity.getName());
    }

    private static void clearSuggestValue(Iterator iterator, FieldGroup2 entity) {
        ((StringField) entity.getField()).setValue("");
    }

    /**
     * A response with no value leaves the address text as it is, but flat and postcode are still
     * copied as required fields whenever the data has them. The keyboard is hidden in every case.
     */
    @Override
    public void onAddressSuggestionSelected(IxvaRenResponse response) {
        if (response.getValue() != null) {
            String address = new IxvaRenMapper().map(response).getTitle();
            sendFieldValue(ADDRESS_FROM_SUGGEST, address);
            new EventTracker(null).sendExtendedEvent(getTitle(), "Fill", "Field", address, router.getAliasOrEmpty(), null, null, null);
        }
        if (response.getData() != null && response.getData().getFlat() != null) {
            sendField("flat", response.getData().getFlat(), true);
        }
        if (response.getData() != null && response.getData().getPostalCode() != null) {
            sendField("postcode", response.getData().getPostalCode(), true);
        }
        screen.getResultObserver().onNext(new KeyboardHideEvent());
    }

    /**
     * Pushes codeA into the lower-region config field and codeB into the lower-city field, the
     * same pair that getDeliveryState reads back.
     */
    @Override
    public void setLocationMode(LocationMode mode) {
        Utils.forEachFiltered(entities, entity -> isLowerLocationField(entity), (iterator, entity) -> applyLocationMode(mode, iterator, entity));
    }

    private void applyLocationMode(LocationMode mode, Iterator iterator, FieldGroup2 entity) {
        switch (entity.getName()) {
            case FIELD_CONFIG_LOWER_CITY:
                screen.getEventSubject().onNext(new InputRequestEvent(FIELD_CONFIG_LOWER_CITY, mode.getCodeB(), true));
                break;
            case FIELD_CONFIG_LOWER_REGION:
                screen.getEventSubject().onNext(new InputRequestEvent(FIELD_CONFIG_LOWER_REGION, mode.getCodeA(), true));
                break;
        }
    }

    /**
     * Leaves the form: FORM_EXIT disables every loading holder, then fields are cleared and the
     * error is shown. A CardsCustomException is also tracked when the step has an analytics title;
     * a validation error is logged once per error-field message, and any other code once with the
     * exception message.
     */
    @Override
    public void onError(Throwable error) {
        setDeliveryState(OrderStep.FORM_EXIT);
        clearFields();
        screen.getResultObserver().onNext(new BaseFragmentEventHandler.ErrorHolder(error));
        if (error instanceof CardsCustomException) {
            String title = getTitle();
            CardsCustomException exception = (CardsCustomException) error;
            if (title != null) {
                String code = exception.getError().getErrorCode();
                if (!code.equals("validation.error")) {
                    new EventTracker(null).sendExtendedEvent(title, "Error", code, exception.getMessage(), router.getAliasOrEmpty(), null, null, null);
                } else {
                    Utils.forEachUnfiltered(exception.getError().getCause().getErrorFields(),
                            (iterator, message) -> trackFieldError(title, code, iterator, message));
                }
            }
        }
    }

    /**
     * Each matcher is created on first use and reused afterwards. All of them are appended on
     * every call except defaultEditTextMatcher, which is appended only when it is first created;
     * the choice among matchers is left to MatcherList.
     */
    @Override
    public void bindFieldViews(MatcherList matchers, FieldsAdapter adapter, Observer<UserInputEvent> observer) {
        if (defaultEditTextMatcher == null) {
            matchers.append(defaultEditTextMatcher = new LayoutMatcher<>((FormField field) -> isDefaultStringField(field),
                    (view, group) -> createDefaultEditTextHolder(adapter, observer, view, group),
                    R.layout.field_holder_edittext_no_til));
        }
        if (descriptionMatcher == null) {
            descriptionMatcher = new LayoutMatcher<>((FormField field) -> isDescriptionHolder(field),
                    (view, group) -> createDescriptionHolder(adapter, observer, view, group),
                    R.layout.field_holder_description);
        }
        matchers.append(descriptionMatcher);
        if (countryMatcher == null) {
            countryMatcher = new LayoutMatcher<>((FormField field) -> isCountryHolder(field),
                    (view, group) -> createCountrySelectHolder(adapter, observer, view, group),
                    R.layout.field_holder_select);
        }
        matchers.append(countryMatcher);
        if (regionMatcher == null) {
            regionMatcher = new LayoutMatcher<>((FormField field) -> isRegionHolder(field),
                    (view, group) -> createRegionSelectHolder(adapter, observer, view, group),
                    R.layout.field_holder_select);
        }
        matchers.append(regionMatcher);
        if (cityMatcher == null) {
            cityMatcher = new LayoutMatcher<>((FormField field) -> isCityHolder(field),
                    (view, group) -> createCitySelectHolder(adapter, observer, view, group),
                    R.layout.field_holder_select);
        }
        matchers.append(cityMatcher);
        if (textMatcher == null) {
            textMatcher = new LayoutMatcher<>((FormField field) -> isStyledTextField(field),
                    (view, group) -> createTextHolder(adapter, observer, view, group),
                    R.layout.field_holder_text);
        }
        matchers.append(textMatcher);
        if (embossedNameMatcher == null) {
            embossedNameMatcher = new LayoutMatcher<>((FormField field) -> isEmbossedNameHolderField(field),
                    (view, group) -> createEmbossedNameHolder(adapter, observer, view, group),
                    R.layout.field_holder_embossed_name);
        }
        matchers.append(embossedNameMatcher);
        if (buttonMatcher == null) {
            buttonMatcher = new LayoutMatcher<>((FormField field) -> isStepButtonHolder(field),
                    (view, group) -> createButtonHolder(adapter, observer, view, group),
                    R.layout.field_holder_button);
        }
        matchers.append(buttonMatcher);
        if (editTextMatcher == null) {
            editTextMatcher = new LayoutMatcher<>((FormField field) -> isStringField(field),
                    (view, group) -> createEditTextHolder(adapter, observer, view, group),
                    R.layout.field_holder_edittext_no_til);
        }
        matchers.append(editTextMatcher);
        if (multilineMatcher == null) {
            multilineMatcher = new LayoutMatcher<>((FormField field) -> isMultilineHolder(field),
                    (view, group) -> createMultilineHolder(adapter, observer, view, group),
                    R.layout.field_holder_edittext_no_til_multiline);
        }
        matchers.append(multilineMatcher);
        if (recipientAddressMatcher == null) {
            recipientAddressMatcher = new LayoutMatcher<>((FormField field) -> isRecipientAddressHolder(field),
                    (view, group) -> createRecipientAddressHolder(adapter, observer, view, group),
                    R.layout.field_holder_edittext_no_til_multiline);
        }
        matchers.append(recipientAddressMatcher);
        if (recipientNameMatcher == null) {
            recipientNameMatcher = new LayoutMatcher<>((FormField field) -> isRecipientNameHolder(field),
                    (view, group) -> createRecipientNameHolder(adapter, observer, view, group),
                    R.layout.field_holder_edittext_no_til_multiline);
        }
        matchers.append(recipientNameMatcher);
        if (separatedMatcher == null) {
            separatedMatcher = new LayoutMatcher<>((FormField field) -> isNicknameHolder(field),
                    (view, group) -> createSeparatedHolder(adapter, observer, view, group),
                    R.layout.field_holder_edittext_separated);
        }
        matchers.append(separatedMatcher);
        if (ixvaRenMatcher == null) {
            ixvaRenMatcher = new LayoutMatcher<>((FormField field) -> isIxvaRenHolder(field),
                    (view, group) -> createIxvaRenHolder(adapter, observer, view, group),
                    R.layout.field_holder_edittext_no_til_multiline);
        }
        matchers.append(ixvaRenMatcher);
        if (infoCardMatcher == null) {
            infoCardMatcher = new LayoutMatcher<>((FormField field) -> isInfoPoleHolder(field),
                    (view, group) -> createInfoCardHolder(adapter, observer, view, group),
                    R.layout.field_holder_info_card_order);
        }
        matchers.append(infoCardMatcher);
    }

    /**
     * Matches any StringField, so it overlaps every more specific string matcher.
     */
    private static boolean isDefaultStringField(FormField formField) {
        return formField instanceof StringField;
    }

    private static FieldViewHolder createDefaultEditTextHolder(FieldsAdapter adapter, Observer observer, View view, ViewGroup group) {
        return new EditTextHolderNoTil(view, group, adapter, observer);
    }

    private static boolean isDescriptionHolder(FormField formField) {
        return DESCRIPTION.equals(formField.getFieldName());
    }

    /**
     * Description holder that forces its header after the base init.
     */
    private FieldViewHolder createDescriptionHolder(FieldsAdapter adapter, Observer observer, View view, ViewGroup group) {
        return new DescriptionHolder(view, group, adapter, observer) {
            @Override
            protected void onInit() {
                super.onInit();
                headerForced = true;
            }
        };
    }

    /**
     * The country, region and city select holders log each list opening, using the alias that
     * reset stored in the field extras.
     */
    private FieldViewHolder createCountrySelectHolder(FieldsAdapter adapter, Observer observer, View view, ViewGroup group) {
        return new SelectHolder(view, group, adapter, observer) {
            @Override
            protected void showDialog(SelectField field) {
                super.showDialog(field);
                new EventTracker(null).sendExtendedEvent(SCREEN_DELIVERY, "Countries list", "Open", null,
                        field.getExtras().getString("card_alias"), null, null, null);
            }

            @Override
            protected void onInit() {
                super.onInit();
                headerForced = true;
            }
        };
    }

    private FieldViewHolder createRegionSelectHolder(FieldsAdapter adapter, Observer observer, View view, ViewGroup group) {
        return new SelectHolder(view, group, adapter, observer) {
            @Override
            protected void showDialog(SelectField field) {
                super.showDialog(field);
                new EventTracker(null).sendExtendedEvent(SCREEN_DELIVERY, "Regions list", "Open", null,
                        field.getExtras().getString("card_alias"), null, null, null);
            }
        };
    }

    private FieldViewHolder createCitySelectHolder(FieldsAdapter adapter, Observer observer, View view, ViewGroup group) {
        return new SelectHolder(view, group, adapter, observer) {
            @Override
            protected void showDialog(SelectField field) {
                super.showDialog(field);
                new EventTracker(null).sendExtendedEvent(SCREEN_DELIVERY, "Cities list", "Open", null,
                        field.getExtras().getString("card_alias"), null, null, null);
            }
        };
    }

    private static boolean isStyledTextField(FormField formField) {
        return formField instanceof StyledTextField;
    }

    /**
     * Plain TextViewHolder for StyledTextField items, tagged FALSE for wrap_content.
     */
    private static FieldViewHolder createTextHolder(FieldsAdapter adapter, Observer observer, View view, ViewGroup group) {
        view.setTag(R.id.wrap_content, Boolean.FALSE);
        return new TextViewHolder(view, group, adapter, observer);
    }

    private static boolean isStepButtonHolder(FormField formField) {
        return STEP_BUTTON.equals(formField.getFieldName());
    }

    private static boolean isStringField(FormField formField) {
        return formField instanceof StringField;
    }

    private static FieldViewHolder createEditTextHolder(FieldsAdapter adapter, Observer observer, View view, ViewGroup group) {
        return new EditTextHolderNoTil(view, group, adapter, observer);
    }

    /**
     * Delegates the check to CardOrderRecipientDelegate's set of recipient field names.
     */
    private static boolean isMultilineHolder(FormField formField) {
        return CardOrderRecipientDelegate.isRecipientField(formField.getFieldName());
    }

    private FieldViewHolder createMultilineHolder(FieldsAdapter adapter, Observer observer, View view, ViewGroup group) {
        return new EditTextHolderNoTil(view, group, adapter, observer) {
            @Override
            protected void updateTextColor(StringField field) {
                CardOrderFormPresenter.styleEditableText(editText);
            }
        };
    }

    private static boolean isRecipientAddressHolder(FormField formField) {
        return "recipient_address".equals(formField.getFieldName());
    }

    private FieldViewHolder createRecipientAddressHolder(FieldsAdapter adapter, Observer observer, View view, ViewGroup group) {
        return new EditTextHolderNoTil(view, group, adapter, observer) {
            @Override
            protected void updateTextColor(StringField field) {
                CardOrderFormPresenter.styleEditableText(editText);
            }
        };
    }

    private static boolean isRecipientNameHolder(FormField formField) {
        return "recipient_name".equals(formField.getFieldName());
    }

    private FieldViewHolder createRecipientNameHolder(FieldsAdapter adapter, Observer observer, View view, ViewGroup group) {
        return new EditTextHolderNoTil(view, group, adapter, observer) {
            @Override
            protected void onInit() {
                super.onInit();
                headerForced = true;
            }

            @Override
            protected void updateTextColor(StringField field) {
                CardOrderFormPresenter.styleEditableText(editText);
            }
        };
    }

    private static boolean isNicknameHolder(FormField formField) {
        return formField instanceof StringField && NICKNAME.equals(formField.getFieldName());
    }

    private static boolean isIxvaRenHolder(FormField formField) {
        return ADDRESS_FROM_SUGGEST.equals(formField.getFieldName());
    }

    /**
     * Read-only holder for the suggested address. Its listeners are set again on every text color
     * refresh, replacing the previous ones. A tap and a long press both emit the current text as
     * an AddressClickEvent, and the long press returns true to consume the gesture.
     */
    private FieldViewHolder createIxvaRenHolder(FieldsAdapter adapter, Observer observer, View view, ViewGroup group) {
        return new EditTextHolderNoTil(view, group, adapter, observer) {
            @Override
            protected void updateTextColor(StringField field) {
                CardOrderFormPresenter.styleReadOnlyText(editText);
                editText.setOnLongClickListener(v -> onLongClick(observer, v));
                editText.setOnClickListener(v -> onClick(observer, v));
            }

            private boolean onLongClick(Observer observer, View v) {
                observer.onNext(new AddressClickEvent(String.valueOf(editText.getText())));
                return true;
            }

            private void onClick(Observer observer, View v) {
                observer.onNext(new AddressClickEvent(String.valueOf(editText.getText())));
            }
        };
    }

    private static FieldViewHolder createInfoCardHolder(FieldsAdapter adapter, Observer observer, View view, ViewGroup group) {
        return new InfoCardOrderHolder(view, group, adapter, observer);
    }

    /**
     * Step descriptions are styled first, then description groups are replaced with
     * DescriptionItems.
     */
    private void styleStepDescriptions() {
        Utils.forEachFiltered(entities, entity -> isStepDescription(entity), (iterator, entity) -> styleStepDescription(iterator, entity));
        replaceDescriptions();
    }

    /**
     * Applies a top margin of 16, and 12dp converted to pixels as both the bottom margin and the
     * left padding.
     */
    private static void styleStepDescription(Iterator iterator, FieldGroup2 entity) {
        int padding = Utils.dpToPx(12.0F, AppHolder.getApplication());
        ((StyledTextField) entity.getField()).setMarginTop(16).setPaddingRight(R.color.grey_50).setMarginBottom(padding).setPaddingLeft(padding);
    }

    private void replaceDescriptions() {
        CopyOnWriteArrayList list = entities;
        if (list != null) {
            Utils.forEachFiltered(list, entity -> isDescriptionField((FieldGroup2) entity), (iterator, entity) -> replaceDescription((Iterator) iterator, (FieldGroup2) entity));
        }
    }

    /**
     * Replaces the field with a required, editable DescriptionItem that keeps the name, title and
     * text.
     */
    private static void replaceDescription(Iterator iterator, FieldGroup2 entity) {
        FormField item = new DescriptionItem(entity.getField().getFieldName(), entity.getField().getTitle(), entity.getField().getText());
        item.setRequired(true);
        item.setEditable(true);
        entity.setField(item);
    }

    /**
     * entities is checked for null before the embossed-name groups are turned into clickable
     * editors.
     */
    private void updateEmbossedNameEditors() {
        CopyOnWriteArrayList list = entities;
        if (list != null) {
            Utils.forEachFiltered(list, entity -> isEmbossedNameEntry((FieldGroup2) entity), (iterator, entity) -> addNameEditor((Iterator) iterator, (FieldGroup2) entity));
        }
    }

    /**
     * A step with a code gets a RoundedField button titled with that code and keeping its current
     * text. A step without a code leaves the button in place but makes it not required.
     */
    private void updateStepButton() {
        if (currentStep.hasCode()) {
            Utils.forEachFiltered(entities, entity -> isStepButtonField(entity), (iterator, entity) -> replaceStepButton(iterator, entity));
        } else {
            Utils.forEachFiltered(entities, entity -> isStepButtonKey(entity), (iterator, entity) -> hideStepButton(iterator, entity));
        }
    }

    private void replaceStepButton(Iterator iterator, FieldGroup2 entity) {
        entity.setField(new RoundedField(STEP_BUTTON, currentStep.getCode(), entity.getField().getText()));
    }

    private static void hideStepButton(Iterator iterator, FieldGroup2 entity) {
        entity.getField().setRequired(false);
    }

    /**
     * PERSONAL_DATA hands validation of the screen to the flow strategy. DELIVERY posts
     * OrderRetryEvent only when every field is valid, and any other step posts it directly.
     */
    private void onStepButtonClicked() {
        OrderStep step = currentStep;
        if (step == OrderStep.PERSONAL_DATA) {
            validator.notifyProvider(screen);
        } else if (step == OrderStep.DELIVERY) {
            if (screen.areAllFieldsValid()) {
                screen.getResultObserver().onNext(new OrderRetryEvent());
            }
        } else {
            screen.getResultObserver().onNext(new OrderRetryEvent());
        }
    }

    /**
     * Joins first and last name. Over 21 characters, it switches to the first initial, so
     * "Alexander Konstantinopolsky" (27) becomes "A. Konstantinopolsky" (20), or to the last name
     * alone when the first name is empty. The result is cut to 21 characters, then transliterated,
     * uppercased and trimmed.
     */
    private String buildEmbossedName() {
        String name = firstNameValue + " " + lastNameValue;
        if (name.length() > MAX_TITLE_LENGTH) {
            if (!TextUtils.isEmpty(firstNameValue)) {
                name = firstNameValue.charAt(0) + ". " + lastNameValue;
            } else {
                name = lastNameValue;
            }
        }
        return Transliterator.transliterate(name.length() > MAX_TITLE_LENGTH ? name.substring(0, MAX_TITLE_LENGTH) : name).toUpperCase().trim();
    }

    /**
     * These three helpers set required on the first matching group only.
     */
    private void updateEmbossedNameEditable(boolean required) {
        Utils.findFirstOrNull(entities, entity -> isEmbossedNameKey(entity), indexedValue -> setEmbossedNameRequired(required, indexedValue));
    }

    private void updateNicknameEditable(boolean required) {
        Utils.findFirstOrNull(entities, entity -> isNicknameField(entity), indexedValue -> setNicknameRequired(required, indexedValue));
    }

    private void updateTermsVisibility(boolean required) {
        Utils.findFirstOrNull(entities, entity -> isTermsField(entity), indexedValue -> setTermsRequired(required, indexedValue));
    }

    private static void setEmbossedNameRequired(boolean required, Utils.IndexedValue indexedValue) {
        ((FieldGroup2) indexedValue.getValue()).getField().setRequired(required);
    }

    private static void setNicknameRequired(boolean required, Utils.IndexedValue indexedValue) {
        ((FieldGroup2) indexedValue.getValue()).getField().setRequired(required);
    }

    private static void setTermsRequired(boolean required, Utils.IndexedValue indexedValue) {
        ((FieldGroup2) indexedValue.getValue()).getField().setRequired(required);
    }

    /**
     * Select item that carries its DeliveryMethod, so a selected item or an id maps back to the
     * DTO.
     */
    public static class DeliveryMethodItem extends SelectField.SelectItem {


        DeliveryMethod deliveryMethod;

        public DeliveryMethodItem(String label, String value, DeliveryMethod deliveryMethod) {
            super(label, value);
            this.deliveryMethod = deliveryMethod;
        }

        public DeliveryMethod getDeliveryMethod() {
            return deliveryMethod;
        }
    }

    /**
     * Marker event with no data; onEvent sets nicknameEnabled when it arrives.
     */
    public static class NicknameEnabledEvent extends UserInputEvent {

    }

    /**
     * Marker event with no data; onEvent sets embossedNameEnabled and converts the field when it
     * arrives.
     */
    public static class EmbossedNameEnabledEvent extends UserInputEvent {

    }

    /**
     * Pairs of config codes: codeA goes to the lower-region field and codeB to the lower-city
     * field. Some modes share a pair, such as LOWER_REGIONS_LIST and LOWER_CITY_LIST, which both
     * use "0","0".
     */
    public enum LocationMode {
        UNKNOWN("100", "100"),
        SUGGEST_ON("2", "2"),
        SUGGEST_FOR_SPSR_ON("3", "3"),
        LOWER_REGIONS_LIST("0", "0"),
        LOWER_REGIONS_EDIT_TEXT("1", "0"),
        LOWER_CITY_LIST("0", "0"),
        LOWER_CITY_EDIT_TEXT("0", "1"),
        LOWER_DELIVERY_METHODS("1", "1");

        String codeA;
        String codeB;

        LocationMode(String aCode, String bCode) {
            this.codeA = aCode;
            this.codeB = bCode;
        }

        /**
         * Returns the first mode in declaration order whose pair matches, so a shared pair
         * resolves to the earlier mode; a pair that matches nothing gives UNKNOWN.
         */
        public static LocationMode findByCodes(String pickedRegion, String pickedCity) {
            LocationMode ret = UNKNOWN;
            for (LocationMode m : values()) {
                if (m.getCodeA().equals(pickedRegion) && m.getCodeB().equals(pickedCity)) {
                    ret = m;
                    break;
                }
            }
            return ret;
        }

        public String getCodeB() {
            return codeB;
        }

        public String getCodeA() {
            return codeA;
        }
    }

    public enum NameMode {
        EMBOSSED_NAME,
        NICKNAME;
    }

    private static final String ZERO_CODE = "0";
    private static final String ONE_CODE = "1";
    private static final String TWO_CODE = "2";
    private static final String THREE_CODE = "3";

    /**
     * Enabled EntityWrapper whose field is named step_button; its index is where unlabeled steps
     * insert their loading holder.
     */
    private static boolean isStepButtonReady(FieldGroup2 fieldGroup) {
        return fieldGroup instanceof EntityWrapper && fieldGroup.getField().getFieldName().equals(STEP_BUTTON) && fieldGroup.isEnabled();
    }

    private static boolean isStepButtonField(FieldGroup2 fieldGroup) {
        return STEP_BUTTON.equals(fieldGroup.getName());
    }

    private static boolean isStepDescription(FieldGroup2 fieldGroup) {
        return fieldGroup != null && "step_description".equals(fieldGroup.getName());
    }

    /**
     * Returns null for any step other than personal data, delivery and the two approve steps.
     * Tracking calls then get a null title, and onError skips tracking.
     */
    private String getTitle() {
        String title = null;

        switch (currentStep) {
            case PERSONAL_DATA:
                title = SCREEN_PERSONAL_DATA;
                break;
            case DELIVERY:
                title = SCREEN_DELIVERY;
                break;
            case APPROVE_NO_PAYMENT:
            case APPROVE_WITH_PAYMENT:
                title = SCREEN_APPROVE;
                break;
        }
        return title;
    }

    private static boolean isDescriptionField(FieldGroup2 fieldGroup) {
        return fieldGroup.getField() != null && DESCRIPTION.equals(fieldGroup.getName());
    }

    private static boolean isEmbossedNameEntry(FieldGroup2 entity) {
        return entity != null && EMBOSSED_NAME.equals(entity.getName());
    }

    /**
     * reset uses this to choose the step button whose enabled state follows the current step's
     * loading holder.
     */
    private static boolean isStepButtonActive(FieldGroup2 fieldGroup) {
        return fieldGroup instanceof EntityWrapper && fieldGroup.getField().getFieldName().equals(STEP_BUTTON) && fieldGroup.isEnabled();
    }

    /**
     * Only valid for StepRequestEvent. It matches an enabled field whose field name equals the
     * step label.
     */
    private static boolean matchesStepEvent(BusEvent e, FieldGroup2 fieldGroup2) {
        return fieldGroup2.getField() != null && fieldGroup2.getField().getFieldName().equals(((CardOrderFormPresenter.StepRequestEvent) e).getStep().getLabel()) && fieldGroup2.isEnabled();
    }

    private static boolean isIdField(FieldGroup2 entity) {
        return ID_FIELD.equals(entity.getName()) && entity.getField() != null;
    }

    private static boolean isEmbossedNameHolderField(FormField formField) {
        return EMBOSSED_NAME.equals(formField.getFieldName());
    }

    private static boolean isPriceField(FieldGroup2 fieldGroup) {
        return PRICE.equals(fieldGroup.getName());
    }

    private static boolean isRegionField(FieldGroup2 entity) {
        return "region".equals(entity.getName());
    }

    private static boolean isStepButtonKey(FieldGroup2 entity) {
        return "step_button".equals(entity.getName());
    }

    private static boolean isEmbossedNameKey(FieldGroup2 entity) {
        return entity.getField() != null && EMBOSSED_NAME.equals(entity.getName());
    }

    private static boolean isCityHolder(FormField formField) {
        return "city".equals(formField.getFieldName());
    }

    private static boolean isRegionHolder(FormField formField) {
        return "region".equals(formField.getFieldName());
    }

    private static boolean isCountryHolder(FormField formField) {
        return COUNTRY.equals(formField.getFieldName());
    }

    private static boolean isOrderStatusField(FieldGroup2 fieldGroup) {
        return "orderStatus".equals(fieldGroup.getName());
    }

    /**
     * Informational item with an empty value that fillCityList appends after the cities.
     */
    public static class PlaceholderItem extends SelectField.SelectItem {

        public PlaceholderItem(String label, String value) {
            super(label, value);
        }
    }

    /**
     * Every form write in this class passes through here as an InputRequestEvent of title, hint,
     * extra, required and enabled on the event subject.
     */
    private void emitUserInput(String title, String hint, boolean required, String extra, boolean enabled) {
        screen.getEventSubject().onNext(new InputRequestEvent(title, hint, extra,
                required, enabled));
    }

    /**
     * Hidden write: not required, not enabled and with no extra.
     */
    private void sendFieldValue(String key, String value) {
        sendField(key, value, false);
    }

    /**
     * Keeps enabled false but lets the caller set required.
     */
    private void sendField(String name, String value, boolean required) {
        emitUserInput(name, value, required, null, false);
    }

    /**
     * Makes onEvent insert this step's loading holder into the list.
     */
    public static class StepRequestEvent extends UserInputEvent {

        private OrderStep step;

        public StepRequestEvent(OrderStep step) {
            this.step = step;
        }

        public OrderStep getStep() {
            return step;
        }
    }

    /**
     * Makes onEvent disable this step's loading holder, or every holder for FORM_EXIT.
     */
    public static class StepChangeEvent extends UserInputEvent {

        private OrderStep step;

        public StepChangeEvent(OrderStep step) {
            this.step = step;
        }

        public OrderStep getStep() {
            return step;
        }
    }

    /**
     * Random for each class load, so these field-state keys cannot clash with any other key and
     * change with every process run.
     */
    private static final UUID IS_CURRENT_STEP_KEY = UUID.randomUUID();
    private static final UUID ENABLED_KEY = UUID.randomUUID();
}
