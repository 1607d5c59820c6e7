/*
 * When the "blocked_blocks" config flag is on, cancels placement of any block whose "typeId/data"
 * key is listed in pl.blocks and tells the player why. Players holding a matching allow
 * permission, or whose name is in pl.permitted, are let through.
 */
package jsecurity.listener;

import jsecurity.Main;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;

public class BlockEvents implements Listener {

	private final Main pl;

	public BlockEvents(Main ins) {
		this.pl = ins;
	}

	@EventHandler
	public void onPlace(BlockPlaceEvent event) {
		Block b = event.getBlockPlaced();
		
		// Type 35 with data 14 gives "35/14", the form the entries in pl.blocks are matched
		// against.
		String dataKey = b.getTypeId() + "/" + b.getData();
		
		if(pl.getConfig().getBoolean("blocked_blocks")) {
			if(lacksAllowPermission(b, event.getPlayer())) {
				if(pl.permitted.contains(event.getPlayer().getName())) return;
				if(isBlocked(dataKey)) {				
					event.getPlayer().sendMessage(
						Main.security() + Main.color("&6Security activated, you can not place the " + "&4" + b.getType().name() + " " + "&6block")
					);
					event.setCancelled(true);
				}
			}
		}
	}

	boolean hasPermission(Player player, String permission) {
		// With default FALSE the node counts only where it is explicitly granted.
		Permission p = new Permission(permission, PermissionDefault.FALSE);

		if (player.hasPermission(p)) {
			return true;
		}
		return false;
	}
	
	private boolean lacksAllowPermission(Block b, Player p) {		
		// The bare type-id node only covers data 0: for type 35 data 0, "jsecurity.block.allow.35"
		// or ".35.0" allows it, but data 14 needs ".35.14".
		if(b.getData() == 0) if(hasPermission(p, "jsecurity.block.allow." + b.getTypeId())) return false;
		if(hasPermission(p, "jsecurity.block.allow." + b.getTypeId() + "." + b.getData())) return false;		
		
	return true;
	}

	private boolean isBlocked(String dataKey) {
		if(pl.blocks.contains(dataKey)) {
			return true;
		}
		return false;
	}
}
