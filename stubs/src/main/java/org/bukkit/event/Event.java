// Stand-in for Bukkit's Event.
package org.bukkit.event;

public class Event {
	public enum Type {
		PLAYER_JOIN, PLAYER_QUIT
	}

	public enum Priority {
		Normal
	}
}
