/*
 * JUnit tests for each /jnr subcommand. They feed console lines through TestServer, check the
 * printed text, and read back the YAML the plugin writes: arenas in Arenas/<name>.yml, the lobby
 * in config.yml, and the WorldGuard regions file. Most tests start on an empty plugins folder and
 * make Admin an op before creating "park". Three tests call static helpers directly instead: JNR's
 * item text form, DateCalculator's cooldown span and PageCalculator's page count. The last of
 * these needs a started server to get its page size.
 */
package me.talretra;

import static me.talretra.TestServer.count;
import static me.talretra.TestServer.edit;
import static me.talretra.TestServer.file;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import me.talretra.Commands.JNR;
import me.talretra.util.DateCalculator;
import me.talretra.util.PageCalculator;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

/** Jobs 3 to 15: /jnr and what it writes. */
class CommandTest {
	/**
	 * This is the header of the help text. It is counted to prove that help appears once, and not
	 * at all after a successful subcommand.
	 */
	private static final String HELP = "=========[JNR] =========";
	/**
	 * Shared refusal for a money, exp, cooldown or page argument that is not a number.
	 */
	private static final String NOT_A_NUMBER = "Sorry but this isn't a Number!";

	@Test
	void helpIsShownOnceAndByPermission() throws Exception {
		TestServer s = TestServer.start();
		s.run("join Admin op", "join Alex jnr.user", "join Bob");
		String admin = s.run("Admin /jnr");
		assertEquals(1, count(admin, HELP), admin);
		assertTrue(admin.contains("/JNR list (Page) Lists all JNRs"), admin);
		// An unknown subcommand falls back to the help, again printed once.
		assertEquals(1, count(s.run("Admin /jnr nothing"), HELP));
		String user = s.run("Alex /jnr");
		assertEquals(1, count(user, HELP), user);
		// Alex, who holds only jnr.user, gets a help text without the admin create line.
		assertFalse(user.contains("/JNR create"), user);
		assertTrue(s.run("Bob /jnr").contains("Bob: You don't have the permission"));
		// Sent without a player in front, the command prints only an empty line.
		assertEquals(System.lineSeparator(), s.run("/jnr"));
	}

	@Test
	void permissionListNeedsJnrPerm() throws Exception {
		TestServer s = TestServer.start();
		s.run("join Alex jnr.perm", "join Bob");
		assertTrue(s.run("Alex /jnr perm").contains("Alex: jnr.create.sign Permission to create a sign"));
		// "permission" is accepted as well as "perm".
		assertTrue(s.run("Alex /jnr permission").contains("jnr.admin All Permissions"));
		assertTrue(s.run("Bob /jnr perm").contains("You don't have the permission"));
	}

	@Test
	void createWritesTheArenaAndRefusesTakenAndOutsideNames() throws Exception {
		TestServer s = TestServer.start();
		String out = s.run("join Admin op", "Admin goto 3.5 65 -2.5 90 10", "Admin /jnr create park");
		assertTrue(out.contains("You successfully created the arena park"), out);
		YamlConfiguration park = file("Arenas/park.yml");
		// Create stores the creator's full position, yaw and pitch included, as the arena start.
		assertEquals(Arrays.asList(3.5, 65.0, -2.5, 90.0, 10.0, "world"), Arrays.asList(park.get("Arena.Start.Position.X"),
				park.get("Arena.Start.Position.Y"), park.get("Arena.Start.Position.Z"), park.get("Arena.Start.Position.Yaw"),
				park.get("Arena.Start.Position.Pitch"), park.get("Arena.Start.Position.World")));
		// Arena.End stays false until setend succeeds.
		assertEquals(false, park.get("Arena.End"));
		// New arenas default to Falldamage true, Damage true, Hunger false and a zero cooldown in
		// days/hours/minutes/seconds.
		assertEquals("true true false 0/0/0/0", park.get("Arena.Extra.Falldamage") + " " + park.get("Arena.Extra.Damage") + " "
				+ park.get("Arena.Extra.Hunger") + " " + park.get("Arena.Cooldown"));
		assertTrue(s.run("Admin /jnr create park").contains("There is already a JumpandRun with this name!"));
		// A name containing ../ is refused, and config.yml gains no Arena section.
		assertTrue(s.run("Admin /jnr create ../config").contains("This JumpandRun doesn't exists!"));
		assertNull(file("config.yml").get("Arena"));
	}

