/*
 * Wraps ClaimRepository.getClaim as a suspend function value, so callers fetch a claim's
 * application response by invoking the object with a claim uid.
 */
package ru.mw.common.credit.claim.screen.claim_common

import ru.mw.common.credit.claim.api.ClaimRepository
import ru.mw.common.credit.claim.model.response.GetApplicationResponseDto

internal class GetClaimReference(
    private val receiver: ClaimRepository
) : suspend (String) -> GetApplicationResponseDto {
    override suspend fun invoke(claimUid: String): GetApplicationResponseDto {
        return receiver.getClaim(claimUid)
    }
}
