package googleauth

import ca.a_2
import ca.o_2
import ca.p_2
import io.reactivex.b0_2
import ru.mw.oauth2_0.google.model.FinishAuthRequestDto
import ru.mw.oauth2_0.google.model.FinishAuthResponseDto
import ru.mw.oauth2_0.google.model.OauthInitDto
import ru.mw.oauth2_0.google.model.StartAuthRequestDto

interface GoogleAuthApi {

    /**
     * Both endpoints share the qw-google-standard-payments-api/v1 prefix but use different
     * annotations, p_2 and o_2.
     */
    @p_2("qw-google-standard-payments-api/v1/authenticate")
    fun authenticate(@a_2 startAuth: StartAuthRequestDto): b0_2<OauthInitDto>

    @o_2("qw-google-standard-payments-api/v1/finish-authentication")
    fun finishAuthentication(@a_2 finAuth: FinishAuthRequestDto): b0_2<FinishAuthResponseDto>
}
