/*
 * Hosts a step-by-step identification flow by swapping one fragment at a time into
 * ident_container, driven by CalnoRelStep values. Each shown step's name is written back into the
 * activity's own intent, and onCreate resumes from that name. Without a saved name it asks the
 * injected CalnoRelBusinessLogic for the current step. Injection depends on onCreate rebuilding
 * the CalnoRelScopeHolder scope before any step is shown, and onDestroy releases that scope again.
 * Errors arrive as IdentException subtypes and become dialogs. A back press is swallowed while any
 * Activatable fragment reports itself active.
 */
package ru.mw.identification.megafon.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import alert.dialog.AlertDialogBuilder
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import javax.inject.Inject
import ru.mw.R
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.common.identification.megafon.common.IdentException
import ru.mw.common.identification.megafon.common.CalnoRelBusinessLogic
import ru.mw.common.identification.megafon.common.CalnoRelStep
import ru.mw.databinding.CalnoRelActivityBinding
import ru.mw.generic.QiwiFragmentActivity
import ru.mw.identification.megafon.di.CalnoRelScopeHolder
import ru.mw.utils.AppContext
import ru.mw.utils.Activatable
import ru.mw.utils.asView.DialogContainer
import ru.mw.utils.asView.ProgressContainer

class CalnoRelHostActivity() : QiwiFragmentActivity() {

    companion object {
        /**
         * Extra key holding a CalnoRelStep name; showStep writes it and onCreate matches it
         * against the enum's names.
         */
        const val SAVED_IDENTIFICATION_STEP = "saved_identification_step"

        @JvmStatic
        fun start(context: Context, bundle: Bundle?) {
            val intent = Intent(context, CalnoRelHostActivity::class.java)
            if (bundle != null)
                intent.putExtras(bundle)
            context.startActivity(intent)
        }

    }

    private val binding: CalnoRelActivityBinding by viewBinding(CreateMethod.INFLATE)

    @Inject
    lateinit var businessLogic: CalnoRelBusinessLogic

    override fun onFirstAccountAcquired() {}

    override fun getThemeResId(): Int {
        return R.style.QiwiLightTheme
    }


    /**
     * Each known step gets a fresh fragment instance; a step without a branch keeps the current
     * fragment on screen but still has its name recorded below.
     */
    fun showStep(step: CalnoRelStep) {
        when (step) {
            CalnoRelStep.LOADING -> replaceFragment(LoadingIdentDataFragment())
            CalnoRelStep.CHECK_YOUR_DATA -> replaceFragment(CheckYourIdentDataFragment())
            CalnoRelStep.ADD_ADDRESS -> replaceFragment(IdentAddressFragment())
            CalnoRelStep.RESULT -> replaceFragment(IdentResultFragment())
            else -> {
            }
        }
        // Stored in the activity's intent rather than the saved-instance bundle, so a recreated
        // activity reads it back in onCreate.
        intent.putExtra(SAVED_IDENTIFICATION_STEP, step.name)
    }

    /**
     * Simple and NonBlocking errors show identical dialogs whose button only hides them; only
     * Blocking errors close the activity from the button; other subtypes show nothing.
     */
    fun showError(e: IdentException) {
        when (e) {

            is IdentException.Simple -> DialogContainer(binding.root)
                .show(AlertDialogBuilder()
                    .setTitle("Ошибка")
                    .addItem(e.message)
                    .setRightButton("ОК") { _, alertDialog -> alertDialog.hide() })

            is IdentException.NonBlocking -> DialogContainer(binding.root)
                .show(AlertDialogBuilder()
                    .setTitle("Ошибка")
                    .addItem(e.message)
                    .setRightButton("ОК") { _, alertDialog -> alertDialog.hide() })

            is IdentException.Blocking -> DialogContainer(binding.root)
                .show(AlertDialogBuilder()
                    .setTitle("Ошибка")
                    .addItem(e.message)
                    .setRightButton("ЗАКРЫТЬ") { _, _ -> finish() })

            else -> Unit
        }
    }

    fun replaceFragment(f: Fragment) {
        // replace removes whatever fragment was in the container, so only one step fragment is
        // attached there at a time.
        supportFragmentManager.beginTransaction().replace(R.id.ident_container, f).commit()
    }

    fun setLoadingVisible(visible: Boolean) {
        if (visible)
            ProgressContainer(binding.root).showProgress()
        else
            ProgressContainer(binding.root).hide()
    }

    /**
     * The loop stops at the first active Activatable fragment, so a later inactive one cannot
     * reset the flag; only when none is active does the default back handling run.
     */
    override fun onBackPressed() {

        var isActiveFragmentExists = false
        for (fragment in supportFragmentManager.fragments) {
            if (fragment is Activatable) {
                isActiveFragmentExists = (fragment as Activatable).isActive

                if (isActiveFragmentExists) {
                    break    // Exit from for loop
                }
            }

        }
        if (isActiveFragmentExists != true) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        // Unbinding first discards any scope a previous instance left bound, so the injection
        // below gets a freshly bound scope.
        CalnoRelScopeHolder(AuthenticatedApplication.get(AppContext.getContext()))
            .unbind()
        CalnoRelScopeHolder(AuthenticatedApplication.get(AppContext.getContext()))
            .bind()
            .inject(this)


        // Restore the step stored in the intent, otherwise start from the current one
        val savedStep = CalnoRelStep.values()
            .find { intent.getStringExtra(SAVED_IDENTIFICATION_STEP) == it.name }

        // For example, an extra of "RESULT" resumes at RESULT, while a missing or unmatched extra
        // gives null and falls back to the current step.
        if (savedStep != null) {
            showStep(savedStep)
        } else {
            showStep(businessLogic.currentStep())
        }


        supportActionBar?.hide()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Releases the scope bound in onCreate.
        CalnoRelScopeHolder(AuthenticatedApplication.get(AppContext.getContext()))
            .unbind()

    }

}
