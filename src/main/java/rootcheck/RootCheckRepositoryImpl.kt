/*
 * Implements RootCheckRepository by passing isRooted to RootBeer and every phone-keyed call to
 * PhoneVerificationApi. It keeps no state of its own, so results and errors come straight from
 * those two objects.
 */
package rootcheck

import app.phoneconfirm.PhoneVerificationApi
import app.rootinfo.UserRootInfoResponse
import com.scottyab.rootbeer.RootBeer
import io.reactivex.Observable

/**
 * Root Check Implementation
 *
 */
class RootCheckRepositoryImpl(
        private val rootBeer: RootBeer,
        private val rootDeterminationStoreModel: PhoneVerificationApi
) : RootCheckRepository {

    override suspend fun saveAcceptTime(phone: String, acceptTimeInMills: Long) {
        return rootDeterminationStoreModel.saveAcceptTime(phone, acceptTimeInMills)
    }


    override fun isRooted(): Boolean = rootBeer.isRooted()

    /**
     * The root status stream is the API's sendCode call for the given phone.
     */
    override fun observeRootStatus(phone: String): Observable<UserRootInfoResponse> =
        rootDeterminationStoreModel.sendCode(phone)


    override suspend fun saveRemoteDbStatus(phone: String, isSuccessRequestToRemoteDb: Boolean) {
        return rootDeterminationStoreModel.saveRemoteDbStatus(phone, isSuccessRequestToRemoteDb)
    }

}
