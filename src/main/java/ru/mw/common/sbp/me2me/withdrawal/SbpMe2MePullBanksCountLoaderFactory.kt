/*
 * Builds a bank-count loader around the given repository, with a new instance for each call.
 */
package ru.mw.common.sbp.me2me.withdrawal

internal class SbpMe2MePullBanksCountLoaderFactory {

    fun createLoader(
        banksRepository: BankRepository
    ) = SbpMe2MePullBanksCountLoader(banksRepository = banksRepository)
}
