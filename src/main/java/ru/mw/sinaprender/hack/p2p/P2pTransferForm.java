/*
 * Runs a person-to-person transfer form inside a field renderer. attach builds the extra field
 * groups: contact input, recipient, comment and gift-card switches with their text rows, the
 * contact list, the phonebook link and a progress row. onDetach inserts them into the shared
 * entities list around the first terms item. User input arrives through acceptsInput and bus
 * events through onEvent; these switch between card and phone input modes, show or hide the
 * comment and gift-card rows, and keep deep-link values for reset to apply later. Contacts come
 * from a P2PEngine fed by several sources, and each batch rebuilds the contact list. Gift-card
 * offers load from a remote API into the card list, the hint and the commission entries of every
 * terms footer.
 */
package ru.mw.sinaprender.hack.p2p;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import bus.BusEvent;
import clipboard.contacts.ClipboardContactsSource;
import clipboard.contacts.FavouritesSource;
import clipboard.contacts.LastP2pPaymentSource;
import clipboard.contacts.PhoneContactsSource;
import clipboard.contacts.SelectableItems;
import fieldgroups.ContactListModel;
import fieldgroups.GiftCardFieldModel;
import fieldgroups.ProgressFieldModel;
import fieldgroups.SwitchFieldModel;
import app.json.model.OfferDto;
import app.dorlaren.DorlaRenApi.DorlaRenApiImpl;

import ru.mw.R;
import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.analytics.custom.TrackingParam;
import ru.mw.analytics.modern.Impl.AnalyticsHolder;
import ru.mw.authentication.utils.phonenumbers.PhoneNumberUtils2;
import ru.mw.objects.ExtraService;
import ru.mw.sinaprender.FieldsRenderer;
import ru.mw.sinaprender.entity.FieldGroup2;
import ru.mw.sinaprender.entity.FormField;
import ru.mw.sinaprender.entity.fields.dataTypes.ContactItem;
import ru.mw.sinaprender.entity.fields.dataTypes.ContactListData;
import ru.mw.sinaprender.entity.fields.dataTypes.ListField;
import ru.mw.sinaprender.entity.fields.dataTypes.ModelField;
import ru.mw.sinaprender.entity.fields.dataTypes.PlainField;
import ru.mw.sinaprender.entity.fields.dataTypes.StringField;
import ru.mw.sinaprender.entity.fields.dataTypes.StyledTextField;
import ru.mw.sinaprender.entity.fields.dataTypes.TextValueField;
import ru.mw.sinaprender.entity.models.CommissionModel;
import ru.mw.sinaprender.entity.models.CommissionModel.CommissionItem;
import ru.mw.sinaprender.entity.termssources.TermsFooterField;
import ru.mw.sinaprender.hack.DeepLinkRouter;
import ru.mw.sinaprender.hack.favorites.events.ClearEditsEvent;
import ru.mw.sinaprender.hack.favorites.events.EnabledChangedEvent;
import ru.mw.sinaprender.hack.favorites.events.IndexEvent;
import ru.mw.sinaprender.hack.favorites.events.ItemSelectedEvent;
import ru.mw.sinaprender.hack.favorites.events.TextEvent;
import ru.mw.sinaprender.hack.favorites.viewholders.ContactViewHolder;
import ru.mw.sinaprender.hack.termsdescription.DescriptionItem;
import ru.mw.sinaprender.model.P2P.AccountP2PSource;
import ru.mw.sinaprender.model.P2P.P2PEngine;
import ru.mw.sinaprender.model.P2P.P2PToggleEvent;
import ru.mw.sinaprender.model.P2P.P2PUserAction;
import ru.mw.sinaprender.model.P2P.P2PUserEvent;
import ru.mw.sinaprender.model.delegates.BaseScreenDelegate;
import ru.mw.sinaprender.model.delegates.FieldBinder;
import ru.mw.sinaprender.model.delegates.FieldValuesDelegate;
import ru.mw.sinaprender.model.delegates.FragmentEventHandler;
import ru.mw.sinaprender.model.events.payment.PaymentSuccessEvent;
import ru.mw.sinaprender.model.events.userinput.AccountChangedEvent;
import ru.mw.sinaprender.model.events.userinput.InputRequestEvent;
import ru.mw.sinaprender.model.events.userinput.UriIdEvent;
import ru.mw.sinaprender.model.events.userinput.UserInputEvent;
import ru.mw.sinaprender.ui.FieldsAdapter;
import ru.mw.sinaprender.ui.terms.TermsHolder;
import ru.mw.sinaprender.ui.terms.TermsSourceItem;
import ru.mw.sinaprender.ui.viewholder.ContactInputHolder;
import ru.mw.sinaprender.ui.viewholder.FieldViewHolder;
import ru.mw.sinaprender.ui.viewholder.GiftCardSwitchHolder;
import ru.mw.sinaprender.ui.viewholder.SwitchHolder;
import ru.mw.sinaprender.ui.viewholder.TextViewHolder;
import ru.mw.sinaprender.ui.viewholder.matcher.LayoutMatcher;
import ru.mw.sinaprender.ui.viewholder.matcher.MatcherList;
import ru.mw.utils.AppHolder;
import ru.mw.utils.ContactsLoader.Contact2;
import ru.mw.utils.ContactsLoader.ContactList;
import ru.mw.utils.ImageLoader;
import ru.mw.utils.Utils;
import ru.mw.utils.formatting.AccountFormatter;
import ru.mw.utils.rx.RetryWithDelay;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import static ru.mw.utils.Utils.findFirstOrNull;
import static ru.mw.utils.Utils.findFirstWithAction;
import static ru.mw.utils.Utils.forEachFiltered;

public class P2pTransferForm extends BaseScreenDelegate implements FieldValuesDelegate {
    /**
     * Holds MODE_CARD or MODE_PHONE. setInputMode posts an IndexEvent only when the value changes
     * or is forced, but stores the new value either way.
     */
    private int inputMode = MODE_CARD;
    /**
     * Defaults to 99 unless setProviderId runs first. isReplenishment compares it with 20175 and
     * trackPaymentEvent compares it with 99; both unbox the Long, so they compare values rather
     * than references.
     */
    private Long providerId = 99L;

    /**
     * Set by attachBalanceListener the first time it runs, so later resets do not add a second
     * delegate to the terms footer.
     */
    private FieldBinder<TermsFooterField> balanceListener;
    private AccountFormatter accountFormatter;

    /**
     * Last account delivered by AccountChangedEvent. updateGiftCardHint, replaceGiftCardService
     * and the gift-card branch of getFieldValues call methods on it, so an account event has to
     * arrive before those paths run.
     */
    private OfferDto offer;

    /**
     * Set from UriIdEvent. applyBalanceQuery reads it on every terms bind and replaces it once the
     * requested currency is applied.
     */
    private Uri uri;

    private FieldGroup2 contactInputField;
    private SwitchFieldModel giftCardSwitchField;
    private SwitchFieldModel commentSwitchField;
    private FieldGroup2 commentField;
    private GiftCardFieldModel giftCardHolderField;
    private FieldGroup2 wishField;
    private ContactListModel contactListField;
    private FieldGroup2 recipientField;
    private TextValueField giftCardSwitchData;
    private ListField giftCardView;
    private FieldGroup2 phonebookLinkField;
    private ProgressFieldModel progressField;

    /**
     * Created in attach with the merged contact source and formatter; search, syncContacts,
     * observeResults and observeModel are all called on it afterwards.
     */
    private ru.mw.sinaprender.model.P2P.P2PEngine transferInteractor;

