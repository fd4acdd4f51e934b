/*
 * Holds one card offer so it can travel through fragment arguments as a Parcelable. writeToParcel
 * and createFromParcel must keep the same order: four strings, then the number of image arrays,
 * then each string array in turn. If either side changes without the other, reading fails or
 * fields come back shifted.
 */
package ru.mw.cards.webmaster.orderdialog

import android.os.Parcel
import android.os.Parcelable

/**
 * Data class equality compares the imagePack array by reference, so two items with equal image
 * strings are still unequal.
 */
data class WebMasterOrderCardItem(
        val title: String,
        val description: String,
        val price: String,
        val cardAlias: String,
        val imagePack: Array<Array<out String>>
) : Parcelable {

        /**
         * The item holds no file descriptors, so it reports no special contents.
         */
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.apply {
                        writeString(title)
                        writeString(description)
                        writeString(price)
                        writeString(cardAlias)
                        // The count written first tells the reader how many inner arrays follow.
                        // An empty pack writes 0 and reads back as an empty array.
                        val size = imagePack.size
                        writeInt(size)
                        for (index in 0 until size) {
                                writeStringArray(imagePack[index])
                        }
                }
        }

        companion object CREATOR : Parcelable.Creator<WebMasterOrderCardItem> {
                // inner arrays are taken as read, without a null check
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(source: Parcel): WebMasterOrderCardItem {
                        // Any field written as null makes the !! throw here.
                        return WebMasterOrderCardItem(
                                title = source.readString()!!,
                                description = source.readString()!!,
                                price = source.readString()!!,
                                cardAlias = source.readString()!!,
                                imagePack = Array(source.readInt()) { source.createStringArray() } as Array<Array<out String>>
                        )
                }

                /**
                 * Parcel uses this to allocate typed arrays when it reads lists of items.
                 */
                override fun newArray(size: Int): Array<WebMasterOrderCardItem?> {
                        return arrayOfNulls(size)
                }
        }

}
