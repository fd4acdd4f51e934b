/*
 * Public entry point that forwards each call unchanged to one private KNWalletAnalyticsCore built
 * from the same tracker and logger. It keeps no state of its own: meta info, login, screen name
 * and login producer all live in the core and the tracker. Default arguments mirror the core's, so
 * omitted parameters reach it as null.
 */
package ru.mw.common.analytics.wallet

import ru.mw.common.analytics.AnalyticsTracker
import ru.mw.qlogger.Logger2
import ru.mw.qlogger.model.EventLevel
import ru.mw.qlogger.model.Meta.Meta

class KNWalletAnalytics constructor(analytics: AnalyticsTracker, qlogger: Logger2){

    private val core =  KNWalletAnalyticsCore(analytics, qlogger)
    fun error(message: String, eventValue: String? = null, eventAction: String? = null) = core.error(message, eventValue, eventAction)
    fun event(screenName: String? = null, eventAction: String? = null, eventCategory: String? = null, eventLabel: String? = null, eventValue: String? = null, details: Map<String, String>? = null) = core.event(screenName, eventAction, eventCategory, eventLabel, eventValue, details)

    /**
     * Reads straight through to the tracker's current meta map.
     */
    fun getMetaInfo() = core.metaInfo

    fun setMetaInfo(value: Map<String, String>) {
        core.metaInfo = value
    }
    fun qloggerEvent(level: EventLevel, message: String, details: Map<String, String>) = core.qloggerEvent(level, message, details)
    fun qloggerException(message: String, description: String, e: Throwable) = core.qloggerException(message, description, e)
    fun screenDidAppear(name: String) = core.screenDidAppear(name)
    fun setLogin(login: String?) {
        core.setLogin(login)
    }

    fun setLoginProducer(loginProducer: () -> String?) {
        core.setLoginProducer(loginProducer)
    }

    fun setMetaInfoFromMeta(meta: Meta?) {
        core.setMetaInfoFromMeta(meta)
    }

    fun setScreenName(screenName: String?) {
        core.setScreenName(screenName)
    }

    fun setUserHash(userHash: String) {
        core.setUserHash(userHash)
    }
}
