package providerapi

import android.accounts.Account
import android.content.Context
import ru.mw.sinaprender.foosinap.ElmevikFullApi
import ru.mw.sinaprender.hack.cellulars.CellularsFormProvider

/** Builds the form api of the cellulars provider (148841): a [CellularsFormProvider]. */
class UrSinapApi(private val context: Context) {

    fun getApiClass(): Class<out ElmevikFullApi> = CellularsFormProvider::class.java

    fun createApi(account: Account, isP2P: Boolean): ElmevikFullApi =
        CellularsFormProvider(context, account, isP2P)
}
