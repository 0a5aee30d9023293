/*
 * Deletes config.yml and restart.sh and starts the server without writing a config. It then checks
 * that enabling prints the about text and an update notice, writes restart.sh, and registers the
 * command under both its name and alias. It also checks that a scalar aliases value is returned as
 * is.
 */
package mirara.plugin.autorestarter;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;

import mirara.plugin.library.MiraRa;
import org.bukkit.plugin.PluginDescriptionFile;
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
		assertTrue(MiraRa.getCommandAliases(new PluginDescriptionFile(new ByteArrayInputStream("commands: {a: {aliases: b}}".getBytes())), "a").equals("b"));
	}
}
