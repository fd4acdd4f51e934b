package terms.state

import viewevents.ViewEvent

/**
 * A view event that carries a single flag telling whether terms are present.
 */
class HasTermsState(
	val hasTerms: Boolean,
) : ViewEvent()
