/*
 * Returns the FAQ straight from WalletConfigApi, with no caching or thread switch.
 */
package ru.mw.bonusShowcase.model

import app.config.api.WalletConfigApi
import io.reactivex.Observable
import ru.mw.bonusShowcase.api.model.BonusFaq

class BonusFaqModelImpl(private val api: WalletConfigApi) : BonusFaqModel {
    override fun load(): Observable<BonusFaq> = api.fetchBonusFaq()
}
