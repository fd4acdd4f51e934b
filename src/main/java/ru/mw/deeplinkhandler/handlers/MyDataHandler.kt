/*
 * Overrides activityClass with MyDataActivity, the only member this ActivityDeepLinkHandler
 * subclass defines.
 */
package ru.mw.deeplinkhandler.handlers

import ru.mw.deeplinkhandler.ActivityDeepLinkHandler
import ru.mw.mydata.view.MyDataActivity

class MyDataHandler : ActivityDeepLinkHandler() {
    override val activityClass: Class<*> = MyDataActivity::class.java
}
