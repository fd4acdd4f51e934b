package qrscan

import androidx.fragment.app.FragmentActivity

/** While the multi_qr flag is off: no other code is taken. */
class NoQrInputHandler : QrInputHandler {
    override fun isSupported(rawValue: String): Boolean = false
    override fun handle(rawValue: String, activity: FragmentActivity) {}
}
