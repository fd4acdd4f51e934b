/*
 * Models claim-flow errors as a sealed hierarchy whose shared message is fixed at construction,
 * falling back to a default text when no message is available.
 */
package ru.mw.common.credit.claim.screen.claim_common

import ru.mw.common.base.error.CommonErrorBody

sealed class ClaimError(open val message: String) {

    /**
     * The message is taken from error.userMessage, then from mess, then from the default text.
     */
    data class Blocking(val error: CommonErrorBody? = null, val mess: String? = null) : ClaimError(error?.userMessage ?: mess ?: "Неизвестная ошибка")

    data class Simple(override val message: String) : ClaimError(message)

    data class Validation(override val message: String) : ClaimError(message)

    data class NonBlocking(val error: CommonErrorBody) : ClaimError(error.userMessage ?: "Неизвестная ошибка")

}
