package terms.state

import events.ViewEvent

/**
 * View event that tells the screen whether terms are present.
 */
class HasTermsState(
	val hasTerms: Boolean,
) : ViewEvent()
