/*
 * Adapts a payment form for a mobile phone number field: it finds the "account" field in the
 * shared flatList, keeps it in sync and reports changes through provider.events and
 * provider.fieldUpdates. attach must run first, because it builds the phone formatter and
 * analytics that later handlers use. onInit adjusts favourite-related fields, sets the toolbar
 * title and drops fields meant for authorized users. Contacts, deep links and clear requests all
 * end in a pushed "account" update. bindFields registers custom view holders for the number input,
 * buttons, contacts and the permission text.
 */
package ru.mw.sinaprender.hack.cellulars

import android.view.View
import java.util.concurrent.CopyOnWriteArrayList
import ru.mw.R
import ru.mw.form.ProviderHolder
import ru.mw.form.screen.toolbar.TitleRequest
import ru.mw.form.screen.widgets.contact.ContactPickedEvent
import ru.mw.form.screen.widgets.contact.FieldUpdateRequest
import ru.mw.form.logic.common.ClearAccountEvent
import ru.mw.form.logic.common.PermissionEvent
import ru.mw.form.logic.common.PermissionRequest
import ru.mw.form.logic.buttons.ButtonClickEvent
import ru.mw.form.logic.delegate.AbstractDelegate
import ru.mw.form.logic.delegate.DelegateEntry
import ru.mw.form.logic.delegate.DelegateListener
import ru.mw.form.logic.events.Event
import ru.mw.form.logic.events.fields.DeepLinkEvent
import ru.mw.form.logic.events.fields.FieldAction
import ru.mw.form.logic.events.fields.FieldUpdate
import ru.mw.form.model.AccountField
import ru.mw.form.model.FieldWrapper
import ru.mw.form.model.types.fields.ButtonField
import ru.mw.form.model.types.fields.ContactField
import ru.mw.form.model.types.fields.SemanticField
import ru.mw.sinaprender.hack.cellulars.analytics.CellularAnalytics
import ru.mw.sinaprender.hack.cellulars.events.CellularsNumberRequest
import ru.mw.sinaprender.hack.cellulars.events.NumberModeOff
import ru.mw.sinaprender.hack.cellulars.events.NumberModeOn
import ru.mw.sinaprender.hack.cellulars.events.ProvidersListRequest
import ru.mw.sinaprender.hack.favorites.viewholders.ContactViewHolder
import ru.mw.sinaprender.ui.FieldsAdapter
import ru.mw.sinaprender.ui.viewholder.ButtonHolder
import ru.mw.sinaprender.ui.viewholder.ContactInputHolder
import ru.mw.sinaprender.ui.viewholder.FieldViewHolder
import ru.mw.sinaprender.ui.viewholder.TextViewHolder
import ru.mw.sinaprender.ui.viewholder.layouts.FieldHolderSpec
import ru.mw.sinaprender.ui.viewholder.layouts.FieldMatcher
import ru.mw.utils.Utils
import ru.mw.utils.contacts.ContactInfo
import ru.mw.utils.phone.PhoneFormatter
import rx.Observer

class CellularsDelegateNew constructor(private val favorite: Boolean) : AbstractDelegate(), DelegateListener {
    /**
     * Searched again on every access, so it sees the list's current contents; throws if no field
     * is named "account".
     */
    private val accountField: FieldWrapper<AccountField>
        get() =
            flatList.firstOrNull { it.name == "account" }
                    ?: throw IllegalStateException("account field not found")

    private lateinit var phoneFormatter: PhoneFormatter

    /**
     * Same lookup as accountField but returns the text, so an account field with null data or text
     * also throws here.
     */
    private val accountValue: String
        get() {

            return flatList.firstOrNull { it.name == "account" }?.data?.text
                    ?: throw IllegalStateException("account field not found")
        }

    /**
     * True only when the footer is still in the list and the user is authorized; after
     * removeHiddenFields an unauthorized user always gets false.
     */
    private val isTermsFooterVisible: Boolean
        get() = flatList.any { "terms_footer_field" == it.name } && provider.isAuthorized

    private lateinit var analytic: CellularAnalytics

