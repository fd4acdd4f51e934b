/*
 * Reports analytics events for the Me2Me pull banks screen under one fixed screen name. A bank
 * checkbox toggle sends On or Off with the bank name as label, and a page open sends OPEN/PAGE.
 */
package ru.mw.common.sbp.me2me.withdrawal

import ru.mw.common.analytics.wallet.KNWalletAnalytics

class Me2MeBanksAnalytics(
	private val analytics: KNWalletAnalytics,
) {
	/**
	 * Unset arguments are passed on as null to the event call.
	 */
	private fun sendEvent(
		action: String? = null,
		subAction: String? = null,
		label: String? = null,
		analyticsValue: String? = null,
	) {
		analytics.event(
			analyticsScreen,
			action,
			subAction,
			label,
			analyticsValue,
		)
	}

	fun trackBankCheck(bank: SbpMember, checked: Boolean) {
		sendEvent(
			action = "CheckBox",
			subAction = if (checked) "On" else "Off",
			label = bank.bankName,
		)
	}

	fun trackPageOpen() {
		sendEvent(
			action = "OPEN",
			subAction = "PAGE",
		)
	}

	companion object {
		private const val analyticsScreen = "SBP Me2MePull Banks"
	}
}
