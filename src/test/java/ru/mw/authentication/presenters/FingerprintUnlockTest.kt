package ru.mw.authentication.presenters

import android.Manifest
import android.app.KeyguardManager
import android.hardware.fingerprint.FingerprintManager
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowFingerprintManager
import ru.mw.FakeServer
import ru.mw.LockerActivity
import ru.mw.authentication.fragments.LockerV3Fragment
import ru.mw.fingerprint.FingerPrintDialogState
import ru.mw.fingerprint.FingerPrintStorage
import ru.mw.fingerprint.FingerPrintUtils
import ru.mw.signIn
import java.security.Security
import java.time.Duration

/** J05: with the fingerprint turned on, the lock screen listens for it, and a touch logs in with the PIN kept under it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FakeServer::class], instrumentedPackages = ["okhttp3.internal.connection"])
class FingerprintUnlockTest {

    @Test
    fun aTouchOnTheLockScreenLogsInWithThePinKeptUnderTheFingerprint() {
        val app = RuntimeEnvironment.getApplication()
        val keyStore = Security.getProvider("AndroidKeyStore") == null
        if (keyStore) Security.addProvider(standin.AndroidKeyStore())
        try {
            val sensor = Shadow.extract<ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java))
            sensor.setIsHardwareDetected(true)
            sensor.setDefaultFingerprints(1)
            shadowOf(app.getSystemService(KeyguardManager::class.java)).setIsKeyguardSecure(true)
            shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT)
            signIn()
            // What the biometric offer's "Turn on" keeps (PinPresenter.enableBiometric).
            FingerPrintStorage.saveEncryptedValue(app, "7315")
            FingerPrintUtils.saveDialogState(FingerPrintDialogState.ENABLED, app)

            val lock = Robolectric.buildActivity(LockerActivity::class.java).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // The lock screen listens for the finger (the sensor takes a touch only then) and the touch logs in with the PIN.
            sensor.authenticationSucceeds()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val presenter = (lock.supportFragmentManager.fragments.first() as LockerV3Fragment).presenter
            assertEquals("7315", presenter.credentials.pin)
        } finally {
            FingerPrintUtils.deleteKeys()
            if (keyStore) Security.removeProvider("AndroidKeyStore")
        }
    }
}
