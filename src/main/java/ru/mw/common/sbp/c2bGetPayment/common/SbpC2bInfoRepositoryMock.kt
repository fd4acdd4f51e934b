/*
 * Keeps both values in plain properties set through the constructor; deeplinkUrl defaults to null.
 */
package ru.mw.common.sbp.c2bGetPayment.common

class SbpC2bInfoRepositoryMock(
    override var qrcId: String?,
    override var deeplinkUrl: String? = null
) : SbpC2bInfoRepository
