/*
 * Hosts the cession screen: on creation it binds the cession dependency scope, injects
 * cessionLogic, passes it the contract uid from the launching intent and puts CessionInfoFragment
 * in the container. It then collects cessionLogic's event flow on the main thread and closes
 * itself when NavigateBack arrives. The scope is unbound on a fresh start and when the activity
 * finishes, but kept when the activity is recreated.
 */
package ru.mw.credit.cession.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.di2.Bindable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import app.credit.di.R2
import ru.mw.common.credit.cession.logic.CessionLogic
import ru.mw.common.credit.cession.screen.CessionEvent
import ru.mw.credit.cession.di.CessionScopeHolder
import ru.mw.generic.QiwiFragmentActivityV2

class CessionActivity : QiwiFragmentActivityV2() {
    @Bindable
    lateinit var cessionLogic: CessionLogic

    private val job = SupervisorJob()
    /**
     * Main-dispatcher scope used for flow collection; its SupervisorJob is cancelled in onDestroy,
     * which ends the collection.
     */
    protected val scope = CoroutineScope(Dispatchers.Main + job)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fresh start drops any scope left over from before
        if (savedInstanceState == null)
            CessionScopeHolder(applicationContext).unbind()
        val cessionUid = intent?.getStringExtra(EXTRA_CONTRACT_UID)
        val bindResult = CessionScopeHolder(applicationContext).bind()
        // Injection has to come before any use of the lateinit cessionLogic below, or reading it
        // throws.
        bindResult.getActivityInjector().inject(this)
        setContentView(R2.layout.cession_activity)
        cessionLogic.setCessionId(cessionUid)
        supportFragmentManager.beginTransaction()
            .replace(R2.id.cessionContainer, CessionInfoFragment())
            .commit()
        supportActionBar?.hide()

        scope.launch {
            cessionLogic.getCessionFlow().collect {
                handleDestination(it)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
        // Only a finishing activity unbinds. A recreated one keeps the scope, and because it has
        // saved state it also skips the unbind in onCreate.
        if (isFinishing) {
            CessionScopeHolder(applicationContext).unbind()
        }
    }

    private fun handleDestination(newEvent: CessionEvent?) {
        if (newEvent == CessionEvent.NavigateBack) {
            finish()
        }
    }

    companion object {
        const val EXTRA_CONTRACT_UID = "credit_contract_uid"

        @JvmStatic
        fun startActivity(context: Context, cessionId: String?) {
            context.startActivity(
                Intent(context, CessionActivity::class.java).apply {
                    putExtra(EXTRA_CONTRACT_UID, cessionId)
                }
            )
        }
    }
}
