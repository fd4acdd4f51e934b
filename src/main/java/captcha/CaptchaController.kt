/*
 * Opens the captcha screen, then returns a fresh stream that reports the screen's reset, solved or
 * failed outcome.
 */
package captcha

import android.content.Context
import io.reactivex.Observable
import ru.mw.qiwiCaptcha.ui.view.QiwiCaptchaActivity

class CaptchaController {
    companion object {
        fun startCaptcha(context: Context): Observable<CaptchaState> {
            QiwiCaptchaActivity.start(context)
            return CaptchaEvents.createStream()
        }
    }
}
