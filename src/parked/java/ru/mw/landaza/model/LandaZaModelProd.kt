package ru.mw.landaza.model

import android.content.Context
import android.content.Intent
import com.jaldaro.mirpaysdk.client.MirConnectionException
import com.jaldaro.mirpaysdk.client.b_2
import com.jaldaro.mirpaysdk.client.f_2
import app.cards.datastore.CardDataSource
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import app.torsanex.LandaZaBindingState
import app.torsanex.LandaZaCardsModel
import app.torsanex.LandaZaEnrollmentResult
import app.torsanex.LandaZaHostInfo
import ru.mw.landaza.model.exception.LandaZaNotInstalled
import util.resumeWithException

/**
 * Production [LandaZaModel] backed by LandaZa SDK.
 * [landaZaStoreModel] is used to save card reference id.
 */
class LandaZaModelProd(
    val context: Context,
    val landaZaStoreModel: CardDataSource,
) : LandaZaModel {

    /**
     * Runs from on a live connection and disconnects only after from returns, so from must copy
     * out everything it needs.
     */
    private suspend fun <T> executeWithSdk(
        from: (b_2) -> T
    ): T = suspendCancellableCoroutine { cont ->
        val isLandaZaInstalled = f_2.f(context)

        // When the check is false, the coroutine fails with LandaZaNotInstalled and no connection
        // is attempted.
        if (!isLandaZaInstalled) {
            cont.resumeWithException(LandaZaNotInstalled)
        }

        if (isLandaZaInstalled) {
            f_2.h(
                context,
                MIR_PAY_APP_ID,
                object : f_2.d_2 {
                    override fun a(exception: MirConnectionException?) {
                        // A null exception is replaced so the coroutine always fails with
                        // something.
                        cont.resumeWithException(
                            exception
                                ?: Exception("Missing exception")
                        )
                    }

                    override fun b(connection: b_2?) {

                        connection?.let {
                            cont.resume(from.invoke(connection))
                        }
                            ?: cont.resumeWith(Result.failure(Exception("Connection is Null")))

                        connection?.disconnect()
                    }
                }
            )
        }
    }

    /**
     * Read errors are caught inside from. A failed read becomes isSuccessful = false with an empty
     * list, and the connection is still closed.
     */
    private suspend fun fetchAllCards(): LandaZaCardsModel = executeWithSdk { connection ->
        try {
            val list = connection.allCards
            LandaZaCardsModel(cards = list)
        } catch (e: Exception) {
            LandaZaCardsModel(
                isSuccessful = false,
                cards = emptyList()
            )
        }
    }

    /**
     * Never returns null, although the interface allows it. It throws when no connection is
     * possible.
     */
    override suspend fun getSdkInfo(): LandaZaHostInfo =
        executeWithSdk { LandaZaHostInfo(packageName = it.b().a(), version = it.b().b()) }

    /**
     * Gives UNKNOWN when the list read failed or maskedPan is null. The LandaZa list is fetched
     * once per collection, and every later stored-card emission is checked against that same list.
     */
    override fun observeCardBinding(
        cardId: Long,
        maskedPan: String?,
    ): Flow<LandaZaBindingState> =
        combine(
            landaZaStoreModel.observeCard(cardId.toString()),
            observeAllCards()
        ) { walletCard, cardsInfo ->
            if (cardsInfo.isSuccessful && maskedPan != null) {
                val referenceMatch = cardsInfo.cards.any {
                    it.referenceId == walletCard?.getReferenceIdValue()
                }
                // The masked pan is only compared when no reference id matched
                if (referenceMatch || cardsInfo.cards.any { landaZaCard ->
                        landaZaCard.maskedPan.contains(maskedPan.filter { it.isDigit() })
                    }
                ) {
                    LandaZaBindingState.BOUND
                } else {
                    LandaZaBindingState.NOT_BOUND
                }
            } else LandaZaBindingState.UNKNOWN
        }


    override suspend fun getEnrollmentIntent(encryptedPCD: String): Intent =
        executeWithSdk { it.d(encryptedPCD) }

    /**
     * This is a cold flow, so each collector opens its own SDK connection.
     */
    override fun observeAllCards(): Flow<LandaZaCardsModel> = flow {
        emit(fetchAllCards())
    }

    @Throws(MirConnectionException::class)
    override fun parseResultIntent(resultIntent: Intent): LandaZaEnrollmentResult {
        val result = f_2.k(resultIntent)

        return LandaZaEnrollmentResult(result.a(), result.b())
    }

    /**
     * Only the stored reference for cardId changes; no SDK call is made.
     */
    override suspend fun deleteCard(cardId: Long, referenceId: String) {

        landaZaStoreModel.updateCardReference(
            referenceId = referenceId,
            cardId = cardId.toString()
        )
    }

    override fun getUpdateIntent(): Intent {
        return f_2.getLandaZaUpdateIntent(context)
    }


    /**
     * A failed read returns an empty list here, the same as having no cards.
     */
    override suspend fun getAllCards() = fetchAllCards().cards

    companion object {

        const val MIR_PAY_APP_ID = "10088"
    }
}
