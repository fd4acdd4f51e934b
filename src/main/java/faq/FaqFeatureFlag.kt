/*
 * Flag type whose presence makes FaqVisibilityToggle show the FAQ container.
 */
package faq

import ru.mw.featurestoggle.SimpleWalletFeatureFlag

class FaqFeatureFlag : SimpleWalletFeatureFlag()
