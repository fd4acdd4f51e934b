/*
 * Polls a claim until it leaves the draft state, pausing longer after each try. A failure detail
 * in any response aborts the wait with an exception, a non-draft state returns that response, and
 * running out of tries throws.
 */
package ru.mw.common.credit.claim.screen.utils

import kotlinx.coroutines.delay
import ru.mw.common.base.error.CommonCustomException
import ru.mw.common.base.error.CommonErrorBody
import ru.mw.common.credit.claim.model.data.ApplicationStateDto
import ru.mw.common.credit.claim.model.response.GetApplicationResponseDto

class PollingUtils {
    
    companion object {
        
        suspend fun waitClaimInStatusNew(
            claimUid: String,
            action: suspend (String) -> GetApplicationResponseDto,
            poolProgressiveTimes: Long = 10
        ): GetApplicationResponseDto {
            // A count of zero or less makes no calls and throws at once.
            for (i in 1..poolProgressiveTimes) {
                action(claimUid).also {
                    it.application.failedDetails?.let { errorDetails ->
                        throw Exception(
                            CommonCustomException(
                                errorBody = CommonErrorBody(
                                    userMessage = errorDetails.userMessage,
                                    errorCode = errorDetails.errorCode,
                                )
                            )
                        )
                    }
                }.takeIf { dto ->
                    dto.application.state != ApplicationStateDto.DRAFT
                }?.let {
                    return it
                }
                // The pause grows by 100 ms per try, so with the default 10 tries the delays add
                // up to 5.5 s before the final throw.
                delay(100*i)
            }
            throw Exception("Не удалось получить статус NEW для заявки [$claimUid]")
        }
    }
}