	@Test
	void deleteRemovesTheArenaFile() throws Exception {
		TestServer s = TestServer.start();
		s.run("join Admin op", "Admin /jnr create park");
		assertTrue(s.run("Admin /jnr delete park").contains("You deleted the arena park successfully!"));
		assertFalse(new File("plugins/JNR/Arenas/park.yml").exists());
		// With the file gone, a second delete reports the arena as missing.
		assertTrue(s.run("Admin /jnr delete park").contains("This JumpandRun doesn't exists!"));
	}

	@Test
	void setspawnRewritesTheStart() throws Exception {
		TestServer s = TestServer.start();
		String out = s.run("join Admin op", "Admin /jnr create park", "Admin goto 10 70 -4", "Admin /jnr setspawn park");
		assertTrue(out.contains("You set the spawn of the arena park successfully!"), out);
		YamlConfiguration park = file("Arenas/park.yml");
		// setspawn rewrites the same Arena.Start.Position keys that create filled.
		assertEquals("10.0 70.0 -4.0", park.get("Arena.Start.Position.X") + " " + park.get("Arena.Start.Position.Y") + " " + park.get("Arena.Start.Position.Z"));
	}

	@Test
	void setlobbyWritesThePlayerPosition() throws Exception {
		TestServer s = TestServer.start();
		assertTrue(s.run("join Admin op", "Admin goto 4 66 -4 90 10", "Admin /jnr setlobby").contains("You set the Lobby succesfully!"));
		YamlConfiguration config = file("config.yml");
		// The lobby keeps yaw and pitch; the leave test in ArenaTest relies on this when it
		// removes Lobby.Yaw.
		assertEquals(Arrays.asList(4.0, 66.0, -4.0, 90.0, 10.0, "world"), Arrays.asList(config.get("Lobby.X"), config.get("Lobby.Y"),
				config.get("Lobby.Z"), config.get("Lobby.Yaw"), config.get("Lobby.Pitch"), config.get("Lobby.World")));
	}

	@Test
	void setendSavesTheRegionOfTheSelection() throws Exception {
		TestServer s = TestServer.start();
		s.run("join Admin op", "Admin /jnr create park");
		// Without a WorldEdit selection, setend refuses and leaves Arena.End false.
		assertTrue(s.run("Admin /jnr setend park").contains("You must select a Region before!"));
		assertEquals(false, file("Arenas/park.yml").get("Arena.End"));
		// The corners are given as 7 66 7 and then 5 64 5; the region file stores them sorted,
		// with min 5 64 5 and max 7 66 7.
		assertTrue(s.run("Admin select 7 66 7 5 64 5", "Admin /jnr setend park").contains("You set the end of park"));
		assertEquals(true, file("Arenas/park.yml").get("Arena.End"));
		// The region is saved under the arena name plus _End.
		YamlConfiguration regions = YamlConfiguration.loadConfiguration(new File("plugins/WorldGuard/worlds/world/regions.yml"));
		assertEquals("5 64 5 7 66 7", regions.get("regions.park_End.min.x") + " " + regions.get("regions.park_End.min.y") + " "
				+ regions.get("regions.park_End.min.z") + " " + regions.get("regions.park_End.max.x") + " "
				+ regions.get("regions.park_End.max.y") + " " + regions.get("regions.park_End.max.z"));
	}

