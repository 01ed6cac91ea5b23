/*
 * Tests the LeaverBuster plug-in against the stub server. Before each test the plug-in is enabled
 * with a fresh temporary data folder. The tests then quit and join players, advance the stub
 * scheduler tick by tick, and check bans, the written config.yml, quit messages and task
 * cancellation on disable.
 */
package me.dorrara.leaverbuster;

import static org.junit.Assert.*;

import java.nio.file.Files;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerQuitEvent;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class LeaverBusterTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final Server server = new Server();
	private final LeaverBuster plugin = new LeaverBuster();
	private final Player bob = new Player("Bob");

	@Before
	public void enable() {
		plugin.enable(server, folder.getRoot());
	}

	private void tick(int ticks) {
		server.getScheduler().tick(ticks);
	}

	/**
	 * Quits three times, first at the current tick and then after ticksApart ticks each time, so
	 * the first and third quits are 2 × ticksApart apart (300 ticks for 150).
	 */
	private void quitThrice(Player player, int ticksApart) {
		for (int i = 0; i < 3; i++) {
			tick(i == 0 ? 0 : ticksApart);
			server.quit(player);
		}
	}

	@Test
	public void enablingWritesHeaderAndDefaults() throws Exception {
		String text = new String(Files.readAllBytes(folder.getRoot().toPath().resolve("config.yml")));
		assertTrue(text.contains("# # Hello!"));
		assertTrue(text.contains("Ticks: 200"));
	}

	@Test
	public void quitsInsideTheWindowBanOnce() {
		Player ann = new Player("Ann");
		quitThrice(bob, 150);
		quitThrice(ann, 200);
		// One more tick lets a ban scheduled by the third quit run before the checks.
		tick(1);
		assertTrue(bob.isBanned());
		assertFalse(ann.isBanned());
		// Bob's counter is read after his ban and must stay the same over the next five ticks.
		int ticks = LeaverBusterPlayerListener.timeCounter.get(bob);
		tick(5);
		assertEquals(ticks, (int) LeaverBusterPlayerListener.timeCounter.get(bob));
		// After unbanning, a single further quit must not bring the ban back.
		bob.setBanned(false);
		server.quit(bob);
		tick(1);
		assertFalse(bob.isBanned());
	}

	@Test
	public void resetOnJoinForgetsTheQuits() {
		plugin.getConfig().set("ResetOnJoin", true);
		quitThrice(bob, 0);
		server.join(bob);
		server.quit(bob);
		tick(1);
		assertFalse(bob.isBanned());
	}

	@Test
	public void hideBannedLeaversClearsTheQuitMessageForThreeTicks() {
		plugin.getConfig().set("HideBannedLeavers", true);
		bob.setBanned(true);
		PlayerQuitEvent event = server.quit(bob);
		assertNull(event.getQuitMessage());
		// Three ticks are enough for the plug-in to put back the default quit message.
		tick(3);
		assertEquals("\u00a7eBob left the game.", event.getQuitMessage());
	}

	@Test
	public void disableCancelsAPendingBan() {
		quitThrice(bob, 0);
		plugin.onDisable();
		// Disabling before the next tick must stop the ban queued by the third quit.
		tick(1);
		assertFalse(bob.isBanned());
	}
}
