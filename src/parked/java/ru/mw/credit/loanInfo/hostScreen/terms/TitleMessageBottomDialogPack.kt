package ru.mw.credit.loanInfo.hostScreen.terms

import android.os.Parcelable
import l8.d_2

/**
 * Набор данных для [TitleMessageBottomDialog]
 */
@d_2
data class TitleMessageBottomDialogPack(val screenTitle: String,
                                        val itemList: List<BaseItem>)
    : Parcelable
