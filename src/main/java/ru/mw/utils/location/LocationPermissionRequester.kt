/*
 * Asks for fine and coarse location access on behalf of a fragment and reports the outcome to a
 * LocationPermissionListener as GRANTED or DENIED. The launcher is registered when the object is
 * constructed, so the requester has to be created during the fragment's initialization.
 * requestLocationPermission stores its listener in a field that the launcher callback reads, so a
 * newer request replaces the listener that receives a pending result. When a rationale is due, a
 * confirmation dialog comes first, and its confirm button launches the same system request.
 */
package ru.mw.utils.location

import android.Manifest
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import ru.mw.R
import ru.mw.authentication.fragments.ConfirmationFragment
import ru.mw.fragments.ImagedConfirmationFragment
import ru.mw.utils.GiftCardSharer

/**
 * Класс для запроса разрешений на получение геолокации пользователя.
 */
public class LocationPermissionRequester(public val fragment: Fragment) {

    private val permissionLauncher: ActivityResultLauncher<Array<String>> = fragment
        .registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // The map pairs each permission with its grant flag, and only granted entries are
            // kept, so one grant is enough: coarse granted and fine denied leaves one entry, which
            // gives GRANTED.
            val result = it
                .filter { activityResult -> activityResult.value }

            if (result.isNotEmpty()) {
                permissionListener?.onPermissionResult(permissionResult = PermissionResult.GRANTED)
            } else {
                permissionListener?.onPermissionResult(permissionResult = PermissionResult.DENIED)
            }
        }

    /**
     * Stays null until the first request, and the launcher callback skips notifying while it is
     * null.
     */
    private var permissionListener: LocationPermissionListener? = null

    /**
     * Запросить разрешение на доступ к определению геолокации.
     */
    public fun requestLocationPermission(locationPermissionListener: LocationPermissionListener) {
        val fragmentActivity = fragment.requireActivity()
        // Assigned before any launch because the launcher callback reads this field, not the
        // method parameter.
        permissionListener = locationPermissionListener
        // If either permission is already held, the listener gets GRANTED right away.
        if (!GiftCardSharer.isPermissionGranted(
                fragmentActivity,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) &&
            !GiftCardSharer.isPermissionGranted(
                fragmentActivity,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        ) {

            // Rationale for either permission is enough to show the explanatory dialog before the
            // system prompt.
            val shouldAskForRequestPermission =
                ActivityCompat.shouldShowRequestPermissionRationale(
                    fragmentActivity,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(
                        fragmentActivity,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )

            // Without a rationale due, the system prompt opens directly, with both permissions
            // asked for in one request.
            if (!shouldAskForRequestPermission) {
                permissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                )
            } else {
                // Сначала объясняем пользователю, зачем нужно разрешение
                ImagedConfirmationFragment.createWithThemeIcon(
                    fragmentActivity,
                    1,
                    fragmentActivity.getString(R.string.v6MapSettingsMessage),
                    fragmentActivity.getString(R.string.v6AcceptButton),
                    fragmentActivity.getString(R.string.v6LaterButton),
                    R.attr.readGEOPermissionIcon,
                    object : ConfirmationFragment.ConfirmationListener {
                        override fun onConfirmationConfirm(
                            code: Int,
                            confirmationFragment: ConfirmationFragment
                        ) {
                            permissionLauncher.launch(
                                arrayOf(
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_COARSE_LOCATION
                                )
                            )
                        }

                        override fun onConfirmationCancel(
                            code: Int,
                            confirmationFragment: ConfirmationFragment
                        ) {
                            // Cancelling reports DENIED straight to the given listener, and the
                            // system prompt is never opened.
                            locationPermissionListener.onPermissionResult(
                                permissionResult = PermissionResult.DENIED
                            )
                        }
                    }
                ).show(fragmentActivity.supportFragmentManager)
            }
        } else {
            locationPermissionListener.onPermissionResult(
                permissionResult = PermissionResult.GRANTED
            )
        }
    }
}
