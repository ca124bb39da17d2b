/*
 * Tests the help text and the inventory menu that /warnmanager opens. With GUI on, an op sees a
 * nine-slot menu. A button opens a player picker or a prompt, and that op's next chat message is
 * used as the reason, amount or name instead of going to chat. Ban-Commands false removes the ban
 * entries from both the help and the menu and shifts the layout. Clicks on menu items are
 * cancelled, as are drops of main-menu items.
 */
package me.eldevio.warnmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.junit.jupiter.api.Test;

class MenuTest extends PluginTest {

	/**
	 * The expected rendering of the full menu: slots 0 to 8 with their item names, with the ban
	 * and unban buttons in slots 6 and 7.
	 */
	static final String MENU = "[inventory Alice] \"[WarnManager]\" 0=\" \" 1=\"Warn a Player\" 2=\"See Warns\" 3=\"Remove Warns\" 4=\"Reload WarnManager\" 5=\" \" 6=\"Ban a Player\" 7=\"Unban a Player\" 8=\" \"";

	@Test
	void helpForPlayerAndConsole() throws Exception {
		List<String> out = start().run("join Alice op", "Alice: /warnmanager", "warnmanager");
		assertLine(out, "[to Alice] /warn <Player> <Reason> » Warns a player");
		assertLine(out, "[to Alice] /warnmanager-ban <Player> » Bans a player");
		assertLine(out, "[console] ==============- [WarnManager] -==============");
		assertLine(out, "[console] /warnmanager-unban <Player> » Unbans a player");
	}

	@Test
	void banCommandsOffLeavesBanOutOfHelpAndMenu() throws Exception {
		List<String> out = start("Ban-Commands: false").run("join Alice op", "Alice: /warnmanager");
		assertLine(out, "[to Alice] /warn reload » Reloads the Plugin");
		assertNoLine(out, "[to Alice] /warnmanager-ban");
		// The console's warn reload makes the running plugin read the new config, so without the
		// ban buttons the four remaining buttons sit in slots 1, 3, 5 and 7.
		writeConfig("Ban-Commands: false", "GUI: true");
		out = server.run("warn reload", "Alice: /warnmanager");
		assertLine(out, "[inventory Alice] \"[WarnManager]\" 0=\" \" 1=\"Warn a Player\" 2=\" \" 3=\"See Warns\" 4=\" \" 5=\"Remove Warns\" 6=\" \" 7=\"Reload WarnManager\" 8=\" \"");
	}

	@Test
	void menuWarnsWithATypedReason() throws Exception {
		assertLine(start("GUI: true").run("join Alice op", "join Bob", "Alice: /warnmanager"), MENU);
		// The picker lists the online players other than the one viewing it, so with two players
		// online only Bob appears, in slot 0.
		assertLine(server.run("click Alice 1"), "[inventory Alice] \"Select a Player to warn:\" 0=\"Bob\"");
		assertLine(server.run("click Alice 0"), "[to Alice] [WarnManager] Please enter a reason:");
		List<String> out = server.run("Alice: griefing");
		assertLine(out, "[broadcast] [WarnManager] Bob has been warned for griefing");
		// The typed reason is used for the warning and is not shown in chat.
		assertNoLine(out, "<Alice>");
		assertEquals(1, warnings("Bob"));
	}

	@Test
	void eachStaffMemberWarnsTheirOwnPickAndTheReasonIsNotModerated() throws Exception {
		start("GUI: true").run("join Alice op", "join Tom op", "join Bob", "join Carl");
		// Each viewer's picker leaves out that viewer. Alice sees Tom, Bob and Carl, so her slot 1
		// is Bob; Tom sees Alice, Bob and Carl, so his slot 2 is Carl. Each typed answer warns
		// only that viewer's own pick, and the all-caps reason brings no Caps warning to Alice.
		server.run("Alice: /warnmanager", "click Alice 1", "click Alice 1");
		server.run("Tom: /warnmanager", "click Tom 1", "click Tom 2");
		List<String> out = server.run("Alice: GRIEFING", "Tom: spam");
		assertLine(out, "[broadcast] [WarnManager] Bob has been warned for GRIEFING");
		assertLine(out, "[broadcast] [WarnManager] Carl has been warned for spam");
		assertEquals(1, warnings("Bob"));
		assertEquals(1, warnings("Carl"));
		assertEquals(0, warnings("Alice"));
	}

