/*
 * Parcelable bundle holding the dialog heading and the rows it lists.
 */
package ru.mw.credit.info.loanInfo.terms

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TitleMessageBottomDialogPack(
    val screenTitle: String,
    val itemList: List<BaseItem>
) : Parcelable
