package replenishment

import io.reactivex.b0_2
import ru.mw.jalvanex.TermsSources

interface TermsService {

	/**
	 * Takes no arguments, unlike getReplenishmentItems.
	 */
	fun getTerms(): b0_2<TermsSources>
}
