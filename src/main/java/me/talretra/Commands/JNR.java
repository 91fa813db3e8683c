/*
 * Handles the /jnr command for players: it picks an action from the argument count and the first
 * argument, checks the matching jnr.* permission, and otherwise shows help. Arena actions read and
 * write one YAML file per arena under plugins/JNR/Arenas, located through getArenaFile, while the
 * lobby is written to plugins/JNR/config.yml. Each setter loads its file fresh, sets keys,
 * messages the player and saves, so the class keeps no arena state between calls. End regions are
 * added to WorldGuard from the player's WorldEdit selection, money rewards need Vault, and item
 * rewards are stored as strings built by ItemStackToString and read back by StringtoItemStack.
 */
package me.talretra.Commands;

import com.sk89q.worldedit.BlockVector;
import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.bukkit.selections.Selection;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.domains.DefaultDomain;
import com.sk89q.worldguard.protection.databases.ProtectionDatabaseException;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import me.talretra.JNR.JnrPlayer;
import me.talretra.JNR.JumpandRun;
import me.talretra.Main;
import me.talretra.util.PageCalculator;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

/**
 * Bukkit calls onCommand on this executor; its only field is the Main instance that supplies
 * message texts, the prefix, player wrapping and error reporting.
 */
public class JNR implements CommandExecutor {
    /**
     * Shared Main instance, used for every message text and for wrapPlayer and createError.
     */
    private Main plugin;


    public JNR(Main main) {
        plugin = main;
    }


