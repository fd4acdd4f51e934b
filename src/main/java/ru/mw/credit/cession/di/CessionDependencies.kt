/*
 * Lists what the cession graph takes from outside: a ClaimTitled exposed as the login repository,
 * a logger, both cession APIs and the repository. CessionNetworkModule builds the implementation.
 */
package ru.mw.credit.cession.di

import ru.mw.common.credit.cession.api.CessionInfoService
import ru.mw.common.credit.cession.api.CessionStaticApi
import ru.mw.common.credit.cession.logic.CessionInfoRepository
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.logger.QLogger

interface CessionDependencies {

    fun getLoginRepository(): ClaimTitled

    fun getLogger(): QLogger

    fun getCessionStaticApi(): CessionStaticApi

    fun getCessionRepository(): CessionInfoRepository

    fun getCessionInfoApi(): CessionInfoService

}
