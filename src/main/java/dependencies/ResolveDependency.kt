package dependencies

import android.content.Context

/**
 * The name under which many feature scope holders reach app.dependencies.resolveDependency: the
 * dependency of [type] that the application context provides.
 */
fun <T> resolveDependency(applicationContext: Context, type: Class<T>): T =
    app.dependencies.resolveDependency(applicationContext, type)

/** The same, called on the application context. */
@JvmName("resolveContextDependency")
fun <T> Context.resolveDependency(type: Class<T>): T =
    app.dependencies.resolveDependency(this, type)
