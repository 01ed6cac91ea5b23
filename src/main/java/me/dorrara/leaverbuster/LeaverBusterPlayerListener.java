/*
 * Counts each player's quits and bans the player once the count reaches Leaves within a window of
 * Ticks measured from the latest quit. Three static maps keyed by Player share the state: leave
 * count, ticks elapsed since the last quit, and the scheduler id of that player's repeating timer.
 * Each quit increments the count, zeroes the tick counter and replaces the timer. The timer then
 * either closes the window, clearing the count, or triggers the ban. For example, with Leaves=3
 * and Ticks=200, three quits each within 200 ticks of the previous one lead to a ban on the third
 * quit's first timer run.
 */
package me.dorrara.leaverbuster;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.event.player.PlayerQuitEvent;

public class LeaverBusterPlayerListener extends PlayerListener {

	public static Map<Player, Integer> taskHash = new HashMap<Player, Integer>();
	public static Map<Player, Integer> leaveCounter = new HashMap<Player, Integer>();
	public static Map<Player, Integer> timeCounter = new HashMap<Player, Integer>();
	public static LeaverBuster plugin;
	public LeaverBusterPlayerListener(LeaverBuster instance) {
		plugin = instance;
	}
	
	public void onPlayerJoin(final PlayerJoinEvent event) {
		final Player player = event.getPlayer();
			   
		// With ResetOnJoin, a returning player's timer stops and earlier leaves are forgotten. The
		// stale id stays in taskHash.
		if(plugin.getConfig().getBoolean("ResetOnJoin")){
			if(taskHash.containsKey(player)) {
				plugin.getServer().getScheduler().cancelTask(taskHash.get(player));
				leaveCounter.put(player, 0);
			}
		}
	}
	
	public void onPlayerQuit(final PlayerQuitEvent event){
		final Player player = event.getPlayer();

		// A player's first quit stores 1, and each later quit adds one to the stored value, even
		// after it was reset to 0.
		if(leaveCounter.containsKey(player)){
			leaveCounter.put(player, leaveCounter.get(player) + 1);
		}else{
			leaveCounter.put(player, 1);
		}
		
		// The window restarts on every quit, so Ticks is measured from the most recent quit only.
		timeCounter.put(player, 0);
		
		// Runs every tick (delay 0, period 1); the player's earlier counter stops first, so the new
		// id replaces a cancelled one.
		if(taskHash.containsKey(player)){
			plugin.getServer().getScheduler().cancelTask(taskHash.get(player));
		}
		taskHash.put(player, plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
			  public void run() {
				  timeCounter.put(player, timeCounter.get(player) + 1);
			  			  
				  // With Ticks=100, the 100th run reaches the limit, stops the timer and clears
				  // the count.
				  if(timeCounter.get(player) >= plugin.getConfig().getInt("Ticks")){
					  plugin.getServer().getScheduler().cancelTask(taskHash.get(player));
					  leaveCounter.put(player, 0);
				  }
				  
				  // This check runs after the window check. If the window closes in this same run,
				  // the count is already 0 and no ban follows.
				  if(leaveCounter.get(player) >= plugin.getConfig().getInt("Leaves")){
					  plugin.banHandler(player);
					  leaveCounter.put(player, 0);
					  plugin.getServer().getScheduler().cancelTask(taskHash.get(player));
				  }
			  }
		}, 0L, 1L));
		
		/*
		 * This section below hides the quit message of banned players
		 * and sets it again a few ticks later.
		 */
		if(plugin.getConfig().getBoolean("HideBannedLeavers")){
			if(player.isBanned()){
				// A null quit message suppresses the broadcast. The delayed task later sets a
				// message on this same event object.
				event.setQuitMessage(null);
				plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					public void run() {
						event.setQuitMessage(ChatColor.YELLOW + player.getName() + " left the game.");
					}
				}, 3L); // 3 ticks, that's 0.15 seconds.
			}
		}
		
	}
	

}
