/*
 * Keeps the member and the outgoing setting in atomicfu atomic references, so a read on any thread
 * sees the latest write. Both start null until set.
 */
package app.sbp.analytics

import kotlinx.atomicfu.atomic
import ru.mw.common.sbp.api.model.SbpMemberDto
import ru.mw.common.sbp.me2meOutgoing.Me2meOutgoingSetting

class SbpMemberStoreImpl : SbpMemberStore {

    /**
     * Reads and writes are plain atomic gets and sets with no compare-and-set, so the two values
     * can change independently of each other.
     */
    private val outgoingState = atomic<Me2meOutgoingSetting?>(null)

    private val memberState = atomic<SbpMemberDto?>(null)

    override fun setOutgoing(value: Me2meOutgoingSetting?) {
        outgoingState.value = value
    }

    override fun setMember(value: SbpMemberDto?) {
        memberState.value = value
    }

    override fun getMember(): SbpMemberDto? {
        return memberState.value
    }

    override fun getOutgoing(): Me2meOutgoingSetting? {
        return outgoingState.value
    }
}
