/*
 * A single run with a bare jsecurity on an empty folder: the plugin enables, answers with four
 * help lines, disables when input ends, and leaves the default config in this key order.
 */
package jsecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends ServerTestBase {

    @Test
    public void loadsFromPluginYmlWritesDefaultConfigAndAnswersHelp() throws Exception {
        String out = run("jsecurity");
        assertTrue(out.contains("|--JSecurity-Enabled--|"));
        assertEquals(4, count(out, "Use \u00a76/jsecurity "));
        assertTrue(out.contains("|-JSecurity--Disabled-|"));
        assertTrue(config().contains("blocked_commands: true\nblocked_blocks: true\npermitted: []\ncommands: []\nblocks: []"));
    }
}
