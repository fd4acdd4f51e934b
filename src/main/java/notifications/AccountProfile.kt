/*
 * ProfileRepository whose account id comes from the AuthSession's accountDigits; api and cache
 * pass straight to the base class.
 */
package notifications

import app.profile.ProfileApi
import profile.model.EmailStorage
import profile.model.ProfileRepository
import ru.mw.authentication.objects.AuthSession

internal class AccountProfile(
        api: ProfileApi,
        cache: EmailStorage,
        private val accountStorage: AuthSession
) : ProfileRepository(api, cache) {

    override fun getAccountId(): String? = accountStorage.accountDigits

}
