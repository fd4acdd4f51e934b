/*
 * Sends analytics events for the package screen through the shared tracker. load stores the
 * current package and, on its first call only, fetches an identification string that becomes
 * packageTitle and then sends the page-open event. The click methods read currentPackage to pick
 * their labels and attach packageTitle to every event they send. Call load before the other track
 * methods; otherwise currentPackage is null, so they report the no-package variant without a
 * packageTitle.
 */
package ru.mw.tariffs.withdrawal.analytics

import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import ru.mw.analytics.modern.ExpandedAnalyticsItem
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.identification.model.IdentificationRepository
import ru.mw.tariffs.withdrawal.model.CurrentWithdrawalPackageInfoDto
import ru.mw.utils.AppHolder

class PackageAnalytics {

    private companion object {
        const val SCREEN_NAME = "Переводы без комиссии"
        const val ACTION_CLICK = "Click"
        const val ACTION_OPEN = "Open"
        const val ACTION_SHOW = "Show"

        const val ELEMENT_BUTTON = "Button"
        const val ELEMENT_PAGE = "Page"
        const val ELEMENT_POPUP = "Pop - up"

        const val VALUE_ENABLED = "Подключен"
        const val VALUE_NOT_ENABLED = "Не подключен"
        const val VALUE_NOT_LOADED = "Не загружен"
        const val VALUE_ENABLE = "Подключение"
        const val VALUE_UPDATE = "Продление"
        const val VALUE_TERMS = "Условия"
        const val VALUE_ADD_TO_TARIFF = "Добавить к тарифу "
        const val VALUE_BUY_TARIFF = "Купить тариф "
        const val VALUE_AVAILABLE = "Доступен"
        const val VALUE_NOT_AVAILABLE = "Не доступен"
    }

    /**
     * Replaced on every load call. It is null until the first load, which sends every hasPackage
     * check below into its else branch.
     */
    private var currentPackage: CurrentWithdrawalPackageInfoDto? = null
    /**
     * Guards the single subscription made in load. clearSubscriptions does not reset it, so load
     * never subscribes again on the same instance.
     */
    private var loaded = false
    private var packageTitle: String? = null
    private val subscriptions = CompositeDisposable()

    /**
     * Builds one ExpandedAnalyticsItem per call, with value placed before label in the fourth
     * slot. packageTitle fills the eighth slot and stays null until the fetch started by load
     * emits.
     */
    private fun sendEvent(
        screen: String = SCREEN_NAME,
        action: String,
        element: String,
        label: String? = null,
        value: String? = null
    ) {
        AnalyticsHolder.getTracker().trackWithContext(
            AppHolder.getApplication(), ExpandedAnalyticsItem(
                screen,
                action,
                element,
                value,
                label,
                null,
                null,
                packageTitle,
                null,
                null
            )
        )
    }

    fun trackPackageButton(buttonText: String) {
        val value = if (currentPackage?.hasPackage == true) {
            VALUE_UPDATE
        } else {
            VALUE_ENABLE
        }
        sendEvent(action = ACTION_CLICK, element = ELEMENT_BUTTON, label = value, value = buttonText)
    }

    fun trackTermsClick() {
        val label = if (currentPackage?.hasPackage == true) {
            VALUE_ENABLED
        } else {
            VALUE_NOT_ENABLED
        }
        sendEvent(action = ACTION_CLICK, element = ELEMENT_BUTTON, label = label, value = VALUE_TERMS)
    }

    fun clearSubscriptions() {
        subscriptions.clear()
    }

    fun load(current: CurrentWithdrawalPackageInfoDto, storage: IdentificationRepository) {
        currentPackage = current
        if (!loaded) {
            loaded = true
            // A failed fetch emits VALUE_NOT_LOADED instead of an error, so the open event is
            // still sent, with that text as packageTitle. The subscription is made on the io
            // scheduler.
            subscriptions.add(
                RxJavaInterop.toV2Observable(storage.getIdentificationTypeAnalytic())
                    .onErrorReturnItem(VALUE_NOT_LOADED)
                    .subscribeOn(Schedulers.io())
                    .subscribe {
                        packageTitle = it
                        // Uses the current captured by this first call, not the later
                        // currentPackage, so the open label reflects the first package passed in.
                        val label = if (current.hasPackage) {
                            VALUE_ENABLED
                        } else {
                            VALUE_NOT_ENABLED
                        }
                        sendEvent(action = ACTION_OPEN, element = ELEMENT_PAGE, label = label)
                    }
            )
        }
    }

    fun trackTariffPurchase(name: String, isAvailable: Boolean) {
        val value = if (currentPackage?.hasPackage == true) {
            VALUE_ADD_TO_TARIFF
        } else {
            VALUE_BUY_TARIFF
        }
        // The value is the prefix plus the name. For example, name "X" with no package gives
        // VALUE_BUY_TARIFF followed by X; both prefixes end in a space.
        val stringBuilder = StringBuilder()
        stringBuilder.append(value)
        stringBuilder.append(name)
        sendEvent(
            action = ACTION_CLICK,
            element = ELEMENT_BUTTON,
            label = if (isAvailable) VALUE_AVAILABLE else VALUE_NOT_AVAILABLE,
            value = stringBuilder.toString()
        )
    }

    /**
     * Reports under the popup title as the screen instead of SCREEN_NAME, and sends no label.
     */
    fun trackPopupButton(popupTitle: String, buttonTitle: String) {
        sendEvent(
            screen = popupTitle,
            action = ACTION_CLICK,
            element = ELEMENT_BUTTON,
            value = buttonTitle
        )
    }

    /**
     * errorCode travels as the label of the show event.
     */
    fun trackPopupShown(title: String, errorCode: String) {
        sendEvent(
            screen = title,
            action = ACTION_SHOW,
            element = ELEMENT_POPUP,
            label = errorCode
        )
    }
}
