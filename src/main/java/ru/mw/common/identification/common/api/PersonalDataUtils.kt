/*
 * Holds bank alias constants and lookups over a person's identification list; each lookup takes
 * the first record whose bankAlias matches exactly, or gives null when none does.
 */
package ru.mw.common.identification.common.api

import ru.mw.common.identification.common.model.PersonalDataDto

public const val QIWI_BANK_ALIAS = "QIWI"
public const val AKB_BANK_ALIAS = "AKB"

public fun List<PersonalDataDto>.findByBankAlias(
    bankAlias: String,
): PersonalDataDto? =
    find { it.bankAlias == bankAlias }

public fun List<PersonalDataDto>.findLevelByBankAlias(
    bankAlias: String,
): String? =
    find { it.bankAlias == bankAlias }?.level
