/*
 * Keeps per-phone records in a proto DataStore and serves them through PhoneVerificationApi.
 * sendCode turns the store's data flow into an Rx Observable that emits a response on each store
 * update. saveAcceptTime adds a record with a false remote-db flag, and saveRemoteDbStatus later
 * rewrites that flag on the stored record. Both writes go through updateData, which applies them
 * one at a time.
 */
package ru.mw.datastore.model

import androidx.datastore.core.DataStore
import io.reactivex.Observable
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asObservable
import app.phoneconfirm.PhoneVerificationApi
import app.rootinfo.UserRootInfoResponse
import ru.mw.PhoneRecord
import ru.mw.UserRootInfoList

class RootDeterminationStoreModelProd(
    private val dataStore: DataStore<UserRootInfoList>
) : PhoneVerificationApi {

    override fun sendCode(phone: String): Observable<UserRootInfoResponse> {
        // Each emission maps to true with the first record whose phone matches, or false with no
        // record, so subscribers see fresh results whenever the store changes.
        return dataStore.data.map { userRootInfoList ->
            userRootInfoList.userRootInfoListList
                .firstOrNull { it.phone == phone }
                ?.let {
                    UserRootInfoResponse(true, it)
                } ?: UserRootInfoResponse(false)
        }.asObservable()
    }

    override suspend fun saveAcceptTime(phone: String, acceptTime: Long) {
        dataStore.updateData { userRootInfoList ->
            userRootInfoList.toBuilder().applyUserRootInfo(phone = phone, acceptTime = acceptTime)
        }
    }

    override suspend fun saveRemoteDbStatus(phone: String, isSuccessRequestToRemoteDb: Boolean) {
        dataStore.updateData { userRootInfoList ->
            val index = userRootInfoList.userRootInfoListList.indexOfFirst { it.phone == phone }
            // The record is looked up by the index of the matching phone and written back at the
            // same index, so list order is kept.
            val existingUserRootInfo = userRootInfoList.getUserRootInfoList(index)
            val updatedUserRootInfo =
                existingUserRootInfo.toBuilder()
                    .setSuccessRequestToRemoteDb(isSuccessRequestToRemoteDb).build()
            return@updateData userRootInfoList.toBuilder().setUserRootInfoList(
                index, updatedUserRootInfo
            ).build()
        }
    }

    // Adds a record for the phone only if there is none yet
    private fun UserRootInfoList.Builder.applyUserRootInfo(phone: String, acceptTime: Long):
            UserRootInfoList {
        // If a record for the phone already exists, its accept time is left unchanged. For
        // example, a second call with a newer time keeps the first time.
        if (this.userRootInfoListList.none { it.phone == phone }) {
            val userRootInfo = PhoneRecord.getDefaultInstance().toBuilder().run {
                this.setPhone(phone)
                this.setAcceptTime(acceptTime)
                this.setSuccessRequestToRemoteDb(false)
                this.build()
            }
            this.addUserRootInfoList(userRootInfo)
        }
        return this.build()
    }
}
