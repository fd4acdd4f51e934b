/*
 * Handles the borrow-money deep link by building an explicit intent for BorrowMoneyActivity with
 * the skipPromo flag set. It ignores the incoming intent and returns the new intent as the launch
 * target.
 */
package dranetix

import android.content.Context
import android.content.Intent
import ru.mw.borrowMoney.view.BorrowMoneyActivity
import ru.mw.deeplinkhandler.DeepLinkHandler
import ru.mw.deeplinkhandler.LaunchTarget

class BorrowMoneyDeepLinkHandler : DeepLinkHandler() {

    override fun createLaunchTarget(context: Context, intent: Intent): LaunchTarget {
        val borrowMoneyIntent = Intent(context, BorrowMoneyActivity::class.java)
        borrowMoneyIntent.putExtra("skipPromo", true)
        return LaunchTarget(borrowMoneyIntent, BorrowMoneyActivity::class.java)
    }
}
