/*
 * Configures a phone top-up form screen and feeds its "account" field. It registers custom view
 * holders for the phone input, a providers button, contact rows and a contacts-permission text. It
 * turns bus events into account updates: contact picks, URI parameters and P2P events each arrive
 * as InputRequestEvent on the screen's event subject. getFieldValues reduces the account text to
 * the form it is submitted in. attach must run before any event or input handling, because it
 * creates the formatter and analytics objects that those paths use.
 */
package ru.mw.sinaprender.hack.cellulars

import action.ActionEvent
import bus.BusEvent
import java.util.concurrent.CopyOnWriteArrayList
import garbeza.GarbeZaPresenter
import android.view.View
import android.view.ViewGroup
import ru.mw.R
import ru.mw.common.utils.PhoneValidator
import ru.mw.generic.QiwiApplication
import ru.mw.sinaprender.FieldsRenderer
import ru.mw.sinaprender.entity.FieldGroup2
import ru.mw.sinaprender.entity.FormField
import ru.mw.sinaprender.entity.fields.dataTypes.ModelField
import ru.mw.sinaprender.entity.fields.dataTypes.RoundedField
import ru.mw.sinaprender.entity.fields.dataTypes.StringField
import ru.mw.sinaprender.hack.bydefault.CommissionTextEvent
import ru.mw.sinaprender.hack.favorites.events.ItemSelectedEvent
import ru.mw.sinaprender.hack.favorites.events.TextEvent
import ru.mw.sinaprender.hack.favorites.viewholders.ContactViewHolder
import ru.mw.sinaprender.model.P2P.P2PToggleEvent
import ru.mw.sinaprender.model.P2P.P2PUserAction
import ru.mw.sinaprender.model.P2P.P2PUserEvent
import ru.mw.sinaprender.model.delegates.BaseScreenDelegate
import ru.mw.sinaprender.model.delegates.FieldValuesDelegate
import ru.mw.sinaprender.model.delegates.FragmentEventHandler
import ru.mw.sinaprender.model.events.userinput.InputRequestEvent
import ru.mw.sinaprender.model.events.userinput.UriIdEvent
import ru.mw.sinaprender.model.events.userinput.UserInputEvent
import ru.mw.sinaprender.ui.FieldsAdapter
import ru.mw.sinaprender.ui.viewholder.ButtonHolder
import ru.mw.sinaprender.ui.viewholder.ContactInputHolder
import ru.mw.sinaprender.ui.viewholder.FieldViewHolder
import ru.mw.sinaprender.ui.viewholder.TextViewHolder
import ru.mw.sinaprender.ui.viewholder.matcher.LayoutMatcher
import ru.mw.sinaprender.ui.viewholder.matcher.MatcherList
import ru.mw.utils.ContactsLoader
import ru.mw.utils.Utils
import ru.mw.utils.formatting.AccountFormatter
import rx.Observer
import terms.state.HasTermsState
import terms.TermsAppearedEvent
import terms.TermsHiddenEvent
import terms.TermsProviderRequestEvent

class CellularsDelegate(val context: QiwiApplication, private val favorite: Boolean) : BaseScreenDelegate(), FieldValuesDelegate {

    /**
     * Created in attach; contact picking fails with an uninitialized-property error if attach has
     * not run.
     */
    private lateinit var phoneFormatter: AccountFormatter

    /**
     * Created in attach from the provider's account; used by input acceptance, contact picking and
     * several bus events.
     */
    private lateinit var analytic: GarbeZaPresenter

    private fun createContactInputHolder(observer: Observer<UserInputEvent>, adapter: FieldsAdapter,
                                         v: View,
                                         r: ViewGroup): FieldViewHolder<*> {
        return ContactInputHolder(observer, v, r, adapter)
    }

    private fun createButtonHolder(adapter: FieldsAdapter,
                                   observer: Observer<UserInputEvent>,
                                   v: View,
                                   r: ViewGroup): FieldViewHolder<*> {
        // The button's click emits an ActionEvent with the text "providers_list_button". onEvent
        // matches that text and requests the provider terms for the current account value.
        return object : ButtonHolder(v, r, adapter, observer) {

            override fun onInit() {
                itemView.setPadding(0, 0, 0, 0)
                itemView.setBackgroundResource(R.color.grey_50)
                itemView.findViewById<View>(R.id.button)?.setOnClickListener { v -> onProvidersListClick(observer, v) }
            }

            private fun onProvidersListClick(observer: Observer<UserInputEvent>, v: View) {
                observer.onNext(ActionEvent("providers_list_button"))
            }
        }
    }

    private fun createContactHolder(adapter: FieldsAdapter,
                                    observer: Observer<UserInputEvent>,
                                    v: View,
                                    r: ViewGroup): FieldViewHolder<*> {
        return object : ContactViewHolder(v, r, adapter, observer) {

            override fun onInit() {
                itemView.setPadding(0, 0, 0, 0)
                itemView.setBackgroundResource(R.color.grey_50)
                // The container gets paddingLarge plus paddingMedium on both sides and 12dp above
                // and below, while the row itself has its padding cleared.
                itemView.findViewById<View>(R.id.container)?.setPadding(FieldViewHolder.paddingLarge + FieldViewHolder.paddingMedium, Utils.dipToPx(12f), FieldViewHolder.paddingLarge + FieldViewHolder.paddingMedium, Utils.dipToPx(12f))
            }
        }
    }

