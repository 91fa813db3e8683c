/*
 * JUnit tests that drive the plugin through TestServer.run by feeding console lines such as "Alex
 * click 1 64 1", then checking the printed text and the YAML files left under plugins/JNR. Most
 * tests first build the "park" arena from TestServer.ARENA, whose end region spans 5 64 5 to 7 66
 * 7 and whose join sign stands at 1 64 1. The coordinates below are picked to fall inside or
 * outside those. Each run() returns only what was printed since the previous call, so an empty
 * string proves that nothing happened.
 */
package me.talretra;

import static me.talretra.TestServer.ARENA;
import static me.talretra.TestServer.edit;
import static me.talretra.TestServer.file;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import me.talretra.JNR.JumpandRun;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

/** Jobs 16 to 24: join signs and a player's run through an arena; Admin never joins it. */
class ArenaTest {
	/**
	 * This is the console line printed when a player is sent to the lobby; 0.0 64.0 0.0 in world
	 * is the default lobby that StartTest expects in config.yml.
	 */
	private static final String LOBBY = "teleported to world 0.0 64.0 0.0";

	/** Alex has joined "park" through its sign. */
	private static TestServer inArena() throws Exception {
		TestServer s = TestServer.start();
		s.run(ARENA);
		// The sign click is what puts Alex into JumpandRun.jnr, which the damage, hunger and
		// effect tests depend on.
		s.run("Alex click 1 64 1");
		return s;
	}

	@Test
	void joinSignNeedsAnExistingReadyArena() throws Exception {
		TestServer s = TestServer.start();
		String out = s.run(ARENA);
		assertTrue(out.contains("Sign at 1 64 1: [JNR] |park||") && out.contains("The creation of sign was succesful!"), out);
		s.run("Admin /jnr create unready");
		// Lower-case [jnr] is still recognised, but an arena that was just created, before setend,
		// is refused as not ready.
		assertTrue(s.run("Admin sign 2 64 1 [jnr]|unready").contains("Sign at 2 64 1: ERROR|unready|Arena isn't|ready"));
		assertTrue(s.run("Admin sign 3 64 1 [JNR]|gone").contains("Sign at 3 64 1: ERROR|gone|Arena doesn't|exist!"));
		// The sign is accepted from Alex too, who holds only jnr.user.
		assertTrue(s.run("Alex sign 4 64 1 [JNR]|park").contains("Sign at 4 64 1: [JNR]|park||"));
	}

	@Test
	void clickOnTheSignJoinsUnlessInAnArenaCoolingDownOrGone() throws Exception {
		TestServer s = TestServer.start();
		s.run(ARENA);
		// The spawn is moved off the sign to 2.5 65 2.5, and a one-hour cooldown
		// (days/hours/minutes/seconds) is set so that the later rejoin is refused.
		s.run("Admin goto 2.5 65 2.5", "Admin /jnr setspawn park", "Admin /jnr setcooldown park 0 1 0 0");
		String out = s.run("Alex click 1 64 1");
		assertTrue(out.contains("Alex teleported to world 2.5 65.0 2.5") && out.contains("You were teleported to begining of park"), out);
		assertTrue(s.run("Alex click 1 64 1").contains("You are already in a Jump and Run!"));
		// Walking into the end region at 6 64 6 finishes the run and starts the cooldown; waiting
		// 40 ticks lets the lobby teleport happen, so Alex is out of the arena.
		s.run("Alex goto 6 64 6", "wait 40");
		// Of the 60-minute cooldown, a little under 60 minutes is left after the finish, so the
		// minutes field reads 59.
		assertTrue(s.run("Alex click 1 64 1").contains("Alex: [JNR] You must wait 0 days 0 hours 59 minutes"));
		s.run("Admin /jnr delete park");
		// The sign outlives its arena: once park is deleted, a click on it reports the arena as
		// missing.
		assertTrue(s.run("Admin click 1 64 1").contains("Sorry but I couldn't find this arena!"));
	}

	@Test
	void reachingTheEndGivesTheRewardsAndSendsToTheLobby() throws Exception {
		TestServer s = TestServer.start();
		s.run(ARENA);
		// The item reward is whatever Admin holds when setreward item runs.
		s.run("Admin /jnr setreward money park 100", "Admin hold 264 2", "Admin /jnr setreward item park", "Admin /jnr setreward exp park 50");
		// Admin never joined, so walking into the end region triggers nothing.
		assertEquals("", s.run("Admin goto 6 64 6"));
		s.run("Alex click 1 64 1");
		// before marks the time just ahead of the finish, so the stored timestamp can be bracketed
		// later.
		long before = System.currentTimeMillis();
		String out = s.run("Alex goto 6 64 6");
		for (String part : new String[] { "Alex: [JNR] You reached the End of park", "Alex was paid 100.0 Dollars (balance 100.0)",
				"Alex was given 2 DIAMOND", "Alex was given 50 exp", "Alex hears LEVEL_UP" }) {
			assertTrue(out.contains(part), out);
		}
		// The lobby comes 40 ticks later, and the server goes on meanwhile.
		assertFalse(out.contains(LOBBY), out);
		// The lobby teleport is scheduled 40 ticks after the finish: 39 waits print nothing, and
		// the 40th prints the teleport.
		assertEquals("", s.run("wait 39"));
		out = s.run("wait 1");
		assertTrue(out.contains("Alex " + LOBBY), out);
		assertFalse(out.contains("Error"), out);
		// With the default 0/0/0/0 cooldown, the stored millisecond value must lie between before
		// and now.
		long cooldownEnd = file("Arenas/park.yml").getLong("Arena.Cooldowns.Alex");
		assertTrue(cooldownEnd >= before && cooldownEnd <= System.currentTimeMillis(), out);
		// Back in the end region, Alex triggers nothing, which shows the run was removed.
		assertEquals("", s.run("Alex goto 6 64 7"));
	}

