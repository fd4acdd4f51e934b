/*
 * Loads banks for a search action and turns them into rows for the list screen. When force is set,
 * five placeholder rows are emitted first. The repository list is then filtered by a
 * case-insensitive match on the bank name. An empty result becomes a single not-found text.
 * Otherwise the rows are an optional separator, then a description, the banks and a loader, where
 * the description and loader appear only when the query is null or blank. Any exception raised
 * while loading or filtering is emitted as an error state that wraps it.
 */
package ru.mw.common.sbp.me2me.withdrawal

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import ru.mw.common.sbp.me2me.withdrawal.SbpMe2MePullBanksViewModel.DescriptionText
import ru.mw.common.sbp.me2me.withdrawal.SbpMe2MePullBanksViewModel.Loader
import ru.mw.common.sbp.me2me.withdrawal.SbpMe2MePullBanksViewModel.NotFoundBanksText
import ru.mw.common.sbp.me2me.withdrawal.SbpMe2MePullBanksViewModel.Placeholder
import ru.mw.common.sbp.me2me.withdrawal.SbpMe2MePullBanksViewModel.Separator2
import ru.mw.common.sbp.me2me.withdrawal.SbpMe2MePullBanksViewModel.ViewState
import ru.mw.common.viewmodel.UseCase

/**
 * isAddSeparatorFirstly defaults to true, which puts a Separator2 ahead of any non-empty result.
 */
internal class GetBanksUseCase constructor(
    private val banksRepository: BankRepository,
    private val isAddSeparatorFirstly: Boolean = true,
) : UseCase<BankAction.BankSearch, ViewState, ScreenState>() {

    override fun process(action: BankAction.BankSearch, destination: (ScreenState) -> Unit): Flow<ViewState> =
        flow {
            try {
                emitPlaceholders(action.force)

                val banks = banksRepository.loadBanks(action.force)
                    .let {
                        // A null query skips filtering. An empty query still filters, but
                        // contains("") matches every name, so all banks pass.
                        action.searchRequest?.let { searchRequest ->
                            it.filter {
                                it.bankName.contains(searchRequest, ignoreCase = true)
                            }
                        } ?: it
                    }
                    .let {
                        when {
                            // For example, a query "xyz" that matches nothing gives only
                            // NotFoundBanksText, with no separator, description or loader.
                            it.isEmpty() -> listOf(NotFoundBanksText())

                            else -> mutableListOf<BankListItem>().apply {
                                addSeparatorIfNeeded()
                                addFirstIfBlank(action.searchRequest)
                                addAll(it)
                                addLastIfBlank(action.searchRequest)
                            }
                        }
                    }

                emit(successState(banks))
            } catch (expected: Exception) {
                // The original exception is kept as the cause, under a fixed message shown to the
                // user.
                emit(errorState(expected))
            }
        }

    private fun MutableList<BankListItem>.addSeparatorIfNeeded() {
        if (isAddSeparatorFirstly) {
            add(Separator2(10))
        }
    }

    private fun MutableList<BankListItem>.addFirstIfBlank(searchRequest: String?) {
        searchRequest.invokeIfBlank {
            add(DescriptionText())
        }
    }

    private fun MutableList<BankListItem>.addLastIfBlank(searchRequest: String?) {
        searchRequest.invokeIfBlank {
            add(Loader())
        }
    }

    /**
     * Null and whitespace-only strings both count as blank, so a query of "  " still adds the
     * description and the loader.
     */
    private fun String?.invokeIfBlank(block: () -> Unit) {
        when {
            this == null -> block()
            isBlank() -> block()
            else -> Unit// do nothing
        }
    }

    private suspend fun FlowCollector<ViewState>.emitPlaceholders(isPlaceholdersNeeded: Boolean) {
        when {
            // Placeholders are emitted only on forced loads, and before the repository call.
            isPlaceholdersNeeded -> emit(
                ViewState(
                    data = listOf(Placeholder(), Placeholder(), Placeholder(), Placeholder(), Placeholder()),
                ),
            )

            else -> Unit// do nothing
        }
    }

    private fun errorState(expected: Exception) = ViewState(
        error = Exception(
            LOAD_FAILED_MESSAGE,
            expected,
        ),
    )

    private fun successState(banks: List<BankListItem>) = ViewState(
        data = banks,
    )

    private companion object {

        private const val LOAD_FAILED_MESSAGE = "Не удалось загрузить список банков"
    }
}