    /**
     * Returns true on every path, so Bukkit never prints the command's usage text; the outcome is
     * told to the player through messages instead.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Console senders only get an empty message; senders that are neither console nor player
        // get nothing.
        if (sender instanceof ConsoleCommandSender) {
            sender.sendMessage("");
        } else if (sender instanceof Player) {
            Player p = (Player) sender;
            if (args.length == 0) {
                // With no arguments, a user without admin gets user help, anyone without jnr.user
                // or admin is refused, and admins get admin help.
                if (p.hasPermission("jnr.user") && (!p.hasPermission("jnr.admin"))) {
                    sendUserHelp(p);
                    return true;
                } else if (!p.hasPermission("jnr.admin")) {
                    sendNoPermission(p);
                    return true;
                } else {
                    sendAdminHelp(p);
                    return true;
                }
            } else if (args.length == 1) {
                // Either spelling of the subcommand is accepted, with case ignored.
                if ((args[0].equalsIgnoreCase("perm")) | (args[0].equalsIgnoreCase("permission"))) {
                    if (p.hasPermission("jnr.perm")) {
                        this.sendPermission(p);
                        return true;
                    } else {
                        this.sendNoPermission(p);
                        return true;
                    }
                } else if (args[0].equalsIgnoreCase("setLobby")) {
                    if (p.hasPermission("jnr.setlobby")) {
                        this.setLobby(p);
                        return true;
                    } else {
                        this.sendNoPermission(p);
                        return true;
                    }
                } else if ((args[0].equalsIgnoreCase("list"))) {
                    if (p.hasPermission("jnr.list")) {
                        // A list without a page number shows page 1.
                        JNRList(p, "1");
                        return true;
                    } else {
                        this.sendNoPermission(p);
                        return true;
                    }
                } else if ((args[0].equalsIgnoreCase("leave"))) {
                    if (p.hasPermission("jnr.leave")) {

                        // The player is wrapped twice: once to find the arena it belongs to and
                        // once as the JnrPlayer to teleport, and leave checks membership on its
                        // own.
                        leave(plugin.wrapPlayer(p).getJumpandRun(), plugin.wrapPlayer(p));

                        return true;
                    } else {
                        this.sendNoPermission(p);
                        return true;
                    }
                } else {
                    sendHelp(p);
                    return true;
                }
            } else if (args.length == 2) {
                // Two-argument forms all take the arena name (or page number for list) in args[1].
                if (args[0].equalsIgnoreCase("create")) {
                    if (p.hasPermission("jnr.create")) {
                        createJumpandRun(p, args[1]);
                        return true;
                    } else {
                        this.sendNoPermission(p);
                        return true;
                    }

                } else if (args[0].equalsIgnoreCase("delete")) {
                    if (p.hasPermission("jnr.delete")) {
                        deleteJumpandRun(p, args[1]);
                        return true;
                    } else {
                        this.sendNoPermission(p);
                        return true;
                    }

                } else if ((args[0].equalsIgnoreCase("list"))) {
                    if (p.hasPermission("jnr.list")) {
                        JNRList(p, args[1]);
                        return true;
                    } else {
                        this.sendNoPermission(p);
                        return true;
                    }
                } else if (args[0].equalsIgnoreCase("setspawn")) {
                    if (p.hasPermission("jnr.setspawn")) {
                        this.setStart(p, args[1]);
                        return true;
                    } else {
                        this.sendNoPermission(p);
                        return true;
                    }
                } else if (args[0].equalsIgnoreCase("setend")) {
                    if (p.hasPermission("jnr.setend")) {
                        setEnd(p, args[1]);
                        return true;
                    } else {
                        this.sendNoPermission(p);
                        return true;
                    }
                } else {
                    sendHelp(p);
                    return true;
                }
            } else if (args.length == 3) {
                // Only the item reward has three arguments, since the item comes from the hand and
                // needs no amount.
                if (args[0].equalsIgnoreCase("setreward")) {
                    if (p.hasPermission("jnr.setreward")) {
                        if (args[1].equalsIgnoreCase("item")) {
                            // Uses the item held in the main hand; any second word other than item
                            // ends silently with no message.
                            setItem(p, args[2], p.getItemInHand());
                        }
                        return true;
                    } else {
                        this.sendNoPermission(p);
                        return true;
                    }
                } else {
                    sendHelp(p);
                    return true;
                }
            } else if (args.length == 4) {
                // The permission is part of this condition, so a player without jnr.setreward
                // falls through to the help at the end instead of getting the no-permission
                // message.
                if ((args[0].equalsIgnoreCase("setreward")) && (p.hasPermission("jnr.setreward"))) {
                    if (args[1].equalsIgnoreCase("money")) {
                        setMoney(p, args[2], args[3]);
                        return true;
                    } else if (args[1].equalsIgnoreCase("exp")) {
                        setExp(p, args[2], args[3]);
                        return true;
                    }
                }
            } else if (args.length == 5) {
                // Argument order is name, effect number, power and duration, all passed on as raw
                // strings.
                if (args[0].equalsIgnoreCase("setEffect")) {
                    if (p.hasPermission("jnr.seteffect")) {
                        setEffect(p, args[1], args[2], args[3], args[4]);
                        return true;
                    } else {
                        this.sendNoPermission(p);
                        return true;
                    }
                } else {
                    sendHelp(p);
                    return true;
                }
            } else if (args.length == 6) {
                // Argument order is name, days, hours, minutes and seconds, validated inside
                // setCooldown.
                if (args[0].equalsIgnoreCase("setCooldown")) {
                    if (p.hasPermission("jnr.setcooldown")) {
                        setCooldown(p, args[1], args[2], args[3], args[4], args[5]);
                        return true;
                    } else {
                        this.sendNoPermission(p);
                        return true;
                    }
                } else {
                    sendHelp(p);
                    return true;
                }

            }

            // Every branch that does not return earlier ends up here and shows help. That includes
            // argument counts 7 or more, and four arguments that are no money or exp reward.
            sendHelp(p);
        }

        return true;
    }

    /**
     * Uses the same test as the no-argument branch but has no refusal case, so a player holding
     * neither jnr.user nor jnr.admin also gets the admin list.
     */
    public void sendHelp(Player p) {
        if (p.hasPermission("jnr.user") && (!p.hasPermission("jnr.admin"))) {
            this.sendUserHelp(p);
        } else {
            this.sendAdminHelp(p);
        }
    }

