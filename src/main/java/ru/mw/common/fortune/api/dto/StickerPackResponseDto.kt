/*
 * Describes a sticker-pack prize with a title, text and link, registered under the STICKER_PACK
 * serial name as a PrizeResponseDto subtype.
 */
package ru.mw.common.fortune.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(ResponseTypes.STICKER_PACK_TYPE)
data class StickerPackResponseDto(
    val title: String,
    val text: String,
    val link: LinkDto,
) : PrizeResponseDto()
