/*
 * Declares the point-of-sale user and auth-status state: POS registration, loading and reading the
 * user, publishing auth status, and clearing the stored user.
 */
package syrifen

import io.reactivex.subjects.BehaviorSubject

import app.pelnelin.model.PosStatus
import app.pelnelin.model.PosUser
import io.reactivex.Observable
import ru.mw.pelnelin.data.entity.PointOfSaleDTO
import ru.mw.pelnelin.data.entity.RegisterPOSRequestDTO

interface PelneLinModel {
    /** The current point-of-sale user as it is pushed (empty until the first load). */
    val user: BehaviorSubject<PosUser>
    fun registerPos(request: RegisterPOSRequestDTO): Observable<PointOfSaleDTO>
    fun setAuthStatus(status: PosStatus)
    fun observeAuthStatus(): Observable<PosStatus>
    fun loadUser(): Observable<PosUser>
    /**
     * Unlike observeUser, this is a one-off read of the current value.
     */
    fun getUser(): PosUser
    fun observeUser(): Observable<PosUser>
    fun clear()
}
