/*
 * Contract for putting uids into credit claim requests: the fill methods return copies with uids
 * set, and storeUids records uids from an application response.
 */
package credit.claim

import ru.mw.common.credit.claim.model.request.CreateApplicationRequestDto
import ru.mw.common.credit.claim.model.request.UpdateApplicationRequestDto
import ru.mw.common.credit.claim.model.response.ApplicationResponseDto

interface CreditClaimApi {
    fun fillCreateRequest(create: CreateApplicationRequestDto): CreateApplicationRequestDto
    fun fillUpdateRequest(update: UpdateApplicationRequestDto): UpdateApplicationRequestDto
    fun storeUids(application: ApplicationResponseDto)
}
