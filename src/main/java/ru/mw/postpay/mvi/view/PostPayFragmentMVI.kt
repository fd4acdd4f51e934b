/*
 * Shows a payment's status screen and lets the user act on the result. A presenter pushes
 * ViewState objects into accept, which fills the header (status image or waiting animation, title,
 * subtitle, status bar colour), an optional banner, a list of action buttons, an optional overhead
 * image and an optional bottom button, and registers each of them with a shared animation
 * controller. User input goes back through presenter.dispatch as PostPayView events, such as
 * action clicks, banner clicks, retry and the results of the favourite, regular payment and e-mail
 * dialogs. The dependency component is bound in onCreateNonConfigurationComponent and unbound in
 * onDestroy.
 */
package ru.mw.postpay.mvi.view

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.snackbar.Snackbar
import app.payment.di.PaymentComponent
import ru.mw.R
import ru.mw.ReportsActivity
import ru.mw.analytics.custom.TrackingParam
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.databinding.FragmentPostPayMviBinding
import ru.mw.databinding.PostpayMviActionsBinding
import ru.mw.fragments.setProgressVisible
import ru.mw.generic.QiwiPresenterControllerFragment
import ru.mw.moneyutils.Money2
import ru.mw.payment.MoneyRange
import ru.mw.payment.di.PaymentScopeHolder
import ru.mw.postpay.adapter.animation.ViewAnimations
import ru.mw.postpay.mvi.presenter.PostpayPresenter
import ru.mw.postpay.mvi.utils.StatusCheckException
import ru.mw.postpay.mvi.view.additional.ViewAnimationController
import ru.mw.postpay.mvi.view.dialogs.createEmailDialog
import ru.mw.postpay.mvi.view.dialogs.createFavouriteDialog
import ru.mw.postpay.mvi.view.dialogs.createRegularPaymentDialog
import ru.mw.postpay.mvi.view.dialogs.PostpayRequisite
import ru.mw.postpay.mvi.view.dialogs.RequisitesModalDialog
import ru.mw.postpay.mvi.view.dialogs.StatusErrorModalDialog
import ru.mw.utils.AppHolder
import ru.mw.utils.FileShare
import ru.mw.utils.Utils
import ru.mw.utils.VibrationUtils
import ru.mw.utils.ui.flex.flexAdapter
import ru.mw.utils.ui.flex.withSimpleHolder
import java.io.File

