/*
 * Shows the profile as a vertical list of typed rows and acts as the presenter's screen view. The
 * presenter pushes ListState objects into accept, which diffs the new rows against the current
 * ones, clears the refresh indicator once loading ends and sends errors to the error resolver. A
 * swipe-to-refresh gesture calls presenter.triggerReload, and the error dialog's retry or
 * dismissal calls presenter.requestRefresh. The remaining ScreenView callbacks each open another
 * activity, fragment or dialog. Views are bound in onCreateView, so accept and the callbacks that
 * touch views need that to have run first.
 */
package ru.mw.profilemvi.view

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import scope.RuntimeMarker
import app.profile.di.ProfileComponent
import app.state.ListState
import app.state.ScreenView
import ru.mw.LockerActivity
import ru.mw.R
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.fragments.ConfirmationFragment
import ru.mw.authentication.utils.ErrorMapper.ErrorKind.EDGE_GENERAL_EXCEPTION
import ru.mw.authentication.utils.ErrorMapper.ErrorKind.INTERNAL_SERVICE_ERROR
import ru.mw.authentication.utils.ErrorMapper.ErrorKind.NETWORK_ERROR
import ru.mw.email.view.EmailInfoActivity
import ru.mw.email.view.EnterEmailActivity
import ru.mw.error.ErrorResolver
import ru.mw.fragments.ErrorDialog
import ru.mw.generic.QiwiPresenterControllerFragment
import ru.mw.identification.idrequest.list.view.IdRequestListActivity
import ru.mw.identificationshowcase.view.IdentificationStatusActivity
import ru.mw.main.util.MainDiffUtils
import ru.mw.mydata.view.MyDataActivity
import ru.mw.nickname.info.view.NicknameInfoActivity
import ru.mw.velteFen.view.VelteFenActivity
import ru.mw.premium.PremiumInfoActivity
import ru.mw.profile.di.components.ProfileScopeHolder
import ru.mw.profile.presenter.ProfilePresenter
import ru.mw.profile.view.holder.ImageButtonData
import ru.mw.profile.view.holder.ImageButtonDataWithSubtitle
import ru.mw.profile.view.holder.ImageButtonWithProgressHolder
import ru.mw.profile.view.holder.ImageButtonWithSubtitleHolder
import ru.mw.profile.view.holder.Separator
import ru.mw.profile.view.holder.SeparatorData
import ru.mw.profile.view.holder.SimpleButtonData
import ru.mw.profile.view.holder.SimpleButtonHolder
import ru.mw.profilemvi.view.holder.ProfileHeaderData
import ru.mw.profilemvi.view.holder.ProfileHeaderHolder
import ru.mw.profilemvi.view.holder.SecurityFragment
import ru.mw.settings.view.SettingsActivity
import ru.mw.tariffs.withdrawal.view.WithdrawalPackageActivity
import ru.mw.utils.ui.adapters.AwesomeAdapter
import ru.mw.utils.ui.adapters.Diffable

@RuntimeMarker
class ProfileFragment : QiwiPresenterControllerFragment<ProfileComponent, ProfilePresenter>(), ScreenView {

    /**
     * Assigned in onCreateView; reading any of these three before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var recyclerView: RecyclerView
    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * One adapter for the fragment's lifetime: row types are registered in onCreateView and its
     * items are replaced in accept.
     */
    private val adapter = AwesomeAdapter<Diffable<*>>()

    fun getAdapterItems() = adapter

    override fun onClose() {
        NicknameInfoActivity.startFromFragment(this)
    }

    /**
     * Replaces whatever is in the host's contentFrame with a SecurityFragment and adds it to the
     * back stack, so Back returns to the previous fragment.
     */
    override fun hideDialog() {
        val activity = activity as FragmentActivity
        activity.supportFragmentManager.beginTransaction()
                .replace(R.id.contentFrame, SecurityFragment())
                .addToBackStack("javaClass")
                .commit()
    }

    override fun showDialog() {
        SettingsActivity.start(requireContext())
    }

