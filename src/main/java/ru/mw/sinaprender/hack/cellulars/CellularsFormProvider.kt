/*
 * Answers the cellular-payment form and its reference lookups, and routes every other provider id
 * or content id to DualElmevikApi. A number the user types goes to MprProvidersApi, which returns
 * the matching operators; they are stored in the CellularScopeHolder and, if exactly one is found,
 * that operator's form is loaded. Any other text is matched against contacts gathered by a
 * P2PEngine from several sources, then rendered by CellularContent. Synced contacts are cached in
 * a BehaviorSubject and reused until the phone-book source has to be added. Errors on both paths
 * are logged before they are passed on.
 */
package ru.mw.sinaprender.hack.cellulars

import android.Manifest
import android.accounts.Account
import android.annotation.SuppressLint
import android.content.Context
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import app.mpr.MprProvidersApi
import app.mpr.MprProvidersClient
import hu.akarnokd.rxjava.interop.RxJavaInterop
import ru.mw.analytics.analytics.PaymentFormAnalytics
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.authentication.utils.phonenumbers.PhoneNumberUtils2
import ru.mw.logger.qLogger
import ru.mw.mpr.api.MprOperator
import ru.mw.mpr.api.MprOperatorList
import ru.mw.mpr.di.CellularScopeHolder
import ru.mw.jalvanex.Content
import ru.mw.jalvanex.ElmevikAware
import ru.mw.sinaprender.entity.models.CommissionModel
import ru.mw.sinaprender.foosinap.DualElmevikApi
import ru.mw.sinaprender.model.P2P.P2PEngine
import ru.mw.utils.AppContext
import ru.mw.utils.AppHolder
import ru.mw.utils.Utils
import ru.mw.utils.formatting.AccountFormatter
import ru.mw.utils.rx.RetryWithDelay
import rx.Observable
import rx.Single
import rx.subjects.BehaviorSubject
import clipboard.contacts.ClipboardContactsSource
import clipboard.contacts.FavouritesSource
import clipboard.contacts.PaymentItemSource
import clipboard.contacts.PhoneContactsSource

/**
 * The default contactsSearchEngine is built from the favorite flag, so that flag only matters when
 * no engine is passed in. The default phoneBookProvider is a separate PhoneContactsSource instance
 * from any the factory adds, but hasPlugin checks by class, so the same source type is not plugged
 * in twice. When sendAnalytics is false, the analytics step of the operator lookup is skipped.
 */