class PostPayFragmentMVI :
    QiwiPresenterControllerFragment<PaymentComponent, PostpayPresenter>(),
    PostPayView {

    /**
     * Binds to the layout already inflated in onCreateView instead of inflating its own, so it may
     * only be read while that view exists.
     */
    private val binding: FragmentPostPayMviBinding by viewBinding(CreateMethod.BIND)

    /**
     * One simple holder type renders every ActionViewState row, with its title, logo, enabled or
     * disabled styling, inner progress and click handling.
     */
    private val flexAdapter = flexAdapter {
        withSimpleHolder<PostpayPresenter.ViewState.ActionViewState>(R.layout.postpay_mvi_actions) { data ->
                val binding = PostpayMviActionsBinding.bind(this)
                binding.actionText.text = data.title
                binding.actionImage.setImageResource(data.logo)

                if (data.enabled) {
                    binding.actionImageContainer.background =
                        ContextCompat.getDrawable(
                            AppHolder.getApplication(),
                            R.drawable.shape_action_circle_filled_white
                        )
                    binding.actionImage.clearColorFilter()
                    binding.actionStatus.visibility = View.GONE
                } else {
                    binding.actionImageContainer.background =
                        ContextCompat.getDrawable(
                            AppHolder.getApplication(),
                            R.drawable.shape_action_circle_disabled
                        )
                    binding.actionImage.setColorFilter(
                        ContextCompat.getColor(AppHolder.getApplication(), R.color.grey_400),
                        PorterDuff.Mode.SRC_IN
                    )
                    binding.actionStatus.visibility = View.VISIBLE
                }

                binding.actionProgressBar.visibility = if (data.innerLoading) View.VISIBLE
                else View.GONE

                // Clicks are wired only for enabled rows that are not loading. Otherwise the
                // listener is set to null so a recycled holder does not keep a previous row's
                // handler.
                if (data.enabled && !data.innerLoading) {
                    binding.actionContent.setOnClickListener {
                        presenter.dispatch(
                            PostPayView.ClickOnAction(data.id)
                        )
                    }
                } else {
                    binding.actionContent.setOnClickListener(null)
                }
            }
        // Rows count as the same item when getDiffId matches, and their contents count as equal
        // when hashCode matches, so a change that leaves hashCode unchanged does not rebind the
        // row.
        useItemsComparator { itemNext, item -> itemNext.getDiffId() == item.getDiffId() }
        useContentsComparator { itemNext, item -> itemNext.hashCode() == item.hashCode() }
    }
    /**
     * Collects the views to animate; onDestroy cancels whatever is still running.
     */
    private val animator: ViewAnimationController = ViewAnimationController()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_post_pay_mvi, container, false)
    }
    /**
     * The bind here is paired with the unbind in onDestroy.
     */
    override fun onCreateNonConfigurationComponent(): PaymentComponent {
        return PaymentScopeHolder(AuthenticatedApplication.from(context)).bind().someSubcomponent
    }

    /**
     * Unbinds the payment scope and stops pending animations before the base class finishes
     * destruction.
     */
    override fun onDestroy() {
        PaymentScopeHolder(AuthenticatedApplication.from(context)).unbind()
        animator.cancelAnimations()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.sbpPostpayStatusWaitingAnimated.stop()
    }

    /**
     * Attaches the action adapter, makes the close button restart the app, and fades in the root
     * view and the close button with different parameters.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.sbpPostpayRecycler.adapter = flexAdapter
        binding.sbpPostpayRecycler.layoutManager = LinearLayoutManager(context)
        binding.postpayClose.setOnClickListener {
            Utils.restartApp(activity)
        }
        animator.registerAnimations(arrayOf<View>(view), ViewAnimations.fadeIn(0, 450))
        animator.registerAnimations(arrayOf<View>(binding.postpayClose), ViewAnimations.fadeIn(60, 600))
    }

    /**
     * Only the All variant updates the content views. fullScreenLoading and error are handled for
     * every ViewState. A null banner, overhead image or bottom button leaves that view as it was,
     * so once shown it stays visible.
     */
    override fun accept(viewState: PostpayPresenter.ViewState) {
        if (viewState is PostpayPresenter.ViewState.All) {
            viewState.header?.let { header ->
                if (header.logo == PostpayPresenter.ViewState.Logo.WAITING) {
                    binding.sbpPostpayStatusImage.visibility = View.GONE
                    binding.sbpPostpayStatusWaitingAnimated.visibility = View.VISIBLE
                } else {

                    binding.sbpPostpayStatusImage.visibility = View.VISIBLE
                    binding.sbpPostpayStatusWaitingAnimated.visibility = View.GONE

                    binding.sbpPostpayStatusImage.setImageResource(
                        when (header.logo) {
                            PostpayPresenter.ViewState.Logo.WAITING -> 0
                            PostpayPresenter.ViewState.Logo.OK -> R.drawable.ic_payment_status_ok
                            PostpayPresenter.ViewState.Logo.ERROR -> R.drawable.payment_status_error
                            PostpayPresenter.ViewState.Logo.MOBILE_COMMERCE -> R.drawable.postpay_image_mobcomerce
                        }
                    )
                }
                binding.sbpPostpayTitle.text = header.title
                binding.sbpPostpaySubtitle.text = header.subtitle

                Utils.setStatusBarColor2(activity, header.statusBarColor)

                animator.registerAnimations(
                    arrayOf<View>(binding.sbpPostpayStatusImage),
                    ViewAnimations.fadeAndScaleIn(),
                    false
                )
                animator.updateAnimatedView(header.logo, binding.sbpPostpayStatusImage)
                animator.registerAnimations(
                    arrayOf<View>(binding.sbpPostpayTitle, binding.sbpPostpaySubtitle),
                    ViewAnimations.fadeIn(0, 450)
                )
            }

            viewState.banner?.let { banner ->
                binding.postpayBanner.visibility = View.VISIBLE
                binding.postpayBanner.setBanner(banner.banner)
                binding.postpayBanner.setOnBannerClickListener {
                    presenter.dispatch(PostPayView.ClickOnBanner(it))
                }
                animator.registerAnimations(
                    arrayOf<View>(binding.postpayBanner),
                    ViewAnimations.slideInWithFade()
                )
            }
            // An empty actions map hides the whole actions container. Otherwise the map's values,
            // in the map's iteration order, are copied into a new list for the adapter.
            if (viewState.actionsMap.isNotEmpty()) {
                binding.sbpPostpayActionsContainer.visibility = View.VISIBLE
                flexAdapter.setItems(ArrayList(viewState.actionsMap.values))
                animator.registerAnimations(
                    arrayOf<View>(binding.sbpPostpayActionsContainer),
                    ViewAnimations.slideInWithFade()
                )
            } else {
                binding.sbpPostpayActionsContainer.visibility = View.GONE
            }
            viewState.overHeadImage?.let {
                binding.overHeadImage.visibility = View.VISIBLE
                binding.overHeadImage.setImageResource(it.imageRes)
                animator.registerAnimations(
                    arrayOf<View>(binding.overHeadImage),
                    ViewAnimations.fadeIn(60, 600)
                )
            }
            viewState.bottomButton?.let {

                binding.postpayBottomButton.visibility = View.VISIBLE
                animator.registerAnimations(
                    arrayOf<View>(binding.postpayBottomButton),
                    ViewAnimations.fadeIn(60, 600)
                )
                binding.postpayBottomButton.setText(it.title)
                // Unlike the other controls, the bottom button calls presenter.showBanner with its
                // own uri directly instead of dispatching an event.
                binding.postpayBottomButton.setOnClickListener { _ ->
                    presenter.showBanner(it.uri)
                }
            }
        }
        setProgressVisible(viewState.fullScreenLoading)
        // A StatusCheckException opens the retry dialog and is logged. Any other error goes to
        // errorResolver.
        viewState.error?.let {
            if (it is StatusCheckException) {
                showStatusErrorDialog()
                Utils.logThrowable(it)
            } else {
                errorResolver.resolveThrowable(it)
            }
        }
    }

    private fun showStatusErrorDialog() {

        // The primary action dispatches a retry to the presenter, and the secondary action closes
        // the host activity.
        StatusErrorModalDialog().apply {
            setPrimaryAction {
                presenter.dispatch(PostPayView.RetryAction())
            }
            setSecondaryAction {
                requireActivity().finish()
            }
        }.show(requireFragmentManager(), "statusError")
    }

    override fun getComment(): String {
        // Reads the tracking value stored in the arguments under TrackingParam.CS.name, falling
        // back to "unknown" when it is absent. requireArguments throws if the fragment has no
        // arguments at all.
        return requireArguments().getString(TrackingParam.CS.name) ?: "unknown"
    }

    override fun showDialogs(requisites: List<PostpayRequisite>) {
        RequisitesModalDialog(requisites).show(requireFragmentManager(), "req")
    }

    /**
     * Saves the bitmap as a PNG file and opens a share chooser for it.
     */
    override fun showQrCode(bitmap: Bitmap) {
        val share = FileShare.saveBitmap(bitmap, "Открытка.png", requireContext())
        // The saved file is exposed as a content URI under the app's "<package>.provider"
        // FileProvider authority, so the receiving app reads it through that URI rather than by
        // file path.
        val uri =
            FileProvider.getUriForFile(requireContext(), "${context?.packageName}.provider", File(share.path))
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "image/png"
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        startActivity(Intent.createChooser(intent, "Поделиться открыткой"))
    }

    /**
     * Leaves this screen by opening the reports screen and finishing the current activity.
     */
    override fun dismissDialog() {
        activity?.startActivity(ReportsActivity.createDefaultIntent())
        activity?.finish()
    }

    /**
     * Shows the text as a short Snackbar on this fragment's view, so it requires the view to
     * exist.
     */
    override fun showTitle(text: String) {
        Snackbar.make(requireView(), text, Snackbar.LENGTH_SHORT).show()

    }

    override fun showConfirmation(
        currentFavName: String,
        currentAmount: Money2,
        limit: MoneyRange
    ) {
        // Opens the regular payment dialog pre-filled with the current name, amount and allowed
        // range. The confirmed value is dispatched as SaveRegular.
        createRegularPaymentDialog(requireContext(), currentFavName, currentAmount, limit) {
            presenter.dispatch(PostPayView.SaveRegular(it))
        }.show()
    }

    override fun openLink(uri: Uri) {
        activity?.let {
            // Both intents are started together, so the link opens on top and the main screen sits
            // beneath it in the back stack. The current activity is then finished.
            it.startActivities(arrayOf(Utils.createMainIntent(it), Intent(Intent.ACTION_VIEW, uri)))
            it.finish()
        }
    }

    override fun showError(currentFavName: String) {

        // Opens the favourite naming dialog pre-filled with the current name and dispatches the
        // entered value as SaveFavourite.
        createFavouriteDialog(requireContext(), currentFavName) {
            presenter.dispatch(PostPayView.SaveFavourite(it))
        }.show()
    }

    override fun showMessage(currentEmail: String) {
        // The dialog is posted to the UI thread, so this method may be called from a background
        // thread.
        requireActivity().runOnUiThread {
            createEmailDialog(requireContext(), currentEmail) {
                presenter.dispatch(PostPayView.SendChequeToEmail(it))
            }.show()
        }
    }

    override fun hideLoading() {
        // Only triggers a short vibration; no views are changed.
        VibrationUtils.vibrateShort()
    }


    companion object {
        /**
         * retainInstance keeps the same fragment object across configuration changes, so its
         * fields, such as the adapter and animator, survive a rotation.
         */
        fun newInstance(): PostPayFragmentMVI {
            return PostPayFragmentMVI()
                .apply { retainInstance = true }
        }
    }
}
