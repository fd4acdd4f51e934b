/*
 * Holds a regex pattern that can be serialized and compiles it for whole-string matching.
 */
package ru.mw.common.credit.claim.screen.claim_common

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class RegexClaim(
    val pattern: String
) {

    /**
     * Left out of serialization and compiled from pattern when the object is built; equals ignores
     * it.
     */
    @Transient
    var regex = pattern.toRegex()

    fun matches(string: String) = regex.matches(string)

    override fun toString(): String = "RegexClaim(pattern=\"$pattern\")"
}
