package mirara.plugin.autorestarter;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class EnableTest
{
	@Test
	void enableSavesFilesAndRegistersCommand() throws Exception
	{
		Files.deleteIfExists(Server.CONFIG_FILE);
		Files.deleteIfExists(Server.CONFIG_FILE.resolveSibling("restart.sh"));
		Server.start(null);
		Server.await("MiraRa, https://www.spigotmc.org/, version 1.0");
		Server.await("Version 1.1 is out.");
		assertTrue(Files.exists(Server.CONFIG_FILE.resolveSibling("restart.sh")));
		assertTrue(Server.run("ar").contains("(aliases: ar)") && Server.run("autorestarter").contains("(aliases: ar)"));
	}
}
