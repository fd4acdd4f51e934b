package ru.mw.common.utils.teldevik.rules.ru.money

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

/**
 * Сокращение рубля «р.» нужно всегда отбивать неразрывным пробелом от числа, 
 * на которое оно ссылается
 * 
 * Сокращение рубля «р.» желательно заменять на знак «₽», при этом отделяя неразрывным пробелом.
 */
class RubleAbbreviationRule : TextFormatter {




    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        val rubleSingle =  ("^(\\d+)( |\u00A0)?(р|руб)\\.$").toRegex()
        val ruble = ("(\\d+)( |\u00A0)?(р|руб)\\.(?=[!?,:;])").toRegex()
        val rubleCapitalRu = ("(\\d+)( |\u00A0)?(р|руб)\\.(?=\\s+[A-ЯЁ])").toRegex()
        // The dot is dropped when the amount is the whole text or punctuation follows («5 р.,» →
        // «5 ₽,»). The third case keeps it.
        return   text.replace(rubleSingle,"$1\u00A0₽")
                .replace(ruble,"$1\u00A0₽")
                .replace(rubleCapitalRu,"$1\u00A0₽.")
    }
}
