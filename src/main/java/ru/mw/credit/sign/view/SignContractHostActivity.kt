/*
 * Hosts the contract signing flow, maps each SignContractLogic Destination to a fragment or an
 * activity action, and ties the shared signing scope to this activity's life. onCreate resets the
 * scope on a fresh start, injects logic, shows the first screen based on the claim status extra,
 * and then collects logic.destinations on the main thread. onDestroy stops the collection and
 * releases the scope only when the activity is finishing.
 */
package ru.mw.credit.sign.view

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import design.R
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import ru.mw.cards.statement.view.FileIntentSenderProvider
import ru.mw.common.credit.sign.logic.SignContractLogic
import ru.mw.common.credit.sign.logic.SignContractLogic.Companion.Destination
import ru.mw.credit.sign.di.SignContractScopeHolder
import ru.mw.generic.QiwiFragmentActivityV2
import ru.mw.utils.Activatable
import ru.mw.utils.FileShare

class SignContractHostActivity : QiwiFragmentActivityV2(), FileIntentSenderProvider {

    /**
     * Cancelling this job in onDestroy stops the destination collection started in onCreate.
     */
    private val job = SupervisorJob()
    protected val scope = CoroutineScope(Dispatchers.Main.plus(job))

    @Inject
    lateinit var logic: SignContractLogic

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val status = intent?.getStringExtra(CLAIM_STATUS_EXTRA)
        // The holder is unbound before bind only on a fresh start, not when the activity is
        // recreated with saved state.
        if (savedInstanceState == null) {
            SignContractScopeHolder(applicationContext).unbind()
        }
        val component = SignContractScopeHolder(applicationContext).bind()
        component.hostComponent().inject(this)
        setContentView(R.layout.sign_contract_activity)

        // A closed contract opens on the retry screen. Every other status, including a missing
        // extra, starts at loading. A recreated activity keeps its restored fragment.
        if (savedInstanceState == null) {
            if (status == "CONTRACT_CLOSED") {
                navigate(Destination.Idle)
            } else {
                navigate(Destination.Loading)
            }
        }
        supportActionBar?.hide()

        // Destinations are collected on the Main dispatcher until onDestroy cancels the job.
        scope.launch {
            // Each emitted destination is handled by navigate on the Main dispatcher.
            logic.destinations.collect { navigate(it) }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
        // A destroy caused by a configuration change keeps the scope for the recreated activity;
        // only a finishing activity unbinds it.
        if (isFinishing) {
            val injector = SignContractScopeHolder(applicationContext)
            injector.unbind()
        }
    }

    fun navigate(destination: Destination) {
        when (destination) {
            Destination.SmsRequired -> {
                showFragment(SignContractFragment(), true)
            }
            Destination.Idle -> {
                showFragment(SignRetryFragment(), true)
            }
            Destination.Loading -> {
                showFragment(SignContractConditionFragment(), true)
            }
            Destination.OtpSent -> {
                showFragment(SignContractIssuingTypeFragment(), false)
            }
            Destination.ContractCreated -> {
                showFragment(SignContractFinalFragment(), true)
            }
            Destination.Failed -> {
                finish()
            }
            // Sets the result without finishing the activity.
            Destination.Done -> {
                setResult(RESULT_OK)
            }
            Destination.Resent -> {
                showFragment(SignContractBanksFragment(), false)
            }
            Destination.Closed -> {
                showFragment(SignContractSbpPhoneFragment(), false)
            }
        }
    }

    override fun onBackPressed() {
        // Back is ignored while any attached fragment that implements Activatable reports
        // isActive; otherwise the default back handling runs.
        val active = supportFragmentManager.fragments
            .filterIsInstance<Activatable>()
            .any { it.isActive }

        if (!active) {
            super.onBackPressed()
        }
    }

    /**
     * Replaces whatever is in wrap_container with the given fragment and commits at once.
     */
    fun showFragment(fragment: Fragment, addToBackStack: Boolean) {
        val transaction = supportFragmentManager.beginTransaction()
            .replace(R.id.wrap_container, fragment)

        if (!addToBackStack) {
            transaction.addToBackStack(null)
        }

        transaction.commit()
    }

    companion object {

        const val CLAIM_STATUS_EXTRA = "claim_status"

        @JvmStatic
        fun startForResult(fragment: Fragment, requestCode: Int, status: String) {
            val intent = Intent(fragment.activity, SignContractHostActivity::class.java)
            intent.putExtra(CLAIM_STATUS_EXTRA, status)
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    override fun getFileIntentSender(): FileShare {
        // Creates a new FileShare on each call.
        return FileShare(this)
    }

    override fun getDefaultThemeResId(): Int = R.style.QiwiLightTheme
}
