package jsecurity.listener;

import java.util.HashMap;

import jsecurity.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class Chat implements Listener {

	public static HashMap<Player, String> message = new HashMap<Player, String>();

	@EventHandler
	public void onInteract(AsyncPlayerChatEvent event) {
		if(message.containsKey(event.getPlayer()) && message.get(event.getPlayer()).equalsIgnoreCase(event.getMessage())) {
			event.getPlayer().sendMessage(Main.security() + Main.color("&4&lPlease, do not spam"));
			event.setCancelled(true);
		} else {
			if(!message.containsKey(event.getPlayer())) {
				message.put(event.getPlayer(), event.getMessage());
			} else {
				message.replace(event.getPlayer(), event.getMessage());
			}
		}
	}
}