    public void sendUserHelp(Player p) {
        p.sendMessage("§6=========" + plugin.prefix + "§6=========");
        p.sendMessage("§c/JNR §lShows you all commands");
        p.sendMessage("§c/JNR leave §lLeaves the current Arena");
    }

    /**
     * Admin help repeats the user lines first, then appends the admin commands.
     */
    public void sendAdminHelp(Player p) {
        this.sendUserHelp(p);
        p.sendMessage("§c/JNR perm(ission) §lShows you all permissions");
        p.sendMessage("§c/JNR create [name] §lCreates a new Arena");
        p.sendMessage("§c/JNR setspawn [name] §lSets the spawn of an Arena");
        p.sendMessage("§c/JNR setend [name] §lSets the end of an Arena");
        p.sendMessage("§c/JNR setlobby  §lSets the Lobby where the players get teleported back");
        p.sendMessage("§c/JNR setreward money [name] [money_amount]  §lSets the Money");
        p.sendMessage("§c/JNR setreward item [name] §lSets the Item in your Hand as the reward item");
        p.sendMessage("§c/JNR setreward exp [name] [exp_amount] §lSet the Exp");
        p.sendMessage("§c/JNR list (Page) §lLists all JNRs");
        p.sendMessage("§c/JNR setcooldown [name] [days] [hours] [minutes] [seconds] §lSet the Cooldown");
    }

    /**
     * Only prints a fixed list; it grants or checks nothing.
     */
    public void sendPermission(Player p) {
        p.sendMessage("§6=========" + plugin.prefix + "§6=========");
        p.sendMessage("§cjnr.user §lPermission to see user commands");
        p.sendMessage("§cjnr.perm §lPermission to see the permissions");
        p.sendMessage("§cjnr.create §lPermission to create an Arena");
        p.sendMessage("§cjnr.setspawn §lPermission to set the Spawn");
        p.sendMessage("§cjnr.setend §lPermission to set the End");
        p.sendMessage("§cjnr.setlobby §lPermission to set the Lobby");
        p.sendMessage("§cjnr.setreward §lPermission to set the Rewards");
        p.sendMessage("§cjnr.create.sign §lPermission to create a sign");
        p.sendMessage("§cjnr.setcooldown §lPermission set a cooldown");
        p.sendMessage("§cjnr.list §lPermission to list all JNRs");
        p.sendMessage("§cjnr.admin §lAll Permissions");
    }


    public void sendNoPermission(Player p) {
        p.sendMessage(plugin.nopermission);
    }

