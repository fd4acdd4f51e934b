package sbpredirecting

import ru.mw.featurestoggle.SimpleWalletFeatureFlag

/** The sbp_c2b_redirecting flag of the SBP C2B redirect screen. */
class SbpC2bRedirectingTestFlag : SimpleWalletFeatureFlag(false)
