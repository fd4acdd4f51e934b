/*
 * Supplies NicknameInfoActivity as the activityClass through which ActivityDeepLinkHandler handles
 * this deep link route.
 */
package ru.mw.deeplinkhandler.handlers

import ru.mw.deeplinkhandler.ActivityDeepLinkHandler
import ru.mw.nickname.info.view.NicknameInfoActivity

class NicknameInfoHandler : ActivityDeepLinkHandler() {

    override val activityClass: Class<*> = NicknameInfoActivity::class.java
}