	@Test
	void itemRewardTakesTheNextFreeSlot() throws Exception {
		TestServer s = TestServer.start();
		// The first held item fills slot 1, so the next one becomes the 2. item.
		s.run("join Admin op", "Admin /jnr create park", "Admin hold 264 2", "Admin /jnr setreward item park", "Admin hold 276");
		assertTrue(s.run("Admin /jnr setreward item park").contains("You set the 2.Item-Reward of park to DIAMOND_SWORD"));
		// Items are stored as text: key@value fields joined by ':' and closed by ';'.
		assertEquals("#Type@264:amount@2;", file("Arenas/park.yml").get("Arena.Rewards.Items.1_Item"));
		// Clearing slot 1 makes it the first free slot again, so the next item fills that gap
		// instead of going to slot 3. With no count given, the amount field is left out.
		edit("Arenas/park.yml", "Arena.Rewards.Items.1_Item", null);
		s.run("Admin hold 1", "Admin /jnr setreward item park");
		assertEquals("#Type@1;", file("Arenas/park.yml").get("Arena.Rewards.Items.1_Item"));
		// Holding id 0 counts as having no item selected.
		assertTrue(s.run("Admin hold 0", "Admin /jnr setreward item park").contains("You must select an Item before!"));
	}

	@Test
	void itemTextFormReadsBack() {
		// The item is built to use every field the text form carries: amount, durability, two
		// enchantments and a display name.
		ItemStack sword = new ItemStack(Material.DIAMOND_SWORD, 3);
		sword.setDurability((short) 12);
		sword.addUnsafeEnchantment(Enchantment.DAMAGE_ALL, 5);
		sword.addUnsafeEnchantment(Enchantment.DURABILITY, 2);
		ItemMeta meta = sword.getItemMeta();
		meta.setDisplayName("Winner");
		sword.setItemMeta(meta);
		ItemStack back = JNR.StringtoItemStack(JNR.ItemStackToString(sword));
		assertEquals(Material.DIAMOND_SWORD, back.getType());
		assertEquals(3, back.getAmount());
		assertEquals(12, back.getDurability());
		assertEquals(sword.getEnchantments(), back.getEnchantments());
		assertEquals("Winner", back.getItemMeta().getDisplayName());
	}

	@Test
	void moneyRewardNeedsVaultAndANumber() throws Exception {
		TestServer s = TestServer.start();
		s.run("join Admin op", "Admin /jnr create park");
		String out = s.run("Admin /jnr setreward money park 100");
		// A valid amount must not also print the help.
		assertTrue(out.contains("You set the Money-Rewards of park to 100") && !out.contains(HELP), out);
		assertEquals(100.0, file("Arenas/park.yml").get("Arena.Rewards.Money"));
		assertTrue(s.run("Admin /jnr setreward money park lots").contains(NOT_A_NUMBER));
		// restart keeps the plugins folder, so park still exists, and this time leaves Vault out.
		s = TestServer.restart("WorldEdit", "WorldGuard");
		String noVault = s.run("join Admin op", "Admin /jnr setreward money park 5");
		assertTrue(noVault.contains("You can't set a Reward because Vault isn't installed on this Server!"), noVault);
	}

	@Test
	void expRewardNeedsANumber() throws Exception {
		TestServer s = TestServer.start();
		s.run("join Admin op", "Admin /jnr create park");
		String out = s.run("Admin /jnr setreward exp park 50");
		assertTrue(out.contains("You set the Exp-Rewards of park to 50") && !out.contains(HELP), out);
		// Like money's 100.0, exp is read back as a double even though it was typed as 50.
		assertEquals(50.0, file("Arenas/park.yml").get("Arena.Rewards.Exp"));
		assertTrue(s.run("Admin /jnr setreward exp park x").contains(NOT_A_NUMBER));
	}

	@Test
	void cooldownIsStoredAsDaysHoursMinutesSeconds() throws Exception {
		TestServer s = TestServer.start();
		s.run("join Admin op", "Admin /jnr create park");
		assertTrue(s.run("Admin /jnr setcooldown park 1 2 3 4").contains("You set the Cooldown of park to 1 Days, 2 hours, 3 minutes, 4 seconds"));
		assertEquals("1/2/3/4", file("Arenas/park.yml").get("Arena.Cooldown"));
		// One bad field rejects the whole command, so the stored cooldown stays 1/2/3/4.
		assertTrue(s.run("Admin /jnr setcooldown park 1 2 x 4").contains(NOT_A_NUMBER));
		assertEquals("1/2/3/4", file("Arenas/park.yml").get("Arena.Cooldown"));
	}

