/*
 * Supplies the plump search layout that SearchLayoutProvider.createFeature returns.
 */
package search2

import ru.mw.R

class ActivitySearchPlumpLayout : SearchLayout {
    override val layoutResId: Int
        get() = R.layout.activity_search_plump
}
