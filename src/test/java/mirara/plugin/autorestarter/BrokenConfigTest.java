/*
 * Checks that a config missing times and holding an unknown timer key x is reported, disables the
 * plugin, and leaves ar an unknown command.
 */
package mirara.plugin.autorestarter;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class BrokenConfigTest
{
	@Test
	void wrongKeysDisableThePlugin() throws Exception
	{
		Server.start(Server.CONFIG.replace("times: []\n", "").replace("0: ''", "x: ''"));
		Server.await("Wrong keys: §e§econfig.yml#times, §econfig.yml#timer.x§r");
		Server.await("The plug-in works incorrectly.");
		Server.await("The plug-in is disabled.");
		assertTrue(Server.run("ar").contains("Unknown command"));
	}
}
