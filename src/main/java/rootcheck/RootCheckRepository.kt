/*
 * Abstracts root detection on the device and per-phone root-acceptance records, which are saved
 * through suspend calls and observed as an Rx stream.
 */
package rootcheck

import app.rootinfo.UserRootInfoResponse
import io.reactivex.Observable

/**
 * Wrapper for сheck app on rooted devices
 */
interface RootCheckRepository {

    fun isRooted(): Boolean

    suspend fun saveAcceptTime(phone: String, acceptTimeInMills: Long)

    suspend fun saveRemoteDbStatus(phone: String, isSuccessRequestToRemoteDb: Boolean)

    fun observeRootStatus(phone: String): Observable<UserRootInfoResponse>

}
