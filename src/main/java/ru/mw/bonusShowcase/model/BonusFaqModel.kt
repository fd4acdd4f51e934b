package ru.mw.bonusShowcase.model

import io.reactivex.Observable
import ru.mw.bonusShowcase.api.model.BonusFaq

/** The bonus showcase's FAQ, read from the wallet config. */
interface BonusFaqModel {
    fun load(): Observable<BonusFaq>
}
