/*
 * Declares mutable, nullable storage for a qrcId and a deeplink URL.
 */
package ru.mw.common.sbp.c2bGetPayment.common

interface SbpC2bInfoRepository {
    var qrcId: String?
    var deeplinkUrl: String?
}
