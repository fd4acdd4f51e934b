/*
 * Serializable screen state for the claim form, with a title, send-button flag, three text fields
 * and an optional alert. Every property defaults to null, so an empty state can be built.
 */
package ru.mw.common.identification.identificationKZ.full.claim.viewmodel

import kotlinx.serialization.Serializable
import ru.mw.common.credit.claim.screen.claim_common.Field
import ru.mw.common.viewmodel.ActionableAlert

@Serializable
data class EvviVanFullReplicatedViewState(
    val title: String? = null,
    val subTitle: String? = null,
    val isSendButtonEnabled: Boolean? = null,

    val organizationWorkName: Field.TextField? = null,
    val employmentWorkPosition: Field.TextField? = null,
    val email: Field.TextField? = null,

    val error: ActionableAlert<EvviVanFullReplicatedAction>? = null,
)
