// Stand-in for Bukkit's API: a player places a block.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class BlockPlaceEvent extends Event {

    private final Block placed;

    public BlockPlaceEvent(Block placed, Player player) {
        super(player);
        this.placed = placed;
    }

    public Block getBlockPlaced() {
        return placed;
    }
}
