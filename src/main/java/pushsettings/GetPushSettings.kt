/*
 * Fetches one account's push settings synchronously on subscription. It emits the parsed item list
 * when the loader succeeds, or the loader's error when it fails.
 */
package pushsettings

import android.accounts.Account
import android.content.Context
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import ru.mw.network.AccountRequestLoader
import ru.mw.network.variablesstorage.FcmSettingsList2
import ru.mw.objects.FCMSettingsItem
import ru.mw.qiwiwallet.networking.network.api.xml.PushSettingsRequest2

class GetPushSettings(private val account: Account, private val context: Context) : SingleOnSubscribe<List<FCMSettingsItem>> {
    override fun subscribe(emitter: SingleEmitter<List<FCMSettingsItem>>) {
        val settingsList = FcmSettingsList2()
        AccountRequestLoader(account, context).let {
            // settingsList goes in as the third argument, and its items are read only after
            // execute returns and the success check passes.
            it.configure(PushSettingsRequest2(), null, settingsList)
            it.execute(context)
            if (it.isSuccessful) {
                emitter.onSuccess(settingsList.items)
            } else {
                emitter.onError(it.error)
            }
        }
    }
}
