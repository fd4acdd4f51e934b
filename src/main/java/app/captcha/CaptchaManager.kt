/*
 * Tries captcha sources in turn until one yields a token. requestCaptcha drops sources of the
 * excluded type, then loadSource maps each source's results: success becomes a CaptchaResultPack,
 * skip recurses to the next index, and cancel fails the stream. The analytics and the logger hear
 * of each step.
 */
package app.captcha

import io.reactivex.Observable
import ru.mw.captcha.EndOfCaptchaSourcesException
import ru.mw.captcha.UserCancelCaptchaException
import ru.mw.logger.defaultLogger
import ru.mw.qlogger.Logger2

class CaptchaManager(captchaSources: List<CaptchaSource>,
                          private val analytic: CaptchaAnalytics? = null,
                          private val qLogger: Logger2 = defaultLogger()) : CaptchaRequester {

    /**
     * Narrowed in place by excludeSources, so exclusions persist across requestCaptcha calls on
     * the same instance.
     */
    var sources = captchaSources

    private fun excludeSources(excludeCaptcha: CaptchaType?) {
        if (excludeCaptcha != null) {
            sources = sources.filter { it.captchaType != excludeCaptcha }
        }
    }

    // Sources are tried in order; a skipped source hands over to the next one.
    private fun loadSource(sourceIndex: Int): Observable<CaptchaResultPack> {
        if (sourceIndex == 0) {
            qLogger.logMessage("CaptchaManager start", emptyMap())
        }
        // With two sources, a skip on index 1 reaches index 2, which is past the end, so the
        // stream errors.
        if (sourceIndex >= sources.size) {
            qLogger.logMessage("CaptchaManager end of captcha source", emptyMap())
            return Observable.error(EndOfCaptchaSourcesException())
        }

        val currentSource = sources[sourceIndex]
        // Fires while the Observable is built, not on subscribe.
        analytic?.onPopupOpen(currentSource.analyticName)
        return currentSource.results.flatMap {
            when (it) {
                is CaptchaResult.CaptchaSuccess -> {
                    analytic?.onSuccess(currentSource.analyticName)
                    qLogger.logMessage("CaptchaManager success", emptyMap())
                    Observable.just(CaptchaResultPack(it.token, currentSource.captchaType))
                }
                is CaptchaResult.CaptchaSkip -> {
                    analytic?.onSkip(currentSource.analyticName)
                    qLogger.logMessage("CaptchaManager skip", emptyMap())
                    loadSource(sourceIndex + 1)
                }

                is CaptchaResult.CaptchaCancel -> {
                    analytic?.onCancel(currentSource.analyticName)
                    qLogger.logMessage("CaptchaManager cancel", emptyMap())
                    // RxJava turns this throw inside flatMap into an onError for the subscriber.
                    throw UserCancelCaptchaException()
                }
            }
        }
    }

    override fun requestCaptcha(excludeCaptcha: CaptchaType?): Observable<CaptchaResultPack> {
        excludeSources(excludeCaptcha)
        return loadSource(0)
    }
}
