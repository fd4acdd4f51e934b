/*
 * Contract for loading a person's downgrade status as a CommonFlow; the mock and prod repositories
 * below implement it.
 */
package ru.mw.common.identification.downgradestatus.repository

import ru.mw.common.identification.downgradestatus.api.model.PersonDowngradeStatusDto
import ru.mw.common.utils.CommonFlow

interface DowngradeStatusRepository {

    fun getAvailability(
        personId: String
    ): CommonFlow<PersonDowngradeStatusDto>

}
