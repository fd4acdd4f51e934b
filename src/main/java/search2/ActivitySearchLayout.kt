/*
 * Supplies the standard search screen layout, which the provider returns by default.
 */
package search2

import ru.mw.R

class ActivitySearchLayout: SearchLayout {
    override val layoutResId: Int
        get() = R.layout.activity_search
}
