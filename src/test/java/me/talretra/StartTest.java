/*
 * JUnit tests of the plugin's start-up: the default files it writes under plugins/JNR, the command
 * and sign handling it enables, the notice it prints instead when WorldGuard is absent, and how a
 * restart repairs a broken config.yml or Messages.yml. The repair tests edit the files after one
 * start and read them back after TestServer.restart, which reuses the folder.
 */
package me.talretra;

import static me.talretra.TestServer.edit;
import static me.talretra.TestServer.file;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

/** Jobs 1 and 2: the start and the repair of the plugin's files. */
class StartTest {

	@Test
	void startWritesDefaultsAndRegistersCommandAndListeners() throws Exception {
		TestServer s = TestServer.start();
		YamlConfiguration config = file("config.yml");
		// 6 is the default page size that CommandTest's paging tests count on.
		assertEquals(6, config.get("Max_Arena_per_Page"));
		assertEquals("0.0 64.0 0.0 world", config.get("Lobby.X") + " " + config.get("Lobby.Y") + " " + config.get("Lobby.Z") + " " + config.get("Lobby.World"));
		assertEquals("&aYou left the arena!", file("Messages.yml").getString("Player_left_arena"));
		String out = s.run("join Admin op", "Admin /jnr", "Admin sign 1 64 1 [JNR]|nope");
		assertTrue(out.contains("Admin: /JNR create [name]"), out);
		assertTrue(out.contains("Sign at 1 64 1: ERROR|nope|Arena doesn't|exist!"), out);
	}

	@Test
	void startWithoutWorldGuardOnlyPrintsTheNotice() throws Exception {
		TestServer s = TestServer.start("WorldEdit", "Vault");
		String out = s.run("join Admin op", "Admin /jnr", "Admin sign 1 64 1 [JNR]|nope");
		assertTrue(out.contains("Sorry but the plugins WorldEdit and WorldGuard must be on this Server!"), out);
		assertTrue(out.contains("Admin: Unknown command"), out);
		// With the sign handling off, the sign keeps the text it was typed with.
		assertTrue(out.contains("Sign at 1 64 1: [JNR]|nope||"), out);
	}

	@Test
	void pageSizeZeroAndLobbyWithoutYawAreRepairedAndUsed() throws Exception {
		TestServer.start();
		edit("config.yml", "Max_Arena_per_Page", 0);
		// Lobby.X is valid yet comes back as 0.0, because a lobby missing any key is rewritten
		// whole to the default.
		edit("config.yml", "Lobby.X", 9.0);
		edit("config.yml", "Lobby.Yaw", null);
		TestServer s = TestServer.restart();
		YamlConfiguration config = file("config.yml");
		assertEquals(6, config.get("Max_Arena_per_Page"));
		assertEquals(0.0, config.get("Lobby.X"));
		assertEquals(0.0, config.get("Lobby.Yaw"));
		String out = s.run("join Admin op", "Admin /jnr create park", "Admin /jnr list");
		// A single arena on page 1 of 1 shows that the repaired size, not 0, is in use.
		assertTrue(out.contains("Page (1/1)"), out);
	}

	@Test
	void messagesMissingAKeyAreRebuilt() throws Exception {
		TestServer.start();
		edit("Messages.yml", "Player_left_arena", null);
		String out = TestServer.restart().run();
		assertTrue(out.contains("Error occured while loading Message.yml!"), out);
		assertEquals("&aYou left the arena!", file("Messages.yml").getString("Player_left_arena"));
	}
}
