/*
 * When "blocked_commands" is on, cancels commands that start with an entry in pl.commands, unless
 * the player has the label's allow permission or is in pl.permitted.
 */
package jsecurity.listener;

import jsecurity.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class PlayerCommandEvent implements Listener {

	private Main pl;

	public PlayerCommandEvent(Main instance) {
		this.pl = instance;
	}

	@EventHandler
	public void onCommand(PlayerCommandPreprocessEvent event) {
		if(pl.getConfig().getBoolean("blocked_commands")) {
			// The label keeps its case, so "/Give x" checks "jsecurity.command.allow.Give".
			if(event.getPlayer().hasPermission("jsecurity.command.allow." + event.getMessage().split(" ")[0].substring(1))) return;
			if(pl.permitted.contains(event.getPlayer().getName())) return;
			if(isBlocked(event.getMessage())) {
				event.getPlayer().sendMessage(Main.security() + Main.color("&6Security enabled, you can not use that command"));
				event.setCancelled(true);
			}
		}
	}

	private boolean isBlocked(String msg) {
		String raw = msg.toLowerCase();
		String normalized = normalize(raw);
		for(String s : pl.commands) {
			// Entries match as prefixes of either the lowercased message or its normalized form.
			if(raw.startsWith(s) || normalized.startsWith(s)) return true;
		}
		return false;
	}

	private String normalize(String msg) {
		// "/  minecraft:op  bob" collapses to "/ minecraft:op bob", splits into label
		// "minecraft:op" and rest " bob", and returns "/op bob".
		String m = msg.trim().replaceAll("\\s+", " ");
		boolean slash = m.startsWith("/");
		if(slash) m = m.substring(1).trim();
		int space = m.indexOf(' ');
		String label = space < 0 ? m : m.substring(0, space);
		String rest = space < 0 ? "" : m.substring(space);
		int colon = label.lastIndexOf(':');
		if(colon >= 0) label = label.substring(colon + 1);
		return (slash ? "/" : "") + label + rest;
	}
}
