/*
 * Holds the current SBP member and the me2me outgoing setting; passing null to a setter clears it.
 */
package app.sbp.analytics

import ru.mw.common.sbp.api.model.SbpMemberDto
import ru.mw.common.sbp.me2meOutgoing.Me2meOutgoingSetting

interface SbpMemberStore {

    fun setOutgoing(outgoing: Me2meOutgoingSetting?)

    fun setMember(member: SbpMemberDto?)

    fun getMember(): SbpMemberDto?

    fun getOutgoing(): Me2meOutgoingSetting?
}
