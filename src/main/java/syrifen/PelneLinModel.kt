package syrifen

import app.pelnelin.model.PosStatus
import app.pelnelin.model.PosUser
import io.reactivex.Observable
import ru.mw.pelnelin.data.entity.PointOfSaleDTO
import ru.mw.pelnelin.data.entity.RegisterPOSRequestDTO

interface PelneLinModel {
    fun registerPos(request: RegisterPOSRequestDTO): Observable<PointOfSaleDTO>
    fun setAuthStatus(status: PosStatus)
    fun observeAuthStatus(): Observable<PosStatus>
    fun loadUser(): Observable<PosUser>
    /**
     * Non-reactive snapshot; the implementation returns an empty PosUser, never null, before any
     * user is pushed.
     */
    fun getUser(): PosUser
    fun observeUser(): Observable<PosUser>
    fun clear()
}
