/*
 * Renders each InAppUpdateViewState into the layout and forwards button clicks and the update
 * flow's activity result to the presenter. Its component comes from InAppUpdateScopeHolder.bind,
 * which InAppUpdateActivity pairs with unbind when it finishes. accept rebuilds every visibility
 * from the state's flags each time, so no earlier state leaks into the next one. The host activity
 * and intent launching are exposed so that the presenter can start flows without touching Android
 * classes itself.
 */
package ru.mw.update.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.mw.R
import ru.mw.databinding.FragmentInAppUpdateBinding
import ru.mw.generic.QiwiPresenterControllerFragment
import ru.mw.update.InAppUpdateManager
import ru.mw.update.di.InAppUpdateScopeHolder
import ru.mw.update.presenter.InAppUpdatePresenter
import ru.mw.utils.Utils
import ru.mw.utils.ui.setVisible
import update.UpdateScreen

internal class InAppUpdateFragment : QiwiPresenterControllerFragment<UpdateScreen, InAppUpdatePresenter>(), InAppUpdateView {

    private val binding by viewBinding(FragmentInAppUpdateBinding::class.java, CreateMethod.BIND)

    /**
     * Created once per non-configuration lifetime, so the presenter's component is reused across
     * rotations.
     */
    override fun onCreateNonConfigurationComponent(): UpdateScreen = InAppUpdateScopeHolder(requireContext()).bind()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_in_app_update, container, false)
    }

    /**
     * While isLoading is true, only the progress bar among the first six views is visible. The
     * close and not-now buttons, icon and texts appear once loading ends.
     */
    override fun accept(viewState: InAppUpdateViewState) {
        binding.progressBar.setVisible(viewState.isLoading)
        binding.closeButton.setVisible(!viewState.isLoading)
        binding.icon.setVisible(!viewState.isLoading)
        binding.title.setVisible(!viewState.isLoading)
        binding.subTitle.setVisible(!viewState.isLoading)
        binding.notNowButton.setVisible(!viewState.isLoading)

        // These three buttons follow only their own flags and are not tied to isLoading.
        binding.updateButton.setVisible(viewState.isInAppUpdate)
        binding.playButton.setVisible(viewState.openPlayStore)
        binding.installButton.setVisible(viewState.isUpdateDownloaded)

        binding.title.text = viewState.title
        binding.subTitle.text = viewState.subTitle
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // request code of the update flow
        if (requestCode == InAppUpdateManager.UPDATE_REQUEST_CODE) {
            // Only the result code is passed on; the data intent is dropped for this request.
            presenter.onActivityResult(resultCode)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.closeButton.setOnClickListener {
            requireActivity().finish()
        }
        binding.notNowButton.setOnClickListener {
            // Not now restarts the whole app rather than only closing this screen, unlike the
            // close button.
            Utils.restartApp(requireActivity())
        }
        binding.playButton.setOnClickListener {
            presenter.onOpenStoreRequested()
        }
        binding.updateButton.setOnClickListener {
            // The update button runs presenter.init again instead of calling a dedicated method.
            presenter.init()
        }
        binding.installButton.setOnClickListener {
            presenter.onCheckRequested()
        }
    }

    private fun formatSize(sizeBytes: Long): String = Formatter.formatShortFileSize(requireContext(), sizeBytes)

    override fun getHostActivity(): Activity = requireActivity()

    override fun openIntent(intent: Intent) {
        startActivity(intent)
    }
}
