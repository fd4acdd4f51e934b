/*
 * Provider returning the MVI variant of the post-payment activity.
 */
package postpay

import ru.mw.postpay.mvi.view.PostPayActivityMVI

class PostPayActivityMviProvider : ActivityClassProvider {
    override fun getActivityClass(): Class<*> {
        return PostPayActivityMVI::class.java
    }
}
