/*
 * Serves staticText from a FakeRequest instead of the network, passing each call to its request().
 * Callers can supply another FakeRequest to change the result.
 */
package ru.mw.common.rating.userRatingClaim.common

import ru.mw.common.fake.FakeRequest
import ru.mw.common.fake.ResponseFakeRequest
import ru.mw.common.rating.userRatingClaim.common.model.UserRatingClaimStaticText

class UserRatingClaimStaticFake(
    private val statusTextRequest : FakeRequest<UserRatingClaimStaticText> = defaultFake
) : UserRatingClaimStaticApi {

    override suspend fun staticText(): UserRatingClaimStaticText {
        return statusTextRequest.request()
    }

    companion object {
        /**
         * Used by every instance built without an argument, and returns a fixed header.
         */
        val defaultFake = ResponseFakeRequest(
            UserRatingClaimStaticText(
                header = "Расскажите, для чего используете\n" +
                        "кошелек. Это требование ЦБ РФ"
            )
        )
    }

}
