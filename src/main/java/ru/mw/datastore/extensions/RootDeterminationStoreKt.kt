/*
 * Gives any Context access to the UserRootInfoList DataStore kept in userrootinfo.pb.
 */
package ru.mw.datastore.extensions

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import ru.mw.UserRootInfoList
import ru.mw.datastore.serializers.RootDeterminationStoreSerializer

/**
 * RootDeterminationStoreSerializer converts the file's bytes to and from UserRootInfoList.
 */
val Context.rootDeterminationStore: DataStore<UserRootInfoList> by dataStore(
    fileName = "userrootinfo.pb",
    serializer = RootDeterminationStoreSerializer()
)
