/*
 * Shows a bottom sheet with two tappable rows: one takes a photo with the camera and the other
 * picks an image from the gallery. The result is returned as JPEG bytes together with its source.
 * A tap is matched by its label to openCamera or openGallery. Each checks its runtime permission
 * first and, if it is missing, requests it and retries once it is granted. The camera writes to
 * one fixed temp file shared through FileProvider, which is decoded and then deleted. Gallery
 * images are decoded from the returned content URI. Both paths pass their result to the callback
 * from setResultCallback, which must be set beforehand or results are dropped.
 */
package ru.mw.identification.identificationKZ.full.passportPhotoAttachment.view.photoPicker

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.ChecksSdkIntAtLeast
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import java.io.ByteArrayOutputStream
import java.io.File
import ru.mw.common.identification.identificationKZ.full.passportPhotoAttachment.PhotoData
import ru.mw.common.identification.identificationKZ.full.passportPhotoAttachment.PhotoSource
import ru.mw.downgradeidentification.R
import ru.mw.downgradeidentification.databinding.PhotoPickerActionItemBinding
import ru.mw.downgradeidentification.databinding.PhotoPickerBottomSheetBinding
import ru.mw.fragments.modal.CustomBottomSheetDialogFragment

class PhotoPickerBottomSheet : CustomBottomSheetDialogFragment() {
    val binding by viewBinding<PhotoPickerBottomSheetBinding>()
    /**
     * Receives this fragment so the caller can dismiss it, along with the photo and whether it
     * came from the camera or the gallery.
     */
    private var resultCallback: ((DialogFragment, PhotoData, PhotoSource) -> Unit)? = null

    /**
     * This order sets the row order in the sheet. onActionClicked matches the same constants, so
     * any title added here also needs a branch there, or tapping it throws.
     */
    private val actionTitles = listOf(cameraActionLabel, galleryActionLabel)

