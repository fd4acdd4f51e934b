/*
 * Serializable application states: draft, new, needing agreement, or other.
 */
package ru.mw.common.credit.claim.model.data

import kotlinx.serialization.Serializable

@Serializable
enum class ApplicationStateDto {
    DRAFT, NEW, NEED_AGREEMENT, OTHER,
}
