// Stand-in for Bukkit's PluginManager.
package org.bukkit.plugin;

import java.util.*;
import org.bukkit.event.Event;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final Map<Event.Type, List<PlayerListener>> listeners = new EnumMap<>(Event.Type.class);

	public void registerEvent(Event.Type type, PlayerListener listener, Event.Priority priority, JavaPlugin plugin) {
		// Priority and plugin are ignored, whereas Bukkit calls listeners in priority order.
		getListeners(type).add(listener);
	}

	public List<PlayerListener> getListeners(Event.Type type) {
		return listeners.computeIfAbsent(type, t -> new ArrayList<>());
	}
}
