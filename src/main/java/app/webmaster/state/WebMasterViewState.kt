/*
 * Combined webmaster view state, in which the package, loading and error parts may each be null.
 */
package app.webmaster.state

data class WebMasterViewState(
    val packageState: PackageState?,
    val loading: LoadingState?,
    val error: ErrorState?
)
