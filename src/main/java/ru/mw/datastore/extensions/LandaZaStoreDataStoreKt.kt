/*
 * Gives any Context access to the CardList DataStore kept in mirpaystoreinfo.pb.
 */
package ru.mw.datastore.extensions

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import ru.mw.CardList
import ru.mw.datastore.serializers.LandaZaStoreSerializer

/**
 * LandaZaStoreSerializer converts the file's bytes to and from CardList.
 */
val Context.settingsDataStore: DataStore<CardList> by dataStore(
    fileName = "mirpaystoreinfo.pb",
    serializer = LandaZaStoreSerializer()
)
