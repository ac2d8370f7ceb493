/*
 * Runs the plugin on the Server class from stubs. Before each test, config.yml is deleted,
 * System.out goes into a buffer and messages of the "minecraft" logger are collected. Each test
 * then writes a config, calls onEnable, ticks the scheduler or dispatches commands, and compares
 * what was printed or logged. console() empties the buffer, so each check sees only the output
 * since the one before.
 */
package me.GarriVik.Main;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

/**
 * The plugin's jobs, through the stand-in server as its start runs them (working directory: target/).
 */
class MainTest {
	
	/**
	 * A relative path, so it matches plugins/<name>/config.yml as the Server builds it under the
	 * working directory.
	 */
	static final File CONFIG = new File("plugins/SuperBroadcast/config.yml");
	/**
	 * Holds the yellow and reset ANSI codes exactly as the plugin logs them.
	 */
	static final String LOADED = "\033[33m[SuperBroadcast] Plugin loaded!\033[0m";
	
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	final List<String> log = new ArrayList<String>();
	/**
	 * Keeps only each record's raw message, so checks compare text without level or formatting.
	 */
	final Handler handler = new Handler() {
		public void publish(LogRecord r) { log.add(r.getMessage()); }
		public void flush() {}
		public void close() {}
	};
	/**
	 * Taken when the instance is built, and JUnit builds one per test, so stop() restores the real
	 * stream.
	 */
	PrintStream stdout = System.out;
	Server server;
	Main main;
	
	/**
	 * Answers true only for an admin asked for exactly "SuperBroadcast.admin". Player's default
	 * hasPermission(Permission) reaches this through the name.
	 */
	static class TestPlayer implements Player {
		final List<String> messages = new ArrayList<String>();
		final boolean admin;
		TestPlayer(boolean admin) { this.admin = admin; }
		public void sendMessage(String message) { messages.add(message); }
		public boolean hasPermission(String name) { return admin && name.equals("SuperBroadcast.admin"); }
	}
	
	@BeforeEach
	void start() throws Exception {
		// A config written by an earlier test would otherwise carry over into this one.
		Files.deleteIfExists(CONFIG.toPath());
		// Autoflush is on, so each println is in the buffer before console() reads it.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		Logger.getLogger("minecraft").addHandler(handler);
		// Builds Main from plugin.yml without enabling it, so each test first writes its config
		// and then calls onEnable itself.
		server = new Server();
		main = (Main) server.getPlugin();
	}
	
	@AfterEach
	void stop() {
		System.setOut(stdout);
		Logger.getLogger("minecraft").removeHandler(handler);
	}
	
	void write(String yaml) throws Exception {
		// plugins/SuperBroadcast does not exist yet after a fresh start.
		CONFIG.getParentFile().mkdirs();
		Files.writeString(CONFIG.toPath(), yaml);
	}
	
	// ticks the server's scheduler and returns what was printed meanwhile
	List<String> ticks(int n) throws Exception {
		for ( int i = 0; i < n; i++ ) server.getScheduler().tick();
		return console();
	}
	
	List<String> console() throws Exception {
		// Resetting here means the next call returns only newer lines.
		List<String> lines = out.toString("UTF-8").lines().toList();
		out.reset();
		return lines;
	}
	
	@Test
	void enableWritesTheDefaultConfig() throws Exception {
		main.onEnable();
		// The cast picks assertEquals(Object,Object). Parsed maps are compared, so key order and
		// layout of the written file do not matter.
		assertEquals((Object) new Yaml().load(getClass().getResourceAsStream("/config.yml")), new Yaml().load(Files.readString(CONFIG.toPath())));
		assertTrue(log.contains(LOADED));
	}
	
	@Test
	void broadcastRotatesMessagesOnTheirTimes() throws Exception {
		// skipped, untimed and empty must never print. third's hover and click lists go by message
		// line: the hover lands on A, the click on "B".
		write("messages:\n"
			+ "  first: {message: ['&aHi &lthere'], time: 2}\n"
			+ "  skipped: {message: ['&4never'], time: -1}\n"
			+ "  untimed: {message: ['&4never']}\n"
			+ "  empty: {time: 0}\n"
			+ "  third: {message: ['&cA', '\"B\"'], time: 3, hover: ['&e\"H\"'], click: ['', 'run_command:/spawn']}\n");
		main.onEnable();
		// Each & code starts a new part: &l adds bold while the green of &a carries on. Each
		// broadcast shows as this tellraw line, which the Server prints because tellraw is no
		// plugin command, followed by the text with & turned to §.
		String first = "tellraw @a [\"\",{text:\"Hi \",color:\"green\"},{text:\"there\",color:\"green\",bold:true}]";
		// runs 0..6: counter 2 sends first, 3 to 5 skip, 6 sends third
		assertEquals(List.of(first, "§aHi §lthere",
			"tellraw @a [\"\",{text:\"A\",color:\"red\",hoverEvent:{action:\"show_text\",value:{text:\"§e\\\"H\\\"\"}}},{text:\"\\\"B\\\"\",clickEvent:{action:\"run_command\",value:\"/spawn\"}}]",
			"§cA\"B\""), ticks(121));
		// runs 7 and 8: back to first, sent at 8
		assertEquals(List.of(first, "§aHi §lthere"), ticks(40));
	}
	
