package ru.valrilix.api.qw.limits.controller

import androidx.annotation.Keep
import ca.GET
import ca.Path
import ca.Query
import io.reactivex.b0_2
import ru.mw.velteFen.model.limits.GetActualLimitsResponse

/**
 * Keep stops code shrinking from removing or renaming this interface and its method.
 */
@Keep
interface LimitsControllerV1Api {

    @GET("/qw-limits/v1/persons/{walletNumber}/actual-limits")
    fun getActualLimits(
        @Path("walletNumber") walletNumber: Long,
        @Query("types") limitsFilter: List<String>
    ): b0_2<GetActualLimitsResponse>
}
