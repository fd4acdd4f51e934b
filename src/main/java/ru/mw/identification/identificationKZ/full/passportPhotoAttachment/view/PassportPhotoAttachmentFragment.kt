/*
 * Shows a screen where the user attaches photos of two passport pages (the main page and the
 * registration page), confirms an agreement and continues. Each click handler only sends an action
 * to the view model. The view model answers in two ways: it sends view states, which accept draws
 * onto the binding, and it sends destinations, which handleDestination turns into navigation, a
 * photo picker or finishing the activity. A photo chosen in the picker goes back to the view model
 * as an AttachPassportPhoto action, tagged with the page that opened the picker.
 */
package ru.mw.identification.identificationKZ.full.passportPhotoAttachment.view

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import alert.dialog.AlertDialogBuilder
import ru.mw.common.identification.identificationKZ.full.claim.viewmodel.usecase.PassportPageType
import ru.mw.common.identification.identificationKZ.full.passportPhotoAttachment.PassportPhotoAttachmentAction
import ru.mw.common.identification.identificationKZ.full.passportPhotoAttachment.PassportPhotoAttachmentViewModel
import ru.mw.common.identification.identificationKZ.full.passportPhotoAttachment.PassportPhotoAttachmentViewState
import ru.mw.common.identification.identificationKZ.full.passportPhotoAttachment.PhotoData
import ru.mw.common.identification.identificationKZ.full.passportPhotoAttachment.PhotoSource
import ru.mw.common.identification.identificationKZ.full.passportPhotoAttachment.PassportPhotoAction
import ru.mw.common.viewmodel.ActionableAlert
import ru.mw.common.viewmodel.AlertAction
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.downgradeidentification.R
import ru.mw.downgradeidentification.databinding.FragmentPassportPhotoAttachmentBinding
import ru.mw.generic.QiwiViewModelFragmentV2
import ru.mw.identification.identificationKZ.full.finalScreen.view.EvviVanFinalReplicatedFragment
import ru.mw.identification.identificationKZ.full.passportPhotoAttachment.di.PassportPhotoAttachmentScopeHolder
import ru.mw.identification.identificationKZ.full.passportPhotoAttachment.view.photoPicker.PhotoPickerBottomSheet
import ru.mw.main.util.SpanTextHelper
import ru.mw.utils.asView.DialogContainer
import ru.mw.utils.asView.ProgressContainer

