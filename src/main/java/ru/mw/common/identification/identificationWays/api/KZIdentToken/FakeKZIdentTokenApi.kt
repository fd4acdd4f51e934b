package ru.mw.common.identification.identificationWays.api.KZIdentToken

import ru.mw.common.fake.FakeRequest
import ru.mw.common.fake.ResponseFakeRequest

/**
 * Ignores both arguments and returns whatever the injected fake request yields, by default a fixed
 * token.
 */
class FakeKZIdentTokenApi(
    private val kzIdentTokenRequest: FakeRequest<TokenResponseDto> = defaultResponse
) : KZIdentTokenApi {

    override suspend fun getToken(prsId: String, bankAlias: String): TokenResponseDto {
        return kzIdentTokenRequest.request()
    }

    companion object {

        val defaultResponse =
            ResponseFakeRequest(
                TokenResponseDto(
                    token = "123456"
                )
            )
    }
}
