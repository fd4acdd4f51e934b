/*
 * Turns a payment QR string such as "ST00012|Name=X|Sum=500" into payment parameters. The string
 * is split on the separator read from its header. Recognised key=value pairs are renamed to the
 * parameter names given by each RequisiteKey's toString. The tech code and the sum are then turned
 * into derived entries, and toUri wraps the resulting map in a payment URI.
 */
package ru.mw.utils.qr

import android.net.Uri
import ru.mw.PaymentActivity
import ru.mw.R
import ru.mw.utils.AppHolder
import ru.mw.utils.Utils

/**
 * Class for parsing qr-code string.
 */
class QrRequisitesParser(var qrSource: String = "") {

    /**
     * Only these eight keys are kept. Other RequisiteKey constants, such as BANKNAME or LASTNAME,
     * are dropped even when the QR string contains them.
     */
    val fields = listOf(
            RequisiteKey.PERSONALACC,
            RequisiteKey.BIC,
            RequisiteKey.NAME,
            RequisiteKey.PAYEEINN,
            RequisiteKey.KPP,
            RequisiteKey.PERSACC,
            RequisiteKey.TECHCODE,
            RequisiteKey.SUM)


    fun getAsMap(): Map<String, String> {
        val resultMap: MutableMap<String, String> = hashMapOf()
        val separator = QrHeaderParser().getSeparator(qrSource)
        // A limit of 0 means no limit. The header segment usually has no '=' and is skipped, and
        // an empty source yields an empty map.
        val valuesList = qrSource.split(separator, ignoreCase = false, limit = 0)
        valuesList.forEach {
            if (it.contains("=", ignoreCase = false)) {
                // Splitting only at the first '=' keeps any '=' inside the value, so "Name=A=B"
                // gives the value "A=B". Key matching ignores case because the key is upper-cased.
                val inList = it.split("=", ignoreCase = false, limit = 2)
                val key = inList[0].toUpperCase()
                val keyList = fields.map { it.name }
                if (keyList.contains(key)) {
                    val requisiteKey = RequisiteKey.values().find { it.name == key }
                    val value = inList[1]
                    // If the same key appears twice, the later value overwrites the earlier one.
                    resultMap[requisiteKey.toString()] = value
                }
            }
        }

        val zhkh: String? = resultMap[RequisiteKey.TECHCODE.toString()]
        // A tech code of exactly "02" adds the "zhkh" flag. The tech code itself is always removed
        // and never reaches the URI.
        if (zhkh == "02") {
            resultMap["zhkh"] = "true"
        }
        resultMap.remove(RequisiteKey.TECHCODE.toString())

        if (resultMap.containsKey(RequisiteKey.SUM.toString())) {
            val sum = resultMap[RequisiteKey.SUM.toString()]
            // The sum must be a whole number of kopecks. "12345" gives currency RUB plus
            // suggested_amount from Utils.centsToAmount, while "12.5" or "abc" adds neither. The
            // raw "sum" entry is removed in both cases.
            val money = if (sum != null) sum.toLongOrNull() else null
            if (money != null) {
                resultMap["currency"] = "RUB"
                val moneyString = Utils.centsToAmount(money).toString()
                resultMap["suggested_amount"] = moneyString
            }
            resultMap.remove(RequisiteKey.SUM.toString())
        }
        return resultMap
    }

    /**
     * The provider id comes from an app resource. Each call parses qrSource again, so changes made
     * to qrSource after construction are picked up.
     */
    fun toUri(): Uri {
        val providerId = AppHolder.getApplication().resources.getInteger(R.integer.providerRequisitesPayment)
        return PaymentActivity.buildPaymentUri(providerId.toLong(), null, getAsMap())
    }

    enum class RequisiteKey {
        PERSONALACC {
            override fun toString(): String = "account"
        },
        BIC {
            override fun toString(): String = "extra_to_bik"
        },
        NAME {
            override fun toString(): String = "to_name"
        },
        PAYEEINN {
            override fun toString(): String = "to_inn"
        },
        KPP {
            override fun toString(): String = "to_kpp"
        },
        BANKNAME {
            override fun toString(): String = "bankname"
        },
        CORRESPACC {
            override fun toString(): String = "correspacc"
        },
        SUM {
            override fun toString(): String = "sum"
        },
        LASTNAME {
            override fun toString(): String = "lastname"
        },
        FIRSTNAME {
            override fun toString(): String = "firstname"
        },
        MIDDLENAME {
            override fun toString(): String = "middlename"
        },
        PERSACC {
            override fun toString(): String = "personal_account"
        },
        TECHCODE {
            override fun toString(): String = "tech_code"
        },
        PAYM_PERIOD {
            override fun toString(): String = "paymperiod"
        };

    }
}