	@Test
	void sbrGivesHelpOnlyToAdmins() throws Exception {
		// The only key, so the reply to a non-admin below comes from this file.
		write("not_permitted: '&4No!'\n");
		main.onEnable();
		// Drops the enable output so the help is compared alone.
		console();
		List<String> help = List.of("§e------ §7SuperBroadcast by ExampleDev§e ------", "§e/sbr reload §7- reloades the plugin.");
		server.dispatchCommand(server.getConsoleSender(), "sbr");
		assertEquals(help, console());
		TestPlayer admin = new TestPlayer(true), player = new TestPlayer(false);
		server.dispatchCommand(admin, "sbr");
		server.dispatchCommand(player, "sbr");
		assertEquals(help, admin.messages);
		assertEquals(List.of("§4No!"), player.messages);
	}
	
	@Test
	void reloadChangesTheRunningTask() throws Exception {
		// With time 0, a goes out on the first run, and one tick (tick 0) is enough to reach it.
		write("messages:\n  a: {message: ['a'], time: 0}\n  only: {message: ['x'], time: 5}\n");
		main.onEnable();
		assertEquals(List.of("tellraw @a [\"\",{text:\"a\"}]", "a"), ticks(1));
		// the rotation stands on the second key when the config is cut to one
		write("messages:\n  only: {message: ['x'], time: 1}\n");
		server.dispatchCommand(server.getConsoleSender(), "sbr reload");
		// runs at counters 1 and 2, by the one task
		List<String> sent = List.of("tellraw @a [\"\",{text:\"x\"}]", "x");
		// The reload reply comes first. A second task would double the x lines.
		assertEquals(List.of("§e[SuperBroadcast] §7Plugin reloaded!", sent.get(0), sent.get(1), sent.get(0), sent.get(1)), ticks(40));
		write("enabled: false\nmessages:\n  only: {message: ['x'], time: 1}\n");
		server.dispatchCommand(server.getConsoleSender(), "sbr reload");
		// With enabled false the reply is all; nothing is broadcast.
		assertEquals(List.of("§e[SuperBroadcast] §7Plugin reloaded!"), ticks(40));
	}
	
	@Test
	void metricsStartAfterTheConfigIsRead() throws Exception {
		// Updates are off, so the only extra log line to expect is the one from the Metrics start.
		write("metrics: true\ncheck_for_updates: false\n");
		main.onEnable();
		assertTrue(log.contains("[SuperBroadcast Metrics] Stand-in: would report SuperBroadcast 1.0; nothing is sent."));
	}
	
	// enables with check_for_updates on, against a feed of this test's own
	void enableWithFeed(String title) throws Exception {
		// Only the first item is read by the checker; the 0.9 item behind it must not count.
		File feed = new File("feed.rss");
		Files.writeString(feed.toPath(), "<rss version=\"2.0\"><channel><title>files</title>"
			+ "<item><title>" + title + "</title><link>http://localhost/" + title + "</link></item>"
			+ "<item><title>0.9</title><link>http://localhost/0.9</link></item></channel></rss>");
		write("check_for_updates: true\nmessages:\n  m: {message: ['hi'], time: 0}\n");
		// A null title points at a file that is not written, so opening it fails.
		main.Config.updateCheckURL = (title == null ? new File("missing.rss") : feed).toURI().toString();
		main.onEnable();
	}
	
	@Test
	void updateCheckLogsANewerVersion() throws Exception {
		enableWithFeed("2.0");
		assertTrue(log.contains("\033[33m[SuperBroadcast] New version (2.0) has been released, get it from \033[0mhttp://localhost/2.0!"));
		server.dispatchCommand(server.getConsoleSender(), "sbr reload");
		// The reload logs the same release in another wording.
		assertTrue(log.contains("\033[33m[SuperBroadcast] New version of plugin has been released, get it from \033[37mhttp://localhost/2.0\033[0m!"));
	}
	
	@Test
	void updateCheckIsQuietOnTheOwnVersion() throws Exception {
		enableWithFeed("1.0");
		// Version 1.0 matches plugin.yml, so nothing but the loaded line is logged.
		assertEquals(List.of(LOADED), log);
	}
	
	@Test
	void unreadableFeedStillLoadsAndBroadcasts() throws Exception {
		enableWithFeed(null);
		// The failed check is logged before the loaded line and does not stop enabling.
		assertTrue(log.get(0).startsWith("[SuperBroadcast] Could not check for updates: "));
		assertTrue(log.contains(LOADED));
		assertEquals(List.of("tellraw @a [\"\",{text:\"hi\"}]", "hi"), ticks(1));
	}
}
