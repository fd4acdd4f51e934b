package ru.mw.landaza.model

import android.content.Intent
import card.Card
import com.jaldaro.mirpaysdk.client.MirConnectionException
import kotlinx.coroutines.flow.Flow
import app.torsanex.LandaZaBindingState
import app.torsanex.LandaZaCardsModel
import app.torsanex.LandaZaEnrollmentResult
import app.torsanex.LandaZaHostInfo

/**
 * Builds SDK [Intent]s and handles [LandaZaEnrollmentResult].
 */
interface LandaZaModel {

    /**
     * Returns information about LandaZa host application.
     */
    suspend fun getSdkInfo(): LandaZaHostInfo?

    /**
     * Creates [Intent] for binding process.
     */
    suspend fun getEnrollmentIntent(encryptedPCD: String): Intent

    /**
     * @param cardId Card id used to observe the stored card.
     * @param maskedPan Masked pan of the card to look up in LandaZa.
     */
    fun observeCardBinding(
        cardId: Long,
        maskedPan: String?,
    ): Flow<LandaZaBindingState>

    /**
     * When isSuccessful is false, the list could not be read. That is different from an empty
     * list.
     */
    fun observeAllCards(): Flow<LandaZaCardsModel>

    /**
     * Reads the result Intent returned by the enrollment activity.
     */
    @Throws(MirConnectionException::class)
    fun parseResultIntent(resultIntent: Intent): LandaZaEnrollmentResult

    suspend fun deleteCard(
        cardId: Long,
        referenceId: String,
    )

    /**
     * Needs no SDK connection, unlike the suspend calls.
     */
    fun getUpdateIntent(): Intent

    suspend fun getAllCards(): List<Card>
}
