/*
 * Supplies the claim title from the session's account digits, read again on each access.
 */
package ru.mw.credit.data

import ru.mw.authentication.objects.AuthSession
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled

class ClaimAccountLabelProvider(val accountStorage: AuthSession) : ClaimTitled {
    /**
     * Falls back to an empty string when the session has no digits.
     */
    override val title: String
        get() = accountStorage.getAccountDigits() ?: ""

}
