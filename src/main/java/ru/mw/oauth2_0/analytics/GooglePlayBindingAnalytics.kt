/*
 * Analytics for Google Play binding, which leave the event value null.
 */
package ru.mw.oauth2_0.analytics

class GooglePlayBindingAnalytics : BaseOAuthAnalytics() {

    override val bindingName = "Google Play привязка"
}
