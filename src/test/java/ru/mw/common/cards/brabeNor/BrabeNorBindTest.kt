/*
 * Runs BindingUseCase's Bind action against an inline BrabeNorBindApi, which records person and
 * card and answers with the given alias status, and collects the emitted load states. The person
 * id is the ClaimTitled title, and the card guid comes from the supplied 71001L provider. After
 * Loading, CREATED ends in Ok while NEED_CONFIRMATION ends in Error. Each run calls the API once.
 */
package ru.mw.common.cards.brabeNor

import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.mw.common.cards.brabeNor.api.AliasStatus
import ru.mw.common.cards.brabeNor.api.BrabeNorBindApi
import ru.mw.common.cards.brabeNor.api.CreateAliasResponse
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled

/** J59: linking the phone number to a card — the person's card is asked for, and only a created alias counts as linked. */
class BrabeNorBindTest {

    private val asked = mutableListOf<String>()

    private fun states(answer: AliasStatus): List<BrabeNorLoadState> = runBlocking {
        val api = object : BrabeNorBindApi {
            override suspend fun bindBrabeNor(personId: String, cardGuid: String): CreateAliasResponse {
                asked += "$personId/$cardGuid"
                return CreateAliasResponse(cardGuid, answer)
            }

            override suspend fun unbindBrabeNor(personId: String, cardGuid: String) = Unit
        }
        val person = object : ClaimTitled { override val title = "79123456789" }
        // The event callback does nothing; only the states of the collected flow are compared.
        BindingUseCase(api, person, {}, { 71001L }).process(BrabeNorBindAction.Bind) {}.toList().map { it.state }
    }

    @Test
    fun onlyACreatedAliasLinksTheCard() {
        assertEquals(listOf(BrabeNorLoadState.Loading, BrabeNorLoadState.Ok), states(AliasStatus.CREATED))
        assertEquals(listOf(BrabeNorLoadState.Loading, BrabeNorLoadState.Error), states(AliasStatus.NEED_CONFIRMATION))
        assertEquals(listOf("79123456789/71001", "79123456789/71001"), asked)
    }
}
