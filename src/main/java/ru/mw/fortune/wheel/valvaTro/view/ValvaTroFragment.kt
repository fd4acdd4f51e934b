/*
 * Shows the spin-the-wheel screen driven by ValvaTroViewModel. accept renders each
 * ValvaTroViewState into the bound views, and clicks send ValvaTroAction values back to the view
 * model. handleDestination turns ValvaTroAction2 effects into finishing the activity, opening a
 * link, navigating, or opening the result screen. The spin animation runs locally before the spin
 * action is sent, and rotation carries the wheel's end angle from one spin to the next.
 */
package ru.mw.fortune.wheel.valvaTro.view

import alert.dialog.AlertDialogBuilder
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.RotateAnimation
import android.widget.ImageView
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.mw.R
import ru.mw.common.fortune.wheel.ValvaTroAction
import ru.mw.common.fortune.wheel.ValvaTroAction2
import ru.mw.common.fortune.wheel.ValvaTroProgressBar
import ru.mw.common.fortune.wheel.ValvaTroViewModel
import ru.mw.common.fortune.wheel.ValvaTroViewState
import ru.mw.common.viewmodel.ActionableAlert
import ru.mw.common.viewmodel.ActionableButton
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.fortune.wheel.databinding.FragmentValvaTroBinding
import ru.mw.fortune.wheel.valvaTro.di.ValvaTroFeatureScopeHolder
import ru.mw.fortune.wheel.result.view.ValvaTroResultActivity
import ru.mw.generic.QiwiViewModelFragmentV2
import ru.mw.navigation.navigateFromFragment
import ru.mw.utils.ImageLoader
import ru.mw.utils.asView.DialogContainer
import ru.mw.utils.asView.ProgressContainer

