package preferences

/** The chat client's SharedPreferences store under the name the authenticator uses. */
typealias AndroidPreferenceStore = storage.AndroidPreferenceStore
