/*
 * Top-level property that returns the application's account loader, looked up again on every read.
 */
@file:JvmName("AccountLoaderHolder")

package accounts2

import ru.mw.authentication.AccountLoader
import ru.mw.utils.AppHolder

val accountLoader: AccountLoader
    get() = AppHolder.getApplication().accountLoader
