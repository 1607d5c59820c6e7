/*
 * Cancels a chat message that equals, ignoring case, the last accepted message from the same
 * player, and otherwise records it as that player's latest.
 */
package jsecurity.listener;

import java.util.HashMap;

import jsecurity.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class Chat implements Listener {

	/**
	 * Static, so all instances share it; only messages that were not cancelled are stored.
	 */
	public static HashMap<Player, String> lastMessage = new HashMap<Player, String>();

	@EventHandler
	public void onChat(AsyncPlayerChatEvent event) {
		if(lastMessage.containsKey(event.getPlayer()) && lastMessage.get(event.getPlayer()).equalsIgnoreCase(event.getMessage())) {
			event.getPlayer().sendMessage(Main.security() + Main.color("&4&lPlease, do not spam"));
			// A cancelled repeat leaves the map unchanged, so "hi", "HI", "hi" cancels both later
			// messages.
			event.setCancelled(true);
		} else {
			if(!lastMessage.containsKey(event.getPlayer())) {
				lastMessage.put(event.getPlayer(), event.getMessage());
			} else {
				lastMessage.replace(event.getPlayer(), event.getMessage());
			}
		}
	}
}
