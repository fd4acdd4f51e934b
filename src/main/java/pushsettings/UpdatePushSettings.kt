/*
 * Saves a collection of push settings for one account on subscription. It packs the items and the
 * account's registration token into the request, runs the loader synchronously, and then completes
 * or fails according to the loader's result.
 */
package pushsettings

import android.accounts.Account
import android.content.Context
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import ru.mw.gcm.FirebaseTokenStorage
import ru.mw.network.AccountRequestLoader
import ru.mw.network.variablesstorage.FcmSettingsList
import ru.mw.objects.FCMSettingsItem
import ru.mw.qiwiwallet.networking.network.api.xml.PushSettingsRequest

class UpdatePushSettings(private val settingItems: Collection<FCMSettingsItem>, private val account: Account, private val context: Context) : CompletableOnSubscribe {
    override fun subscribe(emitter: CompletableEmitter) {
        val settingsList = FcmSettingsList()
        settingsList.setItems(settingItems)
        // Reading token looks up the registration id again on every access.
        settingsList.setToken(token)
        AccountRequestLoader(account, context).let {
            // Here settingsList is the second argument and the third is null, the reverse of
            // GetPushSettings, which reads its results from the third.
            it.configure(PushSettingsRequest(),settingsList,null);
            it.execute(context)
            if (it.isSuccessful) {
                emitter.onComplete()
            } else {
                emitter.onError(it.error)
            }
        }
    }

    private val token get() = FirebaseTokenStorage.getRegistrationId(context, account.name)
}
