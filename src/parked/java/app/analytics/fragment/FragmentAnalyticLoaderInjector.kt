package app.analytics.fragment

import app.scope.ComponentScope
import f7.k_2
import ru.mw.analytics.mapper.FragmentAnalyticLoader

@k_2
@ComponentScope
interface FragmentAnalyticLoaderInjector {

    /**
     * The loader is a worker that WorkManager builds itself, so its fields are injected here.
     */
    fun inject(analytic: FragmentAnalyticLoader)
}