    /**
     * The launchers are registered as property initializers, because the Activity Result API
     * requires registration before the fragment is started.
     */
    private val takePictureLauncher = registerForActivityResult(ActivityResultContracts.TakePicture(), ::onCameraResult)
    private val pickImageLauncher = registerForActivityResult(ActivityResultContracts.GetContent(), ::onGalleryResult)
    private val cameraPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), ::onCameraPermissionResult)
    private val galleryPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), ::onGalleryPermissionResult)

    @Suppress("PropertyName")
    companion object {
        private const val imageMimeType = "image/*"
        private const val cameraActionLabel = "\u0421\u0434\u0435\u043b\u0430\u0442\u044c \u0444\u043e\u0442\u043e\u0433\u0440\u0430\u0444\u0438\u044e"
        private const val galleryActionLabel = "\u0412\u044b\u0431\u0440\u0430\u0442\u044c \u0438\u0437 \u0433\u0430\u043b\u0435\u0440\u0435\u0438"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.photo_picker_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        addActionItems()
    }

    fun setResultCallback(callback: (DialogFragment, PhotoData, PhotoSource) -> Unit) =
        apply {
            resultCallback = callback
        }

    private fun addActionItems() {
        // Each row is inflated straight into binding.root with attachToRoot set to true, so the
        // rows stack after whatever the layout already holds.
        actionTitles.forEach { actionTitle ->
            PhotoPickerActionItemBinding
                .inflate(
                    LayoutInflater.from(requireContext()),
                    binding.root,
                    true
                ).apply {
                    actionItem.text = actionTitle
                    root.setOnClickListener { view -> onActionItemClick(actionTitle, view) }
                }
        }
    }

    private fun onActionClicked(actionTitle: String) {
        when (actionTitle) {
            cameraActionLabel -> openCamera()
            galleryActionLabel -> openGallery()
            else -> throw IllegalArgumentException("Unknown actionTitle: $actionTitle")
        }
    }

    private fun onCameraResult(success: Boolean) {
        // A false result means the capture was cancelled or failed, and the temp file is left
        // untouched.
        if (!success) return

        // This rebuilds the same URI that openCamera passed to the camera, because the temp file
        // path never changes.
        val tempImageUri = getTempImageUri()
        val tempImageBitmap = loadBitmap(tempImageUri)
        // createTempImageFile only builds the path and ensures the directory exists, so this
        // deletes the captured photo after it has been decoded.
        createTempImageFile().delete()

        val photoData = PhotoData(
            name = null,
            _bytes = tempImageBitmap.toJpegBytes()
        )

        resultCallback?.invoke(this, photoData, PhotoSource.Camera)
    }

    private fun onGalleryResult(uri: Uri?) {
        if (uri == null) return

        val photoData = PhotoData(
            name = getDisplayName(uri) ?: getFileName(uri.path),
            _bytes = loadBitmap(uri).toJpegBytes()
        )

        resultCallback?.invoke(this, photoData, PhotoSource.Gallery)
    }

    private fun getFileName(path: String?): String? {
        return path?.let { File(it) }?.name
    }

    /**
     * Only the display-name column is queried. The result is null when there is no cursor or no
     * row, and use closes the cursor.
     */
    private fun getDisplayName(uri: Uri): String? =
        requireContext().contentResolver
            .query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { cursor -> if (cursor.moveToFirst()) cursor.getString(0) else null }

    @Suppress("DEPRECATION")
    private fun Intent.getParcelableBitmapExtra(key: String): Bitmap? {
        return if (isSdkAtLeast(Build.VERSION_CODES.TIRAMISU)) {
            getParcelableExtra(key, Bitmap::class.java)
        } else {
            getParcelableExtra<Bitmap>(key)
        }
    }

    private fun Bitmap.toJpegBytes(): ByteArray {
        val stream = ByteArrayOutputStream()
        // Quality 100 re-encodes every image at maximum JPEG quality, including images that are
        // already JPEGs.
        compress(Bitmap.CompressFormat.JPEG, 100, stream)
        return stream.toByteArray()
    }

    private fun createTempImageFile(): File {
        // The directory under the app's external files dir is created if it is missing. The file
        // name comes from resources, so every capture reuses the same file.
        return File(requireContext().getExternalFilesDir(null), getString(R.string.tmp_images_dir)).apply { mkdirs() }
            .run { File(this, getString(R.string.tmp_image)) }
    }

    private fun getTempImageUri(): Uri {
        // The authority must match a FileProvider declared by the app whose paths cover this file,
        // or getUriForFile throws.
        return FileProvider.getUriForFile(requireContext(), getString(R.string.authorities), createTempImageFile())
    }

    private fun openCamera() {
        if (hasCameraPermission()) takePictureLauncher.launch(getTempImageUri())
        else requestCameraPermission()
    }

    private fun hasCameraPermission(): Boolean = isPermissionGranted(Manifest.permission.CAMERA)

    private fun requestCameraPermission() = cameraPermissionLauncher.launch(Manifest.permission.CAMERA)

    private fun openGallery() {
        if (hasGalleryPermission()) pickImageLauncher.launch(imageMimeType)
        else requestGalleryPermission()
    }

    /**
     * From API 33, READ_MEDIA_IMAGES is checked instead of READ_EXTERNAL_STORAGE.
     * requestGalleryPermission picks between the two in the same way.
     */
    private fun hasGalleryPermission(): Boolean = isPermissionGranted(
        if (isSdkAtLeast(Build.VERSION_CODES.TIRAMISU)) Manifest.permission.READ_MEDIA_IMAGES
        else Manifest.permission.READ_EXTERNAL_STORAGE
    )

    private fun requestGalleryPermission() = galleryPermissionLauncher.launch(
        if (isSdkAtLeast(Build.VERSION_CODES.TIRAMISU)) Manifest.permission.READ_MEDIA_IMAGES
        else Manifest.permission.READ_EXTERNAL_STORAGE
    )

    private fun isPermissionGranted(permission: String) =
        ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED

    @Suppress("DEPRECATION")
    private fun loadBitmap(uri: Uri) =
        if (isSdkAtLeast(Build.VERSION_CODES.Q)) {
            ImageDecoder.createSource(requireActivity().contentResolver, uri)
                .run { ImageDecoder.decodeBitmap(this) }
        } else MediaStore.Images.Media.getBitmap(requireActivity().contentResolver, uri)

    /**
     * The annotation tells lint that this method checks the SDK level against its first argument,
     * so version-gated calls inside such branches are accepted.
     */
    @ChecksSdkIntAtLeast(parameter = 0)
    private fun isSdkAtLeast(version: Int) = Build.VERSION.SDK_INT >= version

    private fun onCameraPermissionResult(granted: Boolean) {
        // A denial ends the flow silently. A grant re-enters openCamera, whose permission check
        // now passes.
        if (granted) openCamera()
    }

    private fun onGalleryPermissionResult(granted: Boolean) {
        if (granted) openGallery()
    }

    private fun onActionItemClick(actionTitle: String, view: View) {
        onActionClicked(actionTitle)
    }
}
