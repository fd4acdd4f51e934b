/*
 * Declares how promo content is loaded and how spin counts are published through a shared flow
 * that observers collect.
 */
package ru.mw.common.fortune.repository

import kotlinx.coroutines.flow.MutableSharedFlow
import ru.mw.common.fortune.api.dto.ValvaTroPromoContentResponseDto

interface ValvaTroRepository {

    suspend fun fetchPromoContent(): ValvaTroPromoContentResponseDto
    suspend fun saveSpinCount(spinCount: Int): Unit
    fun getSpinCounts(): MutableSharedFlow<Int>
    suspend fun getAvailableSpinCount(): Int?

}