    override fun hideKeyboard() {
        // Starts the identification status screen for a result with request code 3, passing a
        // string pair as an extra.
        IdentificationStatusActivity.startForResult(this,
                3,
                Pair<String, String>("identification_flag", "Профиль")
        )
    }

    override fun showError() {
        val activity = requireContext()
        WithdrawalPackageActivity.launch(activity)
    }

    override fun showEmptyState() {
        val activity = requireContext()
        MyDataActivity.start(activity)
    }

    override fun showProgress() {
        // The result comes back to this fragment under REQUEST_CODE_PREMIUM, which is 123.
        startActivityForResult(Intent(context, PremiumInfoActivity::class.java), REQUEST_CODE_PREMIUM)
    }

    // Only ever clears the refresh indicator; it is shown by the swipe gesture itself
    override fun setButtonEnabled(enabled: Boolean) {
        // Example: refreshing with enabled false gives false; not refreshing with enabled true
        // stays false.
        swipeRefresh.isRefreshing = swipeRefresh.isRefreshing && enabled
    }

    override fun showRetry() {
        startActivity(Intent(activity, IdRequestListActivity::class.java))
    }

    override fun onRefresh() {
        val intent = Intent(activity, EnterEmailActivity::class.java)
        intent.putExtra("EXTRA_STEP", "ENTER_EMAIL")
        startActivity(intent)
    }

    override fun showToast() {
        startActivity(Intent(activity, VelteFenActivity::class.java))
    }

    override fun onBack() {
        startActivity(Intent(activity, EmailInfoActivity::class.java))
    }

    override fun onRetry() {
        LockerActivity.start(requireContext())
    }

    override fun closeScreen() {
        // Opens the help URI as an ACTION_VIEW intent, so the system picks whichever activity
        // handles that URI.
        val builder = Uri.parse(ProfileActivity.HELP_URI)
        startActivity(Intent(Intent.ACTION_VIEW, builder))
    }

    override fun hideEmptyState() {
        // Two-button confirmation built with REQUEST_CODE_WIPE; cancel does nothing and only
        // confirm reaches the presenter.
        val fragment = ConfirmationFragment.newTwoButtonInstance(REQUEST_CODE_WIPE,
                getString(R.string.preferenceWipeConfirm),
                getString(R.string.btExit),
                getString(R.string.btCancel),
                object : ConfirmationFragment.ConfirmationListener {
                    override fun onConfirmationCancel(requestCode: Int, confirmationFragment: ConfirmationFragment) {
                    }

                    override fun onConfirmationConfirm(requestCode: Int, confirmationFragment: ConfirmationFragment) {
                        if (requestCode == REQUEST_CODE_WIPE) {
                            // Needs the fragment to still be attached when the user confirms, or
                            // activity!! throws.
                            presenter.shareAccountNumber(activity!!)
                        }
                    }
                })
        fragment.show(fragmentManager)
    }

