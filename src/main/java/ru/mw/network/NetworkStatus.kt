package ru.mw.network

/**
 * Connectivity check; NetworkConnectionChecker backs it with ConnectivityManager.
 */
interface NetworkStatus {
    /**
     * @return true if internet connection is available
     */
    fun isOnline(): Boolean
}
