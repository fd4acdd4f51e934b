/*
 * Sets FavouritesListActivity as activityClass, the only override this ActivityDeepLinkHandler
 * subclass needs for its route.
 */
package ru.mw.deeplinkhandler.handlers

import ru.mw.deeplinkhandler.ActivityDeepLinkHandler
import ru.mw.favourites.mvi.view.FavouritesListActivity

class FavouritesListHandler : ActivityDeepLinkHandler() {

    override val activityClass: Class<*> = FavouritesListActivity::class.java
}
