// Stand-in for Bukkit's PlayerQuitEvent.
package org.bukkit.event.player;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Builds its quit message from the name; Bukkit's constructor takes one instead.
 */
public class PlayerQuitEvent {
	private final Player player;
	private String quitMessage;

	public PlayerQuitEvent(Player player) {
		this.player = player;
		quitMessage = ChatColor.YELLOW + player.getName() + " left the game.";
	}

	public Player getPlayer() {
		return player;
	}

	public String getQuitMessage() {
		return quitMessage;
	}

	public void setQuitMessage(String quitMessage) {
		this.quitMessage = quitMessage;
	}
}
