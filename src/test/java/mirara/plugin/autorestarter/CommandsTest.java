/*
 * Exercises the ar subcommands on one server started once, with Alex holding no permissions and
 * Steve only help, about and start. Lines prefixed "Name: " are sent by that player, others by the
 * console. reloadReadsConfig writes the original config back and reloads it, so later tests run on
 * the usual settings.
 */
package mirara.plugin.autorestarter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CommandsTest
{
	@BeforeAll
	static void start() throws Exception
	{
		String perm = ",mirara.autorestarter.cmd.autorestarter.";
		// The permission text splits on commas; the leading comma yields an empty first entry,
		// followed by the help, about and start permissions.
		Server.start(Server.CONFIG, "Alex", "Steve=" + perm + "help" + perm + "about" + perm + "start");
	}

	@Test
	void mainCommand() throws Exception
	{
		assertTrue(Server.run("ar").contains("§c[AR] Type §e/autorestarter help§r or §e/ar help§r (aliases: ar)"));
	}

	@Test
	void helpListsPermittedSubcommands() throws Exception
	{
		String out = Server.run("Steve: ar help");
		assertTrue(out.contains("[Steve] §c[AR] §e/autorestarter about§r") && out.contains("/autorestarter start§r"));
		assertFalse(out.contains("reload") || out.contains("update") || out.contains("stop"));
	}

	@Test
	void aboutGoesToSender() throws Exception
	{
		assertTrue(Server.run("Steve: ar about").contains("[Steve] §c[AR] MiraRa, https://www.spigotmc.org/, version 1.0"));
	}

	@Test
	void reloadReadsConfig() throws Exception
	{
		// Dropping the 2-second entry leaves only key 0 in the timer, and the prefix AR becomes R.
		Server.config(Server.CONFIG.replace("AR", "R").replace("  2: 'block.note_block.pling'\n", ""));
		assertTrue(Server.run("ar reload").contains("§c[R] §aDone."));
		assertEquals(Set.of(0), Vars.getTimer().keySet());
		Server.config(Server.CONFIG.replace("times: []\n", ""));
		assertTrue(Server.run("ar reload").contains("Wrong keys: §e§econfig.yml#times§r"));
		Server.config(Server.CONFIG);
		Server.run("ar reload");
	}

	@Test
	void updateComparesVersions() throws Exception
	{
		assertTrue(Server.run("ar update").contains("§c[AR] §eVersion 1.1 is out."));
		Files.writeString(Path.of("AutoRestarter"), "1.0");
		// The update address becomes the working directory as a file URI, where the file
		// AutoRestarter holds 1.0, equal to the plugin's version.
		System.setProperty("mirara.updates", Path.of("").toUri().toString());
		assertTrue(Server.run("ar update").contains("This version is the newest."));
		System.setProperty("mirara.updates", "file:missing/");
		assertTrue(Server.run("ar update").contains("The update check failed."));
	}

	@Test
	void deniedAndUnknownActions() throws Exception
	{
		assertTrue(Server.run("Alex: ar start").contains("[Alex] §c[AR] §cNo permission."));
		assertTrue(Server.run("ar foo").contains("No such action."));
	}

	@Test
	void tabOffersPermittedSubcommands() throws Exception
	{
		// A trailing tab makes the server print the completions instead of running the command.
		assertTrue(Server.run("Steve: ar \t").contains("[help, about, start]"));
	}
}
