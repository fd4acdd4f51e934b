/*
 * Static helpers for the point-of-sale feature: shared constants, a reset that clears model
 * preferences and the authentication flag, a Play Store link builder, and an NFC payment
 * availability check. The flag lives in the private preferences file PREFS_NAME under
 * AUTH_SUCCESS_KEY, the same pair PrefsAuthenticator reads and writes, so clearing it here makes
 * that authenticator report Idle until a forced authentication succeeds.
 */
package ru.mw.pelnelin.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.nfc.NfcAdapter
import android.os.Build
import mobileservices.MobileServices
import mobileservices.ServicesProvider
import ru.mw.generic.QiwiApplication
import ru.mw.utils.AppHolder
import syrifen.PelneLinModelImpl
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableEntryException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

class AlsaNorHelper {

    companion object {

        const val SHORT_TIMEOUT = 5L

        const val LONG_TIMEOUT = 10L

        /**
         * ISO 4217 numeric code for the Russian rouble.
         */
        const val RUB_CURRENCY_CODE = 643

        const val PREFS_NAME = "pos_prefs"

        const val AUTH_SUCCESS_KEY = "PELNELIN_AUTHENTICATION_SUCCESSFUL"

        /**
         * Model preferences are cleared before the flag, so an exception from the first step
         * leaves the flag unchanged; the Throws list makes these checked exceptions visible to
         * Java callers.
         */
        @JvmStatic
        @Throws(
            InvalidAlgorithmParameterException::class,
            InvalidKeyException::class,
            KeyStoreException::class,
            NoSuchAlgorithmException::class,
            NoSuchProviderException::class,
            UnrecoverableEntryException::class,
            BadPaddingException::class,
            IllegalBlockSizeException::class,
            NoSuchPaddingException::class
        )
        fun reset(context: Context) {
            PelneLinModelImpl.clearPreferences(context)
            clearAuthFlag(context)
        }

        @JvmStatic
        fun buildPlayStoreIntent(packageName: String): Intent {
            // The package name goes into the id query parameter as is, without URL encoding.
            var parse = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
            return Intent(Intent.ACTION_VIEW, parse)
        }

        @JvmStatic
        fun clearAuthFlag(context: Context) {
            // Writes false rather than removing the key; readers that default to false see the
            // same result, and apply saves asynchronously.
            context.applicationContext
                    .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean(AUTH_SUCCESS_KEY, false)
                    .apply()
        }

        private fun hasNfcFeature(context: Context): Boolean {
            return try {
                context.packageManager.hasSystemFeature(PackageManager.FEATURE_NFC)
            } catch (e: Exception) {
                false
            }
        }

        // Requires NFC, Android 7.0+ and Google mobile services
        fun isNfcPaymentAvailable(): Boolean {
            return try {
                val application: QiwiApplication = AppHolder.getApplication()
                val adapter: NfcAdapter? = NfcAdapter.getDefaultAdapter(application)
                // A missing default adapter falls back to the declared NFC system feature.
                var hasAdapter = adapter != null
                if (!hasAdapter) {
                    hasAdapter = Companion.hasNfcFeature(application)
                }
                // Each check runs only if the previous one passed, so API 23 yields false even
                // with an adapter present.
                var sHCE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                if (sHCE) {
                    sHCE = hasAdapter
                }
                if (sHCE) {
                    sHCE = MobileServices.isProvider(ServicesProvider.GOOGLE)
                }
                sHCE
            } catch (e: Exception) {
                false
            }
        }

    }

}
