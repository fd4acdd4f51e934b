package app.mfo.organizations

import ca.f_2
import io.reactivex.Observable

interface MfoApi {

    /**
     * The path has no host, so it resolves against the client's base URL.
     */
    @f_2("/qcms/qw/mfo/mfo-android.json")
    fun fetchMfoList(): Observable<MfoOrganizationList>
}
