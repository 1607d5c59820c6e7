/*
 * Drives the /jsecurity command through the test server and checks both the printed replies, which
 * carry § colour codes, and the saved config.yml. Each run call starts a new server on the same
 * folder, so lists saved by one call are read by the next, while joined players last only for the
 * call that joined them. Bare lines run as the console, which the server grants every permission;
 * "chat Name /..." runs as that player.
 */
package jsecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ComandosTest extends ServerTestBase {

    @Test
    public void addsListsAndRemovesPermittedPlayers() throws Exception {
        // Sent by the console, so the reply is printed bare, without a "to Name:" prefix.
        assertTrue(run("join Steve", "jsecurity add player Steve").contains("Steve \u00a73has been \u00a72\u00a7ladded"));
        assertTrue(config().contains("permitted:\n- Steve\n"));
        // Steve is not joined in this run, so removal needs only the saved list.
        String out = run("jsecurity list players", "jsecurity remove player Steve", "jsecurity list players");
        assertTrue(out.contains("\u00a72- \u00a7fSteve"));
        assertTrue(out.contains("Steve \u00a73has been \u00a74\u00a7lremoved"));
        assertTrue(out.contains("This list is empty"));
        // An emptied list is saved as [].
        assertTrue(config().contains("permitted: []"));
    }

    @Test
    public void anOpAddsListsAndRemovesBlockedCommands() throws Exception {
        // Alex is an op, so the player path passes the permission check, and the command is stored
        // with its slash.
        assertTrue(run("join Alex op", "chat Alex /jsecurity add command /op").contains("to Alex: "
                + Main.security() + "\u00a73Command \u00a72/op \u00a73has been \u00a72\u00a7ladded"));
        String out = run("jsecurity list commands", "jsecurity remove command /op");
        assertTrue(out.contains("\u00a72- \u00a7f/op"));
        assertTrue(out.contains("/op \u00a73has been \u00a74\u00a7lremoved"));
        assertTrue(config().contains("commands: []"));
    }

    @Test
    public void blocksAreStoredAsIdSlashData() throws Exception {
        // Data defaults to 0, so 46 is stored as 46/0, and entries keep the order they were added
        // in.
        run("jsecurity add block 46", "jsecurity add block 35 14");
        assertTrue(config().contains("blocks:\n- 46/0\n- 35/14\n"));
        String out = run("jsecurity remove block 46", "jsecurity list blocks");
        assertTrue(out.contains("46/0 \u00a73has been \u00a74\u00a7lremoved"));
        assertTrue(out.contains("\u00a72- \u00a7f35/14"));
        assertFalse(out.contains("\u00a72- \u00a7f46/0"));
    }

    @Test
    public void changeFlipsAndSavesTheProtections() throws Exception {
        // Both switches default to true, so each change turns one false; the next run reads the
        // saved false and flips commands back.
        String out = run("jsecurity change commands", "jsecurity change blocks");
        assertTrue(out.contains("The BlockCommands is here: \u00a73false"));
        assertTrue(out.contains("The BlockBlocks is here: \u00a73false"));
        assertTrue(config().contains("blocked_commands: false\nblocked_blocks: false"));
        assertTrue(run("jsecurity change commands").contains("The BlockCommands is here: \u00a73true"));
    }

    @Test
    public void helpAndChangesNeedThePermission() throws Exception {
        // Steve is not an op, so his add is refused; a bare /jsecurity from Alex prints four help
        // lines.
        String out = run("join Steve", "join Alex op", "chat Steve /jsecurity add command /op", "chat Alex /jsecurity");
        assertTrue(out.contains("to Steve: " + Main.security() + "\u00a74You do not have permission to execute this command"));
        assertEquals(4, count(out, "to Alex: " + Main.security() + "\u00a73Use \u00a76/jsecurity "));
        assertTrue(config().contains("commands: []"));
    }

    @Test
    public void refusesRepeatsAndWhatIsNotThere() throws Exception {
        // Bob never joined, so adding him fails; "add block 46 0" repeats the stored 46/0.
        String out = run("join Steve", "jsecurity add player Steve", "jsecurity add player Steve", "jsecurity add player Bob",
                "jsecurity remove player Bob", "jsecurity add command /op", "jsecurity add command /op",
                "jsecurity remove command /ban", "jsecurity add block 46", "jsecurity add block 46 0",
                "jsecurity remove block 1");
        assertTrue(out.contains("This player is already on the List"));
        assertTrue(out.contains("This Player does not exist or is not Online"));
        assertTrue(out.contains("This player was never on the list, check the name"));
        assertTrue(out.contains("This command is already on the List"));
        assertTrue(out.contains("This command was never on the list, check the name"));
        assertTrue(out.contains("This Block is already on the List"));
        assertTrue(out.contains("This block was never on the list, check the name"));
    }

    @Test
    public void rejectsBadBlockIds() throws Exception {
        // Id 0, data -1 and id -5 are numbers but rejected as invalid; "tnt" and data "x" are not
        // numbers; none of the five is saved.
        String out = run("jsecurity add block 0", "jsecurity add block 1 -1", "jsecurity remove block -5",
                "jsecurity add block tnt", "jsecurity remove block 1 x");
        assertEquals(3, count(out, "The ID of the block entered is invalid"));
        assertEquals(2, count(out, "Can not find block ID"));
        assertTrue(config().contains("blocks: []"));
    }

    @Test
    public void aKindAloneGetsItsUsageLine() throws Exception {
        // Missing arguments give that action's usage line; the unknown kind "thing" gets the
        // general hint instead.
        String out = run("jsecurity add block", "jsecurity remove thing", "jsecurity change", "jsecurity list");
        assertTrue(out.contains("/jsecurity add block [id] [data] "));
        assertTrue(out.contains("/jsecurity \u00a73to see the commands"));
        assertTrue(out.contains("/jsecurity change <commands|blocks> "));
        assertTrue(out.contains("/jsecurity <players|commands|blocks> "));
    }
}
