/*
 * Extension functions tap an Observable of settings DTOs with doOnNext and hand each item to a
 * SettingsAnalytics setter, leaving the stream unchanged. The describe functions turn DTO flags
 * into fixed Russian "connected"/"not connected" phrases. disabledVasSubscription supplies a
 * ready-made disabled subscription, and isAllNonNull checks a list for nulls.
 */
package ru.mw.settings.analytic

import io.reactivex.Observable
import profile.dto.CupisReplenishmentResponseDto
import profile.dto.EmailDto
import profile.dto.PriorityPackageDto
import profile.dto.SmsNotificationDto
import ru.mw.vasSubscription.api.model.VasStatus
import ru.mw.vasSubscription.api.model.VasSubscriptionDto
import app.text4.SmsDescription

internal fun Observable<CupisReplenishmentResponseDto>.attachCupisAnalytics(analytics: SettingsAnalytics)
        : Observable<CupisReplenishmentResponseDto> {
    // doOnNext calls the setter for every emission before passing the same item downstream. Error
    // and completion signals pass through untouched, and an exception from the setter turns into a
    // stream error.
    return this.doOnNext { analytics.setCupisReplenishmentResponse(it) }
}

internal fun Observable<EmailDto>.attachEmailAnalytics(analytics: SettingsAnalytics)
        : Observable<EmailDto> {
    return this.doOnNext { analytics.setEmail(it) }
}

internal fun Observable<PriorityPackageDto>.attachPriorityAnalytics(analytics: SettingsAnalytics)
        : Observable<PriorityPackageDto> {
    return this.doOnNext { analytics.setPriorityPackage(it) }
}

internal fun Observable<Triple<SmsNotificationDto, PriorityPackageDto, SmsDescription>>.attachSmsAnalytics(
        analytics: SettingsAnalytics
): Observable<Triple<SmsNotificationDto, PriorityPackageDto, SmsDescription>> {
    // Only the first element of the triple reaches analytics. The priority package and the
    // description pass through unrecorded.
    return this.doOnNext { analytics.setSmsNotification(it.first) }
}

internal fun describeCupis(data: CupisReplenishmentResponseDto): String {
    return if (data.cupisReplenishmentEnabled) {
        "Подключен автоперевод из РУ в КЗ"
    } else {
        "Не подключен автоперевод из РУ в КЗ"
    }
}

internal fun describeEmail(data: EmailDto): String {
    // Only null-ness is checked, so any non-null email gives the "connected" phrase.
    return if (data.email != null) {
        "Подключена почта"
    } else {
        "Не подключена почта"
    }
}

internal fun describePriority(data: PriorityPackageDto): String {
    // Comparing with true makes both null and false give the "not connected" phrase.
    return if (data.enabled == true) {
        "Подключен приоритет"
    } else {
        "Не подключен приоритет"
    }
}

internal fun describeVasSubscription(data: VasSubscriptionDto): String {
    // Identity comparison works here because each enum constant is a single instance.
    return if (data.value === VasStatus.ENABLED) {
        "Подключен QIWI Мастер"
    } else {
        "Не подключен QIWI Мастер"
    }
}

internal fun describeSms(data: SmsNotificationDto, priority: PriorityPackageDto): String {
    // Either flag is enough: priority enabled = null with autoRenewal = true still gives
    // "connected".
    return if (priority.enabled == true || data.autoRenewal) {
        "Подключены смс"
    } else {
        "Не подключены смс"
    }
}

internal fun disabledVasSubscription(): VasSubscriptionDto {
    // All three fields after the status are null.
    return VasSubscriptionDto(VasStatus.DISABLED, null, null, null)
}

/**
 * An empty list returns true, because all holds vacuously.
 */
internal fun List<Any?>.isAllNonNull() = all { it != null }
