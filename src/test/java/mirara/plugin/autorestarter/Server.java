/*
 * Drives the test server. start writes config.yml, points System.in at a pipe and System.out at a
 * buffer, and runs Bukkit.main on another thread. run writes a console line and waits for its
 * output. await searches the buffer from the last consumed position, so successive calls consume
 * output in order.
 */
package mirara.plugin.autorestarter;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Executors;

import org.bukkit.Bukkit;

/** Сервер-заглушка в тестах: запуск, строки консоли и вывод */
class Server
{
	static final String CONFIG = "prefix: '&c[AR]'\nnotify: false\ncheck-updates: false\ncommand: ''\ntimes: []\ntimer:\n  2: 'block.note_block.pling'\n  0: ''\n";
	static final Path CONFIG_FILE = Path.of("plugins/AutoRestarter/config.yml");
	private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
	private static final PipedOutputStream IN = new PipedOutputStream();
	private static int read;

	/** Запуск с config.yml (null - как есть) и игроками онлайн */
	static void start(String config, String... players) throws Exception
	{
		if (config != null) config(config);
		System.setIn(new PipedInputStream(IN));
		System.setOut(new PrintStream(OUT, true, UTF_8));
		Executors.newSingleThreadExecutor().submit(() -> {
			Bukkit.main(players);
			return null;
		});
	}

	static void config(String config) throws Exception
	{
		Files.createDirectories(CONFIG_FILE.getParent());
		Files.writeString(CONFIG_FILE, config);
	}

	/** Ждать текст в непрочитанном выводе; вернуть вывод до него */
	static String await(String text) throws Exception
	{
		int end = -1;
		// Polls every 100 ms up to 300 times, about 30 seconds, before failing.
		for (int i = 0; i < 300 && (end = OUT.toString(UTF_8).indexOf(text, read)) < 0; i++) Thread.sleep(100);
		assertTrue(end >= 0, "No " + text + " in " + OUT.toString(UTF_8).substring(read));
		String out = OUT.toString(UTF_8).substring(read, end);
		read = end + text.length();
		return out + text;
	}

	/** Выполнить строку консоли и вернуть её вывод */
	static String run(String line) throws Exception
	{
		// The extra line names a player who is not online, so the server's reply to it marks where
		// the output of line ends.
		IN.write((line + "\nend: .\n").getBytes(UTF_8));
		IN.flush();
		return await("No player end is online");
	}
}
