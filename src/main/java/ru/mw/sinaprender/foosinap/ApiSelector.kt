/*
 * Keeps one provider API per account and replaces it only when the provider id needs a different
 * implementation. selectApi compares the held api's runtime class with the class expected for ids
 * 99999, 148841 and 99. The companion factory maps 99999 to RxProviderApi, 148841 to an api built
 * by UrSinapApi with the P2P flag, and every other id to DualElmevikApi.
 */
package ru.mw.sinaprender.foosinap

import ru.mw.utils.AppContextHolder

import android.accounts.Account
import providerapi.UrSinapApi
import ru.mw.utils.AppHolder

class ApiSelector(
        val account: Account,
        var api: ElmevikFullApi?) {

    fun selectApi(elmevikId: Long, isP2P: Boolean) {
        // a missing api is always created; an existing one only when its type does not fit the provider
        var create = true
        api?.let {
            when (elmevikId) {
                99999L -> create = it.javaClass != RxProviderApi::class.java
                148841L -> create = it.javaClass != UrSinapApi(AppContextHolder.getContext()).getApiClass()
                99L -> create = it.javaClass != DualElmevikApi::class.java
                else -> {
                    // For any other id, an existing api is kept even if it was built for a
                    // different provider.
                    create = false
                }
            }
        }
        if (create) {
            api = ApiFactory.create(elmevikId, isP2P).createApi(account)
        }
    }

    companion object ApiFactory {
        fun create(providerId: Long, favorite: Boolean): ElmevikApiFactory {
            return when (providerId) {
                99999L -> ElmevikApiFactory {
                    createRxApi(it)
                }
                148841L -> ElmevikApiFactory {
                    createUrApi(favorite, it)
                }
                else -> ElmevikApiFactory {
                    createBaseApi(it)
                }
            }
        }

        private fun createRxApi(account: Account): ElmevikFullApi = RxProviderApi(account)

        private fun createUrApi(isP2P: Boolean, account: Account): ElmevikFullApi {
            return UrSinapApi(AppContextHolder.getContext()).createApi(account, isP2P)
        }

        private fun createBaseApi(account: Account): ElmevikFullApi = DualElmevikApi(account)


    }
}
