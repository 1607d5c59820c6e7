/*
 * Gives each test a fresh folder, and each run call starts a new server there on the given lines,
 * so saved config carries across calls but players do not.
 */
package jsecurity;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.regex.Pattern;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** Runs the stand-in server in a temporary folder on console lines and returns what it printed. */
public abstract class ServerTestBase {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void pointUpdateCheckAtNothing() {
        // Aims the update check at a loopback port that normally has nothing listening, so
        // start-up stays off the network.
        System.setProperty("jsecurity.update-url", "http://127.0.0.1:1/");
    }

    protected String run(String... lines) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new Server(folder.getRoot(), new PrintStream(bytes, true, "UTF-8"))
                .run(new BufferedReader(new StringReader(String.join("\n", lines))));
        return bytes.toString("UTF-8");
    }

    protected static int count(String out, String text) {
        // Limit -1 keeps a trailing empty piece, so "aXbX" split on "X" gives three pieces and a
        // count of 2.
        return out.split(Pattern.quote(text), -1).length - 1;
    }

    protected String config() throws Exception {
        return new String(Files.readAllBytes(new File(folder.getRoot(), "plugins/JSecurity/config.yml").toPath()), "UTF-8");
    }
}
