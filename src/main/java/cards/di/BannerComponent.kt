package cards.di

import dagger.Subcomponent

/**
 * The card list graph's banner child (CardListComponent.getBannerSubcomponent). Nothing in the
 * tree asks it for a binding or an injection, so it declares none.
 */
@Subcomponent
interface BannerComponent
