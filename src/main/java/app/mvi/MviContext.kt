/*
 * Extensions that give MviPresenter and MviPresenter2 a Context. Each one uses
 * AppHolder.getApplication(), and withContext and withRequiredContext return whatever their block
 * returns.
 */
package app.mvi

import android.content.Context
import ru.mw.mvi.MviPresenter
import ru.mw.mvi.MviPresenter2
import ru.mw.utils.AppHolder

inline val <T, VS> MviPresenter<T, VS>.context2: Context get() = AppHolder.getApplication()

inline val <T, VS> MviPresenter2<T, VS>.requiredContext: Context get() = AppHolder.getApplication()

inline fun <T, VS, R> MviPresenter<T, VS>.withContext(block: (context: Context) -> R) = block(AppHolder.getApplication())

inline fun <T, VS, R> MviPresenter2<T, VS>.withRequiredContext(block: (context: Context) -> R) = block(AppHolder.getApplication())
