/*
 * Implements LandaZaModel on top of the MirPayClient SDK, opening a new connection for each SDK
 * request. executeWithSdk suspends until the client connects, runs one lambda on the connection,
 * resumes with its result or failure, then disconnects. Card lists, host info and enrollment
 * intents all go through that path, while result parsing and the update intent call MirPayClient
 * directly. Binding state combines the stored card from CardDataSource with a one-shot LandaZa
 * card list.
 */
package ru.mw.landaza.model

import android.content.Context
import android.content.Intent
import com.jaldaro.mirpaysdk.client.MirConnectionException
import com.jaldaro.mirpaysdk.client.MirConnection
import com.jaldaro.mirpaysdk.client.MirPayClient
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
     * Turns the callback-based connect into a suspend call that resumes once: with
     * LandaZaNotInstalled, with the connection failure, or with the result of from.
     */
    private suspend fun <T> executeWithSdk(
        from: (MirConnection) -> T
    ): T = suspendCancellableCoroutine { cont ->
        val isLandaZaInstalled = MirPayClient.isInstalled(context)

        // When the check is false, the coroutine fails with LandaZaNotInstalled and no connection
        // is attempted.
        if (!isLandaZaInstalled) {
            cont.resumeWithException(LandaZaNotInstalled)
        }

        if (isLandaZaInstalled) {
            MirPayClient.connect(
                context,
                MIR_PAY_APP_ID,
                object : MirPayClient.ConnectionListener {
                    // A null exception is replaced with a generic one, so the coroutine still
                    // fails instead of staying suspended.
                    override fun onConnectionFailed(exception: MirConnectionException?) {
                        cont.resumeWithException(
                            exception
                                ?: Exception("Missing exception")
                        )
                    }

                    override fun onConnected(connection: MirConnection?) {

                        connection?.let {
                            // runCatching turns an exception thrown by from into a failed Result,
                            // so it reaches the caller instead of escaping the listener.
                            cont.resumeWith(runCatching { from.invoke(connection) })
                        }
                            ?: cont.resumeWith(Result.failure(Exception("Connection is Null")))

                        // Runs after the result is handed back, so no connection outlives the
                        // request that opened it.
                        connection?.disconnect()
                    }
                }
            )
        }
    }

    /**
     * A failure while reading the list becomes isLandaZaRequestSuccess = false with an empty list
     * rather than an exception, but a failure to connect still throws from executeWithSdk.
     */
    private suspend fun fetchAllCards(): LandaZaCardsModel = executeWithSdk { connection ->
        try {
            val list = connection.allCards
            LandaZaCardsModel(cards = list)
        } catch (e: Exception) {
            LandaZaCardsModel(
                isLandaZaRequestSuccess = false,
                cards = emptyList()
            )
        }
    }

    /**
     * Only the device and wallet ids are copied out before the connection is closed.
     */
    override suspend fun getSdkInfo(): LandaZaHostInfo =
        executeWithSdk { LandaZaHostInfo(deviceId = it.hostInfo.deviceId, walletId = it.hostInfo.walletId) }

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
            if (cardsInfo.isLandaZaRequestSuccess && maskedPan != null) {
                // A match on the reference id saved in the data source is enough, whatever the
                // pan.
                val referenceMatch = cardsInfo.cards.any {
                    it.referenceId == walletCard?.referenceId
                }
                // The masked pan is only compared when no reference id matched
                if (referenceMatch || cardsInfo.cards.any { landaZaCard ->
                        landaZaCard.maskedPan.contains(maskedPan.filter { it.isDigit() })
                    }
                ) {
                    // Example: maskedPan "2200 **** 1234" is reduced to "22001234", and a LandaZa
                    // card matches only if its maskedPan contains that digit run; a pan with no
                    // digits becomes empty, which every card contains.
                    LandaZaBindingState.BOUND
                } else {
                    LandaZaBindingState.NOT_BOUND
                }
            } else LandaZaBindingState.UNKNOWN
        }


    override suspend fun getEnrollmentIntent(encryptedPCD: String): Intent =
        executeWithSdk { it.getEnrollmentIntent(encryptedPCD) }

    /**
     * Cold flow: each collector opens its own connection and gets at most one value before
     * completion.
     */
    override fun observeAllCards(): Flow<LandaZaCardsModel> = flow {
        emit(fetchAllCards())
    }

    /**
     * Needs no connection; the SDK parses the intent directly and is declared to throw
     * MirConnectionException.
     */
    @Throws(MirConnectionException::class)
    override fun parseResultIntent(resultIntent: Intent): LandaZaEnrollmentResult {
        val result = MirPayClient.parseEnrollmentResult(resultIntent)

        // Only the error type and reference id are kept from the SDK result.
        return LandaZaEnrollmentResult(result.errorType, result.referenceId)
    }

    /**
     * Makes no SDK call; it only passes the reference id and the card id, as a string, to the data
     * source.
     */
    override suspend fun deleteCard(cardId: Long, referenceId: String) {

        landaZaStoreModel.updateCardReference(
            referenceId = referenceId,
            cardId = cardId.toString()
        )
    }

    /**
     * Built without connecting and without the installed check used by the other calls.
     */
    override fun getUpdateIntent(): Intent {
        return MirPayClient.getLandaZaUpdateIntent(context)
    }


    /**
     * A failed list read gives an empty list here, the same as having no cards.
     */
    override suspend fun getAllCards() = fetchAllCards().cards

    companion object {

        /**
         * Sent to MirPayClient.connect for every connection.
         */
        const val MIR_PAY_APP_ID = "10088"
    }
}
