// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;
import org.bukkit.Server;
import org.bukkit.configuration.Configuration;

public abstract class JavaPlugin {
	private Server server;
	private Configuration config;

	public abstract void onEnable();

	public abstract void onDisable();

	/**
	 * Bukkit has no such public method: its plug-in loader sets up the server and data folder
	 * before it calls onEnable.
	 */
	public void enable(Server server, File dataFolder) {
		this.server = server;
		config = new Configuration(getClass().getResourceAsStream("/config.yml"), new File(dataFolder, "config.yml"));
		onEnable();
	}

	public Server getServer() {
		return server;
	}

	public Configuration getConfig() {
		return config;
	}

	public void saveConfig() {
		config.save();
	}
}
