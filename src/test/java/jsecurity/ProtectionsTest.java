/*
 * Checks the plugin's event protections through the test server: blocked commands, blocked block
 * placements and repeated chat lines. Success shows as the server's "issued server command",
 * "placed" or "<Name>" line, which it prints only when no listener cancelled the event. The tests
 * also cover what lifts a rule: the permitted list, allow nodes, op status for commands only, and
 * switching a protection off.
 */
package jsecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ProtectionsTest extends ServerTestBase {

    private static final String NO_COMMAND = Main.security() + "\u00a76Security enabled, you can not use that command";

    private static String noBlock(String material) {
        return Main.security() + "\u00a76Security activated, you can not place the \u00a74" + material + " \u00a76block";
    }

    @Test
    public void aBlockedCommandDoesNotRun() throws Exception {
        // /say is not blocked, so it is announced even though no plugin command of that name
        // exists.
        String out = run("jsecurity add command /op", "join Steve", "chat Steve /op Steve", "chat Steve /say hi");
        assertTrue(out.contains("to Steve: " + NO_COMMAND));
        assertFalse(out.contains("issued server command: /op"));
        assertTrue(out.contains("Steve issued server command: /say hi"));
    }

    @Test
    public void aBlockedCommandIsMatchedInAnyCaseAndNamespace() throws Exception {
        // Upper case and a minecraft: prefix both still match the stored /op.
        String out = run("jsecurity add command /op", "join Steve", "chat Steve /OP Steve", "chat Steve /minecraft:op Steve");
        assertEquals(2, count(out, NO_COMMAND));
        assertFalse(out.contains("issued server command"));
    }

    @Test
    public void aBlockedCommandRunsForPermittedAllowedOpsOrWhenTurnedOff() throws Exception {
        // Three ways past the block: Steve on the permitted list, Alex with the allow node for op,
        // and Notch as an op.
        String out = run("jsecurity add command /op", "join Steve", "join Alex", "join Notch op", "jsecurity add player Steve",
                "perm Alex jsecurity.command.allow.op", "chat Steve /op x", "chat Alex /op x", "chat Notch /op x");
        assertFalse(out.contains(NO_COMMAND));
        assertEquals(3, count(out, "issued server command: /op"));
        // This new run still has /op blocked from the saved config, so only the switch lets Bob
        // through.
        out = run("jsecurity change commands", "join Bob", "chat Bob /op x");
        assertTrue(out.contains("Bob issued server command: /op x"));
    }

    @Test
    public void aBlockedBlockIsNotPlaced() throws Exception {
        String out = run("jsecurity add block 46", "join Steve", "place Steve 46", "place Steve 1");
        assertTrue(out.contains("to Steve: " + noBlock("TNT")));
        assertFalse(out.contains("Steve placed TNT"));
        assertTrue(out.contains("Steve placed STONE"));
    }

    @Test
    public void blockRulesGoByDataAllowNodesAndNotByOp() throws Exception {
        // 46 and 35/14 are blocked. Steve's wool with data 0 goes through, the node for 35 alone
        // does not cover 35/14, Alex's exact nodes do, and op status does not lift a block rule.
        String out = run("jsecurity add block 46", "jsecurity add block 35 14", "join Steve", "join Alex", "join Notch op",
                "place Steve 35 14", "place Steve 35", "perm Steve jsecurity.block.allow.35", "place Steve 35 14",
                "perm Alex jsecurity.block.allow.46", "perm Alex jsecurity.block.allow.35.14", "place Alex 46",
                "place Alex 35 14", "place Notch 46");
        assertEquals(2, count(out, "to Steve: " + noBlock("WOOL")));
        assertEquals(1, count(out, "Steve placed WOOL"));
        assertTrue(out.contains("Alex placed TNT"));
        assertTrue(out.contains("Alex placed WOOL"));
        assertTrue(out.contains("to Notch: " + noBlock("TNT")));
    }

    @Test
    public void aBlockedBlockIsPlacedByPermittedOrWhenTurnedOff() throws Exception {
        String out = run("jsecurity add block 46", "join Steve", "jsecurity add player Steve", "place Steve 46");
        assertTrue(out.contains("Steve placed TNT"));
        out = run("jsecurity change blocks", "join Bob", "place Bob 46");
        assertTrue(out.contains("Bob placed TNT"));
    }

    @Test
    public void aRepeatedChatLineIsStopped() throws Exception {
        // The repeat check ignores case and is kept per player, so Alex's hello and Steve's later
        // bye both pass.
        String out = run("join Steve", "join Alex", "chat Steve hello", "chat Steve HELLO", "chat Alex hello", "chat Steve bye");
        assertTrue(out.contains("<Steve> hello"));
        assertTrue(out.contains("to Steve: " + Main.security() + "\u00a74\u00a7lPlease, do not spam"));
        assertFalse(out.contains("<Steve> HELLO"));
        assertTrue(out.contains("<Alex> hello"));
        assertTrue(out.contains("<Steve> bye"));
    }
}
