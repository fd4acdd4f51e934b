/*
 * Holds the fixed title, subtitle, button label and image link for the declined-claim screen. It
 * also carries the isLoading flag that the shared claim screen state overrides.
 */
package ru.mw.common.credit.claim.screen.application_declined

import ru.mw.common.credit.claim.screen.claim_common.ClaimViewModel

data class ClaimApplicationDeclinedViewState(
        val descriptionTitle: String? = "Займ не одобрен",
        val descriptionSubtitle: String? = "Пока мы не готовы выдать вам займ.\nПозже предложим еще раз",
        val buttonName: String? = "На главную",
        val imageURL : String? = "https://static.app.example/mobile/ios/revalidatingCache/loan/claim/cloud.png",
        override val isLoading: Boolean? = false
) : ClaimViewModel.ClaimScreenState()
