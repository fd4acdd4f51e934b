/*
 * Declares a contract for types that expose a read-only string title.
 */
package ru.mw.common.credit.claim.screen.claim_common

interface ClaimTitled {
    val title: String
}
