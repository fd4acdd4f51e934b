/*
 * Holds settings data shared between the settings use cases for the life of one instance. Email,
 * pair and push settings are plain fields read through getters. Priority package, SMS
 * notification, description and SMS settings sit in BehaviorSubjects, so an observer gets the
 * latest emitted value on subscribe and every later one. The has methods report whether a value
 * was ever set or emitted, and the nullable getters return null before that.
 */
package ru.mw.settings.presenter

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import app.text4.SmsDescription
import profile.dto.EmailDto
import profile.dto.PriorityPackageDto
import profile.dto.SmsNotificationDto
import ru.mw.objects.FCMSettingsItem
import ru.mw.jalvanex.SmsNotificationSettings
import kotlin.jvm.Volatile

class SettingsCache {
    private var email: EmailDto? = null
    /**
     * Holds no value until emitPriorityPackage runs, so getPriorityPackage returns null until
     * then.
     */
    private var priorityPackage: BehaviorSubject<PriorityPackageDto>
    private var pair: Pair<String, String>? = null
    private var smsNotification: BehaviorSubject<SmsNotificationDto>
    private var description: BehaviorSubject<SmsDescription>
    private var smsSettings: BehaviorSubject<SmsNotificationSettings>

    /**
     * Volatile so that a list set on one thread is seen by readers on another; it starts empty and
     * is never null.
     */
    @Volatile
    private var pushSettings: List<FCMSettingsItem>

    init {
        priorityPackage = BehaviorSubject.create()
        smsNotification = BehaviorSubject.create()
        smsSettings = BehaviorSubject.create()
        description = BehaviorSubject.create()
        pushSettings = emptyList<FCMSettingsItem>()
    }

    fun getEmail(): EmailDto? {
        return email
    }

    fun hasPriorityPackage(): Boolean {
        return priorityPackage.hasValue()
    }

    fun hasPair(): Boolean {
        return pair != null
    }

    fun hasSmsNotification(): Boolean {
        return smsNotification.hasValue()
    }

    fun hasDescription(): Boolean {
        return description.hasValue()
    }

    fun hasSmsSettings(): Boolean {
        return smsSettings.hasValue()
    }

    fun getPriorityPackage(): PriorityPackageDto? {
        return priorityPackage.value
    }

    /**
     * Returns the subject itself, so a new subscriber at once receives the last emitted package,
     * if there is one.
     */
    fun observePriorityPackage(): Observable<PriorityPackageDto> {
        return priorityPackage
    }

    fun getPair(): Pair<String, String>? {
        return pair
    }

    fun getPushSettings(): List<FCMSettingsItem> {
        return pushSettings
    }

    fun observeSmsNotification(): Observable<SmsNotificationDto> {
        return smsNotification
    }

    fun observeDescription(): Observable<SmsDescription> {
        return description
    }

    fun observeSmsSettings(): Observable<SmsNotificationSettings> {
        return smsSettings
    }

    fun setEmail(emailDto: EmailDto) {
        this.email = emailDto
    }

    fun emitPriorityPackage(dto: PriorityPackageDto) {
        priorityPackage.onNext(dto)
    }

    fun setPair(pair: Pair<String, String>) {
        this.pair = pair
    }

    fun setPushSettings(pushSettings: List<FCMSettingsItem>) {
        this.pushSettings = pushSettings
    }

    /**
     * Rebuilds the list in order and swaps in updatedItem for every item with a matching id. For
     * example, ids [1, 2, 3] updated with id 2 give [1, 2', 3]. If no id matches, the items stay
     * the same but a new list is still stored.
     */
    fun updatePushSetting(updatedItem: FCMSettingsItem): List<FCMSettingsItem> {
        val updatedList: MutableList<FCMSettingsItem> = ArrayList<FCMSettingsItem>(pushSettings.size)
        for (item in pushSettings) {
            updatedList.add(if (item.id == updatedItem.id) updatedItem else item)
        }

        this.pushSettings = updatedList
        return this.pushSettings
    }

    fun emitSmsNotification(dto: SmsNotificationDto) {
        smsNotification.onNext(dto)
    }

    fun emitDescription(description: SmsDescription) {
        this.description.onNext(description)
    }

    fun emitSmsSettings(settings: SmsNotificationSettings) {
        smsSettings.onNext(settings)
    }
}
