/*
 * Builds analytics events for a search screen and sends each one through the injected
 * AnalyticsSink. Every log method passes key/value pairs to buildParams, always with the same
 * screen title and a placement chosen from remoteSearch, which is fixed per instance. Methods that
 * take a result list also report its size and up to ten hit ids joined by semicolons. A missing
 * source or source title is sent as an empty string.
 */
package search.analytics

import ru.mw.common.analytics.AnalyticsSink
import ru.mw.common.analytics.EventCategory
import ru.mw.common.analytics.buildParams
import ru.mw.common.search.model.SearchHitDto
import ru.mw.common.search.model.SearchSource

class SearchAnalytics(
	private val analytics: AnalyticsSink,
	private val remoteSearch: Boolean,
) {

	fun logChooseElement(id: Long, items: List<SearchHitDto>, source: SearchSource?) {
		// Finds the chosen hit by its data id; if it is absent (index -1), name and order both
		// become empty strings. Order is 1-based, so a hit at index 2 is reported as "3".
		val index = items.indexOfFirst { it.data.id == id }
		val name = if (index != -1) items[index].name.orEmpty() else ""
		val order = if (index != -1) index.inc().toString() else ""

		analytics.event(
			buildParams(
				EventCategory.CD to SEARCH_SCREEN_TITLE,
				EventCategory.EA to "Choose",
				EventCategory.EC to "Element",
				EventCategory.EL to name,
				EventCategory.EV to order,
				EventCategory.CN to items.size.toString(),
				EventCategory.CS to (source?.analyticsTitle ?: ""),
				EventCategory.CM to items.map { it.data.id }.take(MAX_IDS).joinToString(SEPARATOR),
				EventCategory.CM2 to id.toString(),
				EventCategory.CM3 to name,
				EventCategory.PLT to placementFor(remoteSearch)
			)
		)
	}

	fun logDelete(source: SearchSource?) {
		analytics.event(
			buildParams(
				EventCategory.CD to SEARCH_SCREEN_TITLE,
				EventCategory.EA to "Click",
				EventCategory.EC to "Button",
				EventCategory.EL to "Delete",
				EventCategory.CS to (source?.analyticsTitle ?: ""),
				EventCategory.PLT to placementFor(remoteSearch)
			)
		)
	}

	fun logFill(query: String, items: List<SearchHitDto>, source: SearchSource) {
		analytics.event(
			buildParams(
				EventCategory.CD to SEARCH_SCREEN_TITLE,
				EventCategory.EA to "Fill",
				EventCategory.EC to "Field",
				EventCategory.EL to query,
				EventCategory.CN to items.size.toString(),
				EventCategory.CS to (source.analyticsTitle ?: ""),
				EventCategory.CM to items
					.map { it.data.id }.take(MAX_IDS).joinToString(SEPARATOR),
				EventCategory.PLT to placementFor(remoteSearch)
			)
		)
	}

	fun logOpenPage() {
		analytics.event(
			buildParams(
				EventCategory.CD to SEARCH_SCREEN_TITLE,
				EventCategory.EA to "Open",
				EventCategory.EC to "Page",
				EventCategory.PLT to placementFor(remoteSearch)
			)
		)
	}

	/**
	 * Sends the same Click/Button action and category as logDelete; only the EL label tells the
	 * two events apart.
	 */
	fun logClickByDetails(source: SearchSource?) {
		analytics.event(
			buildParams(
				EventCategory.CD to SEARCH_SCREEN_TITLE,
				EventCategory.EA to "Click",
				EventCategory.EC to "Button",
				EventCategory.EL to PAYMENT_DETAILS_LABEL,
				EventCategory.CS to (source?.analyticsTitle ?: ""),
				EventCategory.PLT to placementFor(remoteSearch)
			)
		)
	}

	companion object {
		private const val SEARCH_SCREEN_TITLE = "Главный экран: поиск"
		private const val PAYMENT_DETAILS_LABEL = "по реквизитам"
		private const val MAX_IDS = 10
		private const val SEPARATOR = ";"
		private const val SEARCH_A_PLACEMENT = "main_search_1:A"
		private const val SEARCH_B_PLACEMENT = "main_search_1:B"

		/**
		 * true selects the A placement and false the B one, and every event carries this value.
		 */
		fun placementFor(remoteSearch: Boolean) = if (remoteSearch) {
			SEARCH_A_PLACEMENT
		} else {
			SEARCH_B_PLACEMENT
		}
	}
}
