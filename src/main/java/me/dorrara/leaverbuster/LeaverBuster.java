/*
 * Bukkit plugin entry point that enables leave-based banning. On enable it copies config defaults,
 * writes a header explaining the Leaves, Ticks and HideBannedLeavers keys, saves, and registers
 * one shared listener for player quit and join events. The listener's per-player repeating timers
 * run under this plugin, so disabling cancels them all. banHandler is the single ban action the
 * listener calls.
 */
package me.dorrara.leaverbuster;

import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class LeaverBuster extends JavaPlugin {
	
	/**
	 * Built during field initialization, the listener keeps this instance in a static field to
	 * reach config, scheduler and banHandler.
	 */
	private final LeaverBusterPlayerListener playerListener = new LeaverBusterPlayerListener(this);
	
	static Logger log = Logger.getLogger("Minecraft");
 
	public void onEnable() {

	    // copy defaults
		getConfig().options().copyDefaults(true);
	    // The header documents the keys the listener reads: Leaves as the limit and Ticks as the
	    // window length, at 20 ticks per second.
	    getConfig().options().header(
	    		"###############################################################\n" +
	    		"# Hello! Thank you for using LeaverBuster." +
	    			"Below you can find   \n" +
	    		"# configuration settings for this plugin. Make sure you don't  \n" +
	    		"# use TABs in your text, only spaces!                          \n" +
	    		"#                                                              \n" +
	    		"# If you have any questions or requests, don't be afraid to    \n" +
	    		"# send me a PM on minecraftforum.net! (username is JaneDev)    \n" +
	    		"#                                                              \n" +
	    		"#                                                              \n" +
	    		"# Yours truly,                                                 \n" +
	    		"# JaneDev                                                      \n" +
	    		"###############################################################\n\n" +
	    		
	    		"Leaves = the amount of leaves one can have during the ticks \n"
	    		+ " Ticks = Duration (20 ticks = 1 second)\n" +
	    		"HideBannedLeavers doesn't make a difference \nas banned players can't leave.\n"
	    		
	    		); // set the header of the config file
	    getConfig().set("herpa.derpa", 10); // example for adding settings
	    saveConfig(); // save changes

	    log.info("[LeaverBuster] has been enabled.");
	    
	    PluginManager pm = getServer().getPluginManager();
	    // Both events go to the same listener at normal priority. Quit starts or extends counting,
	    // and join may reset it.
	    pm.registerEvent(Event.Type.PLAYER_QUIT, playerListener, Event.Priority.Normal, this);
	    pm.registerEvent(Event.Type.PLAYER_JOIN, playerListener, Event.Priority.Normal, this);
	}
 
	public void onDisable() {
		log.info("[LeaverBuster] has been disabled.");
		// Cancelling every task this plugin owns stops the per-player tick counters the listener
		// scheduled, which otherwise repeat each tick.
		getServer().getScheduler().cancelTasks(this);
	}
	
	/**
	 * The listener's timer calls this once a player's leave count reaches the Leaves limit. The
	 * player is marked banned and the ban is logged.
	 */
	public void banHandler(Player player) {
		log.info("[LeaverBuster] " + player.getName() + " has been banned from the server.");
		player.setBanned(true);
	}
}
