/*
 * Activity base that applies R.style.QiwiComposeTheme through getThemeResId.
 */
package ru.mw.generic

import ru.mw.R

abstract class QiwiComposeActivity: QiwiFragmentActivity() {

    override fun getThemeResId(): Int {
        return R.style.QiwiComposeTheme
    }

}
