package ru.mw.datastore.extensions

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import ru.mw.UserRootInfoList
import ru.mw.datastore.serializers.RootDeterminationStoreSerializer

/**
 * The store of the phones whose root-status notice the user accepted (PhoneRecord list), one per
 * process, as settingsDataStore is for the card store. Read by RootDeterminationStoreModelProd.
 */
private val Context.rootDeterminationStore: DataStore<UserRootInfoList> by dataStore(
    fileName = "rootdeterminationstore.pb",
    serializer = RootDeterminationStoreSerializer()
)

fun Context.getRootDeterminationStore(): DataStore<UserRootInfoList> = rootDeterminationStore
