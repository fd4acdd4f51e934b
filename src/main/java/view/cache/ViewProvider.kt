/*
 * Lets an implementer expose a View; callers must handle null.
 */
package view.cache

import android.view.View

interface ViewProvider {
    val view: View?
}
