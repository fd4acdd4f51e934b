/*
 * Analytics for general client binding, sending the given client id.
 */
package ru.mw.oauth2_0.analytics

class ClientBindingAnalytics(override val clientId: String) : BaseOAuthAnalytics() {

    override val bindingName = "Общая привязка"
}
