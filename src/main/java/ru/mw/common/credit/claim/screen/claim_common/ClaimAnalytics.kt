/*
 * Turns claim-screen user actions, navigation steps, field validation errors, claim creation and
 * page opening into analytics events. Every event goes through a nullable KNWalletAnalytics, so
 * nothing is sent when no analytics instance is supplied. Action and destination tracking first
 * turn the optional claim uid into a details map with buildClaimParams. A when statement then
 * picks a fixed action and category pair and a label for each subtype. The class keeps no state
 * between calls, so its methods can be called in any order.
 */
package ru.mw.common.credit.claim.screen.claim_common

import ru.mw.common.analytics.wallet.KNWalletAnalytics

internal class ClaimAnalytics(
    private val analytics: KNWalletAnalytics?
) {

    /**
     * Only the listed ClaimScreenAction subtypes send an event; any other subtype falls into else
     * and sends nothing. Cancel sends no label; Choice, FocusTextField and SwitchInput use fieldId
     * as the label; Proceed and Skip use typeName.
     */
    fun trackAction(action: ClaimScreenAction, claimUid: String?) {
        // params is null when claimUid is null, so every event sent below then carries no details.
        val params: Map<String, String>? = claimUid.buildClaimParams()
        when (action) {
            is ClaimScreenAction.Cancel -> {
                analytics?.event(
                    eventAction = "Click",
                    eventCategory = "Link",
                    details = params
                )
            }

            is ClaimScreenAction.Choice -> {
                analytics?.event(
                    eventAction = "Click",
                    eventCategory = "Button",
                    eventLabel = action.fieldId,
                    details = params
                )
            }

            is ClaimScreenAction.Proceed -> {
                analytics?.event(
                    eventAction = "Click",
                    eventCategory = "Button",
                    eventLabel = action.typeName,
                    details = params
                )
            }

            is ClaimScreenAction.Skip -> {
                analytics?.event(
                    eventAction = "Click",
                    eventCategory = "Button",
                    eventLabel = action.typeName,
                    details = params
                )
            }

            is ClaimScreenAction.OpenDialog -> {
                // OpenDialog, Reload, Back and EnterSumAction all send a constant label, so events
                // from these branches never say which dialog or field was involved.
                analytics?.event(
                    eventAction = "Show",
                    eventCategory = "Pop-up",
                    eventLabel = "Модальный диалог",
                    details = params
                )
            }

            is ClaimScreenAction.Reload -> {
                analytics?.event(
                    eventAction = "Click",
                    eventCategory = "Button",
                    eventLabel = "FAQ",
                    details = params
                )
            }

            is ClaimScreenAction.Back -> {
                analytics?.event(
                    eventAction = "Click",
                    eventCategory = "Button",
                    eventLabel = "Заполнить анкету",
                    details = params
                )
            }

            is ClaimScreenAction.OpenConfirmingDocument -> {
                analytics?.event(
                    eventAction = "Click",
                    eventCategory = "Link",
                    eventLabel = action.document.title,
                    details = params
                )
            }

            is ClaimScreenAction.CheckDocument -> {
                // The label is the checkbox state as text and the value is the document title. For
                // example, ticking a document titled X sends label "true" with value X.
                analytics?.event(
                    eventAction = "Check",
                    eventCategory = "Checkbox",
                    eventLabel = action.checked.toString(),
                    eventValue = action.document.title,
                    details = params
                )
            }

            is ClaimScreenAction.CheckAllDocuments -> {
                // Same shape as CheckDocument, but the value "All" separates the select-all
                // checkbox from single documents.
                analytics?.event(
                    eventAction = "Check",
                    eventCategory = "Checkbox",
                    eventLabel = action.checked.toString(),
                    eventValue = "All",
                    details = params
                )
            }

            is ClaimScreenAction.FocusTextField -> {
                analytics?.event(
                    eventAction = "Focus",
                    eventCategory = "TextField",
                    eventLabel = action.fieldId,
                    details = params
                )
            }

            is ClaimScreenAction.ChooseSelectionField -> {
                analytics?.event(
                    eventAction = "Show",
                    eventCategory = "Pop-up",
                    eventLabel = action.title,
                    details = params
                )
            }

            is ClaimScreenAction.EnterSumAction -> {
                analytics?.event(
                    eventAction = "Click",
                    eventCategory = "Button",
                    eventLabel = "choiceOfAmount",
                    details = params
                )
            }

            is ClaimScreenAction.SwitchInput -> {
                analytics?.event(
                    eventAction = "Click",
                    eventCategory = "Switch",
                    eventLabel = action.fieldId,
                    details = params
                )
            }

            else -> {}
        }
    }

    /**
     * Only Complete, GotoSnilsInstruction, BackStep and Error send an event; any other step sends
     * nothing. Complete and GotoSnilsInstruction differ only in the label that stepName() returns.
     */
    fun trackDestination(destination: ClaimStep, claimUid: String?) {
        val params: Map<String, String>? = claimUid.buildClaimParams()
        when (destination) {
            is ClaimStep.Complete -> {
                analytics?.event(
                    eventAction = "Click",
                    eventCategory = "Link",
                    eventLabel = destination.stepName(),
                    details = params
                )
            }

            is ClaimStep.GotoSnilsInstruction -> {
                analytics?.event(
                    eventAction = "Click",
                    eventCategory = "Link",
                    eventLabel = destination.stepName(),
                    details = params
                )
            }

            is ClaimStep.BackStep -> {
                // BackStep is the only destination with the category "Back", and it sends no
                // label.
                analytics?.event(
                    eventAction = "Click",
                    eventCategory = "Back",
                    details = params
                )
            }

            is ClaimStep.Error -> {
                // The label is the message of the step's error, so several errors with the same
                // message look the same in analytics.
                analytics?.event(
                    eventAction = "Show",
                    eventCategory = "Error",
                    eventLabel = destination.error.message,
                    details = params
                )
            }

            else -> {}
        }

    }

    /**
     * Sends one error event for each field whose error is not null, in the map's insertion order.
     * An empty error string still sends an event, because only null is skipped. Claim details are
     * never attached to these events.
     */
    fun trackFieldErrors(fields: LinkedHashMap<String, Field<*>>) {
        // The loop runs over a copy of the map, so it walks a snapshot of the entries rather than
        // the caller's live map.
        LinkedHashMap(fields).forEach { (_, field) ->
            field.error?.let { errorString ->
                analytics?.event(
                    eventAction = "Show",
                    eventCategory = "Error",
                    eventLabel = errorString
                )
            }
        }
    }

    /**
     * A null receiver gives null. Any other value gives a one-entry map, for example "abc" gives
     * {CM=abc}.
     */
    private fun String?.buildClaimParams(): Map<String, String>? {
        return this?.let {
            mapOf("CM" to it)
        }
    }

    /**
     * claimUid cannot be null here, so the "CM" detail is always present, unlike in the methods
     * that use buildClaimParams.
     */
    fun trackClaimCreated(claimUid: String) {
        analytics?.event(
            eventAction = "Create",
            eventCategory = "Claim",
            details = mapOf("CM" to claimUid)
        )
    }

    /**
     * When claimUid is null, the page-open event is sent without details.
     */
    fun trackPageOpened(claimUid: String?) {
        analytics?.event(
            eventAction = "Open",
            eventCategory = "Page",
            details = claimUid.buildClaimParams()
        )
    }

    fun setScreenName(name: String) {
        analytics?.setScreenName(name)
    }
}
