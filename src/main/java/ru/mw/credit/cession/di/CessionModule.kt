/*
 * Builds the cession screen objects inside CessionScope. The repository feeds CessionLogic, which
 * in turn feeds CessionInfoViewModel, and each scoped binding is created once per component.
 */
package ru.mw.credit.cession.di

import dagger.Module
import dagger.Provides
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.credit.cession.api.CessionInfoService
import ru.mw.common.credit.cession.api.CessionStaticApi
import ru.mw.common.credit.cession.logic.CessionInfoRepository
import ru.mw.common.credit.cession.logic.CessionInfoRepositoryProd
import ru.mw.common.credit.cession.logic.CessionLogic
import ru.mw.common.credit.cession.screen.CessionInfoViewModel
import ru.mw.logger.QLogger
import scopes.CessionScope

@Module
class CessionModule {

    /**
     * Because of the scope, Dagger caches this view model, so every request within one component
     * gets the same instance.
     */
    @Provides
    @CessionScope
    fun provideCessionInfoViewModel(logic: CessionLogic): CessionInfoViewModel {
        return CessionInfoViewModel(logic)
    }

    /**
     * This binds the concrete CessionInfoRepositoryProd type, not CessionInfoRepository.
     * CessionLogic below therefore receives the repository that CessionDependencies exposes.
     */
    @Provides
    @CessionScope
    fun provideCessionLogic(
            api: CessionInfoService,
            staticApi: CessionStaticApi,
            loginRepository: ClaimTitled
    ): CessionInfoRepositoryProd {
        return CessionInfoRepositoryProd(api, staticApi, loginRepository)
    }

    @Provides
    @CessionScope
    fun provideCessionInfoLogic(repo: CessionInfoRepository, logger: QLogger): CessionLogic {
        return CessionLogic(repo, logger)
    }

}
