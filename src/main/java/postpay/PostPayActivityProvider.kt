/*
 * Provider returning the standard, non-MVI post-payment activity class.
 */
package postpay

import ru.mw.postpay.view.PostPayActivity

class PostPayActivityProvider : ActivityClassProvider {
    override fun getActivityClass(): Class<*> {
        return PostPayActivity::class.java
    }
}
