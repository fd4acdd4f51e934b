/*
 * Builds the idle search screen state shown before any query: helper texts hidden, the chip title
 * shown, an empty main list and a short list of deeplink chips, one of which depends on the phone
 * number.
 */
package ru.mw.common.searchPlump

import ru.mw.common.searchPlump.SearchPlumpViewModel.PlumpCalmHelperText
import ru.mw.common.searchPlump.SearchPlumpViewModel.PlumpChipList
import ru.mw.common.searchPlump.SearchPlumpViewModel.PlumpChipTitle
import ru.mw.common.searchPlump.SearchPlumpViewModel.PlumpMainList
import ru.mw.common.searchPlump.SearchPlumpViewModel.PlumpSuggestHelperText
import ru.mw.common.searchPlump.SearchPlumpViewModel.PlumpVisibilityState.GONE
import ru.mw.common.searchPlump.SearchPlumpViewModel.PlumpVisibilityState.VISIBLE
import ru.mw.common.searchPlump.SearchPlumpViewModel.SearchPlumpViewState
import ru.mw.common.searchPlump.repository.DelegateType
import ru.mw.common.searchPlump.repository.model.PlumpHit.ChipPlumpHit
import ru.mw.common.utils.PhoneValidator

internal fun createState(phoneNumber: String): SearchPlumpViewState {

    // The calm helper gets an empty message and is hidden, so nothing of it shows in the idle
    // state.
    val calmHelperText = PlumpCalmHelperText(
            "",
            visibility = GONE
    )
    val suggestHelperText = PlumpSuggestHelperText(
            visibility = GONE
    )
    val chipTitle = PlumpChipTitle(
            message = "Часто ищут",
            visibility = VISIBLE
    )
    val mainList = PlumpMainList()
    // takeIf yields null for the second chip unless PhoneValidator accepts phoneNumber as a
    // Russian phone, and filterNotNull drops that null, so the list holds two or three chips; for
    // example, an invalid number leaves only the first and third.
    val chipList = PlumpChipList(listOf(
            ChipPlumpHit("Открыть счет", "qiwi://balances", DelegateType.DEEPLINK),
            ChipPlumpHit("Переводы за рубеж", "qiwi://catalog", DelegateType.DEEPLINK).takeIf { PhoneValidator.isValidRussianPhone(phoneNumber) },
            ChipPlumpHit("Статус кошелька", "qiwi://identification/status", DelegateType.DEEPLINK)).filterNotNull())

    // An empty autofill list, not null, so the reducer drops the previous query's suggestions.
    val state = SearchPlumpViewState(adviceHelperText = suggestHelperText,
            calmHelperText = calmHelperText,
            mainList = mainList,
            chipList = chipList,
            isLoading = false,
            plumpChipTitle = chipTitle,
            autoFillSuggest = emptyList())
    return state
}
