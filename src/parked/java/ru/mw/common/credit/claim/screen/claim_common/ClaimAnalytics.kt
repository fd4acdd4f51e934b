package ru.mw.common.credit.claim.screen.claim_common

import ru.mw.common.analytics.wallet.KNWalletAnalytics

/**
 * Every tracking call does nothing when analytics is null.
 */
internal class ClaimAnalytics(
    private val analytics: KNWalletAnalytics?
) {

    fun trackAction(action: ClaimScreenAction, claimUid: String?) {
        // With a null claimUid the event is sent without params, so it carries no CM entry.
        val params: Map<String, String>? = claimUid.buildClaimParams()
        when (action) {
            is ClaimScreenAction.Cancel -> {
                analytics?.event(
                    action = "Click",
                    category = "Link",
                    params = params
                )
            }

            is ClaimScreenAction.Choice -> {
                analytics?.event(
                    action = "Click",
                    category = "Button",
                    label = action.fieldId,
                    params = params
                )
            }

            is ClaimScreenAction.Proceed -> {
                analytics?.event(
                    action = "Click",
                    category = "Button",
                    label = action.typeName,
                    params = params
                )
            }

            is ClaimScreenAction.Skip -> {
                analytics?.event(
                    action = "Click",
                    category = "Button",
                    label = action.typeName,
                    params = params
                )
            }

            is ClaimScreenAction.OpenDialog -> {
                analytics?.event(
                    action = "Show",
                    category = "Pop-up",
                    label = "Модальный диалог",
                    params = params
                )
            }

            is ClaimScreenAction.Reload -> {
                analytics?.event(
                    action = "Click",
                    category = "Button",
                    label = "FAQ",
                    params = params
                )
            }

            is ClaimScreenAction.Back -> {
                analytics?.event(
                    action = "Click",
                    category = "Button",
                    label = "Заполнить анкету",
                    params = params
                )
            }

            is ClaimScreenAction.OpenConfirmingDocument -> {
                analytics?.event(
                    action = "Click",
                    category = "Link",
                    label = action.document.name,
                    params = params
                )
            }

            is ClaimScreenAction.CheckDocument -> {
                // The checked state goes in the label and the document name in value, unlike a
                // document link click, which uses the name as label.
                analytics?.event(
                    action = "Check",
                    category = "Checkbox",
                    label = action.checked.toString(),
                    value = action.document.name,
                    params = params
                )
            }

            is ClaimScreenAction.CheckAllDocuments -> {
                // The value "All" separates the select-all checkbox from a single document's
                // check, which carries the document name.
                analytics?.event(
                    action = "Check",
                    category = "Checkbox",
                    label = action.checked.toString(),
                    value = "All",
                    params = params
                )
            }

            is ClaimScreenAction.FocusTextField -> {
                analytics?.event(
                    action = "Focus",
                    category = "TextField",
                    label = action.fieldId,
                    params = params
                )
            }

            is ClaimScreenAction.ChooseSelectionField -> {
                analytics?.event(
                    action = "Show",
                    category = "Pop-up",
                    label = action.title,
                    params = params
                )
            }

            is ClaimScreenAction.EnterSumAction -> {
                analytics?.event(
                    action = "Click",
                    category = "Button",
                    label = "choiceOfAmount",
                    params = params
                )
            }

            is ClaimScreenAction.SwitchInput -> {
                analytics?.event(
                    action = "Click",
                    category = "Switch",
                    label = action.fieldId,
                    params = params
                )
            }

            // Init and ActivateSponsor send no event.
            ClaimScreenAction.Init -> {}
            ClaimScreenAction.ActivateSponsor -> {
            }
        }
    }

    fun trackDestination(destination: ClaimStep, claimUid: String?) {
        val params: Map<String, String>? = claimUid.buildClaimParams()
        // Only these four steps are tracked; any other step sends nothing.
        when (destination) {
            is ClaimStep.Complete -> {
                analytics?.event(
                    action = "Click",
                    category = "Link",
                    label = destination.stepName,
                    params = params
                )
            }

            is ClaimStep.GotoSnilsInstruction -> {
                analytics?.event(
                    action = "Click",
                    category = "Link",
                    label = destination.stepName,
                    params = params
                )
            }

            is ClaimStep.BackStep -> {
                analytics?.event(
                    action = "Click",
                    category = "Back",
                    params = params
                )
            }

            is ClaimStep.Error -> {
                analytics?.event(
                    action = "Show",
                    category = "Error",
                    label = destination.error.message,
                    params = params
                )
            }

            else -> {}
        }

    }

    fun trackFieldErrors(fields: ClaimFields) {
        // Iterates a copy in the map's own order, so changes to fields during the loop don't
        // affect it. These error events carry no claim params.
        LinkedHashMap(fields).forEach { (_, field) ->
            field.error?.let { errorString ->
                analytics?.event(
                    action = "Show",
                    category = "Error",
                    label = errorString
                )
            }
        }
    }

    /**
     * Returns null, not an empty map, for a null uid; otherwise a single "CM" entry holding the
     * claim uid.
     */
    private fun String?.buildClaimParams(): Map<String, String>? {
        return this?.let {
            mapOf("CM" to it)
        }
    }

    /**
     * claimUid is non-null here, so the CM param is always present.
     */
    fun trackClaimCreated(claimUid: String) {
        analytics?.event(
            action = "Create",
            category = "Claim",
            params = mapOf("CM" to claimUid)
        )
    }

    fun trackPageOpened(claimUid: String?) {
        analytics?.event(
            action = "Open",
            category = "Page",
            params = claimUid.buildClaimParams()
        )
    }

    fun setScreenName(name: String) {
        analytics?.setScreenName(name)
    }
}
