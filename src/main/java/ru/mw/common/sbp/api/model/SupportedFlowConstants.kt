/*
 * String identifiers for the three flow kinds that a member can support.
 */
package ru.mw.common.sbp.api.model

object SupportedFlowConstants {
    const val ME2ME_PULL_FLOW = "me2me-pull"
    const val C2C_PUSH_FLOW = "c2c-push"
    const val B2C_OTHER_FLOW = "b2c-other"
}
