/*
 * kotlinx.serialization encodes each of these five alias outcomes by its constant name, for
 * example NEED_CONFIRMATION.
 */
package ru.mw.common.cards.brabeNor.api

import kotlinx.serialization.Serializable

@Serializable
public enum class AliasStatus {
    CREATED,
    NEED_CONFIRMATION,
    WRONG_CODE,
    RESEND_TIMEOUT,
    ERROR
}
