/*
 * Builds the network API from the mobile XML service of a NetworkClientFactory and wraps it in
 * DelegatingApi. Both of DelegatingApi's calls forward the request body to the built service and
 * return its Observable unchanged.
 */
package app.network2;

import api.NetworkApi;
import api.profile.GetUserProfileRequest;
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory;
import ru.mw.qiwiwallet.networking.network.api.xml.GetRegisteredUsersRequest;

import rx.Observable;

public class ApiFactory {
    /**
     * Every call creates a new client factory and a new service instance; nothing is shared
     * between calls.
     */
    public static NetworkApi create() {
        return new DelegatingApi(buildApi());
    }

    private static NetworkApi buildApi() {
        NetworkClientFactory factory = new NetworkClientFactory();
        return factory.createMobileXmlService().create(NetworkApi.class);
    }

    public static class DelegatingApi implements NetworkApi {

        private NetworkApi delegate;

        public DelegatingApi(NetworkApi delegate) {
            this.delegate = delegate;
        }

        @Override
        public Observable<GetUserProfileRequest.UserProfileResponse> fetchItems(@retrofit2.http.Body GetUserProfileRequest request) {
            return delegate.fetchItems(request);
        }

        @Override
        public Observable<GetRegisteredUsersRequest.RegisteredUsersResponse> fetchXml(@retrofit2.http.Body GetRegisteredUsersRequest body) {
            return delegate.fetchXml(body);
        }
    }
}
