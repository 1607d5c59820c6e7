/*
 * Serves a chosen version string from a local HTTP server and checks what the plugin tells the
 * console at start-up.
 */
package jsecurity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.InetSocketAddress;

import org.bukkit.plugin.PluginDescriptionFile;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class UpdateCheckTest extends ServerTestBase {

    private String startAnswering(String latest) throws Exception {
        // Port 0 lets the system pick a free port, which is read back below for the URL.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path answers 200 with the version as the whole body.
        http.createContext("/", exchange -> {
            byte[] body = latest.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        try {
            System.setProperty("jsecurity.update-url", "http://127.0.0.1:" + http.getAddress().getPort() + "/");
            // There are no input lines, so the server only enables and then disables.
            return run();
        } finally {
            http.stop(0);
        }
    }

    @Test
    public void tellsTheConsoleOfAnotherVersion() throws Exception {
        String out = startAnswering("9.9.9");
        assertTrue(out.contains("JSecurity has a new version. \u00a7e[\u00a779.9.9\u00a7e]"));
        assertTrue(out.contains("You can download it at:"));
    }

    @Test
    public void saysNothingWhenTheVersionIsItsOwn() throws Exception {
        // Reads the version from plugin.yml the same way the server does, so the answer matches
        // the running plugin.
        String own = new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml")).getVersion();
        String out = startAnswering(own);
        assertFalse(out.contains("new version"));
        assertFalse(out.contains("Error while checking update."));
    }

    @Test
    public void reportsAnUnreachableAddress() throws Exception {
        // The address set in @Before is left in place, so the check cannot connect.
        assertTrue(run().contains("Error while checking update."));
    }
}
