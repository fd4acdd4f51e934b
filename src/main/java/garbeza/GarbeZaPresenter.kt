/*
 * Sends analytics events tagged with the account name. showCell remembers the picked value,
 * onTitleChanged forgets it once the text differs, and updateFavourite reports whether it is gone.
 */
package garbeza

import android.accounts.Account
import android.content.Context
import ru.mw.R
import ru.mw.analytics.AnalyticsDispatcher
import ru.mw.sinaprender.hack.cellulars.CellularsFormProvider

class GarbeZaPresenter(private val context: Context, private val account: Account) {

    /**
     * Only showCell sets this, and onTitleChanged clears it when the text differs from it. Null
     * means the current text did not come from showCell.
     */
    private var title: String? = null

    fun onTitleChanged(value: String) {
        if (this.title != value) {
            this.title = null
            if (CellularsFormProvider.isPhoneNumber(value, context)) {
                AnalyticsDispatcher.getInstance().trackPressOne(context, account.name)
            }
        }
    }

    fun showCell(code: Int, value: String) {
        this.title = value
        // The two fixed codes get their own category labels, and any other code falls back to the
        // third.
        val category = when (code) {
            -1543 -> "Избранное"
            -3251 -> "Свой номер"
            else -> "Записная книжка"
        }
        val analyticsDispatcher = AnalyticsDispatcher.getInstance()
        analyticsDispatcher.trackBack(context, account.name)
        analyticsDispatcher.trackStringPair(context, category, account.name)
        analyticsDispatcher.trackLoadPair(
            context,
            context.getString(R.string.activityGarbeZa),
            account.name
        )
    }

    fun updateFavourite(favourite: Boolean) {
        val noTextName = title == null
        AnalyticsDispatcher.getInstance().trackFlagsO(context, account.name, favourite, noTextName)
    }

    fun removeFavourite() {
        AnalyticsDispatcher.getInstance().trackHide(context, account.name)
    }
}
