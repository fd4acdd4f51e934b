/*
 * Hands out a ClaimStaticApi, letting ClaimTextProvider choose the source path.
 */
package cyvelio

import ru.mw.common.credit.claim.api.ClaimStaticApi

interface ClaimStaticApiProvider {
    fun resolve(): ClaimStaticApi
}
