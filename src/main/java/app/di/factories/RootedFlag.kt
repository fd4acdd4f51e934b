package app.di.factories

import com.fasterxml.jackson.annotation.JsonProperty

import ru.mw.featurestoggle.SimpleWalletFeatureFlag

/**
 * Flag whose is_rooted JSON field gives the static root check its fixed answer.
 */
class RootedFlag(@param:JsonProperty("is_rooted") val isRooted: Boolean) : SimpleWalletFeatureFlag()
