/*
 * Hosts the multi-step credit claim flow. It injects ClaimBusinessLogic from a freshly bound claim
 * scope and passes it the offer data and status read from intent extras. It then either reopens a
 * step saved in the intent or lets the logic report steps through a listener. Each step maps to
 * one fragment placed in the shared container, and the step name is written back into the intent.
 * Errors, progress and back navigation are handled by methods that show dialogs or overlays on the
 * content root, and the scope is released when the activity is destroyed.
 */
package ru.mw.credit.claim.hostScreen

import alert.dialog.AlertDialogBuilder
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import javax.inject.Inject
import ru.mw.cards.statement.view.FileIntentSenderProvider
import ru.mw.common.credit.claim.screen.claim_common.ClaimBusinessLogic
import ru.mw.common.credit.claim.screen.claim_common.ClaimError
import ru.mw.common.credit.claim.screen.claim_common.ClaimStep2
import ru.mw.credit.R
import ru.mw.credit.claim.applicationDeclined.ClaimApplicationDeclinedFragment
import ru.mw.credit.claim.checkPassportData.ClaimCheckPassportDataFragment
import ru.mw.credit.claim.clientJobData.ClaimClientJobDataFragment
import ru.mw.credit.claim.confirmingDocumentsList.ConfirmingDocumentsListFragment
import ru.mw.credit.claim.di.ClaimScopeHolder
import ru.mw.credit.claim.enterAmount.ClaimEnterSumFragment
import ru.mw.credit.claim.fillAdditionalContact.ClaimFillAdditionalContactFragment
import ru.mw.credit.claim.fillAdditionalPassportData.ClaimFillAdditionalPassportDataFragment
import ru.mw.credit.claim.fillClientContacts.ClaimFillClientContactsFragment
import ru.mw.credit.claim.moreAboutYou.ClaimMoreAboutYouModelFragment
import ru.mw.credit.claim.registrationAddress.ClaimRegistrationAddressFragment
import ru.mw.credit.claim.smsFill.ClaimSmsFillFragment
import ru.mw.credit.claim.snils.ClaimSnilsFragment
import ru.mw.credit.claim.utils.MoneyParcelize
import ru.mw.credit.claim.utils.toMoney
import ru.mw.credit.claim.weAreCheckingYourData.ClaimWeAreCheckingYourDataFragment
import ru.mw.credit.databinding.ClaimActivityBinding
import ru.mw.generic.QiwiFragmentActivityV2
import ru.mw.utils.Activatable
import ru.mw.utils.FileShare
import ru.mw.utils.asView.DialogContainer
import ru.mw.utils.asView.ProgressContainer

class ClaimActivity : QiwiFragmentActivityV2(), FileIntentSenderProvider {

    /**
     * Filled by inject in onCreate; since the property is lateinit, reading it before that throws.
     */
    @Inject
    lateinit var claimBusinessLogic: ClaimBusinessLogic

    override fun getDefaultThemeResId(): Int {
        return R.style.QiwiWhiteTheme_NoSeparator
    }

    /**
     * Simple and NonBlocking errors show a dialog whose OK button only hides it, Blocking errors
     * show a close button that finishes the activity, and any other error type is ignored. Each
     * call wraps contentRoot in a new DialogContainer.
     */
    fun showError(error: ClaimError) {
        when (error) {
            is ClaimError.Simple -> {
                DialogContainer(binding.contentRoot).show(
                        AlertDialogBuilder()
                                .setTitle("Ошибка")
                                .addItem(error.message)
                                .setRightButton("ОК",DismissDialogClick)
                )
            }

            is ClaimError.NonBlocking -> {
                DialogContainer(binding.contentRoot).show(
                        AlertDialogBuilder()
                                .setTitle("Ошибка")
                                .addItem(error.message)
                                .setRightButton("ОК",DismissDialogAction)
                )
            }

            is ClaimError.Blocking ->{
                DialogContainer(binding.contentRoot).show(
                        AlertDialogBuilder()
                                .setTitle("Ошибка")
                                .addItem(error.message)
                                .setRightButton("ЗАКРЫТЬ")  { _, _ ->
                                    finish()
                                }
                )
            }
            else -> Unit
        }
    }

    fun replaceFragment(fragment: Fragment, needAddToBackStack: Boolean) {
        supportFragmentManager.beginTransaction()
                .replace(R.id.claim_container, fragment)
                .apply {
                    if (!needAddToBackStack) {
                        addToBackStack(null)
                    }
                }.commit()
    }

    /**
     * NONE means there is no earlier step, so the activity closes. Any other step goes straight to
     * the base back handling, bypassing the Activatable check in this class's onBackPressed.
     */
    fun handleBackStep(step: ClaimStep2) {

        when (step) {
            ClaimStep2.NONE -> {
                finish()
            }

            else -> {
                super.onBackPressed()
            }
        }
    }

    /**
     * Every call makes a new ProgressContainer over contentRoot, both to show the progress and to
     * hide it.
     */
    fun setLoading(isInProgress: Boolean) {
        if (isInProgress) {
            ProgressContainer(binding.contentRoot).showProgress()
        } else {
            ProgressContainer(binding.contentRoot).hide()
        }
    }

