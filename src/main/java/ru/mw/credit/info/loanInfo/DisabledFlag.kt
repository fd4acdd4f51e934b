/*
 * Fixed FlagProvider whose isEnabled always reports false.
 */
package ru.mw.credit.info.loanInfo

class DisabledFlag: FlagProvider {
    override fun isEnabled(): Boolean {
        return false
    }

}