    /**
     * The same list instance is handed to giftCardView in attach, so loadCards refills it in place
     * rather than replacing it.
     */
    private ArrayList<OfferDto> cardsList = new ArrayList<>();
    private ExtraService giftCardService;
    private final String pickFromContactsKey = "pick_from_contacts";
    private final String contactListItemKey = "contact_list_item";
    /**
     * Set true only when a contact with a non-empty name is selected and cleared by a new search.
     * reset uses it to decide whether the recipient row is required.
     */
    private boolean recipientPicked = false;
    /**
     * Starts true, goes false on any contact_input request and back to true when a contact is
     * picked while the input is empty. trackFieldType receives it as the auto-fill flag.
     */
    private boolean accountAutoFill = true;

    /**
     * Matchers are built once on the first bindFieldViews and reused on later calls.
     */
    private LayoutMatcher contactInputFactory;
    private LayoutMatcher giftCardSwitchFactory;
    private LayoutMatcher commentSwitchFactory;
    private LayoutMatcher contactFactory;
    private LayoutMatcher textFactory;
    private LayoutMatcher progressFactory;

    /**
     * Reused map that getFieldValues clears and refills on every call, so callers get the same
     * instance each time.
     */
    private HashMap<String, String> formParams = new HashMap<>();
    /**
     * False until the first rebuildContactFields. Before that, acceptsInput does not call search
     * on the engine.
     */
    private boolean contactsReady = false;
    /**
     * Created lazily in attach, cleared on P2PUserEvent before the contact streams restart, and
     * unsubscribed in onDestroy.
     */
    private CompositeSubscription subscriptions;
    /**
     * Set after a contact is selected so that the next contact_input request returns before mode
     * detection and search, exactly once.
     */
    private boolean suppressInput = false;
    /**
     * Deep-link flag. reset turns the gift-card switch on once the form is in phone mode and the
     * switch row exists, then clears this flag.
     */
    private boolean greetingCardPending = false;
    /**
     * Deep-link comment. reset copies it into both the comment and the wish fields and then sets
     * it back to null, so it is applied once.
     */
    private String pendingComment;
    /**
     * True until syncContacts completes. updateProgress adds or removes the progress row from this
     * value.
     */
    private boolean showProgress = true;
    /**
     * Collects every model emitted by syncContacts so that loadPendingEntries can replay them
     * after completion.
     */
    private List<ru.mw.sinaprender.entity.models.CommissionModel> pendingContacts;
    /**
     * Makes onPhonebookLoaded do its work only on the first rebuild.
     */
    private boolean phonebookLoaded = false;
    /**
     * Deep-link account. acceptsInput restores it into an emptied contact input once and then sets
     * it back to null.
     */
    private String pendingAccount = null;

    public static final int MODE_CARD = 1;
    public static final int MODE_PHONE = 2;

    private static final int MODE_UNKNOWN = 3;

    public static final String INPUT_NUMBER_MODE_KEY = "input_number_mode";

    public static final String ON_CLIENT_COMMENT_SWITCH_KEY = "on_client_comment_switch";
    public static final String ON_CLIENT_GIFTCARD_SWITCH_KEY = "on_client_giftcard_switch";
    public static final String GREETING_CARD_ENABLED_KEY = "greetingCardEnabled";
    /**
     * Flag put in the extras of the rows built in attach, except the phonebook link and the
     * progress row.
     */
    public final static String EXCLUDE_FROM_FAVORITES_KEY = "exclude_from_favorites _holder_override";

    private static final String GIFTCARD_SERVICE_NAME = "GIFTCARD";

    public static final String CARD_ID_KEY = "cardId";
    /**
     * Switch rows are built with "0" and "1", so isOn treats only the exact string "1" as on.
     */
    public static final String ON_VALUE = "1";
    public static final String OFF_VALUE = "0";

    public static final String SHOW_CONTACTS_KEY = "show_contacts_from_phonebook";
    public static final String LOADING_PROGRESSBAR_KEY = "loading_contacts_progressbar";
    private boolean isRepeatPayment = false;

    /**
     * Used both as the contact input field name and as the title that acceptsInput switches on.
     */
    public static final String CONTACT_INPUT_KEY = "contact_input";

    public P2pTransferForm() {
    }

    @Override
    public boolean acceptsInput(InputRequestEvent inputRequestEvent) {
        // The request title is read as the field key and its hint as the new value.
        String newValue = inputRequestEvent.getTitle();
        String value = inputRequestEvent.getHint();
        switch (newValue) {
            case CONTACT_INPUT_KEY:
                // A numeric phone is also sent on as an "account" request with its digits only, so
                // the account field follows what is typed.
                if (Utils.isNumericPhone(value))
                    screen.getEventSubject().onNext(new InputRequestEvent("account", Utils.digitsOnly(value)));
                // When the input is emptied while a deep-link account is pending, the formatted
                // account is posted back into the input with the third argument set to true. The
                // pending value is then dropped, so this happens only once.
                if (pendingAccount != null && value.equals("")) {
                    screen.getEventSubject().onNext(new InputRequestEvent(CONTACT_INPUT_KEY, accountFormatter.format(pendingAccount), true));
                    pendingAccount = null;
                }

                // Any typing counts as manual entry for the analytics flag.
                accountAutoFill = false;

                // Consumes the single skip set by contact selection, so the value written by the
                // picker is not searched or reclassified.
                if (suppressInput) {
                    suppressInput = false;
                    return true;
                }

                // A value that is numeric and that PhoneNumberUtils2 accepts as valid switches to
                // phone mode and skips the search. A partial value such as "123" falls through to
                // card mode.
                if (Utils.isNumericPhone(value) && PhoneNumberUtils2.getInstance(AppHolder.getApplication()).isValidNumber(value)) {
                    changeInputMode(MODE_PHONE);
                    return true;
                }
                // changeInputMode posts an IndexEvent only if the mode really changes, so repeated
                // card-mode input does not repeat the event.
                changeInputMode(MODE_CARD);
                if (contactsReady) {
                    // The typed text filters the engine's contacts. recipientPicked is cleared
                    // because the text no longer matches any picked contact.
                    transferInteractor.search(value);
                    recipientPicked = false;
                    return true;
                }
                // before the contacts are loaded the value is handled like the comment switch
                if (isOn(value))
                    findFirstOrNull(entities, P2pTransferForm::isCommentEvent, this::placeComment);
                else
                    entities.remove(commentField);
                return true;

            case ON_CLIENT_GIFTCARD_SWITCH_KEY:
                // Both the enabled state and a terms refresh for the current provider are posted
                // before the rows are rearranged.
                screen.getResultObserver().onNext(new EnabledChangedEvent(isOn(value)));
                screen.getEventSubject().onNext(new ru.mw.sinaprender.model.events.terms.TermsIdEvent(providerId));
                // With the gift card on, both comment rows leave the list, the gift-card service
                // is added to every terms footer, and the card holder and wish rows go directly
                // below the switch.
                if (isOn(value)) {
                    entities.remove(commentSwitchField);
                    entities.remove(commentField);

                    removeCardEntries();

                    findFirstOrNull(entities, P2pTransferForm::isGiftCardEvent, this::placeGiftCardAndWish);
                } else {
                    // With the gift card off, the card rows and footer services are removed and
                    // the comment switch returns below the gift-card switch. The comment text row
                    // follows it only if that switch currently reads "1".
                    entities.remove(giftCardHolderField);
                    entities.remove(wishField);

                    removeCardSections();

                    findFirstOrNull(entities, P2pTransferForm::isGiftCardSwitchEntry, this::placeCommentSwitch);
                    if (isOn(commentSwitchField.getField().getText()))
                        findFirstOrNull(entities, P2pTransferForm::isCommentSwitch, this::placeCommentField);

                }
                return true;
            case ON_CLIENT_COMMENT_SWITCH_KEY:
                // The comment text row goes directly below its switch when the value is "1" and is
                // removed for any other value.
                if (isOn(value))
                    findFirstOrNull(entities, P2pTransferForm::isCommentEvent, this::placeComment);
                else
                    entities.remove(commentField);
                return true;
        }

        // Any other title is not claimed by this form.
        return false;
    }

