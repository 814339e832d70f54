// Stand-in for the app's token server, listening on this machine only: GET /access_token?channelName=&uid=
// and GET /api/agora-token?channelName=&account=&uuid= answer {"token": "..."}, a token computed from
// the channel name, which the RtcEngine stand-in checks on join. A missing channel name is a 400.
// Run alone with: java -cp target/classes tokenserver.TokenServer [port]
package tokenserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class TokenServer {
    private static final String APP_CERTIFICATE = "local-token-server-certificate";

    /**
     * The token is "006" followed by the hex HMAC-SHA256 of the channel name alone, so uid,
     * account and expiry never enter it, unlike Agora's tokens, which also carry the app ID.
     */
    public static String tokenFor(String channelName) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(APP_CERTIFICATE.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder token = new StringBuilder("006");
            for (byte b : mac.doFinal(channelName.getBytes(StandardCharsets.UTF_8))) {
                token.append(String.format("%02x", b));
            }
            return token.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the server on 127.0.0.1 (port 0 picks a free one); getAddress().getPort() tells which. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/access_token", TokenServer::answer);
        server.createContext("/api/agora-token", TokenServer::answer);
        server.start();
        return server;
    }

    /**
     * Parameters other than channelName are ignored, and every request under either context gets
     * the same answer.
     */
    private static void answer(HttpExchange exchange) throws IOException {
        String channelName = null;
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("channelName=")) {
                channelName = URLDecoder.decode(pair.substring("channelName=".length()), StandardCharsets.UTF_8);
            }
        }
        boolean valid = channelName != null && !channelName.isEmpty();
        byte[] body = (valid ? "{\"token\":\"" + tokenFor(channelName) + "\"}" : "{\"error\":\"channelName is required\"}")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(valid ? 200 : 400, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("token server on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }
}
