/*
 * A stand-in for the app's servers on this machine. The network layer sends each call to the address
 * that the system property app.server names; the start runner (AppStart) starts this server there.
 * Each call goes to the stand-in of its area (SignIn, Home, Payments, TopUp, Cards, Identity, Content),
 * in that order; the first that knows the call answers it from the wallet's state (Wallet). A call that
 * no area knows gets 404, which the code takes as a failed call. The XML protocol's handshake and session
 * encryption are XmlProtocol's: the areas read an XML request decrypted (Call.xml()) and answer plain XML.
 * The port given out is WebSocketFront's, which hands WebSocket upgrades (the support chat's socket) to Content.
 */
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.List;

public final class StandInServer {

    private StandInServer() {
    }

    /** Starts the server on a free port of 127.0.0.1 with a new wallet; returns its address, like http://127.0.0.1:40123. */
    public static String start() throws IOException, GeneralSecurityException {
        Wallet wallet = Wallet.seed();
        XmlProtocol xml = new XmlProtocol();
        // The app encrypts its XML session keys for this server: its own key pair's public half.
        System.setProperty("app.server.key", xml.publicKey());
        Content content = new Content(wallet);
        List<Area> areas = Arrays.asList(new SignIn(wallet), new Home(wallet), new Payments(wallet),
                new TopUp(wallet), new Cards(wallet), new Identity(wallet), content);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Call call = new Call(exchange);
            Answer answer = null;
            try {
                answer = xml.receive(call);
                for (int i = 0; answer == null && i < areas.size(); i++) {
                    answer = areas.get(i).answer(call);
                }
                answer = answer == null ? null : xml.send(call, answer);
            } catch (Exception failed) {
                failed.printStackTrace();
                answer = Answer.json(500, "{\"message\":\"" + failed + "\"}");
            }
            if (answer == null) {
                answer = Answer.json(404, "");
            }
            // An unknown call's body is shown too (the start of it), to tell which call it is.
            System.out.println("Stand-in server: " + call + " -> " + answer.status + (answer.status != 404 || call.body.isEmpty()
                    ? "" : " " + call.body.substring(0, Math.min(200, call.body.length()))));
            byte[] body = answer.bytes;
            exchange.getResponseHeaders().set("Content-Type", answer.contentType);
            exchange.sendResponseHeaders(answer.status, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + WebSocketFront.start(server.getAddress().getPort(), content::chatSocket);
    }
}