    private static boolean isCommentEvent(FieldGroup2 entity) {
        return entity.getName().equals(ON_CLIENT_COMMENT_SWITCH_KEY);
    }

    private static boolean isGiftCardEvent(FieldGroup2 entity) {
        return entity.getName().equals(ON_CLIENT_GIFTCARD_SWITCH_KEY);
    }

    /**
     * Adds giftCardService to the terms footer of every TermsSourceItem in entities.
     */
    private void removeCardEntries() {
        forEachFiltered(entities, P2pTransferForm::isCardEntry, this::applyGiftCard);
    }

    /**
     * Removes giftCardService from the terms footer of every TermsSourceItem in entities.
     */
    private void removeCardSections() {
        forEachFiltered(entities, P2pTransferForm::isCardSection, this::clearGiftCard);
    }

    private static boolean isCardEntry(FieldGroup2 e) {
        return e instanceof TermsSourceItem;
    }

    private static boolean isCardSection(FieldGroup2 e) {
        return e instanceof TermsSourceItem;
    }

    /**
     * Casts the item's field to TermsFooterField, so it expects terms items to carry a footer
     * field.
     */
    private void applyGiftCard(Iterator iterator, FieldGroup2 fieldGroup2) {
        ((TermsFooterField) ((TermsSourceItem) fieldGroup2).getField()).addExtraService(giftCardService);
    }

    private void clearGiftCard(Iterator iterator, FieldGroup2 fieldGroup2) {
        ((TermsFooterField) ((TermsSourceItem) fieldGroup2).getField()).removeExtraService(giftCardService);
    }

    private static boolean isGiftCardSwitchEntry(FieldGroup2 e) {
        return e.getName().equals(ON_CLIENT_GIFTCARD_SWITCH_KEY);
    }

    /**
     * Index plus one puts the new row directly below the matched one. For example, a gift-card
     * switch at 4 gets the comment switch at 5.
     */
    private void placeCommentSwitch(Utils.IndexedValue value) {
        insertEntity(commentSwitchField, value.getIndex() + 1);
    }

    private void placeCommentField(Utils.IndexedValue value) {
        insertEntity(commentField, value.getIndex() + 1);
    }

    private static boolean isCommentSwitch(FieldGroup2 e) {
        return e.getName().equals(ON_CLIENT_COMMENT_SWITCH_KEY);
    }

    /**
     * The two rows stack below the switch in order. For example, a switch at 3 gives the card
     * holder 4 and the wish 5.
     */
    private void placeGiftCardAndWish(Utils.IndexedValue value) {
        insertEntity(giftCardHolderField, value.getIndex() + 1);
        insertEntity(wishField, value.getIndex() + 2);
    }

    private void placeComment(Utils.IndexedValue value) {
        insertEntity(commentField, value.getIndex() + 1);
    }

    private int getInputMode() {
        return inputMode;
    }

    /**
     * Works for null too, since a constant.equals(null) is false.
     */
    private boolean isOn(String value) {
        return ON_VALUE.equals(value);
    }

    /**
     * The force flag lets a caller repeat the IndexEvent even when the mode is unchanged.
     */
    private void setInputMode(int mode, boolean force) {

        if (inputMode != mode || force) {
            screen.getResultObserver().onNext(new IndexEvent(mode));
        }
        inputMode = mode;

    }

    private void changeInputMode(int mode) {
        setInputMode(mode, false);
    }

    @Override
    public void bindFieldViews(MatcherList vhList, FieldsAdapter fieldsAdapter, Observer<UserInputEvent> inputObserver) {
        // Each matcher pairs a field-name predicate with a holder factory and a layout. Building
        // it only when null keeps one instance per form across repeated binds.
        if (contactInputFactory == null)
            contactInputFactory =
                    new LayoutMatcher<>(P2pTransferForm::isContactInputField, (v, et) ->
                            createContactInputHolder(inputObserver, fieldsAdapter, v, et), R.layout.field_holder_edittext_with_drawabe_rigtht);

        vhList.prepend(contactInputFactory);

        if (giftCardSwitchFactory == null)
            giftCardSwitchFactory =
                    new LayoutMatcher<>(P2pTransferForm::isGiftCardSwitchField, (v, et) ->
                            createGiftCardSwitchHolder(fieldsAdapter, inputObserver, v, et), R.layout.field_holder_switch_giftcard);

        vhList.prepend(giftCardSwitchFactory);

        if (commentSwitchFactory == null)
            commentSwitchFactory =
                    new LayoutMatcher<>(P2pTransferForm::isCommentSwitchField, (v, et) ->
                            createCommentSwitchHolder(fieldsAdapter, inputObserver, v, et), R.layout.field_holder_switch_comment);

        vhList.prepend(commentSwitchFactory);

        if (contactFactory == null)
            contactFactory =
                    new LayoutMatcher<>(this::isContactListItem, (v, et) ->
                            createContactHolder(fieldsAdapter, inputObserver, v, et), R.layout.field_holder_contact);
        vhList.prepend(contactFactory);

        if (textFactory == null)
            textFactory =
                    new LayoutMatcher<>(P2pTransferForm::isPhonebookField, (v, et) ->
                            createTextHolder(fieldsAdapter, inputObserver, v, et), R.layout.field_holder_text);
        vhList.prepend(textFactory);

        if (progressFactory == null)
            progressFactory =
                    new LayoutMatcher<>(P2pTransferForm::isProgressField, (v, et) ->
                            createProgressHolder(fieldsAdapter, inputObserver, v, et), R.layout.field_holder_progress);
        vhList.prepend(progressFactory);
    }

    @Override
    public void onShow() {
        super.onShow();
        // After the base show, only the first group whose field is named "account" has its
        // required flag cleared.
        findFirstOrNull(entities, P2pTransferForm::isAccountField, P2pTransferForm::resetField);
    }

    @Override
    public void reset() {
        // Hooks the balance listener onto the first terms footer; later resets leave it as is
        // because attachBalanceListener checks for an existing listener.
        findFirstOrNull(entities, P2pTransferForm::isTermsField, this::attachTerms);
        findFirstOrNull(entities, P2pTransferForm::isDescriptionField, P2pTransferForm::clearFieldFlag);

        // Every group with a field gets the current mode in its extras under
        // INPUT_NUMBER_MODE_KEY.
        forEachFiltered(entities, P2pTransferForm::hasValue, this::storeInputMode);

        boolean isCardMode = getInputMode() == MODE_CARD;

        // A repeat-payment deep link makes the contact input optional.
        contactInputField.getField().setRequired(!isRepeatPayment);
        // In card mode none of the gift-card or comment rows is required. In phone mode all of
        // them are, except that the two switches stay off when the provider is 20175.
        giftCardSwitchField.getField().setRequired(!isCardMode && !isReplenishment());
        giftCardHolderField.getField().setRequired(!isCardMode);
        wishField.getField().setRequired(!isCardMode);
        commentSwitchField.getField().setRequired(!isCardMode && !isReplenishment());
        commentField.getField().setRequired(!isCardMode);

        // The first TermsSourceItem is marked required only in phone mode.
        findFirstOrNull(entities, P2pTransferForm::isCardOption, v -> setFieldEnabled(isCardMode, v));
        // A picked recipient in phone mode keeps the recipient row and posts an empty TextEvent.
        // Otherwise the row is not required, and if the contact input holds a valid number, that
        // text is posted and the recipient title is set.
        if (recipientPicked && !isCardMode) {
            recipientField.getField().setRequired(true);
            screen.getResultObserver().onNext(new TextEvent(""));
        } else {
            recipientField.getField().setRequired(false);
            findFirstOrNull(entities, P2pTransferForm::isValidContactInput, this::openContactPicker);
        }

        if (!isCardMode) {
            // Phone mode clears the required flag on every ModelField group, on the contact list,
            // and on the phonebook link and progress rows when the screen has them.
            forEachFiltered(entities, P2pTransferForm::isHeaderField, P2pTransferForm::hideItem);
            findFirstOrNull(entities, P2pTransferForm::isContactListField, P2pTransferForm::hideContactList);
            if (screen.findFieldByName(SHOW_CONTACTS_KEY) != null)
                screen.findFieldByName(SHOW_CONTACTS_KEY).getField().setRequired(false);
            if (screen.findFieldByName(LOADING_PROGRESSBAR_KEY) != null)
                screen.findFieldByName(LOADING_PROGRESSBAR_KEY).getField().setRequired(false);
            // The deep-link greeting card is applied through the same acceptsInput path as a user
            // toggle, so the rows and footers are rearranged as if the switch had been tapped.
            if (greetingCardPending && screen.findFieldByName(ON_CLIENT_GIFTCARD_SWITCH_KEY) != null) {
                giftCardSwitchField.getField().setValue(ON_VALUE);
                acceptsInput(new InputRequestEvent(ON_CLIENT_GIFTCARD_SWITCH_KEY, ON_VALUE, true));
                greetingCardPending = false;
            }
            // The switch is turned on first so that the comment row exists, then the comment text
            // is written into both comment and wish.
            if (pendingComment != null && screen.findFieldByName(ON_CLIENT_COMMENT_SWITCH_KEY) != null) {
                commentSwitchField.getField().setValue(ON_VALUE);
                acceptsInput(new InputRequestEvent(ON_CLIENT_COMMENT_SWITCH_KEY, ON_VALUE, true));
                commentField.getField().setValue(pendingComment);
                wishField.getField().setValue(pendingComment);
                pendingComment = null;
            }
        } else {
            // Card mode makes the contact list required again.
            findFirstOrNull(entities, P2pTransferForm::isContactListEntry, P2pTransferForm::showContactList);
        }
    }

