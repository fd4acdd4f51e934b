package app.phoneconfirm

import app.rootinfo.UserRootInfoResponse
import io.reactivex.b0_2

interface PhoneVerificationApi {

    /**
     * Unlike the two save calls, sendCode doesn't suspend; it returns b0_2.
     */
    fun sendCode(phone: String): b0_2<UserRootInfoResponse>
    suspend fun saveRemoteDbStatus(phone: String, isSuccessRequestToRemoteDb: Boolean)
    suspend fun saveAcceptTime(phone: String, acceptTime: Long)
}
