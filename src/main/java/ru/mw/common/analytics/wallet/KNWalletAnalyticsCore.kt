/*
 * Turns analytics calls into flat string maps with fixed SA_ keys for the AnalyticsTracker, and
 * keeps the Logger2 meta in step. Shared state lives in analytics.metaInfo. setLogin,
 * setScreenName and the metaInfo setter each replace it with an edited copy, and every event first
 * tries to fill SA_UID from the login producer. fromMeta and toMeta convert between a Meta and
 * that map, so meta set either way reaches both the tracker and the logger.
 */
package ru.mw.common.analytics.wallet

import ru.mw.common.analytics.AnalyticsTracker
import ru.mw.qlogger.Logger2
import ru.mw.qlogger.model.EventLevel
import ru.mw.qlogger.model.Meta.AppConfigKey
import ru.mw.qlogger.model.Meta.DeviceInfoKey
import ru.mw.qlogger.model.Meta.Meta
import ru.mw.qlogger.MetaProvider

class KNWalletAnalyticsCore(val analytics: AnalyticsTracker, val qlogger: Logger2) {
    private var loginProducer: (() -> String?)? = null


    // Fills SA_UID from the login producer when it is not set yet
    private fun checkAndSetupLoginProperty() {
        val currentMap = analytics.metaInfo.toMutableMap()
        if (currentMap["SA_UID"] != null) {
            return
        }

        // The producer runs on every event while SA_UID is missing. A null result stores nothing,
        // so the producer is asked again next time.
        val login = loginProducer?.invoke()
        if (login != null) {
            currentMap["SA_UID"] = login
            analytics.metaInfo = currentMap
        }
    }


    fun event(screenName: String? = null, eventAction: String? = null, eventCategory: String? = null, eventLabel: String? = null, eventValue: String? = null, details: Map<String, String>? = null) {
        checkAndSetupLoginProperty()
        val map = hashMapOf<String, String>()
        // Detail keys get the SA_ prefix. The fixed fields below are written afterwards, so they
        // win on a clash: details {"T" to "x"} ends as SA_T = "event".
        details?.forEach { (key, value) ->
            map["SA_$key"] = value
        }
        screenName?.let { map += "SA_CD" to it }
        eventAction?.let { map += "SA_EA" to it }
        eventCategory?.let { map += "SA_EC" to it }
        eventLabel?.let { map += "SA_EL" to it }
        eventValue?.let { map += "SA_EV" to it }
        map += "SA_UIP" to "KN"
        map += "SA_T" to "event"
        map += "SA_HT" to getCurrentTimestamp()
        analytics.event(map)
    }

    fun error(message: String, eventValue: String? = null, eventAction: String? = null) {
        // Reuses event with the category fixed to Error and the message as the label, so it also
        // runs the login check.
        event(eventCategory = "Error", eventLabel = message, eventValue = eventValue, eventAction = eventAction)
    }


    /**
     * Setting replaces the whole tracker map, so SA_UID or SA_CD set earlier are gone unless the
     * new value carries them.
     */
    var metaInfo: Map<String, String>
        get() = analytics.metaInfo
        set(value) {
            analytics.metaInfo = value.toMutableMap()
            // The provider rebuilds a Meta from the given map on each read, so only the keys that
            // toMeta reads reach the logger.
            qlogger.setMetaProvider(object : MetaProvider {
                override val meta: Meta? get() = toMeta(value)
            })
        }



    fun qloggerEvent(level: EventLevel, message: String, details: Map<String, String>) {
        qlogger.event(message, null, null, level = level, details = details)
    }
    fun qloggerException(message: String, description: String, e: Throwable) {
        qlogger.sendDefaultExceptionWithExtras(message, description, e)
    }

    fun screenDidAppear(name: String) {
        // The screen name goes into SA_EV of this one event and leaves the SA_CD stored by
        // setScreenName unchanged.
        event(eventAction = "Appear", eventCategory = "Screen", eventValue = name)
    }


