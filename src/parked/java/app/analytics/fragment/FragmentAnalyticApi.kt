package app.analytics.fragment

import ca.f_2
import rx.Observable
import java.util.HashMap

/**
 * Downloads the fragment-to-analytic name mapping.
 */
interface FragmentAnalyticApi {

    /**
     * Given as a full URL with a host rather than a relative path.
     */
    @f_2("https://static.wallet.example/mobile/analytic/v1/FragmentAnalyticMapper.json")
    fun fetchMapper(): Observable<HashMap<String, String>>
}
