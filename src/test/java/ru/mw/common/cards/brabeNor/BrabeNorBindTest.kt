package ru.mw.common.cards.brabeNor

import app.aliasresult.AtomicAliasResultHolder
import app.aliasresult.UnbindBrabeNorResult
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.mw.common.cards.api.CardListApi
import ru.mw.common.cards.brabeNor.BrabeNorUnbindViewModel.Action
import ru.mw.common.cards.brabeNor.BrabeNorUnbindViewModel.Destination
import ru.mw.common.cards.brabeNor.api.AliasStatus
import ru.mw.common.cards.brabeNor.api.BrabeNorBindApi
import ru.mw.common.cards.brabeNor.api.CreateAliasResponse
import ru.mw.common.credit.claim.model.data.MoneyDto
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.qlogger.NoOpLogger
import ru.valrilix.api.qw.cards.models.CardInfoDto
import ru.valrilix.api.qw.cards.models.PersonCardDtoKt
import ru.valrilix.api.qw.cards.models.QvxDto
import ru.valrilix.api.qw.cards.v1.models.CardStatus
import ru.valrilix.api.qw.cards.v1.models.CardType

/** J59: link or unlink the phone as a Visa Alias — the card is found, the alias is created or removed, the outcome shown. */
class BrabeNorBindTest {

    private val login = object : ClaimTitled { override val title = "79123456789" }
    private val calls = mutableListOf<String>()
    private var status: AliasStatus? = AliasStatus.CREATED // null: the server fails
    private val api = object : BrabeNorBindApi {
        override suspend fun bindBrabeNor(personId: String, cardGuid: String): CreateAliasResponse {
            calls += "bind $personId $cardGuid"
            return CreateAliasResponse("g", status ?: throw RuntimeException("down"))
        }
        override suspend fun unbindBrabeNor(personId: String, cardGuid: String) {
            calls += "unbind $personId $cardGuid"
            if (status == null) throw RuntimeException("down")
        }
    }

    private fun card(id: Long, alias: String, status: CardStatus) = PersonCardDtoKt(QvxDto(id, status = status, cardType = CardType.VIRTUAL),
            null, CardInfoDto(id, "card", alias, MoneyDto(0.0, 643), "", "", emptyList()))

    private fun retrieve(cards: List<PersonCardDtoKt>): Pair<List<BrabeNorBindViewState>, List<BrabeNorBindDestination>> {
        val destinations = mutableListOf<BrabeNorBindDestination>()
        val states = runBlocking {
            RetrieveCardIdUseCase(object : CardListApi {
                override suspend fun cards() = cards
                override suspend fun card(id: Long) = throw AssertionError()
            }).process(BrabeNorBindAction.RetrieveCardId) { destinations += it }.toList()
        }
        return states to destinations
    }

    private fun bind() = runBlocking { BindingUseCase(api, login, {}, { 42L }).process(BrabeNorBindAction.Bind) {}.toList() }.map { it.state }

    @Test
    fun activeQvcCardIsBoundToThePhone() {
        val (states, _) = retrieve(listOf(card(7, "qvc", CardStatus.BLOCKED), card(8, "qvp", CardStatus.ACTIVE), card(42, "qvc", CardStatus.ACTIVE)))
        assertEquals(42L, states.last().cardId)
        assertEquals(BrabeNorLoadState.Start, states.last().state)
        assertEquals(listOf(BrabeNorLoadState.Loading, BrabeNorLoadState.Ok), bind())
        assertEquals(listOf("bind 79123456789 42"), calls)
    }

    @Test
    fun noCardOrRefusedBindEndsInDismissOrError() {
        assertEquals(listOf(BrabeNorBindDestination.Dismiss), retrieve(listOf(card(7, "qvc", CardStatus.BLOCKED))).second)
        status = AliasStatus.NEED_CONFIRMATION
        assertEquals(BrabeNorLoadState.Error, bind().last())
        status = null
        assertEquals(BrabeNorLoadState.Error, bind().last())
    }

    @Test
    fun unbindStoresItsOutcomeForTheResultScreen() {
        val holder = AtomicAliasResultHolder()
        fun unbind(): List<Destination> {
            val destinations = mutableListOf<Destination>()
            runBlocking { BrabeNorUnbindViewModel.UnbindingUseCase(42L, api, holder, login, NoOpLogger()).process(Action.UnbindAction) { destinations += it }.toList() }
            return destinations
        }
        fun shown() = runBlocking { BrabeNorUnbindResultViewModel.ShowResultUseCase(holder).process(BrabeNorUnbindResultViewModel.Action.ShowResultAction) {}.toList() }.single()

        assertEquals(listOf(Destination.Finish), unbind())
        assertEquals(UnbindBrabeNorResult(42, true), holder.result)
        assertEquals(true, shown().successFlag)
        status = null
        assertEquals(listOf(Destination.Finish), unbind())
        assertEquals(UnbindBrabeNorResult(42, false, "Не удалось отвязать карту"), holder.result)
        assertEquals("Не удалось отвязать карту", shown().titleText)
        assertEquals(listOf("unbind 79123456789 42", "unbind 79123456789 42"), calls)
    }
}