    private static boolean isCardOption(FieldGroup2 e) {
        return e instanceof TermsSourceItem;
    }

    private static boolean isHeaderField(FieldGroup2 e) {
        return e.getField() instanceof ModelField;
    }

    private static boolean isValidContactInput(FieldGroup2 f) {
        // Checks the group, its field, the field name and the number validity in order, so a group
        // without a field yields false instead of failing.
        return f != null && f.getField() != null && CONTACT_INPUT_KEY.equals(f.getField().getFieldName())
                && PhoneNumberUtils2.getInstance(AppHolder.getApplication()).isValidNumber(f.getField().getText());
    }

    private void openContactPicker(Utils.IndexedValue<FieldGroup2> v) {
        // Posts the current input text and sets the recipient title to the pick-from-contacts
        // string.
        screen.getResultObserver().onNext(new TextEvent(v.getValue().getField().getText()));
        recipientField.getField().setTitle(AppHolder.getApplication().getResources().getString(R.string.P2P_Contact_Pick_Title));
    }

    private static void hideItem(Iterator it, FieldGroup2 e) {
        e.getField().setRequired(false);
    }

    private static boolean isContactListField(FieldGroup2 e) {
        return e instanceof ContactListModel;
    }

    private static void hideContactList(Utils.IndexedValue<FieldGroup2> v) {
        v.getValue().getField().setRequired(false);
    }

    private static boolean isContactListEntry(FieldGroup2 e) {
        return e instanceof ContactListModel;
    }

    private static void showContactList(Utils.IndexedValue<FieldGroup2> v) {
        v.getValue().getField().setRequired(true);
    }
    private static void setFieldEnabled(boolean isCardMode, Utils.IndexedValue<FieldGroup2> v) {
        v.getValue().getField().setRequired(!isCardMode);
    }

    private void storeInputMode(Iterator it, FieldGroup2 e) {
        // Stores the mode in the field's extras so that it travels with the field.
        e.getField().getExtras().putInt(INPUT_NUMBER_MODE_KEY, getInputMode());
    }

    private static boolean hasValue(FieldGroup2 e) {
        return e.getField() != null;
    }

    private boolean isReplenishment() {
        // Long compared with a long literal unboxes, so this is a numeric comparison.
        return providerId == 20175L;
    }

    private void placeCommentSwitchEnd() {
        // Appends at the end; used when no terms item exists to anchor the row.
        insertEntity(commentSwitchField, entities.size());
    }

    private void placeGiftCardSwitchEnd() {
        insertEntity(giftCardSwitchField, entities.size());
    }

    private void placeRecipient(Utils.IndexedValue value) {
        insertEntity(recipientField, value.getIndex() + 1);
    }

    private void placeRecipientFixed() {
        // Fallback position 2, used only when no contact_input row is found.
        insertEntity(recipientField, 2);
    }

    @Override
    public LinkedHashSet<FragmentEventHandler> getHandlers() {
        // Builds a new set on each call holding exactly one handler, chosen by whether the
        // provider is the replenishment one.
        LinkedHashSet<FragmentEventHandler> eventHandlers = new LinkedHashSet<>();
        if (isReplenishment())
            eventHandlers.add(new NoContactsPaymentFragment());
        else
            eventHandlers.add(new ContactPickerFragment());
        return eventHandlers;
    }

    private static boolean isContactInput(FieldGroup2 e) {
        return e instanceof FieldGroup2 && CONTACT_INPUT_KEY.equals(e.getName());
    }

    private static boolean isCardRow(FieldGroup2 e) {
        return e instanceof TermsSourceItem;
    }

    private static boolean isCardGroup(FieldGroup2 e) {
        return e instanceof TermsSourceItem;
    }

    private static boolean isCardItem(FieldGroup2 e) {
        return e instanceof TermsSourceItem;
    }

    private static boolean isCardSlot(FieldGroup2 e) {
        return e instanceof TermsSourceItem;
    }

    private static boolean isCardLayout(FieldGroup2 e) {
        return e instanceof TermsSourceItem;
    }

