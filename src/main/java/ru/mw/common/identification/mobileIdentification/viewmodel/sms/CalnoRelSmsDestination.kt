/*
 * Sealed set of navigation targets that the SMS confirmation use cases hand to their destination
 * callback. The check-your-data target carries the operation id and takes Mts as its scenario
 * unless one is passed.
 */
package ru.mw.common.identification.mobileIdentification.viewmodel.sms

import ru.mw.common.identification.mobileIdentification.api.model.Mts
import ru.mw.common.identification.mobileIdentification.api.model.ScenarioDataDto

sealed class CalnoRelSmsDestination {
    data class GotoCheckYourDataDestination(
        val operationId: String,
        val scenario: ScenarioDataDto = Mts
    ) : CalnoRelSmsDestination()

    object GotoBackDestination : CalnoRelSmsDestination()
    object GotoSuccessDestination : CalnoRelSmsDestination()
    object GotoCloseDestination : CalnoRelSmsDestination()

    data class GotoUrl(val url: String) : CalnoRelSmsDestination()
}
