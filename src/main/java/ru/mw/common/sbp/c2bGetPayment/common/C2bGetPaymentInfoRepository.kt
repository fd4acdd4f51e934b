package ru.mw.common.sbp.c2bGetPayment.common

/**
 *  Общий репозиторий для хранения qrcId и paymentUrl
 */
interface C2bGetPaymentInfoRepository {
    /**
     * Null means not set yet; the two values are stored independently.
     */
    var qrcId: String?
    var paymentUrl: String?
}
