// Stand-in for the notice host that NoticeCheckTask names, which nothing here serves: it hands out
// the notice files of a folder (stubs/notice holds this app's) over HTTP on 127.0.0.1.
package notice;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class NoticeServer {
    private final HttpServer server;

    /**
     * Serves each file of dir by its name under /lite/notification_ad/, on a free port; a missing
     * file gets 404.
     */
    public NoticeServer(String dir) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/lite/notification_ad/", exchange -> {
            Path file = Paths.get(dir).resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName());
            if (Files.isRegularFile(file)) {
                byte[] body = Files.readAllBytes(file);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
    }

    /**
     * The notice URL to set as app.promo.notice.url: the check appends the file name to it.
     */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/lite/notification_ad/";
    }

    public void stop() {
        server.stop(0);
    }
}