    private fun pushDefaultTitle() {
        // Falls back to the activity string when there is no operator_info field or its text is
        // null.
        var title = screen.findFieldByName("operator_info")?.field?.text ?: context.getString(R.string.activityGarbeZa)
        screen.resultObserver.onNext(CommissionTextEvent(title))
    }

    private fun setAccountField(value: String) {
        var field = findAccountField()
        // The mode flag is put on the field before the request is sent; clearInputNumberMode
        // removes it again on each refresh.
        field.field.extras.putInt("input_number_mode", 2)
        screen.eventSubject.onNext(InputRequestEvent("account", value, true))
    }

    // Sends a different value first so that the current account value is re-applied
    private fun resetAccountField() {
        var account = accountValue
        // For an empty account the sequence is " " then "". For a non-empty account it is "" then
        // the value, so the two consecutive requests always differ.
        var empty = if (account.isEmpty()) " " else ""
        screen.eventSubject.onNext(InputRequestEvent("account", empty, true))
        screen.eventSubject.onNext(InputRequestEvent("account", account, true))
    }

    private fun removeHiddenFields() {
        if (!screen.isAllLoaded) {
            // Footer and description fields are stripped only while the screen is still loading.
            // Once isAllLoaded is true, reset keeps them.
            entities.removeAll { f -> "terms_footer_field".equals(f.name) }
            entities.removeAll { f -> "hack_add_description".equals(f.name) }
        }
    }

    private fun onContactPicked(item: ContactsLoader.Contact2) {
        // The raw phone is formatted first, so both the analytics call and the account field
        // receive the formatted number.
        val number = phoneFormatter.format(item.phone.toString())
        analytic.showCell(item.contactId, number)
        setAccountField(number)
    }

    override fun acceptsInput(fieldUpdated: InputRequestEvent): Boolean {
        // Account requests are consumed here and never reach the base class; their hint becomes
        // the screen title text and is reported to analytics.
        if ("account" == fieldUpdated.title) {
            screen.resultObserver.onNext(TextEvent(fieldUpdated.hint))
            analytic.onTitleChanged(fieldUpdated.hint)
            return true
        }
        return super.acceptsInput(fieldUpdated)
    }

    override fun getFieldValues(): HashMap<String, String> {
        var account: String
        var accountInput = accountValue
        // The phone checks run on the untrimmed input, but the substring is taken from the trimmed
        // text.
        if (Utils.isValidPhoneNumber(accountInput) || PhoneValidator.isKazakhPhone(accountInput)) {
            // Valid and Kazakh numbers lose the first character of the trimmed value, so an
            // eleven-character value becomes ten; Tajik numbers lose the first three. Anything
            // else is sent trimmed but otherwise unchanged.
            account = Utils.trim(accountValue).substring(1)
        } else if (Utils.isTajikistanPhone(accountInput)) {
            account = Utils.trim(accountValue).substring(3)
        } else {
            account = Utils.trim(accountInput)
        }
        var hashMapOf = hashMapOf("account" to account)
        return hashMapOf
    }

    override fun bindFieldViews(matcher: MatcherList,
                                adapter: FieldsAdapter,
                                observer: Observer<UserInputEvent>) {
        // Each matcher pairs a companion predicate with a holder factory and a layout; the
        // factories capture this adapter and observer for every holder they create.
        matcher.prepend(LayoutMatcher<FormField>({ field: FormField -> isCellularField(field) }, { v: View, r: ViewGroup -> createContactInputHolder(observer, adapter, v, r) }, R.layout.field_holder_edittext_with_drawabe_rigtht))
        matcher.prepend(LayoutMatcher<FormField>({ field: FormField -> isButtonField(field) }, { v: View, r: ViewGroup -> createButtonHolder(adapter, observer, v, r) }, R.layout.field_holder_button))
        matcher.prepend(LayoutMatcher<FormField>({ field: FormField -> isContactField(field) }, { v: View, r: ViewGroup -> createContactHolder(adapter, observer, v, r) }, R.layout.field_holder_contact))
        matcher.prepend(LayoutMatcher<FormField>({ field: FormField -> isContactsPermissionField(field) }, { v: View, r: ViewGroup -> createTextHolder(adapter, observer, v, r) }, R.layout.field_holder_text))
    }

    override fun reset() {
        // The base reset runs first so the field lookups below see the reset fields. Favourite
        // flags and title are synced before the default title is posted and hidden fields are
        // pruned.
        super.reset()
        updateFavouriteFlags()
        syncFavouriteTitle()
        pushDefaultTitle()
        removeHiddenFields()
    }

