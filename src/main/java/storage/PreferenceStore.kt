package storage

/** The chat client's key-value settings (device id, product id, access token). */
interface PreferenceStore {
    fun getString(key: String): String?
    fun putString(key: String, value: String?)
}
