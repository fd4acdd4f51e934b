/*
 * Kinds of search hit, held in ProviderHitDto.type.
 */
package ru.mw.common.search.model

enum class SearchHitTypeDto {
    PROVIDER,
    PAGE
}
