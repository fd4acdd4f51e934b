package ru.mw.identification.esiafinalscreen.model

import java.io.Serializable

/**
 * Sealed, so `when` over results is exhaustive; Serializable because it travels inside
 * EsiaIdentificationResult.
 */
sealed class EsiaResult : Serializable {
    /**
     * Data is under review
     */
    object PendingResult : EsiaResult()

    /**
     * Generic failure
     */
    object FailureResult : EsiaResult()
}
