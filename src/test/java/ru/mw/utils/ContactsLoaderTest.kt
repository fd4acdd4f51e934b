/*
 * Registers a contacts provider that answers every query with one row, a formatted phone number
 * and a display name. The test then builds a contact from a contacts data URI and checks the
 * result. The phone number must come out normalised, and the type must be the string of the label
 * resource that was passed in.
 */
package ru.mw.utils

import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract.CommonDataKinds.Phone
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowContentResolver

/** J19: a contact picked from the phone book becomes the payment's contact. */
@RunWith(RobolectricTestRunner::class)
class ContactsLoaderTest {

    /**
     * The type is given by the caller; it is not read from the provider's row.
     */
    @Test
    fun aPickedContactKeepsTheTypeItWasGiven() {
        // the phone book's edge: the picked row
        ShadowContentResolver.registerProviderInternal("com.android.contacts", object : ContentProvider() {
            override fun onCreate() = true
            // Uri, projection and selection are ignored, so whatever the loader asks for gets this
            // one row.
            override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
                    MatrixCursor(arrayOf(Phone.NUMBER, Phone.DISPLAY_NAME)).apply { addRow(arrayOf("8 (912) 345-67-89", "Anna")) }
            // The remaining operations are stubs that the lookup does not need.
            override fun getType(uri: Uri): String? = null
            override fun insert(uri: Uri, values: ContentValues?): Uri? = null
            override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
            override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        })
        val app = RuntimeEnvironment.getApplication()
        // A label resource id, passed as the type the contact should keep.
        val mobile = Phone.getTypeLabelResource(Phone.TYPE_MOBILE)
        val contact = ContactsLoader.Contact2.fromContactUri(Uri.parse("content://com.android.contacts/data/5"), ContactsLoader.LOADER_ID_PHONES, app, mobile)
        // "8 (912) 345-67-89" comes out as "+79123456789": the separators are dropped and the
        // leading 8 becomes +7. The type is the resolved string of the resource.
        assertEquals("+79123456789" to app.getString(mobile), contact.phone to contact.type)
    }
}
