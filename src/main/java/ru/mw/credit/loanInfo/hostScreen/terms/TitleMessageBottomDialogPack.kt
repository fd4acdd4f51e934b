package ru.mw.credit.loanInfo.hostScreen.terms

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Набор данных для [TitleMessageBottomDialog]
 */
@Parcelize
data class TitleMessageBottomDialogPack(val screenTitle: String,
                                        val itemList: List<BaseItem>)
    : Parcelable