class ValvaTroFragment :
    QiwiViewModelFragmentV2<ValvaTroViewModel, ValvaTroViewState, ValvaTroAction2>() {

    /**
     * Null until the first spin, then the last target angle in degrees. It grows by 720 per spin
     * and is never wrapped back to the 0–360 range.
     */
    private var rotation: Float? = null

    /**
     * BIND attaches to the view returned by onCreateView instead of inflating one, so binding can
     * be used only after onCreateView.
     */
    private val binding by viewBinding(
        FragmentValvaTroBinding::class.java,
        CreateMethod.BIND
    )

    override fun provideFactory(): ViewModelSource<ValvaTroViewModel> {
        // A new holder is created on each call; the component returned by bind is what supplies
        // the view model.
        return ValvaTroFeatureScopeHolder(requireContext().applicationContext)
            .bind()
            .getViewModelComponent()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_fortune_wheel, container, false)
    }

    override fun accept(viewState: ValvaTroViewState) {
        with(binding) {
            // A new ProgressContainer is made on every state, and loading is applied before
            // anything else is drawn.
            setLoading(viewState.isLoading)
            // Any state that carries an error opens a dialog, so the same error delivered twice
            // shows it twice.
            viewState.error?.let { alert ->
                showAlert(alert)
            }

            wheelTitleText.text = viewState.title
            wheelTitleSubtitle.text = viewState.subtitle

            // When aboutLinkText is null, the link keeps its earlier text and listener.
            viewState.aboutLinkText?.let { text ->
                val string = SpannableString(text)
                // Underlines the whole string, from 0 to its length, with no span flags.
                string.setSpan(UnderlineSpan(), 0, string.length, 0)
                wheelTitleLink.apply {
                    setText(string)
                    setOnClickListener { view ->
                        onLinkClick(this@ValvaTroFragment, view)
                    }
                }
            }

            // Keeps the wheel image square
            val circleImage =
                this@ValvaTroFragment.view?.findViewById<ImageView>(R.id.wheelCircleImage)
            // Uses the width at the time of this call, so the square follows whatever width layout
            // has produced by then.
            circleImage?.apply {
                layoutParams.let {
                    it.height = width
                    layoutParams = it
                }
            }

            // Each state starts new asynchronous loads for all three images, even if the URLs are
            // unchanged.
            ImageLoader.getPicasso().load(viewState.wheelImageUrl).into(wheelCircleImage)
            ImageLoader.getPicasso().load(viewState.arrowImageUrl).into(wheelArrowImage)
            ImageLoader.getPicasso().load(viewState.birdImageUrl).into(wheelBirdIcon)

            wheelCardViewTitle.text = viewState.triesTitle
            wheelCardViewSubtitle.text = viewState.triesSubtitle
            // A null value leaves the button's enabled state as it was.
            viewState.mainButtonEnabled?.let {
                wheelCardViewSpinButton.isEnabled = it
            }

            // The listener is replaced on each state so that it captures the latest mainButton.
            viewState.mainButton?.let {
                wheelCardViewSpinButton.apply {
                    setText(it.title)
                    setOnClickListener { view ->
                        onSpinButtonClick(this@ValvaTroFragment, it, view)
                    }
                }
            }

            // As with the help icon below, a null button leaves any earlier listener attached.
            viewState.crossButton?.let {
                wheelClose.setOnClickListener { view ->
                    onExtraButtonClick(this@ValvaTroFragment, it, view)
                }
            }

            viewState.questionButton?.let {
                wheelCardViewHelpIcon.setOnClickListener { view ->
                    onAltButtonClick(this@ValvaTroFragment, it, view)
                }
            }

            // The progress block is refreshed last, and it may be hidden (see updateProgress).
            updateProgress(viewState.valvaTroProgressBar)
        }
    }

    private fun showAlert(alert: ActionableAlert<ValvaTroAction>) {
        // A missing title or subtitle becomes an empty string, and a button appears only when its
        // action slot is non-null.
        AlertDialogBuilder()
            .setTitle(alert.title ?: "")
            .addItem(alert.subTitle ?: "")
            .apply {
                alert.leftAction?.let { button ->
                    setLeftButton(button.title) { _, dialogAsView ->
                        dialogAsView.dismiss()
                        // The dialog is dismissed before the action is sent; a button with no
                        // action only closes the dialog.
                        button.action?.let { viewModel.send(it) }
                    }
                }
                alert.rightAction?.let { button ->
                    setRightButton(button.title) { _, dialogAsView ->
                        dialogAsView.dismiss()
                        button.action?.let { viewModel.send(it) }
                    }
                }
            }
            .let { DialogContainer(requireActivity()).show(it) }
    }

    private fun setLoading(isLoading: Boolean?) {
        ProgressContainer(requireActivity(), true).setLoading(isLoading)
    }

    override fun handleDestination(destination: ValvaTroAction2) {
        // The base handling runs first. Singleton effects are matched by equality and
        // data-carrying ones by type, and any other effect is ignored.
        super.handleDestination(destination)
        when {
            destination == ValvaTroAction2.CloseEffect -> {
                // The result is set before finish so the caller receives RESULT_OK; every branch
                // except OpenLinkEffect sets it.
                setResultOk()
                requireActivity().finish()
            }
            destination is ValvaTroAction2.OpenLinkEffect -> {
                openUrl(destination)
            }
            destination == ValvaTroAction2.NavigatePaymentsEffect -> {
                setResultOk()
                // NavigatePaymentsEffect and NavigateMainEffect lead to the same "MAIN"
                // destination.
                navigateFromFragment("MAIN")
            }
            destination is ValvaTroAction2.OpenResultEffect -> {
                setResultOk()
                openResult(destination)
            }
            destination == ValvaTroAction2.NavigateMainEffect -> {
                setResultOk()
                navigateFromFragment("MAIN")
            }
        }
    }

    private fun setResultOk() {
        requireActivity().setResult(Activity.RESULT_OK)
    }

    private fun openResult(openResultEffect: ValvaTroAction2.OpenResultEffect) {
        ValvaTroResultActivity.start(requireContext(), openResultEffect.prizeResponse)
    }

    private fun setViewHeight(view: View, height: Int) {
        val layoutParams = view.layoutParams
        layoutParams.height = height
        // Reassigning layoutParams makes the view request a new layout; changing the height field
        // alone would not.
        view.layoutParams = layoutParams
    }

    private fun hideView(view: View) {
        // Collapses the view to zero height and leaves its visibility unchanged.
        setViewHeight(view, 0)
    }

    private fun showView(view: View) {
        setViewHeight(view, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun onAltButtonClick(fragment: ValvaTroFragment, button: ActionableButton<ValvaTroAction>, view: View) {
        // Forwards the button's action unchanged, as onExtraButtonClick does for the close button.
        fragment.viewModel.send(button.action)
    }

    private fun onLinkClick(fragment: ValvaTroFragment, view: View) {
        // Always sends DetailsAction, whatever the current state holds.
        fragment.viewModel.send(ValvaTroAction.DetailsAction)
    }

    private fun onExtraButtonClick(fragment: ValvaTroFragment, button: ActionableButton<ValvaTroAction>, view: View) {
        fragment.viewModel.send(button.action)
    }

    private fun onSpinButtonClick(fragment: ValvaTroFragment, button: ActionableButton<ValvaTroAction>, view: View) {
        // button.action must be a ValvaTroAction. The animation starts before the action
        // reaches the view model, and spinWheel ignores anything but SpinAction.
        fragment.spinWheel(button.action as ValvaTroAction)
        // Sent after spinWheel, so the wheel is already turning when the view model receives the
        // action.
        fragment.viewModel.send(button.action)
    }

    private fun spinWheel(action: ValvaTroAction) {
        // Non-spin actions return here and leave rotation untouched.
        if (action !is ValvaTroAction.SpinAction) {
            return
        }

        binding.run {
            // The pivot is the image centre in the view's own coordinates; for example, a width of
            // 600 gives a pivot of 300.
            val wheelGlobalPivotX = wheelCircleImage.width / 2f
            val wheelGlobalPivotY = wheelCircleImage.height / 2f
            val from = rotation ?: 0f
            // Two full turns, continuing from the angle where the last spin stopped
            val to = from + 2 * 360f
            val rotateAnimation =
                RotateAnimation(from, to, wheelGlobalPivotX, wheelGlobalPivotY).apply {
                    interpolator = FastOutSlowInInterpolator()
                    // The spin length comes from the action, so the view model controls how long
                    // the wheel turns.
                    duration = action.durationMillis
                    // fillAfter keeps the wheel at its final angle once the animation ends, which
                    // matches the stored rotation for the next spin: 0→720, then 720→1440.
                    fillAfter = true
                }

            wheelCircleImage.startAnimation(rotateAnimation)
            // Stored when the animation starts, not when it ends, so a spin begun mid-animation
            // starts from this target angle.
            rotation = to
        }
    }

    private fun openUrl(effect: ValvaTroAction2.OpenLinkEffect) {
        // ACTION_VIEW with the parsed URL lets the system choose which app opens it.
        with(Intent(Intent.ACTION_VIEW, Uri.parse(effect.targetUrl))) {
            requireActivity().startActivity(this)
        }
    }

    private fun updateProgress(progressBar: ValvaTroProgressBar?) {
        // The necessarySpins > 0 check keeps the division below from dividing by zero; a null bar
        // or a zero target hides the block.
        if (progressBar != null && progressBar.necessarySpins > 0) {
            with(binding) {
                progressSpinTitleText.text = progressBar.progressBarTitle
                progress.maxProgress = 100
                progress.progress =
                    if (progressBar.usedSpins < progressBar.necessarySpins)
                        // Integer percent, rounded down: 2 used of 3 gives 66. Once usedSpins
                        // reaches or passes the target, the value is capped at 100.
                        progressBar.usedSpins * 100 / progressBar.necessarySpins
                    else
                        100
                progressSpinLeftBottomText.text = progressBar.usedSpinsText
                progressSpinRightBottomText.text = progressBar.remainingSpinsText
                // Restores wrap_content height, which undoes the zero height set by hideView.
                showView(progressSpin)
            }
        } else {
            hideView(binding.progressSpin)
        }
    }
}
