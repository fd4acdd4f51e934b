/*
 * Keeps DeleteLateSbpComponent2 under tags taken from the class simple names. SbpActivity unbinds
 * it on a fresh start, and SbpFragment binds it.
 */
package ru.mw.sbp.delete_late_sbp.di

import android.content.Context
import ru.mw.authentication.di.scopeholder.ScopeHolder

class SbpScopeHolder(applicationContext: Context) : ScopeHolder<DeleteLateSbpComponent2>(applicationContext, SbpScopeHolder::class.simpleName, DeleteLateSbpComponent2::class.simpleName) {

    override fun createComponent(): DeleteLateSbpComponent2 {
        TODO()
    }
}