class PassportPhotoAttachmentFragment :
    QiwiViewModelFragmentV2<PassportPhotoAttachmentViewModel, PassportPhotoAttachmentViewState, PassportPhotoAction>() {

    /**
     * The delegate reads the fragment's view, so the binding can be used only after onCreateView
     * has returned the inflated layout.
     */
    private val binding: FragmentPassportPhotoAttachmentBinding by viewBinding()

    /**
     * Sends the opposite of the checkbox's current state and leaves it to the view model to
     * confirm it. The checkbox changes only when isAgreementConfirmed comes back in a view state.
     * This listener is used both by the container and by the agreement text spans.
     */
    private val agreementClickListener: (View) -> Unit = {
        viewModel.send(PassportPhotoAttachmentAction.CheckAgreement(binding.agreementCheckBox.isChecked.not()))
    }

    override fun provideFactory(): ViewModelSource<PassportPhotoAttachmentViewModel> {
        // The scope holder is built from the application context, so it keeps no reference to this
        // fragment's context.
        return PassportPhotoAttachmentScopeHolder(requireContext().applicationContext).bind()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated without being attached to the container, which is what a fragment
        // must return here.
        return inflater.inflate(R.layout.fragment_passport_photo_attachment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            agreementContainer.setOnClickListener(agreementClickListener)
            // The checkbox is not clickable, so a tap on it reaches the container listener and the
            // box never toggles by itself out of step with the view model.
            agreementCheckBox.isClickable = false
            continueButton.setOnClickListener { viewModel.send(PassportPhotoAttachmentAction.ClickToContinue) }
            // Each page has its own attach and remove handlers. The PassportPageType tells the
            // view model which of the two slots the action is for.
            mpAttachContainer.attachClickContainer.setOnClickListener {
                viewModel.send(
                    PassportPhotoAttachmentAction.ClickToAttachPassportPhoto(
                        PassportPageType.MainPage
                    )
                )
            }
            rpAttachContainer.attachClickContainer.setOnClickListener {
                viewModel.send(
                    PassportPhotoAttachmentAction.ClickToAttachPassportPhoto(
                        PassportPageType.RegistrationAddressPage
                    )
                )
            }
            mpPhotoInfo.remove.setOnClickListener {
                viewModel.send(
                    PassportPhotoAttachmentAction.RemovePassportPhoto(
                        PassportPageType.MainPage
                    )
                )
            }
            rpPhotoInfo.remove.setOnClickListener {
                viewModel.send(
                    PassportPhotoAttachmentAction.RemovePassportPhoto(
                        PassportPageType.RegistrationAddressPage
                    )
                )
            }
            // The toolbar arrow and the system back button share this lambda, so both go through
            // the view model's Back action instead of popping the fragment. The back callback is
            // tied to viewLifecycleOwner and is removed when the view is destroyed.
            val backListener = {
                viewModel.send(PassportPhotoAttachmentAction.Back)
            }
            toolbar.setNavigationOnClickListener { backListener() }
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { backListener() }
        }
    }

    /**
     * Every field is nullable, and null means the matching view is left as it is, so a state only
     * changes what it carries. Any state with a non-null error opens a new alert dialog.
     */
    override fun accept(viewState: PassportPhotoAttachmentViewState) {
        with(viewState) {
            showLoading(isLoading)
            error?.showAlert()
            toolbarText?.let { toolbarText ->
                binding.toolbar.title = toolbarText
            }
            titleText?.let { titleText ->
                binding.title.text = titleText
            }
            subtitleText?.let { subtitleText ->
                binding.subtitle.text = subtitleText
            }
            passportMainPageText?.let { passportMainPageText ->
                binding.passportMainPageText.text = passportMainPageText
            }
            passportRegistrationText?.let { passportRegistrationText ->
                binding.passportRegistrationPageText.text = passportRegistrationText
            }
            passportRegistrationSubtitle?.let { passportRegistrationSubtitle ->
                binding.passportRegistrationPageSubtitle.text = passportRegistrationSubtitle
            }
            // An empty preview shows the attach button and a placeholder drawable. A non-empty
            // preview hides the attach button, shows the photo info row with its remove button and
            // decodes the bytes into the preview image.
            passportMainPagePreview?.let { passportMainPagePreview ->
                binding.mpAttachContainer.container.isVisible = passportMainPagePreview.isEmpty()
                binding.mpPhotoInfo.container.isVisible = passportMainPagePreview.isEmpty().not()
                if (passportMainPagePreview.isEmpty().not()) {
                    binding.mpPreview.setImageBitmap(decodeRotatedBitmap(passportMainPagePreview.toByteArray()))
                } else {
                    binding.mpPreview.setImageResource(R.drawable.passport_main_page)
                }
            }
            // The same title is shown on the attach button and, after a photo is attached, as the
            // picture's name.
            attachPassportMainPageButtonTitle?.let { attachPassportMainPageButtonTitle ->
                binding.mpAttachContainer.title.setText(attachPassportMainPageButtonTitle)
                binding.mpPhotoInfo.picName.setText(attachPassportMainPageButtonTitle)
            }
            passportRegistrationPreview?.let { passportRegistrationPreview ->
                binding.rpAttachContainer.container.isVisible = passportRegistrationPreview.isEmpty()
                binding.rpPhotoInfo.container.isVisible = passportRegistrationPreview.isEmpty().not()
                if (passportRegistrationPreview.isEmpty().not()) {
                    binding.rpPreview.setImageBitmap(decodeRotatedBitmap(passportRegistrationPreview.toByteArray()))
                } else {
                    binding.rpPreview.setImageResource(R.drawable.passport_registration_page)
                }
            }
            attachPassportRegistrationButtonTitle?.let { attachPassportRegistrationButtonTitle ->
                binding.rpAttachContainer.title.setText(attachPassportRegistrationButtonTitle)
                binding.rpPhotoInfo.picName.setText(attachPassportRegistrationButtonTitle)
            }
            // The plain text is set first, and link spans are added only when a link part is also
            // present. SpanTextHelper is given the toggle listener plus a callback that sends
            // ClickAgreement.
            agreementText?.let { agreementText ->
                binding.agreementText.text = agreementText
                agreementLinkTextPart?.let { agreementLinkTextPart ->
                    SpanTextHelper.applyTextAndLinkSpans(
                        agreementLinkTextPart,
                        binding.agreementText,
                        agreementClickListener
                    ) {
                        viewModel.send(PassportPhotoAttachmentAction.ClickAgreement)
                    }
                }
            }
            // The checkbox only mirrors the state confirmed by the view model (see
            // agreementClickListener).
            isAgreementConfirmed?.let { isAgreementConfirmed ->
                binding.agreementCheckBox.isChecked = isAgreementConfirmed
            }
            isContinueButtonEnabled?.let { isContinueButtonEnabled ->
                binding.continueButton.isEnabled = isContinueButtonEnabled
            }
        }
    }

    private fun showLoading(isLoading: Boolean?) {
        // A new ProgressContainer is created on the activity on every call, and the nullable flag
        // is passed through unchanged.
        ProgressContainer(requireActivity(), true).apply {
            setLoading(isLoading)
        }
    }

    /**
     * A null title or subtitle is shown as an empty string. A button is added only when its action
     * exists. Each button dismisses the dialog before sending its optional action, so the dialog
     * closes even when there is nothing to send.
     */
    private fun ActionableAlert<PassportPhotoAttachmentAction>.showAlert() {
        AlertDialogBuilder()
            .setTitle(title ?: "")
            .addItem(subTitle ?: "")
            .apply {
                leftAction?.let { action ->
                    setLeftButton(action.title) { _, dialogAsView ->
                        dialogAsView.dismiss()
                        action.action?.let { action ->
                            viewModel.send(action)
                        }
                    }
                }
                rightAction?.let { action ->
                    setRightButton(action.title) { _, dialogAsView ->
                        dialogAsView.dismiss()
                        action.action?.let { action ->
                            viewModel.send(action)
                        }
                    }
                }
            }.also { builder ->
                DialogContainer(requireActivity()).show(builder)
            }
    }

    override fun handleDestination(destination: PassportPhotoAction) {
        // The base class handles the destination first, then this fragment handles its own cases.
        super.handleDestination(destination)
        when (destination) {
            is PassportPhotoAction.Agreement -> {
                openUrl(destination.url)
            }
            is PassportPhotoAction.AttachPassportPhoto -> {
                showPhotoPicker(destination.pageType)
            }
            PassportPhotoAction.Dismiss -> {
                // Finishes the whole host activity, not only this fragment.
                requireActivity().finish()
            }
            PassportPhotoAction.Done -> openFinalScreen()
        }
    }

    private fun openUrl(url: String) {
        // ACTION_VIEW lets the system choose which app opens the agreement link.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    private fun showPhotoPicker(pageType: PassportPageType) {
        // pageType is captured in the callback, so the chosen photo is tied to the page that
        // opened the picker. The sheet is shown on childFragmentManager, tagged with its class
        // name.
        PhotoPickerBottomSheet()
            .setResultCallback { dialog: DialogFragment, photoData: PhotoData, photoSource: PhotoSource ->
                dialog.dismiss()
                viewModel.send(PassportPhotoAttachmentAction.AttachPassportPhoto(pageType, photoData, photoSource))
            }.show(childFragmentManager, PhotoPickerBottomSheet::class.simpleName)
    }

    private fun openFinalScreen() {
        // The final screen replaces the parent's container without a back-stack entry, so back
        // does not return to this screen.
        parentFragmentManager.beginTransaction()
            .replace(
                R.id.container,
                EvviVanFinalReplicatedFragment.newInstance(),
                "evviVanFinalReplicated"
            )
            .commit()
    }

    /**
     * Decodes the bytes at full size. A landscape image is turned 90 degrees with filtering, for
     * example 4000×3000 becomes 3000×4000, so the preview is always portrait or square.
     */
    private fun decodeRotatedBitmap(byteArray: ByteArray): Bitmap {
        val bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
        // rotate landscape photos into portrait orientation
        if (bitmap.width > bitmap.height) {
            val matrix = Matrix()
            matrix.postRotate(90f)
            return Bitmap.createBitmap(
                bitmap,
                0,
                0,
                bitmap.width,
                bitmap.height,
                matrix,
                true
            )

        }
        // Portrait and square images (width not greater than height) are returned as decoded.
        return bitmap
    }
}
