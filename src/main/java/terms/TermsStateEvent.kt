package terms

import ru.mw.providersCatalogue.dataClasses.ProviderDto
import ru.mw.sinaprender.model.events.userinput.UserInputEvent

/**
 * Sent on the payment form's event stream once the provider's details have loaded
 * (ProvidersDetailsDelegate). The delegates read the provider, and its name as the source id
 * of the form's analytics and commission texts (PaymentFragment titles the form and names the payment with it).
 */
open class TermsStateEvent(
    override val id: Long,
    override val name: String?,
    val provider: ProviderDto?,
) : UserInputEvent(), TermsState {

    val sourceId: String?
        get() = name
}