    fun setLogin(login: String?) {
        // Removing SA_UID lets the login producer fill it again on the next event.
        if (login == null) {
            val currentMap = analytics.metaInfo.toMutableMap()
            currentMap.remove("SA_UID")
            analytics.metaInfo = currentMap
        } else {
            val currentMap = analytics.metaInfo.toMutableMap()
            currentMap["SA_UID"] = login
            analytics.metaInfo = currentMap
        }
    }

    fun setLoginProducer(producer: () -> String?) {
        loginProducer = producer
    }

    fun setMetaInfoFromMeta(meta: Meta?) {
        meta ?: return
        // Order matters: this setter installs a toMeta-based provider, and the next lines replace
        // it with one returning the full meta, which keeps fields the map cannot hold.
        metaInfo = fromMeta(meta)
        val fullMeta: Meta = meta
        qlogger.setMetaProvider(object : MetaProvider {
            override val meta: Meta get() = fullMeta
        })
    }

    fun setScreenName(screenName: String?) {
        if (screenName == null) {
            val currentMap = analytics.metaInfo.toMutableMap()
            currentMap.remove("SA_CD")
            analytics.metaInfo = currentMap
        } else {
            val currentMap = analytics.metaInfo.toMutableMap()
            currentMap["SA_CD"] = screenName
            analytics.metaInfo = currentMap
        }
    }

    fun setUserHash(userHash: String) {
        qlogger.setConfigValue(AppConfigKey.USER_HASH, userHash)
    }

    companion object {
        /**
         * Copies only non-null fields. For example, appName "A" with no deviceInfo gives SA_AN =
         * "A", plus any app version, process name or cid present.
         */
        fun fromMeta(meta: Meta): Map<String, String> {
            val map = mutableMapOf<String, String>()

            putIt(meta.appName, "SA_AN", map)
            putIt(meta.appVersion, "SA_AV", map)
            putIt(meta.appConfig?.get(AppConfigKey.PROCESS_NAME), "SA_AID", map)

            putIt(meta.deviceInfo?.get(DeviceInfoKey.DEVICE_MODEL), "SA_CD13", map)
            putIt(meta.deviceInfo?.get(DeviceInfoKey.SYSTEM_NAME), "SA_SysName", map)
            putIt(meta.deviceInfo?.get(DeviceInfoKey.SYSTEM_VERSION), "SA_CD16", map)

            putIt(meta.cid, "SA_CID", map)
            return map
        }

        /**
         * Reads back only the app name, the version, the process name and three device keys; other
         * entries in the map are ignored.
         */
        fun toMeta(map: Map<String, String>): Meta {
            val appName = map["SA_AN"]
            val appVersion = map["SA_AV"]
            val appConfig = mutableMapOf<AppConfigKey, String>()

            map["SA_AID"]?.let {
                appConfig[AppConfigKey.PROCESS_NAME] = it
            }

            val deviceInfo = mutableMapOf<DeviceInfoKey, String>()

            fun putValueIntoDeviceInfoIfNotNull(key: DeviceInfoKey, value: String?) {
                if (value == null) return
                deviceInfo[key] = value
            }

            putValueIntoDeviceInfoIfNotNull(DeviceInfoKey.DEVICE_MODEL, map["SA_CD13"])
            putValueIntoDeviceInfoIfNotNull(DeviceInfoKey.SYSTEM_NAME, map["SA_SysName"])
            putValueIntoDeviceInfoIfNotNull(DeviceInfoKey.SYSTEM_VERSION, map["SA_CD16"])

            // Empty values are dropped
            val filteredConfig = appConfig.filterValues { it != "" }

            val filteredDeviceInfo = deviceInfo.filterValues { it != "" }

            return Meta(
                appName = appName,
                appVersion = appVersion,
                appConfig = filteredConfig.toMutableMap(),
                deviceInfo = filteredDeviceInfo,
            )
        }

        private fun putIt(value: String?, key: String, map: MutableMap<String, String>) {
            if (value != null) {
                map[key] = value
            }
        }
    }
}
