/*
 * Injectable scoped wrapper that forwards balance, error and logged-out widget updates to
 * BalanceWidgetProvider's static senders, passing the application context.
 */
package ru.mw.widget.balance.provider

import account.model.BalancePojo
import app.di2.Bindable
import app.di2.Scope
import ru.mw.authentication.AuthenticatedApplication

@Scope
class BalanceWidgetManager @Bindable
constructor(val context: AuthenticatedApplication) {
    fun updateWidget(balance: BalancePojo) {
        BalanceWidgetProvider.sendBalanceUpdate(context, balance)
    }

    fun showErrorWidget() {
        BalanceWidgetProvider.sendErrorUpdate(context)
    }

    fun showLoggedOutWidget() {
        BalanceWidgetProvider.sendWidgetUpdate(context)
    }
}
