package t6

/** The chat client's key-value settings under the name its users here take. */
typealias PreferenceStore = storage.PreferenceStore