open class CellularsFormProvider(
    private val context: Context,
    private val account: Account,
    favorite: Boolean,
    private val contactsSearchEngine: P2PEngine
    = Factory.createContactsSearchEngine(context, account, favorite),
    private val phoneBookProvider: PaymentItemSource
    = PhoneContactsSource(context, account),
    private val mprApi: MprProvidersApi
    = MprProvidersClient(),
    private val cellularScopeHolder: CellularScopeHolder
    = Factory.createScopeHolder(),
    private val sendAnalytics: Boolean = true
                             ) : DualElmevikApi(account) {

    private val contentFormatter = CellularContent()

    /**
     * Holds the last synced contact model, so later lookups can skip syncing; it is filled only
     * from getContactModel.
     */
    private val contactsSubject: BehaviorSubject<CommissionModel> =
            BehaviorSubject.create()


    /**
     * Only provider id 148841 is answered locally, from the bundled JSON asset; every other id
     * goes to the superclass.
     */
    override fun getElmevikAwareForAccount(
        providerId: Long,
        account: Account
                                        ): Observable<ElmevikAware> {
        return if (providerId == 148841L) { // TODO hack)
            getCellularsForm(context)
        } else super.getElmevikAwareForAccount(providerId, account)
    }

    override fun getContentForAccount(
        id: String,
        params: Map<String, String>,
        account: Account
                                     ): Observable<Content>? {
        // Only the FORM_REF_KEY id is handled here, and its params drive the phone/contact split
        // in getContentForRef.
        return if (id == FORM_REF_KEY) {
            getContentForRef(params, context)
        } else super.getContentForAccount(id, params, account)
    }

    private fun getContentForRef(
        params: Map<String, String>,
        context: Context
                                ): Observable<Content> {
        // A missing "account" key becomes an empty string rather than null, and that string is
        // passed on like any other input.
        val enteredValue: String = params["account"] ?: ""

        // A valid phone number is trimmed by Utils.trim before the operator lookup, while contact
        // search receives the text exactly as typed.
        return if (isPhoneNumber(enteredValue, context)) {
            val trimmedNumber = Utils.trim(enteredValue)
            getProviderFormForRef(trimmedNumber, context)
        } else {
            getContactsFormForRef(enteredValue, context)
        }
    }

    @SuppressLint("DefaultLocale")
    private fun getContactsFormForRef(
        enteredNumber: String,
        context: Context
                                     ): Observable<Content> {

        // Every item is passed through highlightMatch, which marks matches with the entered text,
        // before the list is rendered.
        return getContactModel()
                .map {
                    // With no query, every contact is kept and none is filtered out.
                    if (enteredNumber.isEmpty()) {
                        it.items.map { model ->
                            contactsSearchEngine.highlightMatch(model, enteredNumber)
                        }
                    } else {
                        // The name match ignores case and treats "ё" as "е". For example, the
                        // query "Ёлка" folds to "елка" and matches a contact named "ЕЛКА". The
                        // phone match is a plain substring test on the raw query.
                        val foldedQuery = enteredNumber.toLowerCase().replace("ё", "е")
                        it.items.filter { item ->
                            item.amount.phone.toString().contains(enteredNumber)
                                    || item.amount.name.toString()
                                    .toLowerCase()
                                    .replace("ё", "е")
                                    .contains(foldedQuery)
                        }.map { model ->
                            contactsSearchEngine.highlightMatch(model, enteredNumber)
                        }
                    }
                }
                .map {
                    // The second argument is true when READ_CONTACTS is not granted, so the
                    // formatter can account for missing contact access.
                    contentFormatter.buildContent(
                            it,
                            !Utils.hasPermission(Manifest.permission.READ_CONTACTS),
                            context
                                                 )
                }
                .doOnError {
                    // doOnError only logs the error, with the entered text attached; the error
                    // still reaches the subscriber.
                    Utils.logThrowable(it)
                    qLogger().logExceptionWithExtras(
                            "CellularContactsRefException",
                            "exception in getContactsFormRef",
                            it,
                            mapOf("enteredNumber" to enteredNumber)
                                                    )
                }
    }

    private fun getProviderFormForRef(
        enteredNumber: String,
        context: Context
                                     ): Observable<Content> {
        // getProviders returns an RxJava 2 type and is converted to an RxJava 1 Single, so it can
        // be chained with the rest of this class. The operators are stored in scope before the
        // analytics step and before any form is chosen.
        val form = RxJavaInterop
                .toV1Single(mprApi.getProviders(enteredNumber))
                .map { storeOperatorsInScope(it) }
                .flatMap {
                    // Whether or not analytics are sent, this step emits the same operator list,
                    // because sendProviderAnalytic recovers from its own errors.
                    if (sendAnalytics) {
                        sendProviderAnalytic(it)
                    } else {
                        Observable.just(it).toSingle()
                    }
                }
                .flatMapObservable { operatorsList ->
            val operator: MprOperator? = getSingleOperator(operatorsList)

            // Only when exactly one operator matches is its form fetched and shown with that
            // operator's name, or "" if the name is null. With zero operators or several, the
            // providers-list content is emitted instead.
            operator?.let {
                getProviderForm(it.id.toString())
                        .map { form ->
                            val content = form.content
                            contentFormatter.createOperatorInfoContent(
                                    content,
                                    operator.name ?: "",
                                    context
                                                                     )
                        }
            } ?: Observable.just(
                    contentFormatter.createProvidersListContent(context))
        }

        // Errors from the lookup, the analytics call or the form fetch are logged with the entered
        // number and then passed on.
        return form.doOnError {
            Utils.logThrowable(it)
            qLogger().logExceptionWithExtras(
                    "CellularProviderRefException",
                    "exception in getProviderFormRef",
                    it,
                    mapOf("enteredNumber" to enteredNumber)
                                            )
        }
    }

    private fun getContactModel(): Observable<CommissionModel> {
        // The permission check runs on each subscription, so contact access granted after
        // construction is picked up on the next lookup.
        return checkIfNeedAddPhoneBookProvider()
                .flatMap { needAddPhoneBookProvider ->
                    // Reuse the cached contacts unless the phone book source still has to be plugged in
                    if (contactsSubject.hasValue() && !needAddPhoneBookProvider) {
                        contactsSubject
                    } else {
                        if (needAddPhoneBookProvider) {
                            // The phone-book source is added only when the permission check asked
                            // for it, and this happens before syncing, so the sync includes phone
                            // contacts.
                            contactsSearchEngine.addPlugin(phoneBookProvider)
                        }

                        // A failed sync is retried through RetryWithDelay with 3 and 3000 as
                        // arguments, and only for Exception errors.
                        contactsSearchEngine.syncContacts()
                                .retryWhen(RetryWithDelay(
                                        3,
                                        3000,
                                        { it is Exception }
                                                         ))
                                .onErrorReturn { e ->
                                    Utils.logThrowable(e)
                                    qLogger().logError(
                                            "CellularContactListException",
                                            "exception in loadContactsList",
                                            e)
                                    // If an error still gets through after the retries, the
                                    // contact path emits a default CommissionModel instead of
                                    // failing.
                                    CommissionModel()
                                }
                                .doOnNext {
                                    // Each synced model, including the fallback, is cached here
                                    // for later lookups.
                                    contactsSubject.onNext(it)
                                }
                    }
                }
    }

    private fun checkIfNeedAddPhoneBookProvider(): Observable<Boolean> {
        // Emits true only when READ_CONTACTS is granted and the engine has no plugin of the
        // phone-book source's class.
        return Observable.fromCallable {
            Utils.hasPermission(Manifest.permission.READ_CONTACTS)
                    && !contactsSearchEngine
                    .hasPlugin(phoneBookProvider.javaClass)
        }
    }

    private fun getCellularsForm(context: Context):
            Observable<ElmevikAware> {
        // The asset is opened and parsed again on every subscription. Read or parse failures reach
        // the subscriber through onError.
        return Observable.fromCallable {
            val assetManager = context.assets
            jacksonObjectMapper()
                    .readValue(assetManager.open("cellulars_form.json"),
                            ElmevikAware::class.java)
        }

    }

    private fun getSingleOperator(operatorsList: MprOperatorList):
            MprOperator? {
        val operatorsNotEmpty =
                operatorsList.operators?.isNotEmpty() ?: false
        // The comparison applies after the elvis, so a null list counts as size 0. Together with
        // the non-empty check, this yields an operator only for a list of exactly one.
        val uniqueOperator = operatorsList.operators?.size ?: 0 <= 1
        return if (operatorsNotEmpty && uniqueOperator) {
            operatorsList.operators?.firstOrNull()
        } else null
    }

    private fun storeOperatorsInScope(
        operatorsList: MprOperatorList
                                     ): MprOperatorList {
        // A null or empty result clears the stored operators, so an earlier lookup's operators do
        // not remain.
        if (operatorsList.operators?.isNotEmpty() == true) {
            cellularScopeHolder.component.getProvidersHolder().operators =
                    operatorsList.operators
        } else {
            cellularScopeHolder.component.getProvidersHolder().operators = null
        }

        return operatorsList
    }

    private fun sendProviderAnalytic(operatorsList: MprOperatorList)
            : Single<MprOperatorList> {
        // Waits for the first PaymentFormAnalytics tracker and then records the single operator's
        // id. The id is null when there are zero operators or several.
        return AnalyticsHolder
                .getTracker()
                .observeEvents(PaymentFormAnalytics::class.java)
                .toSingle()
                .map {
                    val operator = getSingleOperator(operatorsList)
                    it.trackContactLoaded(operator?.id?.toString())
                    operatorsList
                }
                .onErrorReturn {
                    Utils.logThrowable(it)
                    qLogger().logError(
                            "CellularProviderAnalyticException",
                            "exception in sendProviderAnalytic",
                            it
                                      )
                    // Analytics failures are logged and then swallowed, so they never break the
                    // form lookup.
                    operatorsList
                }
    }


    companion object Factory {
        const val FORM_REF_KEY = "cellular_form_ref"

        fun isPhoneNumber(value: String, context: Context): Boolean {
            // Both the numeric check and the validity check from PhoneNumberUtils2 must pass;
            // otherwise the input is treated as a contact search.
            return Utils.isNumericPhone(value)
                    && PhoneNumberUtils2.get(context).isValid(value)
        }

        fun createScopeHolder(): CellularScopeHolder {
            val application = AppHolder.getApplication()
            val scopeHolder = CellularScopeHolder(application)
            // unbind is called before bind on the new holder, in that order, so the holder is
            // returned after a fresh bind.
            scopeHolder.unbind()
            scopeHolder.bind()
            return scopeHolder
        }

        fun createContactsSearchEngine(
            context: Context,
            account: Account,
            favorite: Boolean
                                      ): P2PEngine {
            val contactDataFormatter = AccountFormatter(
                    "+70000000000",
                    context,
                    Utils.getEnabledCountryResIds()
                                                       )
            val contactsSearchEngine = P2PEngine(
                    CellularContactSorter(), contactDataFormatter
                                                )
            // The clipboard source is always added; whether the other sources are added depends on
            // the flag and on the permission at the moment of creation.
            contactsSearchEngine.addPlugin(ClipboardContactsSource(account.name))

            // The favourites source, with alias "mobile", is added only when favorite is false.
            if (!favorite) {
                contactsSearchEngine.addPlugin(FavouritesSource(context,
                        account, false).setAlias("mobile"))
            }
            // If the permission is granted only later, the source is added in getContactModel
            // instead.
            if (Utils.hasPermission(Manifest.permission.READ_CONTACTS)) {
                contactsSearchEngine.addPlugin(PhoneContactsSource(context, account))
            }
            return contactsSearchEngine
        }
    }

}
