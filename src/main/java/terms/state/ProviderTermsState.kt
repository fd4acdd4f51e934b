package terms.state

import ru.mw.providersCatalogue.dataClasses.ProviderDto
import terms.TermsStateEvent

/**
 * The terms state of a provider loaded from the providers catalogue (ProvidersDetailsDelegate).
 */
class ProviderTermsState(
    id: Long,
    name: String?,
    provider: ProviderDto,
) : TermsStateEvent(id, name, provider)
