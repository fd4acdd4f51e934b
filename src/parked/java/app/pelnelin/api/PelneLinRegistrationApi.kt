package app.pelnelin.api

import ca.a_2
import ca.f_2
import ca.p_2
import ca.s_2
import io.reactivex.b0_2
import ru.mw.pelnelin.data.entity.PointOfSaleDTO
import ru.mw.pelnelin.data.entity.RegisterPOSRequestDTO

interface PelneLinRegistrationApi {

    /**
     * This path is the same as registerPos; the two methods differ only in their annotation and in
     * registerPos's request argument.
     */
    @f_2("/payin-pelnelin-qw-refill/v1/pos/{posUid}")
    fun getPointOfSale(
        @s_2("posUid") posUid: String
    ): b0_2<PointOfSaleDTO>

    @p_2("/payin-pelnelin-qw-refill/v1/pos/{posUid}")
    fun registerPos(
        @s_2("posUid") posUid: String,
        @a_2 request: RegisterPOSRequestDTO
    ): b0_2<PointOfSaleDTO>
}