    override fun onEvent(event: BusEvent): Boolean {
        // Only ItemSelectedEvent returns directly. Every other event, handled here or not, is also
        // passed to the base class.
        if (event is ActionEvent) {
            if ("providers_list_button" == (event as ActionEvent).text) {
                analytic.removeFavourite()
                screen.resultObserver.onNext(TermsProviderRequestEvent(accountValue))
            }
        } else if (event is ItemSelectedEvent) {
            onContactPicked((event as ItemSelectedEvent).item)
            return true
        } else if (event is P2PUserEvent) {
            resetAccountField()
        } else if (event is P2PUserAction) {
            screen.resultObserver.onNext(P2PToggleEvent(true))
        } else if (event is TermsAppearedEvent) {
            analytic.updateFavourite(true)
        } else if (event is TermsHiddenEvent) {
            analytic.updateFavourite(false)
        } else if (event is UriIdEvent) {
            // A URI without an "account" query parameter leaves the field untouched.
            val value = event.uri.getQueryParameter("account")
            if (value != null) {
                setAccountField(value)
            }
        }
        return super.onEvent(event)
    }

    override fun attach(provider: FieldsRenderer, flatList: CopyOnWriteArrayList<FieldGroup2<FormField>>) {
        // The base attach runs first. The formatter is then built from the provider account's name
        // and the enabled country resources.
        super.attach(provider, flatList)
        val providerId = provider.account.name
        phoneFormatter = AccountFormatter(providerId, context, Utils.getEnabledCountryResIds())
        analytic = GarbeZaPresenter(context, provider.account)
    }

    override fun onRefresh() {
        // The terms footer state is posted on every refresh, and the input mode set by
        // setAccountField is dropped.
        super.onRefresh()
        postTermsFooterState()
        clearInputNumberMode()
    }

    private fun clearInputNumberMode() {
        findAccountField().field.extras.remove("input_number_mode")
    }

    private fun updateFavouriteFlags() {
        // Only in favourite mode: the three favourite fields become required exactly when the
        // terms footer is shown, and optional otherwise.
        if (favorite) {
            val hasFooter = isTermsFooterShown
            screen.findFieldByName("favourites_delegate_fav_name")?.field?.setRequired(hasFooter)
            screen.findFieldByName("favourites_delegate_title")?.field?.setRequired(hasFooter)
            screen.findFieldByName("regular_switch_data")?.field?.setRequired(hasFooter)
        }
    }

    private fun syncFavouriteTitle() {
        if (favorite) {
            val name = screen.findFieldByName("operator_info")
            val title = screen.findFieldByName("favourites_delegate_title")
            // Copies the operator text into the favourite title, using an empty string when the
            // operator field or its text is missing. The operator field is then made optional.
            title?.field?.setValue(name?.field?.text ?: "")
            name?.field?.setRequired(false)
        }
    }

    private val isTermsFooterShown: Boolean
        get() {
            // True only when a terms_footer_field entity exists and the screen is fully loaded;
            // either condition alone yields false.
            return entities.any { f -> "terms_footer_field".equals(f.name) } && screen.isAllLoaded
        }

    private fun findAccountField(): FieldGroup2<FormField> {
        // Throws IllegalStateException when no entity is named "account", so every caller assumes
        // the field exists.
        return entities.firstOrNull { f -> "account".equals(f.name) }
                ?: throw IllegalStateException("account field not found")
    }

    private val accountValue: String
        get() {
            // Also throws when the field exists but its text is null; an empty text is returned as
            // is.
            return entities.firstOrNull { f -> "account".equals(f.name) }?.field?.text
                    ?: throw IllegalStateException("account field not found")
        }

    private fun postTermsFooterState() {
        screen.resultObserver.onNext(HasTermsState(isTermsFooterShown))
    }

    override fun getHandlers(): LinkedHashSet<FragmentEventHandler> {
        // Each call builds a new set holding a new CellularPaymentFragment.
        var set = linkedSetOf<FragmentEventHandler>(CellularPaymentFragment())
        return set
    }

    companion object {

        private fun isCellularField(field: FormField): Boolean {
            // Only a StringField whose semantics type is exactly "CellularNumber" matches; a null
            // semantics gives false.
            if (field is StringField) {
                if ("CellularNumber" == (field as StringField).semantics?.type) {
                    return true
                }
            }
            return false
        }

        private fun isButtonField(field: FormField): Boolean {
            return field is RoundedField
        }

        private fun isContactField(field: FormField): Boolean {
            return field is ModelField
        }

        private fun isContactsPermissionField(field: FormField): Boolean {
            // Matches by field name alone, whatever the field's type.
            return "contacts_permission_field".equals(field.getFieldName())
        }

        private fun createTextHolder(adapter: FieldsAdapter,
                                     observer: Observer<UserInputEvent>,
                                     v: View,
                                     r: ViewGroup): FieldViewHolder<*> {
            return object : TextViewHolder(v, r, adapter, observer) {

                override fun onInit() {
                    // Only horizontal padding of 12dp is applied; the vertical padding is set to
                    // zero.
                    itemView.setPadding(Utils.dipToPx(12f), 0, Utils.dipToPx(12f), 0)
                }
            }
        }
    }
}
