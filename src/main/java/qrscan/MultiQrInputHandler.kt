package qrscan

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import ru.mw.qr.multiqr.MultiQrErrorFragment

/**
 * With the multi_qr flag on: a link to a bank's QR payment site (such as platiqr.ru) is taken,
 * and the scanner shows MultiQrErrorFragment for it, which offers the site or another scan.
 */
class MultiQrInputHandler : QrInputHandler {

    override fun isSupported(rawValue: String): Boolean = hostOf(rawValue) != null

    override fun handle(rawValue: String, activity: FragmentActivity) {
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, MultiQrErrorFragment.newInstance(rawValue, hostOf(rawValue)))
            .addToBackStack(null)
            .commit()
    }

    private fun hostOf(rawValue: String): String? {
        val uri = runCatching { Uri.parse(rawValue) }.getOrNull() ?: return null
        if (uri.scheme != "http" && uri.scheme != "https") return null
        return uri.host?.takeIf { host -> QR_PAY_HOSTS.any { host == it || host.endsWith(".$it") } }
    }

    private companion object {
        val QR_PAY_HOSTS = listOf("platiqr.ru")
    }
}
