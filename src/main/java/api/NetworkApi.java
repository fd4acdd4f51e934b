package api;

import api.profile.GetUserProfileRequest;
import retrofit2.http.Body;
import retrofit2.http.POST;
import ru.mw.qiwiwallet.networking.network.api.xml.GetRegisteredUsersRequest;
import rx.Observable;

/** XML protocol calls that ApiFactory serves; both post to the XML endpoint, as XmlApi does. */
public interface NetworkApi {
    @POST("xml/xmlutf_newcrypt.jsp")
    Observable<GetUserProfileRequest.UserProfileResponse> fetchItems(@Body GetUserProfileRequest request);

    @POST("xml/xmlutf_newcrypt.jsp")
    Observable<GetRegisteredUsersRequest.RegisteredUsersResponse> fetchXml(@Body GetRegisteredUsersRequest body);
}
