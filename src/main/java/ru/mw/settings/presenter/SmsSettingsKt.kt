/*
 * Loads SMS notification settings and turns SMS status data into a settings-screen view state.
 * Each source is read from SettingsCache when the cache already holds a value, and from the
 * network otherwise. loadSmsSettings adapts an RxJava 1 stream to RxJava 2 and stores each
 * non-null result in the cache. observeSmsState combines three sources and keeps only the first
 * combined triple. It then runs analytics, writes part of the triple to the cache and maps it
 * through buildViewState into a SmsSettings state.
 */
package ru.mw.settings.presenter

import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import profile.dto.PriorityPackageDto
import profile.dto.SmsNotificationDto
import profile.model.ProfileRepository
import ru.mw.authentication.objects.AuthSession
import ru.mw.moneyutils.CurrencyUtils
import ru.mw.moneyutils.Money2
import ru.mw.settings.analytic.SettingsAnalytics
import ru.mw.settings.analytic.attachSmsAnalytics
import ru.mw.jalvanex.SmsNotificationSettings
import ru.mw.utils.SmsNotificationHelper
import ru.mw.utils.Utils
import app.config.api.WalletConfigApi
import app.text4.SmsDescription
import util.reformatDate

fun loadSmsSettings(accountStorage: AuthSession, cache: SettingsCache): Observable<SmsNotificationSettings> {

    // The cached stream is returned untouched; only the network branch writes to the cache,
    // through doOnNext, so each loaded value is stored before it reaches the subscriber.
    val result = if (cache.hasSmsSettings()) {
        cache.observeSmsSettings()
    } else {
        // SmsNotificationHelper.loadSettings is wrapped with RxJavaInterop, which converts an
        // RxJava 1 observable into an RxJava 2 one so both branches share one return type.
        RxJavaInterop.toV2Observable(
                SmsNotificationHelper.loadSettings(accountStorage.account)
                        .doOnNext { cacheSettings(cache, it) }
        )
    }

    return result
}

fun observeSmsState(profileModel: ProfileRepository, cache: SettingsCache, staticDataApi: WalletConfigApi, analytics: SettingsAnalytics,
                    isFullLoading: Boolean = false, inverseSwitch: Boolean = false, forceNetwork: Boolean = true): Observable<SettingsViewState.SmsSettings> {
    // forceNetwork affects only the SMS notification source; the priority package and the
    // description come from the cache whenever it has them. combineLatest emits only after all
    // three sources have emitted, and firstOrError takes that first triple and ends. If any source
    // completes without emitting, the chain fails with an error instead of producing a state.
    val result = Observable.combineLatest<SmsNotificationDto, PriorityPackageDto, SmsDescription, Triple<SmsNotificationDto, PriorityPackageDto, SmsDescription>>(
            if (!forceNetwork && cache.hasSmsNotification()) cache.observeSmsNotification() else profileModel.getSmsSettings(),
            if (cache.hasPriorityPackage()) cache.observePriorityPackage() else profileModel.getPriorityPackage(),
            if (cache.hasDescription()) cache.observeDescription() else staticDataApi.fetchSmsNotificationSettings()
    ) { sms, priority, smsDescription -> Triple(sms, priority, smsDescription) }
            .firstOrError()
            .toObservable()
            .attachSmsAnalytics(analytics)
            .subscribeOn(Schedulers.io())
            .cacheOnNext(cache)
            .mapToViewState(isFullLoading, inverseSwitch)

    return result
}

/**
 * Builds the row state from the triple in one of two ways: from the priority package when it is
 * enabled, and otherwise from the paid SMS notification's price, activity and renewal flags.
 */
private fun buildViewState(inverseSwitch: Boolean, isFullLoading: Boolean, it: Triple<SmsNotificationDto, PriorityPackageDto, SmsDescription>): SettingsViewState.SmsSettings {
    val check: Boolean
    val (smsNotification, priorityPackage, description) = it
    var telephone = true
    val price: String?
    val subTitle: String
    // Only a value of exactly true selects the priority branch; any other value falls through to
    // the paid-SMS branch.
    if (priorityPackage.enabled == true) {
        // With a priority package the row is shown checked, has no price and is marked not
        // enabled.
        telephone = false
        // A missing endDate gives an empty string, so the %@ placeholder in the text is replaced
        // with nothing.
        val smsPackageDateValidityPotentialTime = priorityPackage.endDate?.let { date -> date.reformatDate("dd.MM.yyyy") } ?: ""
        subTitle = description.settings.priorityEnabledText.replace("%@", smsPackageDateValidityPotentialTime)
        price = null
        check = true
    } else {
        price = Utils.formatMoneyWithDigits(Money2(CurrencyUtils.getCurrencyFromNumeric(smsNotification.price.currency), smsNotification.price.amount), 0)
        // The checked state follows autoRenewal, not active, so an active subscription that will
        // not renew shows unchecked.
        check = smsNotification.autoRenewal
        val active = smsNotification.active
        val autoRenewal = smsNotification.autoRenewal
        // Example: active false and autoRenewal true falls through the first two cases and picks
        // inactiveAndRenewingText.
        subTitle = when {
            active && autoRenewal -> description.settings.activeAndRenewingText
            active && !autoRenewal -> description.settings.activeAndNotRenewingText
            !active && autoRenewal -> description.settings.inactiveAndRenewingText
            else -> description.settings.inactiveAndNotRenewingText
        }
    }

    // Example: check true with inverseSwitch true gives false; with inverseSwitch false the value
    // stays as check.
    val switch = inverseSwitch xor check

    return SmsSettingsViewStateBuilder(switch)
            .setPrice { price }
            .setDescription { subTitle }
            .setEnabled { telephone }
            .setFullLoading { isFullLoading }
            .buildState()
}

/**
 * Only the SMS notification and the description are stored; the priority package is not written on
 * this path.
 */
private fun cacheSmsData(cache: SettingsCache, triple: Triple<SmsNotificationDto, PriorityPackageDto, SmsDescription>) {
    cache.emitSmsNotification(triple.first)
    cache.emitDescription(triple.third)
}

/**
 * Null settings are skipped, so the cache never receives a null value from here.
 */
private fun cacheSettings(cache: SettingsCache, settings: SmsNotificationSettings?) {
    if (settings != null) {
        cache.emitSmsSettings(settings)
    }
}

/**
 * In observeSmsState this runs after subscribeOn, so the cache writes happen on the thread that
 * delivers the triple.
 */
fun Observable<Triple<SmsNotificationDto, PriorityPackageDto, SmsDescription>>.cacheOnNext(cache: SettingsCache): Observable<Triple<SmsNotificationDto, PriorityPackageDto, SmsDescription>> {
    return doOnNext {
        cacheSmsData(cache, it)
    }
}

/**
 * Both flags default to false, which leaves the switch equal to the computed check state.
 */
fun Observable<Triple<SmsNotificationDto, PriorityPackageDto, SmsDescription>>.mapToViewState(isFullLoading: Boolean = false, inverseSwitch: Boolean = false): Observable<SettingsViewState.SmsSettings> {
    return map {
        buildViewState(inverseSwitch, isFullLoading, it)
    }
}
