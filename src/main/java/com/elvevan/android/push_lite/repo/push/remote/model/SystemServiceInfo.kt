/*
 * Holds Google Play and Huawei API version strings; each may be null.
 */
package com.elvevan.android.push_lite.repo.push.remote.model

internal data class SystemServiceInfo(
    val googlePlayVersion: String?,
    val huaweiApiVersion: String?
)
