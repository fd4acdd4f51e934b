package ru.mw.credit.loanInfo.hostScreen.terms

import android.os.Parcelable
import ru.mw.utils.ui.adapters.Diffable

/**
 * Базовый класс для айтемов диалога
 */
abstract class BaseItem : Diffable<String>, Parcelable
