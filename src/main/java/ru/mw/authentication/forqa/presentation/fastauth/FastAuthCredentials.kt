/*
 * Mutable parcelable login inputs; only the two feature-flag properties lack defaults, so callers
 * must pass them.
 */
package ru.mw.authentication.forqa.presentation.fastauth

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Generates Parcel read and write code for all properties.
 */
@Parcelize
data class FastAuthCredentials(
    var phoneNumber: String? = null,
    var smsCode: String? = null,
    var pin: String? = null,
    var password: String? = null,
    var phonePoolId: String? = null,
    var captcha: String? = null,
    var crashOnFail: Boolean = false,
    var simpleFeatureFlags: List<String>,
    var featureFlags: String?,
) : Parcelable
