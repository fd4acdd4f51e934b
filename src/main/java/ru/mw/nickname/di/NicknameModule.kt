/*
 * Dagger module that supplies dependencies under ModuleScope. It provides the nickname API and a
 * repository built on it with the auth session, plus two view models built on that repository and
 * on identification data. It also provides a card list model, an ordering service, a FAQ card
 * holder and a FAQ category list.
 */
package ru.mw.nickname.di

import app.auth2.AccountProvider
import ru.mw.cards.list.api.CardsApi
import nickname.api.createNicknameApi
import dagger.Module
import dagger.Provides
import nickname.api.NicknameApi
import nickname.api.NicknameRepository
import nickname.NicknameViewModel
import ru.mw.authentication.objects.AuthSession
import ru.mw.cards.faq.api.items.FaqCategory
import ru.mw.cards.faq.view.FaqCardHolder
import ru.mw.cards.list.model.CardListInteractor
import ru.mw.cards.list.model.CardListModel
import ru.mw.cards.ordering.api.WelraRixServiceImpl
import ru.mw.identification.api.status.IdentificationApi
import ru.mw.identification.model.IdentificationRepository
import ru.mw.nickname.change.model.NicknameChangeViewModel
import scopes.ModuleScope

@Module
internal class NicknameModule {

    @ModuleScope
    @Provides
    fun provideFaqView(): FaqCardHolder {
        val faqHolder = FaqCardHolder()
        faqHolder.setCardId(0)
        return faqHolder
    }

    @ModuleScope
    @Provides
    fun provideOrderingApi(): WelraRixServiceImpl {
        return WelraRixServiceImpl()
    }

    @ModuleScope
    @Provides
    fun provideFaqItems(): List<FaqCategory> {
        // Provides an empty ArrayList, so consumers start with no FAQ categories.
        return ArrayList()
    }

    @ModuleScope
    @Provides
    fun provideCardListModel(cardListApi: CardsApi, cardListProvider: CardListInteractor, identificationApi: IdentificationApi, accountStorage: AuthSession)
            : CardListModel {
        return CardListModel(cardListApi, cardListProvider, identificationApi, accountStorage)
    }

    @ModuleScope
    @Provides
    fun provideNicknameApi(): NicknameApi {
        // Because of ModuleScope, createNicknameApi runs once per scope instance.
        return createNicknameApi()
    }

    @ModuleScope
    @Provides
    fun provideNicknameChangeModel(nicknameRepository: NicknameRepository, identificationStorage: IdentificationRepository)
            : NicknameChangeViewModel {
        return NicknameChangeViewModel(nicknameRepository, identificationStorage)
    }

    @ModuleScope
    @Provides
    fun provideNicknameInteractor(identificationStorage: IdentificationRepository, storageWrapper: AccountProvider, nicknameRepository: NicknameRepository): NicknameViewModel {
        return NicknameViewModel(identificationStorage, storageWrapper, nicknameRepository)
    }

    @ModuleScope
    @Provides
    fun provideNicknameRepository(accountStorage: AuthSession, nicknameApi: NicknameApi): NicknameRepository {
        return NicknameRepository(accountStorage, nicknameApi)
    }

}
