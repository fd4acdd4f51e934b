package ru.mw.common.fortune.api

import ru.mw.common.fortune.api.dto.ValvaTroContentResponseDto
import ru.mw.common.fortune.api.dto.ValvaTroPromoContentResponseDto

/**
 * Unlike ValvaTroApi, both calls take no person id and return non-null content.
 */
interface ValvaTroContentApi {

    suspend fun getPromoContent(): ValvaTroPromoContentResponseDto

    suspend fun getValvaTroContent(): ValvaTroContentResponseDto
}
