package me.talretra;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import me.talretra.JNR.JumpandRun;

import org.bukkit.configuration.file.YamlConfiguration;

import standin.ServerConsole;

/** The plugin as the console stand-in loads it (plugin.yml, Main, onEnable); run() gives what the server printed since. */
class TestServer {
	/** Arena "park": end region 5 64 5 to 7 66 7, join sign at 1 64 1; Admin is op, Alex has jnr.user. */
	static final String[] ARENA = { "join Admin op", "join Alex jnr.user", "Admin /jnr create park",
			"Admin select 5 64 5 7 66 7", "Admin /jnr setend park", "Admin sign 1 64 1 [JNR]|park" };

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final ServerConsole console;
	private int read;

	private TestServer(String... plugins) throws Exception {
		// jnr is static and outlives a server, so each start empties it.
		JumpandRun.jnr.clear();
		console = new ServerConsole(new PrintStream(out, true, "UTF-8"), plugins);
	}

	/** Starts with a new plugins/ folder; without names, with WorldEdit, WorldGuard and Vault. */
	static TestServer start(String... plugins) throws Exception {
		delete(new File("plugins"));
		return restart(plugins);
	}

	/** Starts again on the files a former start left. */
	static TestServer restart(String... plugins) throws Exception {
		// An empty list means all three plugins, so a start with none of them cannot be asked for.
		return new TestServer(plugins.length > 0 ? plugins : new String[] { "WorldEdit", "WorldGuard", "Vault" });
	}

	String run(String... lines) {
		for (String line : lines) {
			console.run(line);
		}
		// The whole buffer is decoded each time. read marks how many characters earlier calls
		// already returned.
		String text = new String(out.toByteArray(), StandardCharsets.UTF_8);
		String since = text.substring(read);
		read = text.length();
		return since;
	}

	/** A file under plugins/JNR/. */
	static YamlConfiguration file(String path) {
		return YamlConfiguration.loadConfiguration(new File("plugins/JNR/" + path));
	}

	static void edit(String path, String key, Object value) throws IOException {
		YamlConfiguration cfg = file(path);
		cfg.set(key, value);
		cfg.save(new File("plugins/JNR/" + path));
	}

	static int count(String text, String part) {
		// The -1 keeps trailing empty pieces, so a match at the very end still counts. quote makes
		// the part literal.
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	private static void delete(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		// Children go first because File.delete fails on a non-empty folder.
		f.delete();
	}
}
