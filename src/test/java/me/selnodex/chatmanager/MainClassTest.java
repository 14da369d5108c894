/*
 * Runs the plugin end to end on the stub server. Script lines go in on standard input, and each
 * message a sender gets comes out as a "name <- message" line that the tests search. Several
 * asserts span more than one line, so they depend on messages reaching players in join order.
 */
package me.selnodex.chatmanager;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainClassTest {
	private static final String PREFIX = "§8[§c§lExtremeChatManager§8] §r";
	private static final String REFUSED = PREFIX + "§cYou don't have permission to do that!";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String run(String... lines) throws Exception {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes()));
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			Server.main(new String[] {folder.getRoot().getPath()});
		} finally {
			System.setIn(in);
			System.setOut(out);
			// The mute flag is static and outlives a run, so without this reset a test that halts
			// chat could silence the next one.
			MainClass.isMuted = false;
		}
		return printed.toString("UTF-8");
	}

	@Test
	public void joinGreetingShowsThePrefixOfTheWrittenConfig() throws Exception {
		String greeting = "§8] §r§eThis server is using ExtremeChatManager by ExampleDev!";
		assertTrue(run("join Ann").contains("Ann <- §8[§c§lExtremeChatManager" + greeting));
		Path config = folder.getRoot().toPath().resolve("ExtremeChatManager/config.yml");
		// The second run reuses the same data folder, so it reads this edited config.yml instead
		// of copying the default again.
		Files.writeString(config, Files.readString(config).replace("&c&lExtremeChatManager", "&9Chat"));
		assertTrue(run("join Ann").contains("Ann <- §8[§9Chat" + greeting));
	}

	@Test
	public void clearChatNeedsAPlayerWithPermission() throws Exception {
		String out = run("join Ann extremechatmanager.clear", "join Bob", "Ann /cc", "Bob /clearchat", "/clearchat");
		// A clear should send every player 200 one-space lines, interleaved Ann then Bob, before a
		// final line to Ann that starts with the gray code.
		assertTrue(out.contains("Ann <-  \nBob <-  \n".repeat(200) + "Ann <- §7"));
		assertTrue(out.contains("Bob <- §5§l§oChat has been clear by §c§lAnn"));
		assertTrue(out.contains("Ann <- " + PREFIX + "§aYou've cleared the chat!\nBob <- " + REFUSED
				+ "\nCONSOLE <- " + PREFIX + "§cOnly players can perform that command!"));
	}

	@Test
	public void haltChatSilencesPlayersWithoutHaltPermission() throws Exception {
		String out = run("join Ann extremechatmanager.halt", "join Bob", "Bob /haltchat", "Ann /haltchat",
				"Bob hello", "Ann still here", "Ann /haltchat", "Bob again");
		assertTrue(out.contains("Bob <- " + REFUSED));
		assertTrue(out.contains("Bob <- §5§l§oChat has been muted by §c§lAnn"));
		assertTrue(out.contains("Ann <- " + PREFIX + "§aYou've muted the chat!\nBob <- " + PREFIX
				+ "§cYou may not talk , while global chat is halted!\nAnn <- <Ann> still here"));
		assertTrue(out.contains("Ann <- <Bob> again"));
	}

	@Test
	public void broadcastJoinsTheWordsAndRefusesNone() throws Exception {
		// The stub checks permissions by exact string, so Ann holds just the node literally named
		// extremechatmanager.*.
		String out = run("join Ann extremechatmanager.*", "join Bob", "Ann /broadcast hi all", "Ann /broadcast", "Bob /broadcast hi");
		assertTrue(out.contains("Bob <- §6[Broadcast] §cAnn : §lhi all\n"));
		assertTrue(out.contains("Ann <- " + PREFIX + "§cInvalid Argument! Usage: /broadcast <message> \nBob <- " + REFUSED));
	}
}
