/*
 * Backs qrcId and deeplinkUrl with atomicfu atomic references, each starting as null, so every
 * read sees the latest write.
 */
package ru.mw.common.sbp.c2bGetPayment.common

import kotlinx.atomicfu.atomic

class SbpC2bInfoRepositoryProd : SbpC2bInfoRepository {

    /**
     * The two holders are separate, so the pair is never updated as a single atomic step.
     */
    private val qrcIdHolder = atomic<String ?>(null)
    override var qrcId: String?
        get() = qrcIdHolder.value
        set(value) { qrcIdHolder.value = value }

    private val deeplinkUrlHolder = atomic<String?>(null)
    override var deeplinkUrl: String?
        get() = deeplinkUrlHolder.value
        set(value) { deeplinkUrlHolder.value = value }
}
