/*
 * Tests the chat rules. Each rule that fires broadcasts a warning naming its reason (Spam, Caps,
 * Advertising or Bad-Words) and adds one to the player's count, while harmless messages leave the
 * count alone.
 */
package me.eldevio.warnmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class ChatModerationTest extends PluginTest {

	static String warned(String reason) {
		return "[broadcast] [WarnManager] Bob has been warned for " + reason;
	}

	@Test
	void theFourthQuickMessageIsSpam() throws Exception {
		start().run("join Bob", "Bob: one", "Bob: two", "Bob: three");
		assertEquals(0, warnings("Bob"));
		// After 100 ticks the first three messages no longer count, so "four" alone is not spam;
		// "seven" is the fourth quick message and is warned, yet it still appears in chat.
		server.tick(100);
		assertNoLine(server.run("Bob: four"), warned("Spam"));
		List<String> out = server.run("Bob: five", "Bob: six", "Bob: seven");
		assertLine(out, warned("Spam"));
		assertLine(out, "<Bob> seven");
		assertEquals(1, warnings("Bob"));
	}

	@Test
	void capsNeedMoreThanHalfTheLetters() throws Exception {
		// HEllo has 2 of 5 letters upper case, which is not more than half; HELlo has 3 of 5 and
		// is warned.
		assertNoLine(start().run("join Bob", "Bob: HEllo", "Bob: OK"), warned("Caps"));
		assertLine(server.run("Bob: HELlo"), warned("Caps"));
		assertEquals(1, warnings("Bob"));
	}

	@Test
	void advertisingIsWarned() throws Exception {
		assertLine(start().run("join Bob", "Bob: come to example.com"), warned("Advertising"));
		assertEquals(1, warnings("Bob"));
	}

	@Test
	void badWordsAndTheBadwordsList() throws Exception {
		assertLine(start().run("join Bob", "Bob: what an asshole"), warned("Bad-Words"));
		assertLine(server.run("Bob: idiot"), warned("Bad-Words"));
		// "asshole" is caught inside a sentence, while "idiot" is warned as a message of its own
		// but not within "you idiot"; that gives 2 warnings in all.
		assertNoLine(server.run("Bob: you idiot"), warned("Bad-Words"));
		assertEquals(2, warnings("Bob"));
	}
}
