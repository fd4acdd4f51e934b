/*
 * Title row with an optional balance, which equality, hashing and the diff id all ignore.
 */
package ru.mw.settings.view.holder

import ru.mw.objects.Balance

class BalanceHolderData(title: String? = null, subtitle: String? = null, val balance: Balance? = null, isLoading: Boolean = false)
    :TitleSubtitleData(title, subtitle, isLoading)
