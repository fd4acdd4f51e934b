package app.accounts

import auth.phone.PhoneInfo
import ca.GET
import ca.POST
import ca.Path
import ca.Query
import io.reactivex.b0_2

interface AccountApi {
    /**
     * Both values are sent as query parameters, and expireSeconds is passed as text.
     */
    @POST("/testpools/accounts/rent")
    fun rentAccount(@Query("ptpId") ptpId: String, @Query("expireSeconds") expireSeconds: String): b0_2<String>

    @GET("/account/{phone}")
    fun getAccount(@Path("phone") phone: String): b0_2<PhoneInfo>
}
