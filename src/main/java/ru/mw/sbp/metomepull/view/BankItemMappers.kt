/*
 * Converts SBP bank members to list-holder items and back, copying bank id, name, logo URL and
 * state field for field; the list form maps each member in order.
 */
package ru.mw.sbp.metomepull.view

import ru.mw.common.sbp.me2me.withdrawal.SbpMember
import ru.mw.sbp.metomepull.view.holders.SbpMemberDiffable

fun SbpMember.toHolderItem(): SbpMemberDiffable =
    SbpMemberDiffable(
        bankId = bankId,
        bankName = bankName,
        logoUrl = logoUrl,
        state = state
    )

fun List<SbpMember>.toHolderItems(): List<SbpMemberDiffable> =
    this.map { it.toHolderItem() }

fun SbpMemberDiffable.toSbpMemberDiffable(): SbpMember =
    SbpMember(
        bankId = bankId,
        bankName = bankName,
        logoUrl = logoUrl,
        state = state
    )