	@Test
	void menuSeesAndRemovesWarns() throws Exception {
		start("GUI: true").run("join Alice op", "join Bob", "warn Bob x", "warn Bob y");
		// Slot 2 is See Warns, and picking Bob reports his 2 warnings to the op.
		assertLine(server.run("Alice: /warnmanager", "click Alice 2", "click Alice 0"), "[to Alice] [WarnManager] Bob has 2 warnings.");
		assertLine(server.run("Alice: /warnmanager", "click Alice 3", "click Alice 0"), "[to Alice] [WarnManager] Please enter the amount of warnings to remove:");
		assertLine(server.run("Alice: 1"), "[to Alice] [WarnManager] Removed 1 warnings from Bob.");
		assertEquals(1, warnings("Bob"));
		// A reason that is not a number is refused and the count stays at 1.
		assertLine(server.run("Alice: /warnmanager", "click Alice 3", "click Alice 0", "Alice: one"), "[to Alice] [WarnManager] one is not a number.");
		assertEquals(1, warnings("Bob"));
	}

	@Test
	void menuBansAndUnbans() throws Exception {
		// Slot 6 bans the picked online player, which kicks him and sets his count to 3; slot 7
		// asks for the name to be typed.
		List<String> out = start("GUI: true").run("join Alice op", "join Bob", "Alice: /warnmanager", "click Alice 6", "click Alice 0");
		assertLine(out, "[kick Bob] [WarnManager] You have been banned from this server.");
		assertEquals(3, warnings("Bob"));
		assertLine(server.run("Alice: /warnmanager", "click Alice 7"), "[to Alice] [WarnManager] Please enter the Player you want to unban:");
		assertLine(server.run("Alice: Bob"), "[to Alice] [WarnManager] You have unbanned Bob.");
		assertEquals(0, warnings("Bob"));
	}

	@Test
	void menuReloads() throws Exception {
		List<String> out = start("GUI: true").run("join Alice op", "Alice: /warnmanager", "click Alice 4");
		// Reload closes the open menu before broadcasting.
		assertLine(out, "[inventory Alice] closed");
		assertLine(out, "[broadcast] [WarnManager] WarnManager has been reloaded.");
	}

	@Test
	void menuItemsAreNotDroppedOtherItemsAre() throws Exception {
		start("GUI: true").run("join Alice op", "join Bob", "Alice: /warnmanager");
		// Dropping the filler in slot 0 or the button in slot 1 is cancelled; in the picker, the
		// head in slot 0 is dropped as an item named Bob.
		assertEquals("[drop Alice] cancelled", server.run("drop Alice 1").get(0));
		assertEquals("[drop Alice] cancelled", server.run("drop Alice 0").get(0));
		server.run("click Alice 1");
		assertEquals("[drop Alice] \"Bob\"", server.run("drop Alice 0").get(0));

		// Nor can a button or a player's head be taken out with a click.
		Player alice = Bukkit.getPlayerExact("Alice");
		server.run("Alice: /warnmanager");
		// The click events are built and fired directly, and after the listeners have run each one
		// must be cancelled.
		for (int slot : new int[] { 1, 0 }) {
			InventoryClickEvent click = new InventoryClickEvent(alice, alice.getOpenInventory(), slot);
			Bukkit.getPluginManager().callEvent(click);
			assertTrue(click.isCancelled(), "click on slot " + slot);
		}
	}

	@Test
	void playersWithoutPermissionGetNoMenu() throws Exception {
		// Without the permission no inventory opens, and the player gets only the refusal.
		List<String> out = start("GUI: true").run("join Bob", "Bob: /warnmanager");
		assertLine(out, "[to Bob] [WarnManager] You don't have the permission to do that!");
		assertNoLine(out, "[inventory");
	}
}
