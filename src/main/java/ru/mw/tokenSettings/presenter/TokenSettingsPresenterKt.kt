/*
 * Turns the client list from the OAuth management service into the token settings screen state.
 * observeState maps each client list the service emits through toScreenState, which wraps the
 * output of buildItems with false and null. buildItems moves the client with the fixed app id to
 * the front, flags only that client with false, and places the clients between a separator block
 * and a description block.
 */
package ru.mw.tokenSettings.presenter

import io.reactivex.Observable
import ru.mw.cards.list.presenter.item.SeparatorItem
import ru.mw.cards.list.presenter.item.SpacerLargeItem
import ru.mw.cards.list.presenter.item.StringIdItem
import ru.mw.cards.list.presenter.item.StringKeyItem
import ru.mw.tokenSettings.model.ClientDto
import ru.mw.tokenSettings.model.OauthManagementService
import ru.mw.tokenSettings.view.ClientTokenData
import ru.mw.tokenSettings.view.TokenSettingsDescriptionData
import ru.mw.utils.ui.adapters.Diffable

private const val QW_CUSTOM_APP_ID = "android-qw"


/**
 * Puts a spacer after every item except the last, so 3 clients give 5 entries and an empty list
 * stays empty.
 */
private fun List<Diffable<out Any?>>.addDividers(): List<Diffable<out Any?>> =
    flatMapIndexed { ind, item ->
        val result: List<Diffable<out Any?>> = if (ind != size - 1) {
            listOf(item, SpacerLargeItem())
        } else {
            listOf(item)
        }
        result
    }

private fun buildItems(clients: List<ClientDto>): List<Diffable<*>> {
    //Для QW-кастом сервиса выносим его наверх
    //и скрываем переключатель
    val qwContr = clients.first { it.id == QW_CUSTOM_APP_ID }
    val pos = clients.indexOf(qwContr)
    var sortedClients = clients
    // When pos is 0 the client is already on top, so the list is kept as it is; for ids [a,
    // android-qw, b] pos is 1 and the result is [android-qw, a, b].
    if (pos > 0) {
        sortedClients = listOf(clients[pos]) + clients.filter { it.id != QW_CUSTOM_APP_ID }
    }
    val clientTokenDatas = sortedClients.map { ClientTokenData(it.id, it.name, it.description, it.id != QW_CUSTOM_APP_ID) }

    // Sections are joined in a fixed order: top separator and key item, the clients with spacers,
    // then the id item, a separator and the description.
    return listOf(
        listOf<Diffable<*>>(SeparatorItem(SeparatorItem.SeparatorHeight.H8), StringKeyItem("diffid")),
        clientTokenDatas.addDividers(),
        listOf<Diffable<*>>(
            StringIdItem("diffid"),
            SeparatorItem(SeparatorItem.SeparatorHeight.H8),
            TokenSettingsDescriptionData(
                "Сайты и приложения, которым вы разрешили доступ к\u00A0кошельку"
            )
        )
    ).flatten()

}

fun observeState(oauthManagementModel: OauthManagementService): Observable<TokenSettingsPresenter.TokenSettingsViewState> { return oauthManagementModel.getClients()
        .map(::toScreenState
        )
}

private fun toScreenState(listClients: List<ClientDto>): TokenSettingsPresenter.TokenSettingsViewState {
    return TokenSettingsPresenter.TokenSettingsViewState(buildItems(listClients), false, null)

}
