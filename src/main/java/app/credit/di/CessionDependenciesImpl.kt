/*
 * Hands five collaborators, fixed at construction, to the cession feature through the
 * CessionDependencies interface. Each getter returns the stored reference unchanged, so every
 * caller of one instance shares the same objects. Nothing here creates, checks or caches an
 * instance; whoever constructs the class chooses them.
 */
package app.credit.di

import ru.mw.common.credit.cession.api.CessionInfoService
import ru.mw.common.credit.cession.api.CessionStaticApi
import ru.mw.common.credit.cession.logic.CessionInfoRepository
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.credit.cession.di.CessionDependencies
import ru.mw.qlogger.QLogger

class CessionDependenciesImpl(
    private val loginRepository: ClaimTitled,
    private val logger: QLogger,
    private val cessionStaticApi: CessionStaticApi,
    private val cessionInfoApi: CessionInfoService,
    private val cessionRepository: CessionInfoRepository
) : CessionDependencies {

    /**
     * The login source uses the ClaimTitled type, as every other credit dependency class in this
     * package does.
     */
    override fun getLoginRepository(): ClaimTitled = loginRepository

    override fun getLogger(): QLogger = logger

    override fun getCessionStaticApi(): CessionStaticApi = cessionStaticApi

    override fun getCessionRepository(): CessionInfoRepository = cessionRepository

    override fun getCessionInfoApi(): CessionInfoService = cessionInfoApi

}
