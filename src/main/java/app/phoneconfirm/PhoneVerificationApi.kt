package app.phoneconfirm

import app.rootinfo.UserRootInfoResponse
import io.reactivex.Observable

interface PhoneVerificationApi {

    /**
     * Unlike the two save calls, sendCode doesn't suspend; it returns Observable.
     */
    fun sendCode(phone: String): Observable<UserRootInfoResponse>
    suspend fun saveRemoteDbStatus(phone: String, isSuccessRequestToRemoteDb: Boolean)
    suspend fun saveAcceptTime(phone: String, acceptTime: Long)
}
