/*
 * Turns address suggestion responses into display text. The full line is made of the city, or else
 * the region and area when there is no city, followed by the street, house with block, and flat.
 * The secondary line shows region and area only when they differ from the city. Both lines have a
 * leading "г " removed, and all parts are joined with ", ".
 */
package ru.mw.cards.ordering.suggest.presenter.usecase

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import ru.mw.cards.ordering.suggest.model.data.IxvaRen
import ru.mw.cards.ordering.suggest.model.data.IxvaRenResponse
import suggest2.SuggestViewData

/**
 * The query argument is not used in the result. The item keeps the raw response so a click can get
 * back to it.
 */
fun toViewItem(query: String, response: IxvaRenResponse): SuggestViewData {
    val data = response.data
    return SuggestViewData(
            formatFull(data),
            formatCity(data),
            response)
}

fun formatCity(suggest: IxvaRen?): CharSequence {
    val city = suggest?.cityWithType

    val citySecond = regionAndAreaList(suggest).joinToString()

    // Example: city "г Москва" with region "Московская обл" gives "Московская обл". With no city,
    // or when region and area joined equal the city, it gives "".
    return if (city != null && citySecond != city) {
        citySecond.formatCityPrefix()
    } else {
        ""
    }
}

fun formatFull(suggest: IxvaRen?, withFlat: Boolean = true): CharSequence {
    val city = suggest?.cityWithType
    // Example: city "г Казань", street "ул Баумана", house "д 5", no block, flat "12" gives
    // "Казань, ул Баумана, д 5, кв 12".
    return ((if (city != null) listOf(city) else regionAndAreaList(suggest)) + addressParts(suggest, withFlat))
            .joinToString().formatCityPrefix()
}

private fun regionAndAreaList(suggest: IxvaRen?) = listOfNotNull(suggest?.regionWithType, suggest?.areaWithType).filter { it.isNotEmpty() }

private fun addressParts(suggest: IxvaRen?, withFlat: Boolean = true): List<String> {
    val street = suggest?.streetWithType
    // House and block are joined with a space. When both are null this is "", which the filter
    // below drops.
    val houseAndBlock = listOfNotNull(suggest?.houseWithType, suggest?.block).joinToString(" ")
    // With withFlat false the flat is "", so the filter drops it.
    val flat: String? = if (withFlat) suggest?.flat?.formatFlat() else ""
    return listOfNotNull(street, houseAndBlock, flat)
            .filter { it.isNotEmpty() }
}

private fun CharSequence.formatCityPrefix(): CharSequence {
    // Removes the prefix only at the very start of the joined text, which means only from the
    // first part.
    return removePrefix("г ")
}

private fun String.formatFlat(): String {
    return "кв $this"
}

private fun CharSequence.highlightQuery(query: String): CharSequence {
    val string = SpannableString(this)
    query.split(" ")
            .filter { it.isNotEmpty() && string.contains(it, true) }
            .forEach { word ->
                string.indexOf(word, 0, true).let {
                    string.setSpan(StyleSpan(Typeface.BOLD), it, it + word.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }

    return string
}
