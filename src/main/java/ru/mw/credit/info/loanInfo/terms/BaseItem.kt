/*
 * Common base for list rows that are both parcelable and diffable by a string id.
 */
package ru.mw.credit.info.loanInfo.terms

import android.os.Parcelable
import ru.mw.utils.ui.adapters.Diffable

abstract class BaseItem : Diffable<String>, Parcelable
