/*
 * Reports whether the device is in a power-saving mode. isPowerSaveMode picks a vendor check by
 * manufacturer name. Each vendor check reads Settings.System flags and, when a flag is missing or
 * both of Samsung's are 0, falls back to PowerManager.isPowerSaveMode.
 */
package com.elvevan.android.push_lite.utils

import android.content.Context
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import androidx.annotation.RequiresApi

/**
 * On API 23 and later, true only when power saving is on and the app is not exempt from battery
 * optimization; earlier versions check power saving alone.
 */
fun checkPowerSaveMode(context: Context): Boolean {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        isPowerSaveMode(context) && !isIgnoringBatteryOptimize(context)
    } else {
        isPowerSaveMode(context)
    }
}

@RequiresApi(Build.VERSION_CODES.M)
private fun isIgnoringBatteryOptimize(context: Context): Boolean {
    val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
    // A missing PowerManager counts as not exempt.
    return powerManager?.isIgnoringBatteryOptimizations(context.packageName) ?: false
}

private fun isPowerSaveMode(context: Context): Boolean {
    return when {
        // Case-insensitive substring matches are tried in this order, so the first listed vendor
        // found in the name decides.
        Build.MANUFACTURER.contains("Huawei", true) -> isPowerSaveModeHuawei(context)
        Build.MANUFACTURER.contains("Xiaomi", true) -> isPowerSaveModeXiaomi(context)
        Build.MANUFACTURER.contains("Samsung", true) -> isPowerSaveModeSamsung(context)
        Build.MANUFACTURER.contains("HTC", true) -> isPowerSaveModeHTC(context)
        else -> isPowerSaveModeAndroid(context)
    }
}

private fun isPowerSaveModeAndroid(context: Context): Boolean {
    // PowerManager.isPowerSaveMode exists from API 21, so earlier versions report false.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        return (context.getSystemService(
            Context.POWER_SERVICE
        ) as? PowerManager)?.isPowerSaveMode ?: false
    }
    return false
}

private fun isPowerSaveModeHTC(context: Context): Boolean {
    return try {
        // Any value other than 1 reads as off; only a missing setting falls back to the platform
        // check.
        Settings.System.getInt(context.contentResolver, "user_powersaver_enable") == 1
    } catch (ignored: Settings.SettingNotFoundException) {
        isPowerSaveModeAndroid(context)
    }
}

private fun isPowerSaveModeHuawei(context: Context): Boolean {
    return try {
        // Only the value 4 counts as on.
        Settings.System.getInt(context.contentResolver, "SmartModeStatus") == 4
    } catch (ignored: Settings.SettingNotFoundException) {
        isPowerSaveModeAndroid(context)
    }
}

private fun isPowerSaveModeSamsung(context: Context): Boolean {
    val psmStatus = try {
        Settings.System.getInt(context.contentResolver, "psm_switch")
    } catch (ignored: Settings.SettingNotFoundException) {
        0
    }

    val powerSaveStatus = try {
        Settings.System.getInt(context.contentResolver, "powersaving_switch")
    } catch (ignored: Settings.SettingNotFoundException) {
        0
    }

    // With both switches at 0 or missing, the platform check decides; a 1 in either gives true,
    // and any other mix, such as 2 and 0, gives false.
    return when {
        psmStatus == 0 && powerSaveStatus == 0 -> isPowerSaveModeAndroid(context)
        psmStatus == 1 || powerSaveStatus == 1 -> true
        else -> false
    }
}

private fun isPowerSaveModeXiaomi(context: Context): Boolean {
    return try {
        Settings.System.getInt(context.contentResolver, "POWER_SAVE_MODE_OPEN") == 1
    } catch (ignored: Settings.SettingNotFoundException) {
        isPowerSaveModeAndroid(context)
    }
}
