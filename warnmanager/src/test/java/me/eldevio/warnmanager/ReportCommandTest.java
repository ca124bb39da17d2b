/*
 * Tests /report. A report goes to each online team member with a space after the reason, and the
 * reporter is told how many team members are online. Each reporter, the console included, must
 * then wait 5 minutes (6000 ticks) before reporting again. The refusals cover a team member
 * reporting, reporting oneself, reporting a team member, a missing reason and an offline target.
 */
package me.eldevio.warnmanager;

import java.util.List;

import org.junit.jupiter.api.Test;

class ReportCommandTest extends PluginTest {

	@Test
	void reportTellsTheTeamAndWaitsTheDelay() throws Exception {
		List<String> out = start().run("join Tom op", "join Alice", "join Bob", "Alice: /report Bob cheating", "report Bob spam");
		assertLine(out, "[to Tom] [WarnManager] Alice has reported Bob for cheating ");
		assertLine(out, "[to Alice] [WarnManager] You have successfully reported Bob!");
		assertLine(out, "[to Alice] [WarnManager] 1 Team-Members are here to help you!");
		// The console reports under the name CONSOLE and is not refused for being the console.
		assertLine(out, "[to Tom] [WarnManager] CONSOLE has reported Bob for spam ");

		out = server.run("Alice: /report Bob again", "report Bob again");
		assertLine(out, "[to Alice] [WarnManager] You can only report every 5 minutes, Alice.");
		assertLine(out, "[console] [WarnManager] You can only report every 5 minutes, CONSOLE.");
		// 5 × 1200 ticks is 6000; after 5999 ticks the wait still holds, and the next tick ends it
		// for both reporters.
		server.tick(5 * 1200 - 1);
		assertLine(server.run("Alice: /report Bob again"), "[to Alice] [WarnManager] You can only report every 5 minutes, Alice.");

		server.tick(1);
		out = server.run("Alice: /report Bob again", "report Bob again");
		assertLine(out, "[to Tom] [WarnManager] Alice has reported Bob for again ");
		assertLine(out, "[to Tom] [WarnManager] CONSOLE has reported Bob for again ");
	}

	@Test
	void refusals() throws Exception {
		// Tom is an op, so he counts as a team member: he can't report, and Alice can't report
		// him.
		List<String> out = start().run("join Tom op", "join Alice", "Tom: /report Alice x", "Alice: /report Alice x", "Alice: /report Tom x", "Alice: /report Tom",
				"Alice: /report Nobody x", "report Nobody x");
		assertLine(out, "[to Tom] [WarnManager] You can't report as a team-member.");
		assertLine(out, "[to Alice] [WarnManager] You can't report yourself!");
		assertLine(out, "[to Alice] [WarnManager] You can't report a team-member!");
		assertLine(out, "[to Alice] [WarnManager] Please use /report <Player> <Reason>!");
		assertLine(out, "[to Alice] [WarnManager] Nobody is not online!");
		assertLine(out, "[console] [WarnManager] Nobody is not online!");
		assertNoLine(out, "[to Tom] [WarnManager] Alice has reported");
	}
}
