// Stand-in for a Minecraft server running Bukkit, with its scheduler, loading the plug-in that plugin.yml names.
package org.bukkit;

import java.io.File;
import java.util.*;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.player.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private static class Task {
		JavaPlugin plugin;
		Runnable runnable;
		long wait, period;
	}

	private final Map<Integer, Task> tasks = new LinkedHashMap<>();
	private int lastId;
	private final PluginManager pluginManager = new PluginManager();

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * Returns the server itself as the scheduler, whereas Bukkit's getScheduler gives a separate
	 * BukkitScheduler object.
	 */
	public Server getScheduler() {
		return this;
	}

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable runnable, long delay, long period) {
		Task task = new Task();
		task.plugin = plugin;
		task.runnable = runnable;
		task.wait = Math.max(delay, 1);
		task.period = period;
		tasks.put(++lastId, task);
		return lastId;
	}

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable runnable, long delay) {
		return scheduleSyncRepeatingTask(plugin, runnable, delay, 0);
	}

	public void cancelTask(int id) {
		tasks.remove(id);
	}

	public void cancelTasks(JavaPlugin plugin) {
		tasks.values().removeIf(task -> task.plugin == plugin);
	}

	/**
	 * Time moves only when this is called, whereas a Bukkit server advances ticks on its own.
	 */
	public void tick(int ticks) {
		for (; ticks > 0; ticks--) {
			for (int id : new ArrayList<>(tasks.keySet())) {
				Task task = tasks.get(id);
				if (task != null && --task.wait == 0) {
					task.wait = task.period;
					if (task.period == 0) {
						tasks.remove(id);
					}
					task.runnable.run();
				}
			}
		}
	}

	public void join(Player player) {
		if (player.isBanned()) {
			System.out.println(player.getName() + " is banned.");
			return;
		}
		for (PlayerListener listener : pluginManager.getListeners(Event.Type.PLAYER_JOIN)) {
			listener.onPlayerJoin(new PlayerJoinEvent(player));
		}
	}

	public PlayerQuitEvent quit(Player player) {
		PlayerQuitEvent event = new PlayerQuitEvent(player);
		for (PlayerListener listener : pluginManager.getListeners(Event.Type.PLAYER_QUIT)) {
			listener.onPlayerQuit(event);
		}
		if (event.getQuitMessage() != null) {
			System.out.println(event.getQuitMessage());
		}
		return event;
	}

	/** Takes "join NAME", "quit NAME" and "tick N" until the input ends. */
	public static void main(String[] args) throws Exception {
		// Loads one plug-in, named by plugin.yml on the classpath, unlike Bukkit, which loads
		// every plug-in jar in its plugins folder.
		Map<String, String> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.get("main")).newInstance();
		Server server = new Server();
		plugin.enable(server, new File("plugins", description.get("name")));
		Map<String, Player> players = new HashMap<>();
		Scanner in = new Scanner(System.in);
		while (in.hasNext()) {
			String command = in.next(), argument = in.next();
			if (command.equals("tick")) {
				server.tick(Integer.parseInt(argument));
			} else if (command.equals("join")) {
				server.join(players.computeIfAbsent(argument, Player::new));
			} else if (command.equals("quit")) {
				server.quit(players.computeIfAbsent(argument, Player::new));
			}
		}
		plugin.onDisable();
	}
}
