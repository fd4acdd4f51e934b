/*
 * The front of the stand-in servers' port: the app's WebSocket (the in-house support chat's socket) needs a server
 * that takes a connection over after its upgrade, which com.sun.net.httpserver cannot. Each connection's first
 * request decides where it goes: an upgrade to a WebSocket goes to OkHttp's MockWebServer (the WebSocket server),
 * anything else to StandInServer's HTTP server; the bytes are passed on as they come, both ways.
 */
package standin;

import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.function.Function;

final class WebSocketFront {

    private WebSocketFront() {
    }

    /**
     * Starts the front on a free port of 127.0.0.1, in front of the HTTP server on httpPort; a WebSocket upgrade gets the
     * listener that sockets gives for its Authorization header (401 for none). Returns the front's port.
     */
    static int start(int httpPort, Function<String, WebSocketListener> sockets) throws IOException {
        MockWebServer webSockets = new MockWebServer();
        webSockets.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                WebSocketListener listener = sockets.apply(request.getHeader("Authorization"));
                MockResponse response = listener == null ? new MockResponse().setResponseCode(401) : new MockResponse().withWebSocketUpgrade(listener);
                System.out.println("Stand-in server: " + request.getMethod() + " " + request.getPath() + " (WebSocket) -> " + (listener == null ? 401 : 101));
                return response;
            }
        });
        InetAddress local = InetAddress.getByName("127.0.0.1");
        webSockets.start(local, 0);
        ServerSocket front = new ServerSocket(0, 50, local);
        daemon(() -> {
            while (true) {
                Socket client = front.accept();
                daemon(() -> pass(client, httpPort, webSockets.getPort()));
            }
        });
        return front.getLocalPort();
    }

    /** Reads the connection's first request head, connects to the server it is for and passes the bytes on. */
    private static void pass(Socket client, int httpPort, int webSocketPort) throws IOException {
        InputStream in = new BufferedInputStream(client.getInputStream());
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int last = 0;
        for (int b = in.read(); b >= 0; b = in.read()) {
            head.write(b);
            last = last << 8 | b;
            if (last == 0x0D0A0D0A) {
                break;
            }
        }
        boolean upgrade = head.toString(StandardCharsets.ISO_8859_1).toLowerCase(Locale.ROOT).contains("\nupgrade: websocket");
        Socket server = new Socket("127.0.0.1", upgrade ? webSocketPort : httpPort);
        server.getOutputStream().write(head.toByteArray());
        daemon(() -> {
            in.transferTo(server.getOutputStream());
            server.shutdownOutput();
        });
        try (client; server) {
            server.getInputStream().transferTo(client.getOutputStream());
        }
    }

    private interface Work {
        void run() throws IOException;
    }

    private static void daemon(Work work) {
        Thread thread = new Thread(() -> {
            try {
                work.run();
            } catch (IOException ended) {
                // The connection or the front was closed.
            }
        });
        thread.setDaemon(true);
        thread.start();
    }
}
