package app.priority

import io.reactivex.b0_2
import io.reactivex.k0_2
import kotlin.e2_2
import ru.mw.priority.PriorityData

interface PriorityRepository {
    /**
     * The emitted data is nullable, so callers must handle a missing value.
     */
    fun getPriority(force: Boolean): b0_2<PriorityData?>

    fun observeAutoRenewal(isAutoRenewal: Boolean): k0_2<e2_2>

    fun reset()
}
