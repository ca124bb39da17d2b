/*
 * Tests /votewarn. Once the votes are more than half of the online players, the console warns the
 * target with the reason VoteWarn. A vote that stays short fails after 1200 ticks. Either way the
 * state is cleared, so the same player can start a new vote.
 */
package me.eldevio.warnmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class VoteWarnCommandTest extends PluginTest {

	static final String STARTED = "[broadcast] [WarnManager] Alice has started a vote to warn Carl! Use /votewarn Carl to vote.";

	@Test
	void votesPastHalfOfThePlayersWarn() throws Exception {
		List<String> out = start().run("join Alice", "join Bob", "join Carl", "Alice: /votewarn Carl");
		assertLine(out, STARTED);
		assertEquals(0, warnings("Carl"));
		// With 3 online, 3 / 2 is 1 in integer division, so the second vote (2 > 1) passes.
		out = server.run("Bob: /votewarn Carl");
		assertLine(out, "[broadcast] [WarnManager] Carl has been warned for VoteWarn ");
		assertEquals(1, warnings("Carl"));
		// The vote has ended: the same voter can start the next one.
		assertLine(server.run("Alice: /votewarn Carl"), STARTED);
	}

	@Test
	void aVoteThatDoesNotPassInSixtySecondsFails() throws Exception {
		start().run("join Alice", "join Bob", "join Carl", "Alice: /votewarn Carl");
		// The first 1199 ticks produce nothing, and the 1200th runs the timeout.
		assertEquals(0, server.tick(1199).size());
		assertLine(server.tick(1), "[broadcast] [WarnManager] The vote to warn Carl has failed.");
		assertLine(server.run("Alice: /votewarn Carl"), STARTED);
		assertEquals(0, warnings("Carl"));
	}

	@Test
	void refusals() throws Exception {
		// Alice's second vote for Carl is refused as already voted, Bob's vote against Dave is
		// refused because the vote against Carl is running, and the console is refused.
		List<String> out = start().run("join Alice", "join Bob", "join Carl", "join Dave", "join Eve",
				"Alice: /votewarn", "Alice: /votewarn Zed", "Alice: /votewarn Alice", "Alice: /votewarn Carl",
				"Alice: /votewarn Carl", "Bob: /votewarn Dave", "votewarn Carl");
		assertLine(out, "[to Alice] [WarnManager] Please use /votewarn <Player>!");
		assertLine(out, "[to Alice] [WarnManager] Zed is not online!");
		assertLine(out, "[to Alice] [WarnManager] You can't vote against yourself!");
		assertLine(out, "[to Alice] [WarnManager] You have already voted!");
		assertLine(out, "[to Bob] [WarnManager] There is already a vote against Carl!");
		assertLine(out, "[console] [WarnManager]You can't use this Plugin in Console currently!");
		// Only Alice's vote counts: two more pass it with five online.
		assertNoLine(server.run("Dave: /votewarn Carl"), "[broadcast] [WarnManager] Carl has been warned");
		assertLine(server.run("Eve: /votewarn Carl"), "[broadcast] [WarnManager] Carl has been warned for VoteWarn ");
	}
}
