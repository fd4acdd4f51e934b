/*
 * Reads the static CREATOR field of a reified Parcelable type by reflection.
 */
package app.parcelize

import android.os.Parcelable

@Suppress("UNCHECKED_CAST")
@Throws(IllegalAccessException::class, NoSuchFieldException::class)
inline fun <reified T : Parcelable> findCreator(): Parcelable.Creator<T> {
    val field = T::class.java.getDeclaredField("CREATOR")

    // A null or non-Creator value throws IllegalArgumentException. A missing field instead throws
    // NoSuchFieldException from getDeclaredField.
    return field.get(null)?.let { it as? Parcelable.Creator<T> }
        ?: throw IllegalArgumentException("Could not access CREATOR field in class " + T::class.simpleName)
}
