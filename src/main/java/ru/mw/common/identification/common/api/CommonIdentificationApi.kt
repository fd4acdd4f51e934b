package ru.mw.common.identification.common.api

import kotlin.coroutines.cancellation.CancellationException
import ru.mw.common.base.error.CommonRuntimeException
import ru.mw.common.identification.common.model.PersonalDataDto

/**
 * Описание: Общий интерфейс (API) для работы с личными данными пользователя
 */
public interface CommonIdentificationApi {
    /**
     * Описание: Получает данные пользователя с помощью его *personId*
     */
    @Throws(CommonRuntimeException::class, CancellationException::class)
    public suspend fun findPersonalData(personId: String): List<PersonalDataDto>
}
