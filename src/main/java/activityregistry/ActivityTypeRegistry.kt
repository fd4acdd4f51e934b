/*
 * Assigns app activities to navigation sections and exposes that table through the ClassRegistry
 * contract. The section codes are the companion constants. The init block builds an immutable
 * class-to-code map, which is served as priorities, and a separate class set, which is served as
 * classes. Both are built once per instance and never change, so each getter always returns the
 * same object.
 */
package activityregistry

import app.providers.ClassRegistry
import ru.mw.AcquiringActivity
import ru.mw.BillsActivity
import ru.mw.HelpActivity
import ru.mw.HistoryActivity
import ru.mw.Main
import ru.mw.ProvidersListActivity
import ru.mw.ReplenishmentActivity
import ru.mw.WithdrawActivity
import ru.mw.balances.view.BalancesActivity
import ru.mw.bonusShowcase.view.BonusShowcaseActivity
import ru.mw.borrowMoney.view.BorrowMoneyActivity
import ru.mw.cards.activation.view.CardActivationActivity
import ru.mw.cards.detail.view.CardDetailActivity
import ru.mw.cards.faq.view.FAQActivity
import ru.mw.cards.newlist.view.CardListHostActivity
import ru.mw.cards.showcase.view.CardLandingActivity
import ru.mw.cards.statement.view.CardStatementActivity
import ru.mw.cards.webmaster.view.WebMasterActivity
import ru.mw.exchangeRate.view.ExchangeRateActivity
import ru.mw.favourites.mvi.view.FavouritesListActivity
import ru.mw.identification.idrequest.list.view.IdRequestListActivity
import ru.mw.identificationshowcase.view.IdentificationStatusActivity
import ru.mw.mydata.view.MyDataActivity
import ru.mw.nickname.change.view.NicknameChangeActivity
import ru.mw.nickname.info.view.NicknameInfoActivity
import ru.mw.premium.PremiumInfoActivity
import ru.mw.priority.PriorityActivity
import ru.mw.profilemvi.view.ProfileActivity
import ru.mw.providerslist.view.PaymentsAndTransfersActivity
import ru.mw.sbp.view.SbpSettingsActivity
import ru.mw.search.view.SearchActivity
import ru.mw.settings.view.SettingsActivity
import ru.mw.tokenSettings.view.TokenSettingsActivity

/**
 * Реестр активити, чтобы отслеживать из какой секции вес активити
 *
 */
class ActivityTypeRegistry : ClassRegistry {

    /**
     * Section codes used as the map's values. They are plain Ints, so a new section needs a number
     * not already taken from 0 to 4.
     */
    companion object {
        const val GLOBAL = 0
        const val PAYMENTS = 1
        const val HISTORY = 2
        const val SETTINGS = 3
        const val FAVORITES = 4
    }

    /**
     * Maps an activity class to its section code. A class missing here, such as HelpActivity, gets
     * null from a Map lookup rather than a default.
     */
    private val acitivityTypes: Map<Class<*>, Int>
    /**
     * Classes reported through classes. This set is filled independently of acitivityTypes, so a
     * class may appear in one and not the other.
     */
    private val classSet: Set<Class<*>>

    override val classes: Set<Class<*>>
        get() = classSet

    override val priorities: Map<Class<*>, Int>
        get() = acitivityTypes

    init {
        // mapOf keeps the last value for a repeated key, so listing an activity twice silently
        // overwrites its section instead of failing. Lookups match the exact Class, so a subclass
        // needs its own entry.
        acitivityTypes = mapOf(
                Main::class.java to GLOBAL,

                ReplenishmentActivity::class.java to GLOBAL,

                BalancesActivity::class.java to SETTINGS,
                BonusShowcaseActivity::class.java to FAVORITES,


                BorrowMoneyActivity::class.java to GLOBAL,
                CardListHostActivity::class.java to PAYMENTS,
                CardStatementActivity::class.java to PAYMENTS,
                WebMasterActivity::class.java to PAYMENTS,

                ExchangeRateActivity::class.java to GLOBAL,
                FavouritesListActivity::class.java to GLOBAL,


                MyDataActivity::class.java to SETTINGS,
                NicknameChangeActivity::class.java to SETTINGS,
                NicknameInfoActivity::class.java to SETTINGS,
                PriorityActivity::class.java to SETTINGS,
                ProfileActivity::class.java to SETTINGS,
                PaymentsAndTransfersActivity::class.java to GLOBAL,
                SbpSettingsActivity::class.java to SETTINGS,
                SearchActivity::class.java to GLOBAL,
                SettingsActivity::class.java to SETTINGS,
                TokenSettingsActivity::class.java to SETTINGS,
                IdentificationStatusActivity::class.java to SETTINGS,
                AcquiringActivity::class.java to PAYMENTS,

                IdRequestListActivity::class.java to SETTINGS,

                WithdrawActivity::class.java to GLOBAL,

                PremiumInfoActivity::class.java to SETTINGS,

                BillsActivity::class.java to GLOBAL,
                HistoryActivity::class.java to HISTORY,
                ProvidersListActivity::class.java to GLOBAL,

                FAQActivity::class.java to PAYMENTS,
                CardActivationActivity::class.java to PAYMENTS,
                CardDetailActivity::class.java to PAYMENTS,
                CardLandingActivity::class.java to PAYMENTS
        )


        // HelpActivity is the only class here, and it has no section code in the map.
        classSet = setOf(
                HelpActivity::class.java
        )

    }

}
