/*
 * Drives the main screen's stories and banner behaviour from one StoriesConfig value. In STORIES
 * mode it builds an EvamStoriesRepository and a StoriesUseCase, and it replaces promo banners with
 * EmptyBannersUseCase. In every other mode the repository is StubStoriesRepository and the stories
 * use case is EmptyStateUseCase. BannersUseCase then runs, with its top flag set only for
 * TOP_BANNERS. buildItems picks one of two section layouts that differ only in where promo banners
 * sit.
 */
package stories.feature

import app.banner.SpaceSeparatorMain
import banners.BannersApi
import history.AccountHistoryStore
import billapi.PaymentCache
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.objects.AuthSession
import ru.mw.cards.list.presenter.item.SeparatorItem
import ru.mw.exchange.usecase.UseCase
import ru.mw.featurestoggle.feature.stories.StoriesConfig
import ru.mw.main.ContentState.BalanceState
import ru.mw.main.ContentState.CardsState
import ru.mw.main.ContentState.FavouritesState
import ru.mw.main.ContentState.FeedState
import ru.mw.main.ContentState.ValvaTroBannerState
import ru.mw.main.ContentState.OtherState
import ru.mw.main.ContentState.PromoBannersState
import ru.mw.main.ContentState.SearchState
import ru.mw.main.ContentState.StoriesState
import ru.mw.main.ContentState.SystemBannerState
import ru.mw.main.ContentState.TransfersState
import ru.mw.main.ContentState.UserRatingOnMainState
import ru.mw.main.usecase.BannersUseCase
import ru.mw.main.usecase.EmptyBannersUseCase
import ru.mw.main.usecase.EmptyStateUseCase
import ru.mw.main.usecase.StoriesUseCase
import ru.mw.stories.model.EvamStoriesRepository
import ru.mw.stories.model.StoriesRepository
import ru.mw.stories.model.StubStoriesRepository
import ru.mw.utils.ui.adapters.Diffable
import stories.analytics.ScreenEventTracker

/**
 * config is fixed at construction, so every method of one instance answers for the same mode.
 */
class StoriesFeatureImpl(
        private val config: StoriesConfig
) : StoriesFeature {

    /**
     * Only STORIES gets a working repository, and its preferences are obtained from the
     * application through EvamStoriesRepository.getPreferences. Every other config returns
     * StubStoriesRepository.
     */
    override fun createModel(
        evamApi: BannersApi,
        storiesApi: AccountHistoryStore,
        storage: AuthSession,
        storiesAnalytics: ScreenEventTracker,
        app: AuthenticatedApplication
    ): StoriesRepository {
        return if (config == StoriesConfig.STORIES) {
            EvamStoriesRepository(
                evamApi,
                storiesApi,
                storage,
                storiesAnalytics,
                EvamStoriesRepository.getPreferences(app)
            )
        } else StubStoriesRepository()
    }

    /**
     * TOP_BANNERS moves promo banners near the top; every other config, STORIES included, uses the
     * default layout.
     */
    override fun buildItems(): List<List<Diffable<*>>> {
        return if (config == StoriesConfig.TOP_BANNERS) {
            buildTopBannerItems()
        } else buildDefaultItems()
    }

    /**
     * Promo banners sit after transfers here. They are followed by an H24 SpaceSeparatorMain, the
     * other-section list and a closing spacer.
     */
    private fun buildDefaultItems(): List<List<Diffable<*>>> {
        // Shared by the leading SeparatorItem and the trailing SpaceSeparatorMain so that the top
        // and bottom gaps stay equal.
        val separatorHeight = SeparatorItem.SeparatorHeight.H16
        return listOf(
                listOf(SeparatorItem(separatorHeight)),
                SearchState.SearchList(),
                StoriesState.StoriesList(),
                UserRatingOnMainState.UserRatingOnMainList(),
                BalanceState.BalanceList(),
                SystemBannerState.SystemBannerList(),
                ValvaTroBannerState.ValvaTroBannerList(),
                CardsState.CardsList(),
                FavouritesState.FavouritesList(),
                FeedState.FeedList(),
                TransfersState.TransfersList(),
                PromoBannersState.PromoBannersList(),
                listOf(SpaceSeparatorMain(SeparatorItem.SeparatorHeight.H24)),
                OtherState.OtherList(),
                listOf(SpaceSeparatorMain(separatorHeight))
        )
    }

    /**
     * Same sections as buildDefaultItems, except that PromoBannersList comes right after
     * StoriesList, above user rating and balance. A section added to one layout must be added to
     * the other to keep them in step.
     */
    private fun buildTopBannerItems(): List<List<Diffable<*>>> {
        val separatorHeight = SeparatorItem.SeparatorHeight.H16
        return listOf(
                listOf(SeparatorItem(separatorHeight)),
                SearchState.SearchList(),
                StoriesState.StoriesList(),
                PromoBannersState.PromoBannersList(),
                UserRatingOnMainState.UserRatingOnMainList(),
                BalanceState.BalanceList(),
                SystemBannerState.SystemBannerList(),
                ValvaTroBannerState.ValvaTroBannerList(),
                CardsState.CardsList(),
                FavouritesState.FavouritesList(),
                FeedState.FeedList(),
                TransfersState.TransfersList(),
                listOf(SpaceSeparatorMain(SeparatorItem.SeparatorHeight.H24)),
                OtherState.OtherList(),
                listOf(SpaceSeparatorMain(separatorHeight))
        )
    }

    /**
     * The repository passed in is the one from createModel. Non-STORIES modes get
     * EmptyStateUseCase, which receives neither argument.
     */
    override fun createStoriesUseCase(
            storiesModel: StoriesRepository,
            onError: (throwable: Throwable) -> Unit
    ): UseCase<Unit, StoriesState> {
        return if (config == StoriesConfig.STORIES) {
            StoriesUseCase(
                storiesModel,
                onError
            )
        } else EmptyStateUseCase()
    }

    /**
     * This is the mirror of createStoriesUseCase: STORIES mode switches promo banners off, and
     * every other mode builds BannersUseCase over evamModel.
     */
    override fun createEvamUseCase(
            evamModel: PaymentCache,
            onError: (throwable: Throwable) -> Unit
    ): UseCase<Unit, PromoBannersState> {
        return if (config == StoriesConfig.STORIES) {
            EmptyBannersUseCase()
        } else BannersUseCase(
            evamModel,
            config == StoriesConfig.TOP_BANNERS,
            onError
        )
    }

    /**
     * The label comes from the config enum itself, so each mode reports its own value.
     */
    override fun getAnalyticsValue(): String {
        return config.analyticsValue
    }

    /**
     * True for BOTTOM_BANNERS, TOP_BANNERS and any other non-STORIES value.
     */
    override fun isNotStories(): Boolean =
            config != StoriesConfig.STORIES

}
