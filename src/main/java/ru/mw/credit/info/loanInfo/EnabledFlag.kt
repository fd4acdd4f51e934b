/*
 * Fixed FlagProvider whose isEnabled always reports true.
 */
package ru.mw.credit.info.loanInfo

class EnabledFlag : FlagProvider {
    override fun isEnabled(): Boolean {
        return true
    }

}