    @Override
    public HashMap<String, String> getFieldValues() {
        // The map is emptied first, so it is empty unless the gift-card branch runs.
        formParams.clear();
        // When the gift-card switch field reports isDefault, the offer id is returned under cardId
        // and also saved to the default SharedPreferences under the same key.
        if (giftCardSwitchField.getField().isDefault()) {
            formParams.put(CARD_ID_KEY, String.valueOf(offer.getId()));
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppHolder.getApplication());
            prefs.edit().putString(CARD_ID_KEY, String.valueOf(offer.getId())).apply();
        }
        return formParams;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null only if attach never ran.
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    public boolean onEvent(BusEvent event) {
        // Consumed without action; rebuildContactFields posts this event itself.
        if (event instanceof ClearEditsEvent)
            return true;

        if (event instanceof ItemSelectedEvent) {
            Contact2 e = ((ItemSelectedEvent) event).getItem();
            // Overwrites the selected contact's phone with its formatted form, so the values
            // written below are formatted.
            e.phone = accountFormatter.format(e.phone.toString());
            // Picking into an empty input counts as auto-filled for analytics.
            if (contactInputField.getField().getText().isEmpty())
                accountAutoFill = true;
            // If the typed text is not a numeric phone, for example a name, the input shows the
            // contact name and the recipient row the phone. A typed number gets the reverse.
            if (!Utils.isNumericPhone(contactInputField.getField().getText())) {
                contactInputField.getField().setValue(e.name.toString());
                recipientField.getField().setValue(e.phone.toString());
            } else {
                contactInputField.getField().setValue(e.phone.toString());
                recipientField.getField().setValue(e.name.toString());
            }

            // Sends the digits of the phone to the account field, then arms suppressInput so the
            // next contact_input request skips mode detection and search once, and switches to
            // phone mode.
            screen.getEventSubject().onNext(new InputRequestEvent("account", Utils.digitsOnly(e.phone.toString())));
            suppressInput = true;
            changeInputMode(MODE_PHONE);

            // Titles, the clipboard label and recipientPicked are set only when the contact has a
            // name; an unmatched contactId leaves the title unchanged.
            if (!TextUtils.isEmpty(e.name)) {
                switch (e.contactId) {
                    case -1543: // favourites
                        recipientField.getField().setTitle(AppHolder.getApplication().getResources().getString(R.string.P2P_Contact_Pick_From_Fav_Title));
                        break;
                    case -1613: // phone contacts
                        recipientField.getField().setTitle(AppHolder.getApplication().getResources().getString(R.string.P2P_Contact_Pick_From_Contacts_Title));
                        break;
                    case -9831: // clipboard
                        contactInputField.getField().setValue(AppHolder.getApplication().getResources().getString(R.string.p2p_contact_pick_from_cliboard_name_title));
                        recipientField.getField().setTitle(AppHolder.getApplication().getResources().getString(R.string.p2p_contact_pick_from_cliboard_form_title));
                        // The paste is tracked with the formatted phone.
                        trackPasteEvent(e.phone.toString());
                        break;
                    case -9832: // recent payments
                        recipientField.getField().setTitle(AppHolder.getApplication().getResources().getString(R.string.P2P_Contact_Pick_From_Recent_Title));
                        break;
                }

                recipientPicked = true;
            }
            return true;
        }
        if (event instanceof AccountChangedEvent) {
            AccountChangedEvent changedEvent = (AccountChangedEvent) event;
            // A new account refreshes the hint price and the gift-card entry priced inside every
            // terms footer.
            offer = changedEvent.getAccount();
            updateGiftCardHint();
            updateCardSections();
            return true;
        }

        if (event instanceof P2PUserEvent) {
            // Granting contacts access adds the phone contacts source. clear drops every tracked
            // subscription, including the card loading one, before the progress row is shown and
            // both contact streams restart.
            transferInteractor.addPlugin(new PhoneContactsSource(AppHolder.getApplication(), screen.getAccount()));
            subscriptions.clear();
            showProgress = true;
            updateProgress();
            loadContacts();
            entities.remove(phonebookLinkField);
            return true;
        }

        if (event instanceof PaymentSuccessEvent) {
            // The formatted account of the paid transfer is kept under last_p2p_payment. This
            // event and the next branches fall through to the base handler.
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppHolder.getApplication());
            prefs.edit().putString("last_p2p_payment", accountFormatter.format(screen.findFieldByName("account").getField().getText())).apply();
            trackPaymentEvent();
        } else if (event instanceof P2PUserAction) {
            // Posted by the phonebook link click and forwarded to the screen as a toggle.
            screen.getResultObserver().onNext(new P2PToggleEvent(true));
        } else if (event instanceof UriIdEvent) {
            uri = ((UriIdEvent) event).getUri();

            // Any path segment equal to "repeat" marks the payment as a repeat, which makes the
            // contact input optional in reset.
            if (uri.getPathSegments().contains("repeat"))
                isRepeatPayment = true;

            if (ON_VALUE.equals(uri.getQueryParameter(GREETING_CARD_ENABLED_KEY))) {
                greetingCardPending = true;
            }
            String uriComm = uri.getQueryParameter("comment");
            if (uriComm != null) {
                pendingComment = uriComm;
            }
            // A non-empty account is sent into the contact input at once, as digits only if it is
            // a numeric phone. It also stays in pendingAccount for acceptsInput.
            pendingAccount = uri.getQueryParameter("account");
            if (pendingAccount != null && !pendingAccount.isEmpty()) {
                String account = Utils.isNumericPhone(pendingAccount) ? Utils.digitsOnly(pendingAccount) : pendingAccount;

                screen.getEventSubject().onNext(new InputRequestEvent(CONTACT_INPUT_KEY, account));
            }
        }