    @SuppressLint("RestrictedApi")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.profile_fragment, container, false)!!.apply {

                fun initViews() {
                    recyclerView = findViewById(R.id.recycler)
                    swipeRefresh = findViewById(R.id.swipeRefresh)
                    swipeRefresh.setColorSchemeResources(R.color.amber_700)
                    // Pull-to-refresh asks the presenter to reload; the spinner is later cleared
                    // by accept through setButtonEnabled.
                    swipeRefresh.setOnRefreshListener(::refreshProfile)

                    // Registers, for each row data class, the holder factory and row layout the
                    // adapter uses to render items of that class.
                    adapter.addLayoutDelegate(
                            ImageButtonData::class.java,
                            ::createImageButtonWithProgressHolder,
                            R.layout.image_button_with_arrow)
                    adapter.addLayoutDelegate(
                            ImageButtonDataWithSubtitle::class.java,
                            ::createImageButtonWithSubtitleHolder,
                            R.layout.image_button_with_arrow_and_sub)
                    adapter.addLayoutDelegate(
                            SimpleButtonData::class.java,
                            ::createSimpleButtonHolder,
                            R.layout.profile_simple_button_layout)
                    adapter.addLayoutDelegate(
                            ProfileHeaderData::class.java,
                            ::createProfileHeaderHolder,
                            R.layout.profile_header_holder)
                    adapter.addLayoutDelegate(
                            SeparatorData::class.java,
                            ::createSeparatorHolder,
                            R.layout.separator)

                    recyclerView.adapter = adapter

                    // Vertical and not reversed, so rows appear top to bottom in list order.
                    layoutManager = LinearLayoutManager(this@ProfileFragment.context, LinearLayoutManager.VERTICAL, false)
                    recyclerView.layoutManager = layoutManager
                }

                fun initToolbar() {
                    (activity as ProfileActivity).supportActionBar?.run {
                        setDisplayHomeAsUpEnabled(false)
                        hide()
                    }
                }
                initViews()
                initToolbar()
            }

    private fun refreshProfile() {
        presenter.triggerReload()
    }

    override fun accept(viewState: ListState) {
        // Passes isLoading, so the refresh spinner is cleared once a state reports loading
        // finished and is never switched on here.
        setButtonEnabled(viewState.isLoading)
        viewState.data?.let { list ->
            val result = DiffUtil.calculateDiff(MainDiffUtils(ArrayList(adapter.items), ArrayList(list as List<Diffable<*>>)))
            adapter.replaceItems(list as List<Nothing>)
            result.dispatchUpdatesTo(adapter)
        }
        // An error is shown even when the same state also carries data.
        viewState.error?.let { throwable ->
            showError(throwable)
        }
    }

    private fun showError(throwable: Throwable) {
        // Delegates to errorResolver.resolveIfNotShown with this fragment's manager.
        errorResolver.resolveIfNotShown(throwable, fragmentManager)
    }

    override fun onCreateNonConfigurationComponent(): ProfileComponent {
        // Builds this screen's component by binding a ProfileScopeHolder to the authenticated
        // application; the presenter comes from this component.
        return ProfileScopeHolder(AuthenticatedApplication.from(requireContext())).bind().profileScreenComponent
    }

    override fun errorResolverBuilder(): ErrorResolver.ErrorResolverBuilder {
        // Both tapping the error dialog's action and dismissing it call presenter.requestRefresh,
        // so closing the dialog either way retries. The three listed error kinds are routed to
        // ignoreError, whose body is empty.
        return super
                .errorResolverBuilder()
                .setErrorDialog(ErrorDialog
                        .forThrowableWithListener(Throwable()) {
                            retryOnClick(this)
                        }.apply {
                            setDismissListener {
                                retryOnDialogDismiss(this@ProfileFragment)
                            }
                        })
                .addHandler(::ignoreError,
                        EDGE_GENERAL_EXCEPTION,
                        NETWORK_ERROR,
                        INTERNAL_SERVICE_ERROR)
    }

    private fun retryOnClick(fragment: ProfileFragment) {
        fragment.presenter.requestRefresh()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun ignoreError(errorInfo: ErrorResolver.ErrorInfo, activity: FragmentActivity) {

    }

    private fun retryOnDialogDismiss(fragment: ProfileFragment) {
        fragment.presenter.requestRefresh()
    }

    companion object {
        /**
         * 123 tags the premium info request and 100 tags the confirmation dialog in
         * hideEmptyState.
         */
        const val REQUEST_CODE_PREMIUM = 123
        const val REQUEST_CODE_IDENTIFICATION = 333
        const val REQUEST_CODE_WIPE = 100

        /**
         * These factories are passed as function references to addLayoutDelegate; each builds its
         * holder from the inflated row view and its parent.
         */
        private fun createImageButtonWithProgressHolder(view: View, parent: ViewGroup) = ImageButtonWithProgressHolder(view, parent)

        private fun createImageButtonWithSubtitleHolder(view: View, parent: ViewGroup) = ImageButtonWithSubtitleHolder(view, parent)

        private fun createSimpleButtonHolder(view: View, parent: ViewGroup) = SimpleButtonHolder(view, parent)

        private fun createProfileHeaderHolder(view: View, parent: ViewGroup) = ProfileHeaderHolder(view, parent)

        private fun createSeparatorHolder(view: View, parent: ViewGroup) = Separator(view, parent)
    }
}
