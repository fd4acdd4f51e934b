/*
 * Turns an analytics event into JSON payloads with runtime class names and forwards tag maps built
 * from them to an optional receiver. trySendToAAnalytics serializes the view state and actions,
 * log packs them into a keyed map, and event and logItemToVertica merge in the shared extra info
 * and evaluate the rule for the view state name. Extra info is kept in a map that
 * addAdditionalInfo and removeAdditionalInfo change between sends. Failures are logged and retried
 * with 5-second pauses, while coroutine cancellation is always rethrown.
 */
package ru.mw.common.analytics.automatic

import kotlinx.atomicfu.AtomicRef
import kotlinx.atomicfu.atomic
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.json.JsonElement

import ru.mw.common.analytics.automatic.api.AARulesApi
import ru.mw.common.analytics.automatic.api.AATriggerItem
import ru.mw.common.analytics.automatic.helpers.AutomaticAnalyticsTagHelper
import ru.mw.common.analytics.automatic.helpers.AutomaticAnalyticsTriggerHelper
import ru.mw.common.analytics.util.PlatformLogger

class AutomaticAnalyticsImpl(
    private val rules: AARulesApi,
    private val eventReceiver: EventReceiver?,
    val platformLogger: PlatformLogger?
) : AutomaticAnalytics {

    /**
     * The atomic holds only the reference; addAdditionalInfo and removeAdditionalInfo mutate the
     * held HashMap in place and never swap it.
     */
    internal var additionalInfo: AtomicRef<HashMap<String, Any>> = atomic(HashMap())

    private val tagHelper: AutomaticAnalyticsTagHelper =
        AutomaticAnalyticsTagHelper(platformLogger)

    private val triggerHelper: AutomaticAnalyticsTriggerHelper =
        AutomaticAnalyticsTriggerHelper(platformLogger)

    private fun convertToHashMap(
        viewState: Pair<JsonElement, String>,
        currentAction: Pair<JsonElement, String>?,
        previousAction: Pair<JsonElement, String>?
    ): HashMap<String, Any?> {
        // Action keys are added only when that action is non-null, so a missing previous action
        // leaves both of its keys absent rather than mapped to null.
        val hashMap = HashMap<String, Any?>()
        hashMap[VIEW_STATE] = viewState.first
        hashMap[VIEW_STATE_NAME] = viewState.second
        currentAction?.let {
            hashMap[ACTION] = currentAction.first
            hashMap[ACTION_NAME] = currentAction.second
        }
        previousAction?.let {
            hashMap[AFTER_ACTION] = previousAction.first
            hashMap[AFTER_ACTION_NAME] = previousAction.second
        }

        return hashMap
    }

    /**
     * retry per 5 sec, at most RETRIES times
     */
    private suspend fun event(item: HashMap<String, Any?>, retries: Int = RETRIES) {
        // With the default RETRIES = 3 this makes up to four calls, 5 s apart; only exceptions
        // escaping logItemToVertica, such as from getRule, reach here, because per-tag failures
        // are caught inside it.
        try {
            logItemToVertica(item)
        } catch (e: Exception) {
            // Cancellation is rethrown so a cancelled coroutine stops instead of being retried.
            if (e is CancellationException) throw e
            platformLogger?.log("aanaltyics: method logItemToVertica exception: $e")
            if (retries == 0) return
            delay(5000)
            event(item, retries - 1)
        }
    }

    private suspend fun logItemToVertica(item: HashMap<String, Any?>) {
        val viewStateName = item[VIEW_STATE_NAME] as? String ?: return
        @Suppress("UNCHECKED_CAST")
        val preparedItem = HashMap(item + additionalInfo.value) as HashMap<String, Any>

        // Each tag is evaluated on its own against the rule's triggers map; a tag whose trigger
        // name has no entry leaves triggerModels null and sends nothing.
        rules.getRule(viewStateName).apply {
            tags.forEach { t ->
                val triggerModels: List<AATriggerItem>? =
                    triggers[t.triggerName]

                // 0..RETRIES gives four attempts per tag, with delays after the first three
                // failures; after the fourth the tag is dropped and the next tag proceeds, while
                // success or a null trigger list breaks out at once.
                for (attempt in 0..RETRIES) {
                    try {
                        triggerModels?.run {
                            if (triggerHelper.isFitsToRuleWithTriggerList(this, preparedItem)) {
                                // A null conversion result means no event is sent for this tag.
                                tagHelper.convert(t.distributor, preparedItem)?.let {
                                    platformLogger?.log("aanaltyics: prepared event $it")
                                    eventReceiver?.event(it)
                                }
                            }
                        }
                        break
                    } catch (e: Exception) {
                        if (e is CancellationException) throw e
                        platformLogger?.log("aanaltyics: tag ${t.triggerName} exception: $e")
                        if (attempt < RETRIES) delay(5000)
                    }
                }
            }
        }
    }

    suspend fun log(
        viewState: Pair<JsonElement, String>,
        currentAction: Pair<JsonElement, String>?,
        previousAction: Pair<JsonElement, String>?
    ) {
        val item: HashMap<String, Any?> =
            convertToHashMap(viewState, currentAction, previousAction)

        platformLogger?.log("aanalytics: before prepare $item")
        event(item)
    }

    @OptIn(InternalSerializationApi::class)
    override suspend fun trySendToAAnalytics(event: AAEvent) {
        try {
            val viewState: Pair<JsonElement, String> = event.currentViewState.run {
                val json = jsonElement()

                // Falls back to a fixed label when simpleName is null, as for anonymous classes.
                val className = event.currentViewState::class.simpleName ?: "no class name"

                json to className
            }

            val currentAction: Pair<JsonElement, String>? = event.currentAction.run {
                val json = jsonElement()

                val className = event.currentAction::class.simpleName ?: "no class name"

                json to className
            }

            // The previous action is optional, so this pair stays null when it is absent.
            val previousAction: Pair<JsonElement, String>? = event.previousAction?.run {
                val json = jsonElement()

                val className = this::class.simpleName ?: "no class name"

                json to className
            }

            log(
                viewState,
                currentAction,
                previousAction
            )
        } catch (e: Exception) {
            // Any other serialization or sending failure is only logged, so callers never see it.
            if (e is CancellationException) throw e
            platformLogger?.log("aanaltyics: trySendToAAnalytics $e")
        }
    }

    override fun addAdditionalInfo(item: Pair<JsonElement?, String?>, key: String) {
        // A null JSON value is ignored, and the String half of the pair is never used; an existing
        // key is overwritten.
        item.first?.let { additionalInfo.value[key] = it }
    }

    override fun removeAdditionalInfo(key: String) {
        additionalInfo.value.remove(key)
    }

    private companion object {
        /**
         * Used both for the outer retry count in event and for the per-tag attempts in
         * logItemToVertica.
         */
        const val RETRIES = 3

        @Deprecated("")
        const val VIEW_STATE = "viewState"

        @Deprecated("")
        const val ACTION = "action"

        @Deprecated("")
        const val AFTER_ACTION = "afterAction"

        @Deprecated("")
        const val VIEW_STATE_NAME = "viewStateName"

        @Deprecated("")
        const val ACTION_NAME = "actionName"

        @Deprecated("")
        const val AFTER_ACTION_NAME = "afterActionName"
    }
}
