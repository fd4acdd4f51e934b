/*
 * Builds a ChatDatabase on the driver that the given DriverFactory creates.
 */
package com.valrilix.qchat.client.database

import com.valrilix.qchat.cinterop.ChatDatabase

interface DatabaseProvider {

    fun createDatabase(factory: DriverFactory): ChatDatabase
}