        return super.onEvent(event);
    }

    @Override
    public void attach(FieldsRenderer renderer, CopyOnWriteArrayList<FieldGroup2> push_entities) {
        // The base attach runs before injection and before the fields that read renderer state are
        // built.
        super.attach(renderer, push_entities);
        AppHolder.getApplication().getAccountComponent().inject(this);
        if (subscriptions == null)
            subscriptions = new CompositeSubscription();

        // The title depends on the provider, so setProviderId must be called before attach for the
        // replenishment title to appear.
        StringField contactInputField = new StringField(CONTACT_INPUT_KEY, AppHolder.getApplication().getString(isReplenishment() ? R.string.replenishmenNumberFieldTitle : R.string.p2p_input_field_title), "", "");
        contactInputField.getExtras().putBoolean(EXCLUDE_FROM_FAVORITES_KEY, true);
        this.contactInputField = new FieldGroup2(contactInputField);

        ContactListData contactListField = new ContactListData("contact_list", "", "");
        contactListField.getExtras().putBoolean(EXCLUDE_FROM_FAVORITES_KEY, true);
        contactListField.setSelected(true);
        this.contactListField = new ContactListModel(contactListField);

        TextValueField commentSwitchField = new TextValueField(ON_CLIENT_COMMENT_SWITCH_KEY, "Комментарий", "0", "1", "0");
        commentSwitchField.getExtras().putBoolean(EXCLUDE_FROM_FAVORITES_KEY, true);
        this.commentSwitchField = new SwitchFieldModel(commentSwitchField);

        StringField commentField = new StringField("comment", "Текст комментария", "", "");
        commentField.getExtras().putBoolean(EXCLUDE_FROM_FAVORITES_KEY, true);
        this.commentField = new FieldGroup2(commentField);

        giftCardSwitchData = new TextValueField(ON_CLIENT_GIFTCARD_SWITCH_KEY, "Открытка", "0", "1", "0");
        giftCardSwitchData.getExtras().putBoolean(EXCLUDE_FROM_FAVORITES_KEY, true);
        this.giftCardSwitchField = new SwitchFieldModel(giftCardSwitchData);

        // Wraps cardsList, so the card list filled later by loadCards reaches this view.
        giftCardView = new ListField("giftcard_view", "", "", cardsList);
        giftCardView.getExtras().putBoolean(EXCLUDE_FROM_FAVORITES_KEY, true);
        giftCardHolderField = new GiftCardFieldModel(giftCardView);

        StringField wishField = new StringField("comment", "Пожелание", "", "");
        wishField.getExtras().putBoolean(EXCLUDE_FROM_FAVORITES_KEY, true);
        this.wishField = new FieldGroup2(wishField);

        // Starts without a price; replaceGiftCardService swaps in a priced instance when an
        // account arrives.
        giftCardService = new ExtraService(GIFTCARD_SERVICE_NAME, getCommissionText(), null);

        // Uses the subscriptions created above, so it must stay after that initialisation.
        loadCards(AppHolder.getApplication());

        StringField pickFromContacts = new StringField(pickFromContactsKey, "Получатель", "", "");
        pickFromContacts.getExtras().putBoolean(EXCLUDE_FROM_FAVORITES_KEY, true);
        // The recipient row is created inactive.
        pickFromContacts.setActive(false);
        recipientField = new FieldGroup2(pickFromContacts);

        StyledTextField phonebookLinkField = new StyledTextField(SHOW_CONTACTS_KEY, AppHolder.getApplication().getString(R.string.permission_request_link_text), "");

        phonebookLinkField.setActive(true)
                .setRequired(true)
                .setSelected(true);

        int startPadding = (int) Utils.dpToPx(16, AppHolder.getApplication());

        phonebookLinkField.setTextColor(ContextCompat.getColor(AppHolder.getApplication(), R.color.amber_700))
                .setBold(true)
                .setPaddingRight(R.color.white_100)
                .setPaddingLeft(startPadding)
                .setMarginBottom(startPadding);

        // Each bind of the link view installs a click listener that posts P2PUserAction to the
        // holder's input observer.
        phonebookLinkField.getDelegates(phonebookLinkField).add((StyledTextField field, FieldViewHolder viewHolder, boolean byUser) -> {
            bindClick(field, viewHolder, byUser);
        });

        this.phonebookLinkField = new FieldGroup2(phonebookLinkField);

        progressField = new ProgressFieldModel(new PlainField(LOADING_PROGRESSBAR_KEY, "", ""));

        // The formatter is needed by the engine and by every later formatting of phones and
        // accounts.
        this.accountFormatter = new AccountFormatter(renderer.getAccount().name, AppHolder.getApplication(), Utils.getEnabledCountryResIds());
        transferInteractor = new P2PEngine(createContactSource(), this.accountFormatter);

        // Favourites and last-payment sources are always added; the favourites source is limited
        // to the wallet provider id.
        transferInteractor
                .addPlugin(new FavouritesSource(AppHolder.getApplication(), renderer.getAccount(), false)
                        .setProviderId(DeepLinkRouter.WALLET_PROVIDER_ID))
                .addPlugin(new LastP2pPaymentSource());

        // A null account gives the clipboard source an empty name.
        transferInteractor
                .addPlugin(new ClipboardContactsSource(renderer.getAccount() != null ? renderer.getAccount().name : ""));

        // Phone contacts are added here only with permission; otherwise the P2PUserEvent branch
        // adds them later.
        if (Utils.hasPermission(Manifest.permission.READ_CONTACTS))
            transferInteractor.addPlugin(new PhoneContactsSource(AppHolder.getApplication(), renderer.getAccount()));

        transferInteractor.addSource(new AccountP2PSource(renderer.getAccount()));
    }


    private static void bindClick(StyledTextField field, FieldViewHolder viewHolder, boolean byUser) {
        // Replaces any earlier listener on the reused view, so one click posts one action.
        viewHolder.itemView.setOnClickListener(v -> onFieldClick(viewHolder, v));
    }

    private static void onFieldClick(FieldViewHolder viewHolder, View v) {
        viewHolder.getInputObserver().onNext(new P2PUserAction());
    }

    private FieldViewHolder createProgressHolder(FieldsAdapter fieldsAdapter, Observer<UserInputEvent> inputObserver, View v, ViewGroup et) {
        return new FieldViewHolder(v, et, fieldsAdapter, inputObserver) {
            @Override
            protected void onInit() {
                // Removes the holder padding so the progress row spans the full width.
                itemView.setPadding(0, 0, 0, 0);
            }
        };
    }

    private static boolean isProgressField(FormField f) {
        return LOADING_PROGRESSBAR_KEY.equals(f.getFieldName());
    }

    private static boolean isDescriptionField(FieldGroup2 fieldGroup2) {
        // Matches either a DescriptionItem field or the group named hack_add_description.
        return fieldGroup2.getField() instanceof DescriptionItem || "hack_add_description".equals(fieldGroup2.getName());
    }

    private static boolean isTermsField(FieldGroup2 fieldGroup2) {
        return fieldGroup2.getField() instanceof TermsFooterField;
    }

    private void attachTerms(Utils.IndexedValue<FieldGroup2> value) {
        attachBalanceListener(((TermsFooterField) value.getValue().getField()));
    }

    private static boolean isPhonebookField(FormField f) {
        return SHOW_CONTACTS_KEY.equals(f.getFieldName());
    }

    private FieldViewHolder createTextHolder(FieldsAdapter fieldsAdapter, Observer<UserInputEvent> inputObserver, View v, ViewGroup et) {
        return new TextViewHolder(v, et, fieldsAdapter, inputObserver) {
            @Override
            protected void onInit() {
                // Twelve dip of horizontal padding on both sides, none vertically.
                itemView.setPadding(Utils.dipToPx(12), 0, Utils.dipToPx(12), 0);
            }
        };
    }


    private boolean isContactListItem(FormField f) {
        // Substring match, so any name containing contact_list_item is bound with the contact
        // layout.
        return f.getFieldName().contains(contactListItemKey);
    }

    private FieldViewHolder createContactHolder(FieldsAdapter fieldsAdapter, Observer<UserInputEvent> inputObserver, View v, ViewGroup et) {
        return new ContactViewHolder(v, et, fieldsAdapter, inputObserver) {
           @Override
           protected void onInit() {
               itemView.setPadding(0, 0, 0, 0);
               itemView.setBackgroundResource(R.color.grey_50);

               View cont = itemView.findViewById(R.id.container);
               // Horizontal inset is large plus medium padding, and vertical is 12 dip.
               cont.setPadding(paddingLarge + paddingMedium, Utils.dipToPx(12), paddingLarge + paddingMedium, Utils.dipToPx(12));
           }
        };
    }

    private FieldViewHolder createCommentSwitchHolder(FieldsAdapter fieldsAdapter, Observer<UserInputEvent> inputObserver, View v, ViewGroup et) {
        return new SwitchHolder(v, et, fieldsAdapter, inputObserver) {
            @Override
            protected void onInit() {
                itemView.setPadding(0, 0, 0, 0);
                itemView.setBackgroundResource(R.color.grey_50);

                View cont = itemView.findViewById(R.id.container);
                // Same inset as the gift-card switch row, so the two switch rows line up.
                cont.setPadding(paddingLarge + paddingMedium, paddingLarge, paddingMedium + paddingLarge, paddingLarge);
            }
        };
    }

    private FieldViewHolder createGiftCardSwitchHolder(FieldsAdapter fieldsAdapter, Observer<UserInputEvent> inputObserver, View v, ViewGroup et) {
        return new GiftCardSwitchHolder(v, et, fieldsAdapter, inputObserver) {
            @Override
            protected void onInit() {
                itemView.setPadding(0, 0, 0, 0);
                itemView.setBackgroundResource(R.color.grey_50);
                View cont = itemView.findViewById(R.id.container);
                cont.setPadding(paddingLarge + paddingMedium, paddingLarge, paddingMedium + paddingLarge, paddingLarge);
            }
        };
    }


    private static boolean isCommentSwitchField(FormField f) {
        return f.getFieldName().equals(ON_CLIENT_COMMENT_SWITCH_KEY);
    }

    private static boolean isGiftCardSwitchField(FormField f) {
        return f.getFieldName().equals(ON_CLIENT_GIFTCARD_SWITCH_KEY);
    }

    private FieldViewHolder createContactInputHolder(Observer<UserInputEvent> inputObserver, FieldsAdapter fieldsAdapter, View v, ViewGroup et) {
        // The card photo is hidden for the replenishment provider.
        return new ContactInputHolder(inputObserver, v, et, fieldsAdapter).setCardPhotoVisible(!isReplenishment());
    }

    private static boolean isContactInputField(FormField f) {
        return f.getFieldName().equals(CONTACT_INPUT_KEY);
    }

    private void placeContactInput(Utils.IndexedValue value) {
        // Inserting at the matched index places the row above the matched item and pushes that
        // item down by one.
        insertEntity(contactInputField, value.getIndex());
    }

    private void placeContactInputEnd() {
        insertEntity(contactInputField, entities.size());
    }

    private void placeGiftCardSwitch(Utils.IndexedValue value) {
        insertEntity(giftCardSwitchField, value.getIndex());
    }

    private void placeCommentSwitchAt(Utils.IndexedValue value) {
        insertEntity(commentSwitchField, value.getIndex());
    }

    private void placeContactList(Utils.IndexedValue value) {
        insertEntity(contactListField, value.getIndex());
    }

    private void placeContactListEnd() {
        insertEntity(contactListField, entities.size());
    }

    public P2pTransferForm setProviderId(long providerId) {
        // Returns this for chaining. It must run before attach and onDetach, because the field
        // title and contact loading depend on it.
        this.providerId = providerId;
        return this;
    }

    private static void setupContactField(Utils.IndexedValue<FieldGroup2> v) {
        // Clears required and sets selected on the info_field group.
        v.getValue().getField().setRequired(false);
        v.getValue().getField().setSelected(true);
    }

    private static boolean isInfoField(FieldGroup2 r) {
        return r instanceof FieldGroup2 && "info_field".equals(r.getName());
    }

    private void updateGiftCardHint() {
        // Formats the offer price into the gift-card switch text.
        giftCardSwitchData.setText(AppHolder.getApplication().getString(R.string.giftcard_hint, offer.getPrice().toString()));
    }

    private void updateCardSections() {
        // Replaces the gift-card service in the footer of every TermsSourceItem.
        forEachFiltered(entities, P2pTransferForm::isCardLayout, this::replaceGiftCardService);

    }

    private void replaceGiftCardService(Iterator iterator, FieldGroup2 fieldGroup2) {
        TermsSourceItem entity = (TermsSourceItem) fieldGroup2;
        ArrayList<ExtraService> entitiescom = ((TermsFooterField) entity.getField()).getExtraServices();
        ArrayList<ExtraService> newComm = new ArrayList<>();

        // Rebuilds the list in order, swapping each GIFTCARD entry for a priced one. For example,
        // [A, GIFTCARD without price] becomes [A, GIFTCARD with the offer price], while a list
        // without GIFTCARD keeps the same entries.
        ExtraService service = new ExtraService(GIFTCARD_SERVICE_NAME, getCommissionText(), offer.getPrice());
        for (ExtraService s : entitiescom) {
            if (GIFTCARD_SERVICE_NAME.equals(s.getName()))
                newComm.add(service);
            else
                newComm.add(s);

        }
        ((TermsFooterField) entity.getField()).setExtraServices(newComm);
        // Each footer builds its own instance, so after the loop the field holds the one made for
        // the last footer.
        giftCardService = service;
    }

    private String getCommissionText() {
        return AppHolder.getApplication().getString(R.string.paymentComissionGiftcard);

    }

    private static boolean isAccountField(FieldGroup2 f) {
        // Checks the field for null before reading its name.
        return f.getField() != null && f.getField().getFieldName().equals("account");
    }

    private static void resetField(Utils.IndexedValue<FieldGroup2> v) {
        v.getValue().getField().setRequired(false);
    }

    private static void clearFieldFlag(Utils.IndexedValue<FieldGroup2> v) {
        v.getValue().getField().setRequired(false);
    }

    private void attachBalanceListener(TermsFooterField sitem) {
        // Only the first footer seen gets the delegate; later calls with other footers do nothing.
        if (balanceListener == null) {
            balanceListener = (field, viewHolder, byUser) ->
                    applyBalanceQuery(field, viewHolder, byUser);

            sitem.getDelegates(sitem).add(balanceListener);
        }
    }

    // warms the image cache for the first and last three cards
    private static void prefetchPromos(List<OfferDto> offerDtos) {
        for (int i = 0; i < offerDtos.size(); i++) {
            // For example, with 10 offers the indexes fetched are 0, 1, 2, 7, 8 and 9; with 5
            // offers every index qualifies.
            if (i < 3 || i >= offerDtos.size() - 3) {
                // Failures are logged per offer, so one bad promo does not stop the others.
                try {
                    ImageLoader.getPicasso().load(offerDtos.get(i).getPromo().getHref()).fetch();
                } catch (Throwable e) {
                    Utils.logThrowable(e);
                }
            }
        }
    }

    private void applyBalanceQuery(TermsFooterField termsHasCurrency, FieldViewHolder viewHolder, boolean byUser) {
        // Reads the requested currency from the deep link on each bind of the terms holder.
        String res = uri.getQueryParameter("balance_to_replenish");

        if (res != null) {
            ((TermsHolder) viewHolder).setCurrency(res);
            // Once the holder's currency code equals the requested one, all query parameters are
            // dropped from uri, so later binds find no value and leave the currency alone.
            if (res.equals(((TermsHolder) viewHolder).getCurrency4().getCurrencyCode()))
                uri = uri.buildUpon().query("balance_to_replenish").clearQuery().build();
        }
    }

    private void loadCards(Context context) {
        if (context == null)
            return;
        // Offers are prefetched as they arrive, buffered up to 32 pending lists, and then copied
        // into cardsList.
        Subscription subscription = new DorlaRenApiImpl()
                .getCards()
                .doOnNext(P2pTransferForm::prefetchPromos)
                .onBackpressureBuffer(32)
                .subscribe(new Subscriber<List<OfferDto>>() {
                    @Override
                    public void onNext(List<OfferDto> offerDtos) {
                        cardsList.clear();
                        cardsList.addAll(offerDtos);
                        giftCardView.setOptions(cardsList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are logged and tracked, with no retry.
                        Utils.logThrowable(e);
                        if (context != null)
                            AnalyticsDispatcher.getInstance().trackQuadY(context, "Error", e.getClass().getSimpleName(), e.getLocalizedMessage(), null);
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
        subscriptions.add(subscription);
    }

    private void loadContacts() {
        // Starts the sync stream before subscribing to filtered results.
        subscribeEntries();
        subscribeContacts();
    }

    private void subscribeContacts() {
        // Results are delivered on the main scheduler because each one rebuilds a field in the
        // list.
        Subscription subscription = transferInteractor.observeResults()
                .observeOn(screen.getMainScheduler())
                .subscribe((items) -> onContactsLoaded(items),
                        (t) -> onContactsError(t));
        subscriptions.add(subscription);
    }

    private void onContactsLoaded(List<CommissionItem> contacts) {
        rebuildContactFields(contacts);
        updateProgress();
    }

    private void onContactsError(Throwable t) {
        Utils.logThrowable(t);
        // An error resubscribes right away and adds a new subscription to the set.
        subscribeContacts();
    }

    private void subscribeEntries() {
        // RetryWithDelay gets 3000 and a predicate that accepts Exception but not Error. If it
        // gives up, onTransferError starts the stream again.
        Subscription subscription = transferInteractor.syncContacts()
                .observeOn(screen.getMainScheduler())
                .retryWhen(new RetryWithDelay(3000, P2pTransferForm::isRetryable))
                .subscribe(this::addPendingEntry,
                        this::onTransferError,
                        this::onTransferDone);
        subscriptions.add(subscription);
    }

    private void addPendingEntry(ru.mw.sinaprender.entity.models.CommissionModel commissionModel) {
        // Every model is kept for the replay in loadPendingEntries.
        if (pendingContacts == null) {
            pendingContacts = new ArrayList<>();
        }
        pendingContacts.add(commissionModel);
        // A shallow copy of the items is shown, so later changes to the model's list do not reach
        // the view.
        rebuildContactFields((ArrayList) commissionModel.getItems().clone());
    }

    private static boolean isRetryable(Throwable throwable) {
        return throwable instanceof Exception;
    }

    private void onTransferError(Throwable throwable) {
        Utils.logThrowable(throwable);
        // Shows progress again before resubscribing.
        showProgress = true;
        updateProgress();
        subscribeEntries();
    }

    private void onTransferDone() {
        // Hides progress first, then replays what was collected during sync.
        showProgress = false;
        updateProgress();
        loadPendingEntries();
    }

    private void loadPendingEntries() {
        // Nothing to replay when the sync emitted nothing.
        if (pendingContacts == null || pendingContacts.isEmpty())
            return;

        // Each pending model maps to one subscription to observeModel, so n models give n
        // subscriptions to the same stream. Each emission rebuilds the list, and completion clears
        // the pending models.
        Observable
                .from(pendingContacts)
                .observeOn(screen.getMainScheduler())
                .flatMap(this::fetchEntries)
                .subscribe(this::applyEntry,
                        P2pTransferForm::logError,
                        this::clearPendingEntries);
    }

    private Observable<ru.mw.sinaprender.entity.models.CommissionModel> fetchEntries(ru.mw.sinaprender.entity.models.CommissionModel commissionModel) {
        // Ignores its argument and returns the engine's model stream.
        return transferInteractor.observeModel();
    }

    private void applyEntry(ru.mw.sinaprender.entity.models.CommissionModel commissionModel) {
        rebuildContactFields((ArrayList) commissionModel.getItems().clone());
    }

    private static void logError(Throwable b) {
        Utils.logThrowable(b);
    }

    private void clearPendingEntries() {
        pendingContacts.clear();
    }

    private void updateProgress() {
        // Looked up before branching and used only for removal.
        FieldGroup2 f = screen.findFieldByName(LOADING_PROGRESSBAR_KEY);

        if (showProgress) {
            // With progress on, the progress row is appended at the end of the list.
            insertEntity(progressField, entities.size());
        } else {
            if (f != null)
                entities.remove(f);
        }
    }

    private void rebuildContactFields(List<CommissionModel.CommissionItem> commissionItems) {
        // Marks contacts as ready, so acceptsInput starts searching after the first rebuild.
        contactsReady = true;

        List<ContactItem> cts = new ArrayList<>();
        if (commissionItems != null && !commissionItems.isEmpty()) {
            // Null items are skipped; for example [a, null, b] gives two contact rows.
            for (int i = 0; i < commissionItems.size(); i++) {
                if (commissionItems.get(i) != null)
                    cts.add(new ContactItem(commissionItems.get(i)));
            }
        }

        ((ContactListData) contactListField.getField()).withItems(cts);

        // Runs its one-time cleanup before ClearEditsEvent is posted.
        onPhonebookLoaded();

        screen.getEventSubject().onNext(new ClearEditsEvent());
    }

    private void onPhonebookLoaded() {
        if (!phonebookLoaded) {
            // Drops the progress row found on screen; updateProgress below appends it again if
            // showProgress is still true.
            FieldGroup2 p = screen.findFieldByName(LOADING_PROGRESSBAR_KEY);
            if (p != null)
                entities.remove(p);

            FieldGroup2 f = screen.findFieldByName(SHOW_CONTACTS_KEY);
            if (f != null)
                if (entities.indexOf(f) != entities.size() -1)
                    entities.remove(f);

            phonebookLoaded = true;
            updateProgress();
            updatePhonebookLink();
        }
    }

    private void updatePhonebookLink() {

        // Without permission the link is moved or added to the end of the list; with permission it
        // is removed.
        if (!Utils.hasPermission(Manifest.permission.READ_CONTACTS)) {
            FieldGroup2 f = screen.findFieldByName(SHOW_CONTACTS_KEY);
            if (f == null) {
                insertEntity(phonebookLinkField, entities.size());
            } else {
                entities.remove(f);
                insertEntity(phonebookLinkField, entities.size());
            }
        } else {
            entities.remove(phonebookLinkField);
        }
    }

    public SelectableItems createContactSource() {
        return new SelectableItems() {
            // Four lists filled by addItem according to contactId and merged on each getItems
            // call.
            ContactList favorites = new ContactList();
            ContactList contacts = new ContactList();
            ContactList recent = new ContactList();
            ContactList clip = new ContactList();

            @Override
            public ContactList getItems() {
                // The merged list is rebuilt on every call: favourites first, then contacts.
                ContactList merged = new ContactList();
                merged.addAll(favorites);
                merged.addAll(contacts);

                // the contact of the most recent payment goes first
                for (Contact2 m : merged) {
                    if (!recent.isEmpty() && m.phone.equals(recent.get(0).phone)) {
                        merged.remove(m);
                        merged.add(0, m);
                        break;
                    }
                }

                // Recent entries are prepended only when the first recent phone is neither already
                // at the front nor the user's own account. For example, recent [X] with merged [Y,
                // Z] gives [X, Y, Z], but a moved X gives no duplicate.
                if (!recent.isEmpty() && !merged.isEmpty() &&
                        !recent.get(0).phone.equals(merged.get(0).phone) &&
                        !recent.get(0).phone.equals(screen.getAccount().name)) {
                    merged.addAll(0, recent);
                }

                // Clipboard entries go before everything else, including recent ones.
                if (!clip.isEmpty()) {
                    merged.addAll(0, clip);
                }

                return merged;
            }

            @Override
            public void addItem(Contact2 item) {
                // Each id adds to at most one list; items with any other contactId are dropped.
                if (item.contactId == -1613)
                    contacts.add(item);
                if (item.contactId == -1543)
                    favorites.add(item);
                if (item.contactId == -9832)
                    recent.add(item);
                if (item.contactId == -9831)
                    clip.add(item);
            }
        };
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Marks the form's rows selected and the gift-card switch required before they are placed.
        contactInputField.getField().setSelected(true);
        giftCardSwitchField.getField().setSelected(true);
        giftCardSwitchField.getField().setRequired(true);
        commentSwitchField.getField().setSelected(true);
        giftCardHolderField.getField().setSelected(true);
        recipientField.getField().setSelected(true);

        // Each search runs after the previous insert. If a row lands at the found index, the first
        // TermsSourceItem moves down each time, so input, contact list, gift switch and comment
        // switch stack above it in that order. Without a terms item each row is appended.
        findFirstWithAction(entities, P2pTransferForm::isCardSlot, this::placeContactInput, this::placeContactInputEnd);
        findFirstWithAction(entities, P2pTransferForm::isCardRow, this::placeContactList, this::placeContactListEnd);
        findFirstWithAction(entities, P2pTransferForm::isCardGroup, this::placeGiftCardSwitch, this::placeGiftCardSwitchEnd);
        findFirstWithAction(entities, P2pTransferForm::isCardItem, this::placeCommentSwitchAt, this::placeCommentSwitchEnd);
        // The recipient goes directly below the contact input, which normally exists because of
        // the first insert.
        findFirstWithAction(entities, P2pTransferForm::isContactInput, this::placeRecipient, this::placeRecipientFixed);
        findFirstOrNull(entities, P2pTransferForm::isInfoField, P2pTransferForm::setupContactField);

        // For the replenishment provider the input is made inactive and no contacts are loaded.
        if (isReplenishment()) {
            contactInputField.getField().setActive(false);
        } else {
            loadContacts();
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Re-derives the progress and link rows from the current flags and permission.
        updateProgress();
        updatePhonebookLink();
    }

    private void trackPaymentEvent() {

        // The label is the provider id unless the gift-card switch data reports isDefault, or the
        // provider is 99; each of those two cases uses its own fixed label.
        String mpC = providerId.toString();
        if (giftCardSwitchData.isDefault())
            mpC = "29730_GIFTCARD";
        else if (providerId == 99L) {
            mpC = "99_Acme Wallet";
        }
        // The recipient field must be a StringField, as built in attach, for this cast.
        AnalyticsDispatcher.getInstance().trackFieldType(AppHolder.getApplication(), (StringField) recipientField.getField(), accountAutoFill, mpC);
    }

    private void trackPasteEvent(String phone) {
        // Builds the parameter map for a button click, with the pasted phone as the event value.
        HashMap<TrackingParam, String> mp = new HashMap<>();
        mp.put(TrackingParam.ACTIVITY_CLASSNAME, "Форма p2p");
        mp.put(TrackingParam.EVENT_ACTION, "Click");
        mp.put(TrackingParam.EVENT_CATEGORY, "Button");
        mp.put(TrackingParam.EVENT_LABEL, "Вставить");
        mp.put(TrackingParam.EVENT_VALUE, phone);

        AnalyticsHolder.getTracker().track(AppHolder.getApplication(), "Click", mp);
    }

    /**
     * Source retention, so the marker is discarded at compile time and cannot be read by
     * reflection.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PresenterMarker {
    }
}