    // Pushes a different value first, then the current number again
    private fun updateAccountField() {
        // The first update always differs from the number: an empty number gets " " then "", and
        // "123" gets "" then "123".
        val number = accountValue
        val clearText = if (number.isEmpty()) " " else ""
        provider.fieldUpdates.onNext(FieldUpdate("account", clearText, true))
        provider.fieldUpdates.onNext(FieldUpdate("account", number, true))
    }

    private fun removeHiddenFields() {
        // Authorized users keep both fields; for others every entry with either name is removed.
        if (!provider.isAuthorized) {
            flatList.removeAll { it.name == "terms_footer_field" }
            flatList.removeAll { it.name == "hack_add_description" }
        }
    }

    private fun applyFavouriteState() {
        // All three favourite fields follow footer visibility, so they are disabled for
        // unauthorized users; fields that are absent are skipped.
        if (favorite) {
            val isEnabled = isTermsFooterVisible
            provider.getField("favourites_delegate_fav_name")?.data?.isEnabled = isEnabled
            provider.getField("favourites_delegate_title")?.data?.isEnabled = isEnabled
            provider.getField("regular_switch_data")?.data?.isEnabled = isEnabled
        }
    }

    private fun updateFavouriteTitle() {
        if (favorite) {
            // The favourite title copies the operator text, or "" if there is none, and the
            // operator label itself is then disabled.
            val operatorLabel = provider.getField("operator_info")?.data
            val operatorTitle = operatorLabel?.text ?: ""
            provider.getField("favourites_delegate_title")?.data?.title = operatorTitle
            operatorLabel?.isEnabled = false
        }
    }

    private fun postTermsVisibility() {
        provider.events.onNext(CellularsNumberRequest(isTermsFooterVisible))
    }

    private fun updateOperatorTitle() {
        val operatorField = provider.getField("operator_info")
        // Falls back to a string resource when the operator field or its text is missing, so a
        // TitleRequest is always posted.
        val title = operatorField?.data?.text ?: provider.context.getString(R.string.activityGarbeZa)
        provider.events.onNext(TitleRequest(title))
    }

    private fun removeInputNumberMode() {
        // Clears the mode flag that applyAccountNumber sets.
        accountField.data.params.remove("input_number_mode")
    }

    override fun attach(provider: ProviderHolder, flatList: CopyOnWriteArrayList<FieldWrapper<AccountField>>) {
        // phoneFormatter and analytic are lateinit; any handler that uses them before attach
        // throws.
        super.attach(provider, flatList)
        phoneFormatter = PhoneFormatter(provider.account.name, provider.context, Utils.getPhoneMasks())
        analytic = CellularAnalytics(provider.context, provider.account)
    }

    override fun onInit() {
        super.onInit()
        // The favourite state is read before the hidden fields are removed, but it also checks
        // authorization, so the result does not depend on that order.
        applyFavouriteState()
        updateFavouriteTitle()
        updateOperatorTitle()
        removeHiddenFields()
    }

    override fun getExtraDelegates(): LinkedHashSet<DelegateEntry> = linkedSetOf(CellularsEntry())

    override fun onShow() {
        super.onShow()
        postTermsVisibility()
        removeInputNumberMode()
    }

    /**
     * Only ContactPickedEvent returns true directly; every other event, handled here or not, is
     * also passed to super.onEvent.
     */
    override fun onEvent(event: Event): Boolean {
        if (event is ButtonClickEvent) {
            // Other button ids do nothing here.
            when (event.id) {
                "providers_list_button" -> {
                    analytic.trackProvidersList()
                    provider.events.onNext(ProvidersListRequest(accountValue))
                }
            }
        } else if (event is ContactPickedEvent) {
            onContactPicked(event.contact)
            return true
        } else if (event is ClearAccountEvent) {
            updateAccountField()
        } else if (event is PermissionEvent) {
            provider.events.onNext(PermissionRequest(true))
        } else if (event is NumberModeOn) {
            analytic.trackNumberMode(true)
        } else if (event is NumberModeOff) {
            analytic.trackNumberMode(false)
        } else if (event is DeepLinkEvent) {
            // The number is applied only when the deep link has an "account" query parameter.
            event.getUri().getQueryParameter("account")?.apply {
                applyAccountNumber(this)
            }
        }
        return super.onEvent(event)
    }

