/*
 * Runs start and stop on one server with two players online. The order is fixed so that stop's
 * state checks come before the full countdown, which ends the server.
 */
package mirara.plugin.autorestarter;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

@TestMethodOrder(OrderAnnotation.class)
class RestartTest
{
	@BeforeAll
	static void start() throws Exception
	{
		Server.start(Server.CONFIG, "Alex", "Steve");
	}

	@Test
	@Order(1)
	void startAndStop() throws Exception
	{
		assertTrue(Server.run("ar stop").contains("§c[AR] §cAlready stopped."));
		Server.run("ar start");
		assertTrue(Server.run("ar start").contains("§c[AR] §cAlready running."));
		Server.run("ar stop");
		// Canceling notifies each online player, in the order the players were given at start.
		Server.await("[Alex] §c[AR] §aThe restart is canceled.\n[Steve] §c[AR] §aThe restart is canceled.");
		assertTrue(Server.run("ar stop").contains("Already stopped."));
	}

	@Test
	@Order(2)
	void countdownThenRestart() throws Exception
	{
		Server.run("ar start");
		String out = Server.await("Restarting the server\nStopping the server");
		assertTrue(out.contains("[Alex] §c[AR] §eRestart in 2 s.\n[Alex] sound block.note_block.pling at ") && out.contains("[Steve] sound "));
		assertTrue(out.contains("\n§c[AR] §eRestart in 2 s.\n") && out.contains("\n§c[AR] §eRestart in 0 s.\n"));
		// There is no 1 s message because the timer has only keys 2 and 0, and no sound after 0 s
		// because that entry's sound is empty.
		assertFalse(out.contains("in 1 s.") || out.substring(out.indexOf("in 0 s.")).contains("sound"));
	}
}
