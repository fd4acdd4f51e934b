/*
 * Shows a bottom sheet where the user picks attachments from a gallery, a document picker, an
 * image picker or the camera, and returns the chosen URIs to the caller as a fragment result
 * before closing. Callers open it through show, which stores the accepted document MIME types in
 * the arguments; they are read back on each document pick. The view model's galleryState drives
 * the adapter and the visibility of the gallery and the permission prompt. The activity result
 * launchers are registered as fields at construction time, and every successful path ends in
 * deliverResult, which posts the result under REQUEST_KEY and dismisses.
 */
package com.valrilix.qchat.android.ui.attachments

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import coil.imageLoader
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.valrilix.qchat.android.ui.R
import com.valrilix.qchat.android.ui.attachments.adapter.GalleryAdapter
import com.valrilix.qchat.android.ui.attachments.adapter.GalleryItemMarginDecorator
import com.valrilix.qchat.android.ui.databinding.FragmentAttachmentsSelectBinding
import com.valrilix.qchat.android.ui.util.ScreenUtils
import com.valrilix.qchat.client.util.FileType
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class AttachmentsSelectFragment : BottomSheetDialogFragment() {

    companion object {
        private const val TAG = "AttachmentsSelectFragment"
        private const val IMAGE_ANY_MIME_TYPE = "image/*"
        const val SUPPORTED_MIME_TYPES_KEY = "SUPPORTED_DOCUMENTS_MIME_TYPES"

        // Predefined mime types of supported documents like photos, pdf, docx etc:
        private val DEFAULT_MIME_TYPES = arrayOf(
            FileType.ImageJPEG.mimeType,
            FileType.ImagePNG.mimeType,
            FileType.ImageJPG.mimeType,
            FileType.PDF.mimeType,
            FileType.DOCX.mimeType,
            FileType.RTF.mimeType,
            FileType.DOC.mimeType
        )

        /**
         * Returns the shared array itself, not a copy; show also uses it when the caller passes no
         * list.
         */
        fun getDefaultMimeTypes() = DEFAULT_MIME_TYPES

        /**
         * The caller listens for this key; the bundle it receives holds the URIs as a Parcelable
         * array under SELECTED_ATTACHMENTS_KEY.
         */
        const val REQUEST_KEY = "ATTACHMENTS_SELECT_REQUEST"
        const val SELECTED_ATTACHMENTS_KEY = "SELECTED_ATTACHMENTS"

        /**
         * Passing null stores null under the key, so getStringArray returns null and the
         * supportedDocumentsMimeTypes getter falls back to DEFAULT_MIME_TYPES.
         */
        fun show(
            fragmentManager: FragmentManager,
            supportedDocumentsMimeTypes: Array<String>? = getDefaultMimeTypes()
        ) =
            AttachmentsSelectFragment().apply {
                // Keeping the types in arguments rather than a field lets them survive the
                // fragment being recreated.
                arguments = bundleOf(SUPPORTED_MIME_TYPES_KEY to supportedDocumentsMimeTypes)
            }.show(fragmentManager, TAG)
    }

    // ViewBinding:
    private var _binding: FragmentAttachmentsSelectBinding? = null
    /**
     * Throws a NullPointerException if used before onCreateView has set _binding.
     */
    private val binding: FragmentAttachmentsSelectBinding get() = _binding!!

    // ViewModel:
    private val viewModel: AttachmentsSelectViewModel by viewModels()

    /**
     * Set in setupGallery, which onViewCreated runs before bindViewModel, so the collector never
     * sees it uninitialized.
     */
    private lateinit var galleryAdapter: GalleryAdapter

    // ---

    private val supportedDocumentsMimeTypes: Array<String> get() = arguments?.getStringArray(
        SUPPORTED_MIME_TYPES_KEY
    ) ?: DEFAULT_MIME_TYPES

    // ---

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the dialog attaches the returned root itself.
        _binding = FragmentAttachmentsSelectBinding.inflate(inflater, container, false)
        return binding.root
    }

    // ---

    // Checks storage permission state and updates layout visibility
    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from the settings screen re-checks storage; fromUser
        // false suppresses the rationale dialog but can still open the system request.
        requestStoragePermission(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupGallery()
        setupClickListeners()
        bindViewModel()
    }

    private fun bindViewModel() {
        val galleryStateFlow = viewModel.galleryState
        lifecycleScope.launch {
            // Collection stops when the lifecycle drops below STARTED and restarts on return, so
            // the UI is not updated while stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                galleryStateFlow.collect { galleryState ->
                    galleryAdapter.submitList(galleryState.items)
                    // Update gallery visibility:
                    binding.gallery.visibility = if (galleryState.items.isNotEmpty()) {
                        // An empty item list hides the gallery entirely.
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    // Update permissions layout visibility:
                    binding.storagePermissionsLayout.visibility = if (galleryState.isStoragePermissionsGranted) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }
            }
        }
    }

    // ---

    private fun setupGallery() {
        // Tapping a gallery item delivers a single-element array and closes the sheet immediately.
        galleryAdapter = GalleryAdapter(requireContext().imageLoader) { galleryItem ->
            deliverResult(arrayOf(galleryItem.uri))
        }

        binding.gallery.setHasFixedSize(true)
        binding.gallery.adapter =  galleryAdapter
        // The same pixel margin is applied to every item by the decorator.
        val margin = requireContext().resources.getDimensionPixelSize(R.dimen.qchat_attachments_selection_gallery_item_margin)
        binding.gallery.addItemDecoration(GalleryItemMarginDecorator(margin))
    }

    private fun setupClickListeners() {
        binding.storagePermissionsLayout.setOnClickListener(this::onStorageButtonClicked)
        binding.selectDocumentLayout.setOnClickListener(this::onDocumentsButtonClicked)
        binding.selectImageLayout.setOnClickListener(this::onImagesButtonClicked)
        binding.takePhotoLayout.setOnClickListener(this::onCameraButtonClicked)
    }

    // Clicks listener for requesting READ_EXTERNAL_STORAGE permission
    private fun onStorageButtonClicked(view: View) {
        requestStoragePermission(true)
    }

    // Clicks listener for selecting documents
    private fun onDocumentsButtonClicked(view: View) {
        // The whole MIME type array is passed to OpenMultipleDocuments, so only those types can be
        // picked.
        documentPickerLauncher.launch(supportedDocumentsMimeTypes)
    }

    // Clicks listener for selecting images
    private fun onImagesButtonClicked(view: View) {
        // GetMultipleContents takes a single MIME pattern, so any image type is allowed here.
        imagePickerLauncher.launch(IMAGE_ANY_MIME_TYPE)
    }

    // Clicks listener for receiving picture from the camera
    private fun onCameraButtonClicked(view: View) {
        requestCameraPermission()
    }

    // PERMISSIONS...

    // Checks CAMERA permission and take photo if it is already granted
    private fun requestCameraPermission() {
        // Granted opens the camera, a due rationale shows the settings dialog without requesting
        // again, and otherwise the system dialog runs with its answer going to
        // cameraPermissionLauncher.
        when {
            // Checks whether a permission is granted
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED -> {
                // Take photo
                takePhoto()
            }

            // Checks if it can show permission rationale message
            shouldShowRequestPermissionRationale(Manifest.permission.CAMERA) -> {
                // Show rationale dialog
                showCameraPermissionRationale()
            }
            else -> {
                cameraPermissionLauncher.launch(Manifest.permission.CAMERA) // Open native CAMERA permission dialog
            }
        }
    }

    /**
     * The cases follow from the flags: granted only updates state; not granted with rationale due
     * shows the settings dialog only when fromUser is true; not granted with no rationale due
     * always launches the system request.
     */
    private fun requestStoragePermission(fromUser: Boolean) {
        val storagePermissionGranted = viewModel.checkStoragePermission()
        // Stored before branching so the permission layout reflects the current state even when no
        // request follows.
        viewModel.setPermissionGranted(storagePermissionGranted)
        if (!storagePermissionGranted) {
            val shouldShowRationale = shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)

            // Displays a pop-up with a proposition to go to settings
            if (shouldShowRationale && fromUser) {
                showStoragePermissionRationale()
            }

            if (!shouldShowRationale) {
                storagePermissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }
    }

    // Displays a pop-up with a proposition to go to settings
    private fun showCameraPermissionRationale() {
        // Unlike storage, camera permission is not re-checked in onResume, so after visiting
        // settings the user must tap the camera button again.
        MaterialAlertDialogBuilder(requireContext(), R.style.ToSettingsDialogTheme)
            .setTitle(R.string.qchat_camera_permissions_dialog_title)
            .setMessage(R.string.qchat_camera_permissions_dialog_message)
            .setPositiveButton(R.string.qchat_external_storage_permissions_dialog_positive) { dialog, which ->
                openCameraSettings(dialog, which)
            }
            .setNegativeButton(R.string.qchat_external_storage_permissions_dialog_negative) { dialog, which ->
                cancelCameraDialog(dialog, which)
            }
            .create().show()
    }

    // Displays a pop-up with a proposition to go to settings
    private fun showStoragePermissionRationale() {
        MaterialAlertDialogBuilder(requireContext(), R.style.ToSettingsDialogTheme)
            .setTitle(R.string.qchat_external_storage_permissions_dialog_title)
            .setMessage(R.string.qchat_external_storage_permissions_dialog_message)
            .setPositiveButton(R.string.qchat_external_storage_permissions_dialog_positive) { dialog, which ->
                openStorageSettings(dialog, which)
            }
            .setNegativeButton(R.string.qchat_external_storage_permissions_dialog_negative) { dialog, which ->
                cancelStorageDialog(dialog, which)
            }
            .create().show()
    }

    // Rationale dialog OPEN APP SETTINGS clicks listener
    private fun openCameraSettings(dialog: DialogInterface, which: Int) {
        ScreenUtils.openAppSettings(requireContext())
    }

    // Rationale dialog CANCEL clicks listener
    private fun cancelCameraDialog(dialog: DialogInterface, which: Int) {
        // Cancels only the alert dialog; the bottom sheet stays open.
        dialog.cancel()
    }

    // Rationale dialog OPEN APP SETTINGS clicks listener
    private fun openStorageSettings(dialog: DialogInterface, which: Int) {
        ScreenUtils.openAppSettings(requireContext())
    }

    // Rationale dialog CANCEL clicks listener
    private fun cancelStorageDialog(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }

    // STORAGE PERMISSION REQUEST...

    // Receives the result of the READ_EXTERNAL_STORAGE permission request
    private val storagePermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        onStoragePermissionResult(granted)
    }

    // Stores the storage permission result in the view model
    private fun onStoragePermissionResult(granted: Boolean) {
        // Stores the result as requestStoragePermission does; a denial keeps the permission layout
        // visible through the state collected in bindViewModel.
        viewModel.setPermissionGranted(granted)
    }

    // CAMERA PERMISSION REQUEST...

    // Receives the result of the CAMERA permission request
    private val cameraPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        onCameraPermissionResult(granted)
    }
    /**
     * A denied request does nothing further and the sheet stays open.
     */
    private fun onCameraPermissionResult(granted: Boolean) {
        if (granted) {
            takePhoto()
        }
    }

    // CAMERA...

    // Launches the camera with a file URI prepared by the view model
    private fun takePhoto() {
        // If the view model cannot prepare a URI, the camera is simply not launched.
        val uri = viewModel.prepareFileUri()
        uri?.let { takePictureLauncher.launch(uri) }
    }

    // Takes a photo from camera
    private val takePictureLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        onPhotoTaken(success)
    }

    // Delivers the taken photo if the camera succeeded:
    private fun onPhotoTaken(success: Boolean) {
        // TakePicture reports only success, so the target URI is read back from the view model,
        // which outlives configuration changes.
        val uri = viewModel.fileUri
        if (success && uri != null) {
            deliverResult(arrayOf(uri))
        }
    }

    // DOCUMENT OR IMAGE...

    private val documentPickerLauncher = registerForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { uris ->
        onDocumentsPicked(uris)
    }

    /**
     * A null or empty list means nothing was picked, so no result is sent and the sheet stays
     * open.
     */
    private fun onDocumentsPicked(uris: List<Uri>?) {
        if (!uris.isNullOrEmpty()) {
            deliverResult(uris.toTypedArray())
        }
    }

    /**
     * Works the same way as the document picker, delivering every returned URI at once.
     */
    private val imagePickerLauncher = registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        onImagesPicked(uris)
    }

    private fun onImagesPicked(uris: List<Uri>?) {
        if (!uris.isNullOrEmpty()) {
            deliverResult(uris.toTypedArray())
        }
    }

    /**
     * The result is set before dismiss so the caller's listener on the same FragmentManager
     * receives it even as the sheet closes.
     */
    private fun deliverResult(attachments: Array<Uri>) {
        setFragmentResult(REQUEST_KEY, bundleOf(
            SELECTED_ATTACHMENTS_KEY to attachments
        ))
        dismiss()
    }
}
