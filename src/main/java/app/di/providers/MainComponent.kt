/*
 * Assembles the main-screen dependency graph from five modules under MainScreenScope. Each scoped
 * binding is created once per component instance and shared by every object it injects. Besides
 * what it inherits from PresenterComponent, it exposes one members-injection method for each of
 * these: the fragment, the Main class, the stories activity, and the recycler holders, banners and
 * identification delegate. Each call fills the injected members of the object passed in, so it
 * must run before that object uses them.
 */
package app.di.providers

import app.scope.MainScreenScope
import dagger.Component
import jalremex.PresenterComponent
import ru.mw.Main
import ru.mw.main.MainPresenter
import ru.mw.main.view.MainFragment
import ru.mw.main.view.holders.ItemBillsButtonHolder
import ru.mw.main.view.holders.ItemBillsHolder
import ru.mw.main.view.holders.MainBillsHolder
import ru.mw.main.view.holders.MainImageButtonHolder
import ru.mw.main.view.holders.MainItemBalanceHolder
import ru.mw.main.view.holders.MainRecyclerBalanceHolder
import ru.mw.main.view.holders.MainRecyclerFavouritesHolder
import ru.mw.main.view.holders.MainRecyclerProviderHolder
import ru.mw.main.view.holders.MainRecyclerStoriesHolder
import ru.mw.main.view.holders.MainTitleItemHolder
import ru.mw.main.view.holders.PromoBannerHolder
import ru.mw.main.view.holders.PromoRecyclerHolder
import ru.mw.main.view.holders.SystemBannerHolder
import ru.mw.sinaprender.model.identification.IdentificationDelegate
import ru.mw.stories.view.StoriesActivity

@MainScreenScope
@Component(
    modules = [
        ProvidersModule::class,
        RepositoryModule::class,
        BalanceRepositoryModule::class,
        BillRepositoryModule::class,
        FeatureModule::class
    ]
)
interface MainComponent : PresenterComponent<MainPresenter> {

    fun injectStoriesHolder(holder: MainRecyclerStoriesHolder)

    fun injectIdentificationBanner(holder: IdentificationDelegate)

    fun injectPromoRecycler(holder: PromoRecyclerHolder)

    fun injectFavouritesHolder(holder: MainRecyclerFavouritesHolder)

    fun injectProviderHolder(holder: MainRecyclerProviderHolder)

    fun injectBalanceHolder(holder: MainRecyclerBalanceHolder)

    fun injectImageButton(holder: MainImageButtonHolder)

    fun injectItemBalance(holder: MainItemBalanceHolder)

    fun injectMainFragment(holder: MainFragment)

    fun injectItemBills(holder: ItemBillsHolder)

    fun injectItemBillsButton(holder: ItemBillsButtonHolder)

    fun injectBillsHolder(holder: MainBillsHolder)

    fun injectMain(main: Main)

    fun injectPromoBanner(holder: PromoBannerHolder)

    fun injectMainTitle(holder: MainTitleItemHolder)

    fun injectSystemBanner(holder: SystemBannerHolder)

    fun injectStoriesActivity(storiesActivity: StoriesActivity)

}
