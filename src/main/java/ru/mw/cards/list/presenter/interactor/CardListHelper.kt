/*
 * Static helpers that turn linked cards into list items and derive display text and dates from a
 * card's expiry month and year. daysUntilExpiry and isExpired build the date through expiryDate,
 * which throws on null or invalid input, and they swallow that into fixed fallbacks.
 */
package ru.mw.cards.list.presenter.interactor

import java.text.DecimalFormat
import java.util.LinkedList
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Days
import ru.mw.cards.list.api.dto.CardDto.CardExpiry
import ru.mw.cards.list.presenter.item.LinkedCardItem
import ru.mw.jalvanex.acquiring.LinkedCard

class CardListHelper {
    companion object {

        @JvmStatic
        fun toCardItems(cards: List<LinkedCard>): List<LinkedCardItem> {
            val items: MutableList<LinkedCardItem> = LinkedList<LinkedCardItem>()
            // Input order is kept, and empty input gives an empty list. Status appends the last
            // five characters of the masked number, e.g. "*1234" from "4276****1234".
            for (card in cards) {
                val item = LinkedCardItem()
                item.setSubtitle(card.alias)
                item.setCardId(card.id)
                item.setTitle(card.maskedPan)
                item.setStatus("Карта " + lastDigits(card.maskedPan, 5))
                item.setButtonText(card.paymentSysterm)
                items.add(item)
            }
            return items
        }

        // Falls back to 99 days when the expiry date cannot be built
        @JvmStatic
        fun daysUntilExpiry(now: DateTime, cardExpire: CardExpiry?): Int {
            try {
                val exp = expiryDate(cardExpire)
                // Negative once the last day of the expiry month has passed.
                val days = Days.daysBetween(now, exp)
                return days.getDays()
            } catch (err: Exception) {
            }
            return 99
        }

        @JvmStatic
        fun lastDigits(text: String?, numberOfDigits: Int): String {
            // Text shorter than the count gives an empty string rather than a partial tail, so
            // "123" with 5 yields "".
            if (text == null || text.length == 0 || text.length < numberOfDigits) return ""
            return text.substring(text.length - numberOfDigits, text.length)
        }

        @JvmStatic
        fun formatExpiry(cardExpire: CardExpiry?): String {
            var formattedExpiry = ""
            if (cardExpire != null) {
                try {
                    // Month 3, year 2027 gives "03/27"; any failure leaves the empty string.
                    formattedExpiry = DecimalFormat("00").format(cardExpire.month) + "/" + cardExpire.year % 100
                } catch (err: Exception) {
                }
            }
            return formattedExpiry
        }

        // Last day of the expiry month in Moscow time
        @JvmStatic
        fun expiryDate(cardExpire: CardExpiry?): DateTime {
            if (cardExpire == null) {
                throw IllegalArgumentException("cardExpire is null")
            }
            // Time of day comes from the current instant; withZone keeps that instant and only
            // sets the zone in which the month's last day is taken.
            return DateTime()
                .withYear(cardExpire!!.year)
                .withMonthOfYear(cardExpire!!.month)
                .withZone(DateTimeZone.forID("Europe/Moscow"))
                .dayOfMonth()
                .withMaximumValue()
        }

        @JvmStatic
        fun isExpired(cardExpire: CardExpiry?): Boolean {
            try {
                val exp = expiryDate(cardExpire)
                // A null or invalid expiry counts as not expired.
                return exp.isBeforeNow()
            } catch (err: Exception) {
            }
            return false
        }
    }
}
