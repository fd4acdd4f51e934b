/*
 * Returns the stored device id, first saving a value from UuidGenerator when none is stored.
 */
package com.valrilix.qchat.client.util

import com.valrilix.qchat.client.storage.PreferenceStore

public object DeviceIdProvider {
    public fun getOrCreateDeviceId(preferences: PreferenceStore): String {
        preferences.getString(AppConstants.DEVICE_ID_KEY) ?: preferences.putString(AppConstants.DEVICE_ID_KEY, UuidGenerator.generateUuid())
        // Reads the store again, so the caller gets back the value that is now saved.
        return preferences.getString(AppConstants.DEVICE_ID_KEY) ?: ""
    }
}
