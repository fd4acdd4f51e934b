/*
 * A stand-in for the app's servers (feature toggles, configuration, sign-in) on this machine. The
 * network layer sends each call to the address that the system property app.server names
 * (NetworkClientFactory); the start runner (AppStart) starts this server there. It answers only the
 * calls that the start makes; any other call gets 404, which the code takes as a failed call.
 */
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class StandInServer {

    private StandInServer() {
    }

    /** Starts the server on a free port of 127.0.0.1; returns its address, like http://127.0.0.1:40123. */
    public static String start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String call = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
            String json = null;
            if (call.equals("GET /mobile/features_toggle/v2/features_android.json")) {
                // The feature toggles (RemoteDatasourcePinned): no flags, so each feature keeps its default.
                json = "{}";
            } else if (call.equals("POST /internal-front-log-proxy/event-batch")) {
                // The app's event log (LoggerApiProd): the batch is taken; nothing is kept.
                json = "{}";
            } else if (call.equals("POST /oauth/authorize")) {
                // The sign-in phone step (AuthApi.authorizeBasic): the confirmation id the SMS code step goes on with.
                json = "{\"confirmation_id\":\"" + UUID.randomUUID() + "\"}";
            }
            System.out.println("Stand-in server: " + call + (json == null ? " -> 404" : " -> 200"));
            byte[] body = json == null ? new byte[0] : json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(json == null ? 404 : 200, json == null ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }
}
