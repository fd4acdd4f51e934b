/*
 * Reports connectivity by asking the system ConnectivityManager for its active network. A missing
 * manager or no active network counts as offline.
 */
package ru.mw.network

import android.content.Context
import android.net.ConnectivityManager
import androidx.core.content.ContextCompat

class NetworkConnectionChecker(private val context: Context) : NetworkStatus {

    override fun isOnline(): Boolean {
        val connectivityManager: ConnectivityManager? =
                ContextCompat.getSystemService(
                        context, ConnectivityManager::class.java
                )

        return connectivityManager?.activeNetworkInfo?.isConnected ?: false
    }
}