    // An active fragment consumes the back press itself
    override fun onBackPressed() {
        // Back passes to the base only when no Activatable fragment reports isActive; with no
        // fragments, or only plain ones, it passes through.
        var skipBack = false
        for (fragment in supportFragmentManager.fragments) {
            if (fragment !is Activatable) {
                continue
            }
            if (fragment.isActive) {
                skipBack = true
                break
            }
        }
        if (!skipBack) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Accessing binding here inflates the layout, whose contentRoot is later wrapped by
        // dialogs and progress.
        setContentView(binding.root)

        // Unbinding first drops any scope left from an earlier instance, so inject gets a new one.
        // Inject has to run before claimBusinessLogic is used below.
        ClaimScopeHolder(applicationContext).unbind()
        ClaimScopeHolder(applicationContext).bind().inject(this)

        // Each extra may be null, for example when the activity is opened by start, which adds
        // none. The nulls are passed on to the business logic unchanged.
        val creditStatus = intent?.getStringExtra(EXTRA_CLAIM_STATUS)
        val offerUid = intent?.getStringExtra(EXTRA_OFFER_UID)
        val claimUid = intent?.getStringExtra(EXTRA_CLAIM_UID)

        val minSum = intent?.getParcelableExtra<MoneyParcelize>(EXTRA_MIN_SUM)
        val maxSum = intent?.getParcelableExtra<MoneyParcelize>(EXTRA_MAX_SUM)
        claimBusinessLogic.setOfferData(offerUid, claimUid, maxSum?.toMoney(),  minSum?.toMoney())
        claimBusinessLogic.setCreditStatus(creditStatus)

        // Matches the step name stored by openStep against the enum names; a missing or unknown
        // name yields null.
        val savedClaimStep : ClaimStep2? =
                ClaimStep2.values().find { step ->
                    val savedStep = intent.getStringExtra(EXTRA_SAVED_CLAIM_STEP)
                    savedStep == step.name
                }
        // A saved step is reopened directly. Only the other branch registers the step listener and
        // asks for a fresh claim status.
        if (savedClaimStep != null) {
            openStep(savedClaimStep, needAddToBackstack = false)
        } else {
            claimBusinessLogic.setStepListener {
                openStep(it, needAddToBackstack = true)
            }
            claimBusinessLogic.refreshClaimStatus()
        }
        supportActionBar?.hide()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the business logic before releasing the scope that provided it.
        claimBusinessLogic.cancel()
        ClaimScopeHolder(applicationContext).unbind()

    }

    // Shows the fragment of the step and remembers the step in the intent
    fun openStep(it: ClaimStep2, needAddToBackstack: Boolean) {
        // APPLICATION_DECLINED always passes false as the back stack flag, and NONE finishes the
        // activity instead of showing a fragment.
        when(it) {
            ClaimStep2.ENTER_SUM -> {
                replaceFragment(ClaimEnterSumFragment(), needAddToBackstack)
            }

            ClaimStep2.CHECK_PASSPORT_DATA -> {
                replaceFragment(ClaimCheckPassportDataFragment(), needAddToBackstack)
            }
            ClaimStep2.FILL_ADDITIONAL_PASSPORT_DATA -> {
                replaceFragment(ClaimFillAdditionalPassportDataFragment(), needAddToBackstack)
            }
            ClaimStep2.REGISTRATION_ADDRESS -> {
                replaceFragment(ClaimRegistrationAddressFragment(), needAddToBackstack)
            }
            ClaimStep2.FILL_ADDITIONAL_DOCUMENT -> {
                replaceFragment(ClaimSnilsFragment(), needAddToBackstack)
            }
            ClaimStep2.FILL_CLIENT_CONTACTS -> {
                replaceFragment(ClaimFillClientContactsFragment(), needAddToBackstack)

            }
            ClaimStep2.MORE_ABOUT_YOU -> {
                replaceFragment(ClaimMoreAboutYouModelFragment(), needAddToBackstack)

            }
            ClaimStep2.CLIENT_JOB_DATA -> {
                replaceFragment(ClaimClientJobDataFragment(), needAddToBackstack)

            }
            ClaimStep2.FILL_ADDITIONAL_CONTACT -> {
                replaceFragment(ClaimFillAdditionalContactFragment(), needAddToBackstack)
            }
            ClaimStep2.CONFIRMING_DOCUMENTS -> {
                replaceFragment(ConfirmingDocumentsListFragment(), needAddToBackstack)

            }
            ClaimStep2.SMS_FILL -> {
                replaceFragment(ClaimSmsFillFragment(), needAddToBackstack)

            }
            ClaimStep2.WE_ARE_CHECKING_YOUR_DATA -> {
                replaceFragment(ClaimWeAreCheckingYourDataFragment(), needAddToBackstack)
            }
            ClaimStep2.APPLICATION_DECLINED -> {
                replaceFragment(ClaimApplicationDeclinedFragment(), false)
            }
            ClaimStep2.NONE -> {
                finish()
            }
        }
        // Writing the name after the switch stores every step, NONE included, and onCreate later
        // reads it from EXTRA_SAVED_CLAIM_STEP.
        intent.putExtra(EXTRA_SAVED_CLAIM_STEP, it.name)
    }

    private val binding: ClaimActivityBinding by viewBinding(CreateMethod.INFLATE)

    /**
     * Returns a new FileShare bound to this activity on each call.
     */
    override fun getFileIntentSender(): FileShare {
        return FileShare(this)
    }


    /**
     * These are the keys for the intent extras read in onCreate; EXTRA_SAVED_CLAIM_STEP is also
     * written by openStep.
     */
    companion object {
        const val EXTRA_OFFER_UID = "offer_uid"
        const val EXTRA_CLAIM_UID = "claim_uid"
        const val EXTRA_CLAIM_STATUS = "claim_status"
        const val EXTRA_SAVED_CLAIM_STEP = "saved_claim_step"
        const val EXTRA_MAX_SUM = "max_sum"
        const val EXTRA_MIN_SUM = "min_sum"

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, ClaimActivity::class.java))
        }
    }
}