	@Test
	void reachingTheEndWithoutAnEconomyGivesTheOtherRewardsAndTheLobby() throws Exception {
		// Without Vault there is no economy. The money reward is written straight into the file,
		// because setreward money refuses to run without Vault.
		TestServer s = TestServer.start("WorldEdit", "WorldGuard");
		s.run(ARENA);
		s.run("Admin /jnr setreward exp park 50");
		edit("Arenas/park.yml", "Arena.Rewards.Money", 100.0);
		s.run("Alex click 1 64 1");
		String out = s.run("Alex goto 6 64 6", "wait 40");
		assertTrue(out.contains("Alex was given 50 exp") && out.contains("Alex " + LOBBY), out);
		// "Could not pass event" is what Bukkit prints when a listener throws; its absence shows
		// the money reward is skipped rather than failing.
		assertFalse(out.contains("Dollars") || out.contains("Could not pass event"), out);
	}

	@Test
	void leaveSendsToTheLobby() throws Exception {
		TestServer s = inArena();
		String out = s.run("Alex /jnr leave");
		assertTrue(out.contains("Alex: [JNR] You left the arena!") && out.contains("Alex " + LOBBY), out);
		assertTrue(s.run("Alex /jnr leave").contains("Alex: [JNR] You are in no Arena!"));
	}

	@Test
	void leaveWithAnUnreadableLobbyAlertsPlayerAndAdminsAndLogs() throws Exception {
		TestServer s = inArena();
		// With Lobby.Yaw removed the lobby can't be read, and nothing repairs it while the server
		// is running.
		edit("config.yml", "Lobby.Yaw", null);
		String out = s.run("Alex /jnr leave");
		assertTrue(out.contains("Alex: [JNR] Error occured while using this command"), out);
		assertTrue(out.contains("Admin: [JNR] Error occured while Alex used the command /jnr leave"), out);
		// start() wiped plugins/, so this command's error can be the only log.
		File[] logs = new File("plugins/JNR/Logs").listFiles();
		assertEquals(1, logs.length);
		assertTrue(logs[0].getName().endsWith("Second)Error.yml"), logs[0].getName());
		assertEquals("Couldn't load Coordinates of Main-Lobby!", YamlConfiguration.loadConfiguration(logs[0]).get("Error"));
	}

	@Test
	void quitMidRunLeavesTheArenaForTheLobby() throws Exception {
		TestServer s = inArena();
		assertTrue(s.run("Alex quit").contains("Alex " + LOBBY));
		assertTrue(JumpandRun.jnr.isEmpty());
		// Admin's quit prints only the leave line and no lobby teleport, because Admin was never
		// in an arena.
		assertEquals("Admin left the game" + System.lineSeparator(), s.run("Admin quit"));
	}

	@Test
	void effectIsGivenOnItsBlockOnly() throws Exception {
		TestServer s = inArena();
		// This stores effect 1, power 2, duration 5 at Admin's block -4 64 -4 (the floor of -3.5).
		// The output shows the duration is in seconds: 5 × 20 = 100 ticks.
		s.run("Admin goto -3.5 64 -3.5", "Admin /jnr seteffect park 1 2 5");
		assertTrue(s.run("Alex goto -3.2 64 -3.9").contains("Alex got effect SPEED for 100 ticks at amplifier 2"));
		assertEquals("", s.run("Alex goto -2.2 64 -3.9"));
		// -3.2 and -3.9 floor to the effect block, but -2.2 floors to -3, a different block. Admin
		// is on the effect block but gets nothing, not being in an arena.
		assertEquals("", s.run("Admin goto -3.5 64 -3.5"));
	}

	@Test
	void hungerIsCancelledWhenTheArenaSaysSo() throws Exception {
		TestServer s = inArena();
		// food 15 reports whether the hunger change went through; with the default Hunger of
		// false, it is allowed.
		assertTrue(s.run("Alex food 15").contains("allowed"));
		edit("Arenas/park.yml", "Arena.Extra.Hunger", true);
		assertTrue(s.run("Alex food 15").contains("cancelled"));
		assertTrue(s.run("Admin food 15").contains("allowed"));
	}

	@Test
	void damageIsCancelledWhenTheArenaSaysSo() throws Exception {
		assertOnlyItsCauseFollows("Arena.Extra.Damage", "ENTITY_ATTACK 3", "FALL 4");
	}

	@Test
	void fallDamageIsCancelledWhenTheArenaSaysSo() throws Exception {
		assertOnlyItsCauseFollows("Arena.Extra.Falldamage", "FALL 4", "ENTITY_ATTACK 3");
	}

	/** Damage of the flag's cause is cancelled for Alex until the flag is false; the other cause keeps its default. */
	private static void assertOnlyItsCauseFollows(String flag, String damage, String otherDamage) throws Exception {
		TestServer s = inArena();
		// Both flags default to true, so Alex's damage is cancelled before any edit.
		assertTrue(s.run("Alex damage " + damage).contains("cancelled"));
		// Admin is not in JumpandRun.jnr, so neither listener touches the event.
		assertTrue(s.run("Admin damage " + damage).contains("allowed"));
		edit("Arenas/park.yml", flag, false);
		assertTrue(s.run("Alex damage " + damage).contains("allowed"));
		// The other cause's flag is still true, which shows that each listener reads only its own
		// flag.
		assertTrue(s.run("Alex damage " + otherDamage).contains("cancelled"));
	}
}
