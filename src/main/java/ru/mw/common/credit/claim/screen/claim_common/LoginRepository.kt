package ru.mw.common.credit.claim.screen.claim_common

/**
 * The login repository that the shared code asks for is the ClaimTitled the app provides
 * (getLoginRepository(): ClaimTitled in the dependencies): its title is the account's number,
 * which is the wallet's login and phone.
 */
typealias LoginRepository = ClaimTitled
