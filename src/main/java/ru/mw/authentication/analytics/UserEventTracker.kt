/*
 * Contract for reporting a user's identity, block state, login, logout and type to analytics.
 */
package ru.mw.authentication.analytics

interface UserEventTracker {

    fun setUser(userName: String)

    fun trackUserState(userName: String, unblock: Boolean)

    fun trackUserLogout(userName: String)

    fun trackUserLogin(userName: String)

    fun trackUserType(userType: String, userName: String)
}