    /**
     * Creates the arena file with the player's position as start, no end, and default extras; an
     * existing file is never overwritten.
     */
    public void createJumpandRun(Player p, String name) {
        File f = getArenaFile(name);
        // A null file means the name resolves outside the Arenas folder, which is reported with
        // the same text as an unknown arena.
        if (f == null) {
            p.sendMessage(plugin.prefix + plugin.arena_doesnt_exists);

        } else if (f.exists()) {
            p.sendMessage(plugin.prefix + plugin.arena_already_exists);

        } else {
            Location loc = p.getLocation();
            // The file does not exist yet, so this starts from an empty configuration that the
            // following set calls fill.
            FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);


            cfg.set("Arena.Name", name);
            cfg.set("Arena.Start.Position.X", loc.getX());
            cfg.set("Arena.Start.Position.Y", loc.getY());
            cfg.set("Arena.Start.Position.Z", loc.getZ());
            cfg.set("Arena.Start.Position.Yaw", loc.getYaw());
            cfg.set("Arena.Start.Position.Pitch", loc.getPitch());
            cfg.set("Arena.Start.Position.World", loc.getWorld().getName());
            // The end stays false until setend stores a WorldGuard region and sets it to true.
            cfg.set("Arena.End", false);

            cfg.set("Arena.Extra.Falldamage", true);
            cfg.set("Arena.Extra.Damage", true);
            cfg.set("Arena.Extra.Hunger", false);
            cfg.set("Arena.Extra.Checkpoint_Block_Enabled", true);
            // No cooldown until setcooldown sets one.
            cfg.set("Arena.Cooldown", "0/0/0/0");

            // The success message is sent before saving; if the save fails only a stack trace is
            // printed and the player still sees success.
            p.sendMessage(plugin.prefix + plugin.arena_create.replace("{ARENA}", name));
            try {
                cfg.save(f);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Removes the arena file only; the WorldGuard end region made by setEnd is left in place.
     */
    public void deleteJumpandRun(Player p, String name) {
        File f = getArenaFile(name);
        if (f == null || !f.exists()) {
            p.sendMessage(plugin.prefix + plugin.arena_doesnt_exists);

        } else {
            p.sendMessage(plugin.prefix + plugin.arena_delete.replace("{ARENA}", name));
            f.delete();
        }
    }


    /**
     * Overwrites the same start keys that createJumpandRun wrote, leaving every other key
     * untouched.
     */
    public void setStart(Player p, String name) {
        File f = getArenaFile(name);
        if (f == null || !f.exists()) {
            p.sendMessage(plugin.prefix + plugin.arena_doesnt_exists);

        } else {
            Location loc = p.getLocation();
            FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);

            cfg.set("Arena.Start.Position.X", loc.getX());
            cfg.set("Arena.Start.Position.Y", loc.getY());
            cfg.set("Arena.Start.Position.Z", loc.getZ());
            cfg.set("Arena.Start.Position.Yaw", loc.getYaw());
            cfg.set("Arena.Start.Position.Pitch", loc.getPitch());
            cfg.set("Arena.Start.Position.World", loc.getWorld().getName());
            p.sendMessage(plugin.prefix + plugin.arena_setspawn.replace("{ARENA}", name));
            try {
                cfg.save(f);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes to the plugin's main config rather than an arena file, and only when that config
     * already exists.
     */
    public void setLobby(Player p) {
        File f = new File("plugins/JNR/config.yml");
        if (f.exists()) {
            FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);

            cfg.set("Lobby.X", p.getLocation().getX());
            cfg.set("Lobby.Y", p.getLocation().getY());
            cfg.set("Lobby.Z", p.getLocation().getZ());
            cfg.set("Lobby.Yaw", p.getLocation().getYaw());
            cfg.set("Lobby.Pitch", p.getLocation().getPitch());
            cfg.set("Lobby.World", p.getLocation().getWorld().getName());
            p.sendMessage(plugin.prefix + plugin.arena_setlobby);
            try {
                cfg.save(f);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // A missing config.yml is reported with the arena-doesn't-exist text.
            p.sendMessage(plugin.prefix + plugin.arena_doesnt_exists);
        }
    }

    /**
     * Turns the player's current WorldEdit selection into a WorldGuard region marking the arena's
     * end and flags the arena as having one.
     */
    public void setEnd(Player p, String name) {
        WorldEditPlugin worldEdit = getWorldEdit();
        // The selection is fetched before the arena file is checked, so WorldEdit must be loaded
        // even for an unknown arena name.
        Selection sel = worldEdit.getSelection(p);
        File f = getArenaFile(name);
        if (f == null || !f.exists()) {
            p.sendMessage(plugin.prefix + plugin.arena_doesnt_exists);


        } else {
            if (sel == null) {
                p.sendMessage(plugin.prefix + plugin.arena_select_region);

            } else {
                FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);

                cfg.set("Arena.End", true);
                // The region id is the arena name plus _End, so arena Tower gets region Tower_End;
                // its corners are the selection's minimum and maximum points.
                ProtectedCuboidRegion region = new ProtectedCuboidRegion(name + "_End", new BlockVector(sel.getNativeMinimumPoint()), new BlockVector(sel.getNativeMaximumPoint()));
                DefaultDomain owners = new DefaultDomain();
                // The command sender becomes the region's only owner.
                owners.addPlayer(getWorldGuard().wrapPlayer(p));
                region.setOwners(owners);
                // The region is added to the player's current world, not to the world stored as
                // the arena's start.
                getWorldGuard().getRegionManager(p.getWorld()).addRegion(region);

                try {
                    // Region save errors are only printed; the arena config is still marked as
                    // having an end and saved below.
                    getWorldGuard().getRegionManager(p.getWorld()).save();
                } catch (ProtectionDatabaseException e1) {
                    e1.printStackTrace();
                }


                p.sendMessage(plugin.prefix + plugin.arena_setend.replace("{ARENA}", name));
                try {
                    cfg.save(f);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }


    /**
     * Maps an arena name to plugins/JNR/Arenas/<name>.yml, or returns null when the canonical path
     * leaves that folder or cannot be resolved.
     */
    private File getArenaFile(String name) {
        File base = new File("plugins/JNR/Arenas");
        File f = new File(base, name + ".yml");
        try {
            // For example Tower resolves inside the folder and is returned, while ../config
            // resolves to plugins/JNR/config.yml and gives null; the appended separator also keeps
            // a sibling folder such as ArenasX from matching.
            if (f.getCanonicalPath().startsWith(base.getCanonicalPath() + File.separator)) {
                return f;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null when WorldEdit is not loaded or the plugin under that name is not a
     * WorldEditPlugin.
     */
    private WorldEditPlugin getWorldEdit() {
        Plugin ple = Bukkit.getServer().getPluginManager()
                .getPlugin("WorldEdit");
        if ((ple == null) | !(ple instanceof WorldEditPlugin)) {
            return null;
        } else {
            return (WorldEditPlugin) ple;
        }
    }

    /**
     * Returns null when WorldGuard is not loaded or the plugin under that name is not a
     * WorldGuardPlugin.
     */
    private WorldGuardPlugin getWorldGuard() {
        Plugin ple = Bukkit.getServer().getPluginManager()
                .getPlugin("WorldGuard");
        if ((ple == null) | !(ple instanceof WorldGuardPlugin)) {
            return null;
        } else {
            return (WorldGuardPlugin) ple;
        }
    }

    /**
     * Checks run in this order: Vault is present, then the arena file exists, then the amount
     * parses.
     */
    public void setMoney(Player p, String name, String amount) {
        File f = getArenaFile(name);
        if (plugin.getServer().getPluginManager().getPlugin("Vault") != null) {
            if (f == null || !f.exists()) {
                p.sendMessage(plugin.prefix + plugin.arena_doesnt_exists);

            } else {

                try {
                    // Any double is accepted, so 2.5 or a negative amount is stored as given.
                    double d = Double.parseDouble(amount);
                    FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);
                    cfg.set("Arena.Rewards.Money", d);
                    // The message repeats the raw text the player typed, not the parsed double.
                    p.sendMessage(plugin.prefix + "§aYou set the Money-Rewards of " + name + " to " + amount);

                    cfg.save(f);

                } catch (NumberFormatException | IOException ex) {
                    p.sendMessage(plugin.prefix + plugin.isnt_a_number);

                }
            }

        } else {
            p.sendMessage(plugin.prefix + plugin.vault_error);
        }
    }

    /**
     * Appends the given item as a new reward under the next free numbered key, leaving earlier
     * rewards in place.
     */
    public void setItem(Player p, String name, ItemStack i) {
        // An empty hand is reported as AIR and stores nothing.
        if (i.getType() == Material.AIR) {
            p.sendMessage(plugin.prefix + "§cYou must select an Item before!");
        } else {
            File f = getArenaFile(name);
            if (f == null || !f.exists()) {
                p.sendMessage(plugin.prefix + plugin.arena_doesnt_exists);

            } else {
                FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);
                // With no Items section yet, the item goes straight into slot 1.
                if (cfg.get("Arena.Rewards.Items") == null) {
                    cfg.set("Arena.Rewards.Items.1_Item", ItemStackToString(i));
                    p.sendMessage(plugin.prefix + "§aYou set the 1.Item-Reward of §6" + name + "§a to " + i.getType());
                    try {
                        cfg.save(f);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Store the item under the first free slot number
                    int n = 1;
                    // For example, with 1_Item and 2_Item filled, n climbs to 3 and the item is
                    // stored as 3_Item; the loop stops at 99, so when slots 1 to 99 are all taken
                    // nothing is stored and no message is sent.
                    while (n < 100) {
                        if (cfg.get("Arena.Rewards.Items." + n + "_Item") != null) {
                            n = n + 1;
                        } else {
                            cfg.set("Arena.Rewards.Items." + n + "_Item", ItemStackToString(i));
                            p.sendMessage(plugin.prefix + "§aYou set the " + n + ".Item-Reward of §6" + name + "§a to " + i.getType());
                            try {
                                cfg.save(f);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Same flow as setMoney but without the Vault check.
     */
    public void setExp(Player p, String name, String amount) {
        File f = getArenaFile(name);
        if (f == null || !f.exists()) {
            p.sendMessage(plugin.prefix + plugin.arena_doesnt_exists);

        } else {
            try {
                double d = Double.parseDouble(amount);
                FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);
                cfg.set("Arena.Rewards.Exp", d);
                p.sendMessage(plugin.prefix + "§aYou set the Exp-Rewards of " + name + " to " + amount);

                cfg.save(f);
            } catch (NumberFormatException | IOException ex) {
                p.sendMessage(plugin.prefix + plugin.isnt_a_number);

            }
        }

    }

    /**
     * Removes the player from the arena and teleports it to the lobby, reporting failures to the
     * player and to every online admin.
     */
    public void leave(JumpandRun jnr, JnrPlayer jp) {
        Player p = jp.getPlayer();

        // Membership is decided by the static JumpandRun.jnr map keyed by player, not by the jnr
        // argument.
        if (!JumpandRun.jnr.containsKey(p)) {
            p.sendMessage(plugin.prefix + plugin.arena_player_not_arena);
        } else {
            p.sendMessage(plugin.prefix + plugin.arena_left);
            // Removal happens before the teleport, so the player is already out of the arena even
            // if the teleport throws.
            jnr.removePlayer(p);

            try {
                jp.tptoLobby();
            } catch (NullPointerException ex) {

                p.sendMessage(plugin.prefix + "§cError occured while using this command");
                p.sendMessage(plugin.prefix + "§cPlease tell this an Admin!");
                for (Player pl : Bukkit.getServer().getOnlinePlayers()) {
                    if (pl.hasPermission("jnr.admin")) {
                        pl.sendMessage(plugin.prefix + "§cError occured while " + p.getName() + " used the command /jnr leave");
                        pl.sendMessage(plugin.prefix + "§cPlease look in the Error.yml to get help!");
                    }
                }
                plugin.createError();


            }
        }
    }

    /**
     * Adds one effect entry with the player's current position to the arena file under the next
     * numbered key.
     */
    public void setEffect(Player p, String name, String effect, String power, String duration) {
        File f = getArenaFile(name);
        if (f == null || !f.exists()) {
            p.sendMessage(plugin.prefix + "§cThere is no arena with this name!");

        } else {
            FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);
            // Effects are counted in the top-level Extra.Effects section of the arena file.
            ConfigurationSection cs = cfg.getConfigurationSection("Extra.Effects");
            // The new index is one more than the number of existing keys, so with two effects
            // stored i becomes 3 and the entry is 3_Effect.
            int i = 1;
            if (cs != null) {
                for (String effectKey : cs.getKeys(false)) {
                    i += 1;
                }
            }
            try {
                // If any of the three numbers fails to parse, the values already set are never
                // saved, so the file stays unchanged.
                cfg.set("Extra.Effects." + i + "_Effect.Name", Integer.parseInt(effect));
                cfg.set("Extra.Effects." + i + "_Effect.Power", Integer.parseInt(power));
                cfg.set("Extra.Effects." + i + "_Effect.Duration", Integer.parseInt(duration));
                cfg.set("Extra.Effects." + i + "_Effect.X", p.getLocation().getX());
                cfg.set("Extra.Effects." + i + "_Effect.Y", p.getLocation().getY());
                cfg.set("Extra.Effects." + i + "_Effect.Z", p.getLocation().getZ());
                cfg.set("Extra.Effects." + i + "_Effect.Yaw", p.getLocation().getYaw());
                cfg.set("Extra.Effects." + i + "_Effect.Pitch", p.getLocation().getPitch());
                cfg.set("Extra.Effects." + i + "_Effect.World", p.getLocation().getWorld().getName());

                // The message echoes the raw strings typed by the player.
                p.sendMessage(plugin.prefix + "§aYou set the " + i + ".Effect from " + name + " to " + effect + " with the aplifier " + power + " with the duration " + duration);

                try {
                    cfg.save(f);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (NumberFormatException ex) {
                p.sendMessage(plugin.prefix + "§cPlease use a number!");
            }
        }
    }

    /**
     * Builds a string of the form
     * #Type@id[:durability@d][:amount@n][:Enchantments@id@level]...[:displayname@text]; with parts
     * left out when they hold default values.
     */
    public static String ItemStackToString(ItemStack is) {
        String serialization = "";
        // The type is written as its numeric material id, which StringtoItemStack resolves with
        // Material.getMaterial.
        String serializedItemStack = "Type@" + is.getType().getId();
        // Durability 0 and amount 1 are skipped, so a plain single item yields just #Type@id; and
        // five of them yield #Type@id:amount@5;.
        if (is.getDurability() != 0) {
            serializedItemStack += (":durability@" + is.getDurability());
        }
        if (is.getAmount() != 1) {
            serializedItemStack += (":amount@" + is.getAmount());
        }
        Map<Enchantment, Integer> isEnch = is.getEnchantments();
        if (isEnch.size() > 0) {
            // Each enchantment becomes its own Enchantments part holding the enchantment id and
            // level.
            for (Map.Entry<Enchantment, Integer> ench : isEnch.entrySet()) {
                serializedItemStack += (":Enchantments@" + ench.getKey().getId() + "@" + ench.getValue());
            }
        }
        if (is.getItemMeta().getDisplayName() != null) {
            serializedItemStack += (":displayname@" + is.getItemMeta().getDisplayName());
        }
        // The leading # and trailing ; frame the item, which the reader splits on.
        serialization += ("#" + serializedItemStack + ";");
        return serialization;
    }


    /**
     * Rebuilds an ItemStack from the format written by ItemStackToString, reading only the first
     * ;-terminated item.
     */
    public static ItemStack StringtoItemStack(String itemstring) {
        String[] serializedBlocks = itemstring.split(";");
        // The string begins with #, so index 0 is empty and the item's attributes are at index 1.
        String[] serializedBlock = serializedBlocks[0].split("#");
        ItemStack is = null;
        Boolean createdItemStack = false;

        for (String itemInfo : serializedBlock[1].split(":")) {
            String[] itemAttribute = itemInfo.split("@");
            // Type must come before the other parts; any attribute seen before it is skipped
            // through createdItemStack.
            if (itemAttribute[0].equals("Type")) {
                is = new ItemStack(Material.getMaterial(Integer.valueOf(itemAttribute[1])));
                createdItemStack = true;
            } else if (itemAttribute[0].equals("durability") && createdItemStack) {
                is.setDurability(Short.valueOf(itemAttribute[1]));
            } else if (itemAttribute[0].equals("amount") && createdItemStack) {

                is.setAmount(Integer.valueOf(itemAttribute[1]));
            } else if (itemAttribute[0].equals("Enchantments") && createdItemStack) {
                // Enchantments carry two values, the id at index 1 and the level at index 2, and
                // are added without level limits.
                is.addUnsafeEnchantment(Enchantment.getById(Integer.valueOf(itemAttribute[1])), Integer.valueOf(itemAttribute[2]));
            } else if (itemAttribute[0].equals("displayname") && createdItemStack) {
                ItemMeta im = is.getItemMeta();
                im.setDisplayName(itemAttribute[1]);
                is.setItemMeta(im);
            }
        }
        // Returns null when the string had no Type part.
        return is;

    }


    /**
     * Shows one page of arena names; Seite is the page number as typed.
     */
    public void JNRList(Player p, String Seite) {
        try {
            // A non-numeric page goes to the catch below and gets the not-a-number message.
            int i = Integer.parseInt(Seite);
            // Pages above the count from PageCalculator are rejected, and so are pages below 1.
            if (i > PageCalculator.calculatePage(getJNRS())) {
                p.sendMessage(plugin.prefix + "§cSorry but there isn't a " + Seite + ". Page!");
            } else if (i < 1) {
                p.sendMessage(plugin.prefix + "§cThe page Number must be bigger than 0");
            } else {
                // getJNRS runs again for each use here, so the folder is listed several times per
                // command.
                p.sendMessage(plugin.prefix + "§6Page (" + Seite + "/" + PageCalculator.calculatePage(getJNRS()) + ")");
                PageCalculator.showPage(p, getJNRS(), i);
                p.sendMessage(plugin.prefix + "§6Total JNR's(§e" + getJNRS().size() + "§6)");

            }

        } catch (NumberFormatException ex) {
            p.sendMessage(plugin.prefix + plugin.isnt_a_number);
        }
    }


    /**
     * Lists arena names by reading the Arenas folder on each call, with no caching.
     */
    public ArrayList<String> getJNRS() {
        // The file itself is only used to reach the Arenas folder
        File file = new File("plugins/JNR/Arenas/a.yml");
        ArrayList<String> list = new ArrayList<String>();
        // The file name a.yml does not have to exist. Only its parent folder is listed, made first
        // when no arena has been created yet.
        file.getParentFile().mkdirs();
        for (File f : file.getParentFile().listFiles()) {
            // Every occurrence of .yml is removed from the file name, so Tower.yml becomes Tower.
            list.add(f.getName().replace(".yml", ""));
        }
        return list;
    }

    /**
     * Stores a cooldown as days/hours/minutes/seconds text after checking that each part is an
     * integer.
     */
    public void setCooldown(Player p, String name, String days, String hours, String minutes, String seconds) {
        File f = getArenaFile(name);
        if (f == null || !f.exists()) {
            p.sendMessage(plugin.prefix + plugin.arena_doesnt_exists);
        } else {
            FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);

            try {
                // These parses only validate; their results are discarded and the raw strings are
                // stored.
                Integer.parseInt(days);
                Integer.parseInt(hours);
                Integer.parseInt(minutes);
                Integer.parseInt(seconds);
            } catch (NumberFormatException ex) {
                p.sendMessage(plugin.prefix + plugin.isnt_a_number);
                return;
            }

            // For example the inputs 1, 2, 30 and 0 are saved as 1/2/30/0, in the same layout as
            // the 0/0/0/0 default set by createJumpandRun.
            cfg.set("Arena.Cooldown", days + "/" + hours + "/" + minutes + "/" + seconds);
            p.sendMessage(plugin.prefix + "§aYou set the Cooldown of §6" + name + "§a to §6" + days + "§a Days,§6 " + hours + " §ahours,§6 " + minutes + " §aminutes, §6" + seconds + " §aseconds");
            try {
                cfg.save(f);
            } catch (IOException e) {
                e.printStackTrace();
            }


        }
    }

}
