/*
 * Turns screen actions, navigation destinations and field errors into analytics events sent
 * through an optional wallet analytics client, and does nothing when that client is null. Most
 * events go through event, which merges the current starts-from map into each event's details. A
 * set of already-logged field ids makes each field's fill event fire once per page. openPage
 * clears that set, so calling it starts a new round of fill events.
 */
package ru.mw.common.identification.megafon.common

import credit.claim.withEntry
import kotlinx.coroutines.flow.MutableStateFlow
import ru.mw.common.analytics.wallet.KNWalletAnalytics

class CalnoRelAnalytics(private val analytics: KNWalletAnalytics?) {

    /**
     * Holds the starts-from entries that event attaches to every event it sends.
     */
    private val metaInfoHolder = MutableStateFlow<Map<String, String>>(hashMapOf())
    /**
     * Field ids already logged as filled since the last openPage. Only the keys matter; each value
     * is an empty string.
     */
    private val previousInputEventsHolder = MutableStateFlow<HashMap<String, String>>(hashMapOf())

    internal var previousInputEvents: HashMap<String, String>
        get() = previousInputEventsHolder.value
        set(value) {
            previousInputEventsHolder.value = value
        }

    internal var startsFromMap: Map<String, String>
        get() = metaInfoHolder.value
        set(value) {
            metaInfoHolder.value = value
        }

    private fun logInputEventIfNeeded(fieldId: String) {
        // A field is logged only the first time it is seen, so typing many characters into one
        // field yields a single fill event.
        if (previousInputEvents[fieldId] == null) {
            event(
                action = "Fill",
                target = "Field",
                label = fieldId,
            )
            previousInputEvents = previousInputEvents.withEntry(fieldId, "")
        }
    }

    internal fun updateStartsFromMap(startsFromMap: HashMap<String, String>) {
        this.startsFromMap = startsFromMap
    }

    /**
     * Entries from startsFromMap are put in after extra, so they win on a shared key. For example,
     * extra {"a":"1"} with startsFromMap {"a":"2"} gives {"a":"2"}. A null extra yields just a
     * copy of startsFromMap.
     */
    internal fun addStartsFrom(extra: Map<String, String>?): Map<String, String> {
        val map = (extra ?: emptyMap()).toMutableMap()
        map.putAll(startsFromMap)
        return map.toMap()
    }

    internal fun logAction(action: CalnoRelAction) {
        // Only the listed button actions send a click event. Any action matching none of the
        // branches is not logged.
        when {
            (action == CalnoRelAction.GettingData.ClickFindOffice ||
                action == CalnoRelAction.Navigation.ClickExitConsidered ||
                action == CalnoRelAction.Navigation.ClickProceed ||
                action == CalnoRelAction.Navigation.ClickStayConfirmed ||
                action == CalnoRelAction.Navigation.ClickExitConfirmed ||
                action == CalnoRelAction.Result.ClickGoToPay) &&
                action != CalnoRelAction.GettingData.ClickErrorInData -> {
                event(
                    action = "Click",
                    target = "Button",
                    label = action.name(),
                )
            }

            // The switch's value is sent as text in the event value.
            action is CalnoRelAction.Input.SwitchInput -> {
                event(
                    action = "Click",
                    target = "Button",
                    label = action.name(),
                    value = action.fieldValue.toString(),
                )
            }

            action is CalnoRelAction.Input.TextInput -> {
                logInputEventIfNeeded(action.fieldId)
            }

            action is CalnoRelAction.Input.AddressInput -> {
                logInputEventIfNeeded(action.fieldId)
            }
        }
    }

    internal fun logDestination(destination: CalnoRelDestination) {
        when (destination) {
            is CalnoRelDestination.Navigation.Exit -> {
                event(
                    action = "Click",
                    target = "Exit",
                )
            }

            is CalnoRelDestination.Navigation.CalnoRelError -> {
                // Calls the client directly rather than event, so this error event carries no
                // starts-from details.
                analytics?.event(
                    eventAction = "Show",
                    eventCategory = "Error",
                    eventLabel = destination.error.message,
                )
            }

            else -> {
                // nothing to do
            }
        }
    }

    internal fun logErrorsIfNeeded(fields: LinkedHashMap<String, IdentField<*>>) {
        // Sends one show-error event for each field whose error is non-null. Nothing is
        // deduplicated, so repeated calls with the same errors log them again.
        fields
            .toMutableMap()
            .forEach { (_, field) ->
                field
                    .error
                    ?.let { error ->
                        event(
                            action = "Show",
                            target = "Error",
                            label = error
                        )
                    }
            }
    }

    /**
     * Maps the button actions to their labels. Any other action, such as ClickProceed, falls back
     * to its class's simple name.
     */
    fun CalnoRelAction.name(): String =
        when (this) {
            is CalnoRelAction.GettingData.ClickFindOffice -> {
                "Найти офисы рядом"
            }

            is CalnoRelAction.Navigation.ClickExitConsidered -> {
                "Крестик"
            }

            is CalnoRelAction.Navigation.ClickStayConfirmed -> {
                "Остаться"
            }

            is CalnoRelAction.Navigation.ClickExitConfirmed -> {
                "Уйти"
            }

            is CalnoRelAction.GettingData.ClickErrorInData -> {
                "Есть ошибка"
            }

            is CalnoRelAction.Result.ClickGoToPay -> {
                "Хорошо"
            }

            else -> {
                this::class.simpleName ?: "no name"
            }
        }

    /**
     * Call when the page is shown, so fill events fire again for every field.
     */
    internal fun openPage() {
        event(
            action = "Open",
            target = "Page",
        )
        previousInputEvents = hashMapOf()
    }

    internal fun event(
        category: String? = null,
        action: String? = null,
        target: String? = null,
        label: String? = null,
        value: String? = null,
        extra: Map<String, String>? = null
    ) {
        // The category argument is sent as the screen name and target as the event category.
        analytics?.event(
            screenName = category,
            eventAction = action,
            eventCategory = target,
            eventLabel = label,
            eventValue = value,
            details = addStartsFrom(extra),
        )
    }

    internal fun setScreenName(screenName: String) {
        analytics?.setScreenName(screenName)
    }

    companion object {
        const val MOBILE_IDENT = "Mobile Ident"
    }
}
