/*
 * Dagger subcomponent whose inject method fills the injected members of a given
 * FragmentAnalyticLoader.
 */
package app.analytics.fragment

import app.scope.ComponentScope
import dagger.Subcomponent
import ru.mw.analytics.mapper.FragmentAnalyticLoader

@Subcomponent
@ComponentScope
interface FragmentAnalyticLoaderInjector {

    fun inject(analytic: FragmentAnalyticLoader)
}