	@Test
	void cooldownSpanInMilliseconds() {
		// (1 × 24 + 2) × 60 + 3 = 1563 minutes, which is 93,780,000 ms; adding 4 s gives
		// 93,784,000.
		assertEquals(((1 * 24 + 2) * 60 + 3) * 60_000L + 4_000L, DateCalculator.calculateDate("1/2/3/4"));
		// 30 days is 2,592,000,000 ms, which is above Integer.MAX_VALUE, so the span has to come
		// back as a long.
		assertEquals(30 * 24 * 3_600_000L, DateCalculator.calculateDate("30/0/0/0"));
	}

	@Test
	void seteffectStoresTheNextEffectAtThePlayersBlock() throws Exception {
		TestServer s = TestServer.start();
		// The first effect, 1 2 5, is stored at Admin's position 3.5 64 -3.5, so the second one is
		// numbered 2.
		s.run("join Admin op", "Admin /jnr create park", "Admin goto 3.5 64 -3.5", "Admin /jnr seteffect park 1 2 5");
		assertTrue(s.run("Admin /jnr seteffect park 3 1 2").contains("You set the 2.Effect from park to 3"));
		YamlConfiguration park = file("Arenas/park.yml");
		// Effects sit under Extra.Effects rather than Arena, and they keep the exact position
		// instead of a block.
		assertEquals(Arrays.asList(1, 2, 5, 3.5, 64.0, -3.5, "world"), Arrays.asList(park.get("Extra.Effects.1_Effect.Name"),
				park.get("Extra.Effects.1_Effect.Power"), park.get("Extra.Effects.1_Effect.Duration"), park.get("Extra.Effects.1_Effect.X"),
				park.get("Extra.Effects.1_Effect.Y"), park.get("Extra.Effects.1_Effect.Z"), park.get("Extra.Effects.1_Effect.World")));
		// An effect name given as a word is refused, and no third effect is written.
		assertTrue(s.run("Admin /jnr seteffect park speed 1 2").contains("Please use a number!"));
		assertNull(file("Arenas/park.yml").get("Extra.Effects.3_Effect"));
	}

	@Test
	void listShowsPagesOfSix() throws Exception {
		TestServer s = TestServer.start();
		s.run("join Admin op");
		// With no arenas at all, even page 1 is reported as missing.
		assertTrue(s.run("Admin /jnr list").contains("Sorry but there isn't a 1. Page!"));
		// Seven arenas at six per page give a page of 6 and a page of 1.
		for (int i = 1; i <= 7; i++) {
			s.run("Admin /jnr create a" + i);
		}
		String first = s.run("Admin /jnr list");
		assertTrue(first.contains("Page (1/2)") && first.contains("Total JNR's(7)"), first);
		assertEquals(6, count(first, "Admin: - a"));
		assertEquals(1, count(s.run("Admin /jnr list 2"), "Admin: - a"));
		assertTrue(s.run("Admin /jnr list 3").contains("Sorry but there isn't a 3. Page!"));
		// Page 0 gets its own message, separate from a page past the end.
		assertTrue(s.run("Admin /jnr list 0").contains("The page Number must be bigger than 0"));
		assertTrue(s.run("Admin /jnr list two").contains(NOT_A_NUMBER));
	}

	@Test
	void pageCountRoundsPartialPagesUp() throws Exception {
		TestServer.start(); // Main sets the page size that PageCalculator takes
		// Pages are the ceiling of n / 6: 0→0, 6→1, 7→2, 12→2, 13→3.
		assertEquals(Arrays.asList(0, 1, 2, 2, 3), Arrays.asList(PageCalculator.calculatePage(names(0)), PageCalculator.calculatePage(names(6)),
				PageCalculator.calculatePage(names(7)), PageCalculator.calculatePage(names(12)), PageCalculator.calculatePage(names(13))));
	}

	private static ArrayList<String> names(int n) {
		ArrayList<String> names = new ArrayList<String>();
		for (int i = 0; i < n; i++) {
			names.add("a" + i);
		}
		return names;
	}
}
