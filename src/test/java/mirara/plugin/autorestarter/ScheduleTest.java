/*
 * Sets times to the current minute and the next one, so a restart falls due while the test runs,
 * and expects the countdown followed by the stop command.
 */
package mirara.plugin.autorestarter;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import org.junit.jupiter.api.Test;

class ScheduleTest
{
	@Test
	void restartsAtConfiguredTimeWithCommand() throws Exception
	{
		DateTimeFormatter format = DateTimeFormatter.ofPattern("HH:mm");
		LocalTime now = LocalTime.now();
		Server.start(Server.CONFIG.replace("command: ''", "command: stop").replace("[]", "['" + now.format(format) + "', '" + now.plusMinutes(1).format(format) + "']"), "Alex");
		Server.await("[Alex] §c[AR] §eRestart in 2 s.");
		Server.await("§c[AR] §eRestart in 0 s.\nStopping the server");
	}
}
