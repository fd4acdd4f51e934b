/*
 * Supplies the activity class to launch for the post-payment screen.
 */
package postpay

interface ActivityClassProvider {
    fun getActivityClass(): Class<*>
}
