// Stand-in for Bukkit's Player.
package org.bukkit.entity;

public class Player {
	private final String name;
	private boolean banned;

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean isBanned() {
		return banned;
	}

	/**
	 * Only sets this flag, whereas Bukkit's setBanned also updates the server's ban list.
	 */
	public void setBanned(boolean banned) {
		this.banned = banned;
	}
}