    override fun getParams(): HashMap<String, String> {
        // Sends just the account, without its first character: a trimmed value "+123" becomes
        // "123". If the trimmed value is empty, substring(1) throws.
        val params = java.util.HashMap<String, String>()
        val number = accountValue
        val trim = Utils.trim(number)
        params.put("account", trim.substring(1))
        return params
    }

    override fun bindFields(matcher: FieldMatcher, fieldsAdapter: FieldsAdapter, observer: Observer<FieldAction>) {
        // Number input holder for any SemanticField whose semantics type is "CellularNumber";
        // other field types fail the safe cast and do not match.
        matcher.register(FieldHolderSpec(
                {
                    val semanticField = it as? SemanticField
                    semanticField?.semantics?.type == "CellularNumber"
                },
                { view, parent -> ContactInputHolder(observer, view, parent, fieldsAdapter) },
                R.layout.field_holder_edittext_with_drawabe_rigtht))

        matcher.register(FieldHolderSpec(
                { it is ButtonField },
                { view, parent ->
                    object : ButtonHolder(view, parent, fieldsAdapter, observer) {
                        override fun customizeView() {
                            itemView.setPadding(0, 0, 0, 0)
                            itemView.setBackgroundResource(R.color.fields_background)
                            // Every click posts the same "providers_list_button" id to the
                            // observer, whichever button field is bound; onEvent answers it with a
                            // ProvidersListRequest.
                            itemView.findViewById<View>(R.id.button).setOnClickListener {
                                observer.onNext(ButtonClickEvent("providers_list_button"))
                            }
                        }
                    }
                },
                R.layout.field_holder_button
        ))

        matcher.register(FieldHolderSpec(
                { it is ContactField },
                { view, parent ->
                    object : ContactViewHolder(view, parent, fieldsAdapter, observer) {
                        override fun customizeView() {
                            itemView.setPadding(0, 0, 0, 0)
                            itemView.setBackgroundResource(R.color.fields_background)
                            // Horizontal padding is the side padding plus the side margin, and the
                            // vertical padding is 12dp.
                            itemView.findViewById<View>(R.id.container).setPadding(
                                    FieldViewHolder.sidePadding + FieldViewHolder.sideMargin,
                                    Utils.dp(12f),
                                    FieldViewHolder.sidePadding + FieldViewHolder.sideMargin,
                                    Utils.dp(12f))
                        }
                    }
                },
                R.layout.field_holder_contact
        ))

        // Matches by field key rather than by type.
        matcher.register(FieldHolderSpec(
                { it.key == "contacts_permission_field" },
                { view, parent ->
                    object : TextViewHolder(view, parent, fieldsAdapter, observer) {
                        override fun customizeView() {
                            itemView.setPadding(Utils.dp(12f), 0, Utils.dp(12f), 0)
                        }
                    }
                },
                R.layout.field_holder_text
        ))
    }

    private fun applyAccountNumber(number: String) {
        // The mode flag is set before the value is pushed, so the flag is already in place when
        // the update is sent; onShow removes it again.
        accountField.data.params.putInt("input_number_mode", 2)
        provider.fieldUpdates.onNext(FieldUpdate("account", number, true))
    }

    override fun onFieldUpdated(fieldUpdated: FieldUpdate): Boolean {
        // Updates to "account" are handled here and never reach super: each becomes a
        // FieldUpdateRequest and an analytics event, and returns true.
        return if (fieldUpdated.name != "account") {
            super.onFieldUpdated(fieldUpdated)
        } else {
            provider.events.onNext(FieldUpdateRequest(fieldUpdated.value))
            analytic.trackAccountChanged(fieldUpdated.value)
            true
        }
    }

    private fun onContactPicked(contact: ContactInfo) {
        // The raw phone is formatted first; the formatted value is both tracked and applied as the
        // account.
        val formatted = phoneFormatter.format(contact.phone.toString())
        analytic.trackContactPicked(contact.id, formatted)
        applyAccountNumber(formatted)
    }
}
