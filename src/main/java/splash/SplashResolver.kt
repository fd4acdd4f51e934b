/*
 * Base for splash steps: subclasses implement process, and callers use resolve, which logs a
 * failure instead of passing it on.
 */
package splash

import io.reactivex.Observable
import ru.mw.logger.qLogger

abstract class SplashResolver {

    companion object {

        fun getResolvers(): List<SplashResolver> {
            return listOf(FeatureToggleResolver())
        }
    }

    abstract fun process(): Observable<Unit>

    fun resolve(): Observable<Unit> {
        // logResolverError returns Unit, so an error becomes one Unit emission and a zip over the
        // resolvers still fires.
        return process().onErrorReturn { logResolverError(this, it) }
    }

    private fun logResolverError(resolver: SplashResolver, throwable: Throwable) {
        qLogger().logExceptionWithExtras("SplashScreenResolverError", "Error while resolving", throwable, mapOf("ResolverName" to resolver::class.java.simpleName))
    }
}
