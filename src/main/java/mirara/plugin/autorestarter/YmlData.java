package mirara.plugin.autorestarter;

import mirara.plugin.library.Messages;
import mirara.plugin.library.Messages.Keys;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ConcurrentModificationException;
import java.util.HashMap;

import org.bukkit.configuration.file.YamlConfiguration;

public class YmlData
{
	/**
	 * The cache is keyed by the path string exactly as passed, so one file reached through two
	 * spellings is loaded twice.
	 */
	private static HashMap<String, YamlConfiguration> CONFIGS = new HashMap<>();

	/**
	 * Проверка и автовоссоздание папок и файлов конфигурации, загрузка файлов в память
	 * @return true в случае отсутствия проблем или false в случае ошибки
	 */
	public static boolean load()
	{
		Keys msg;
		String path;
		boolean good = true;
		for (String key: Vars.FILES)
		{
			path = Vars.PLUG.getDataFolder().getAbsolutePath() + File.separator + key;
			// A dot in the name marks a file and its absence a folder; create() uses the same
			// rule.
			msg = key.contains(".") ? Keys.FILE_CREATE_ERROR : Keys.DIR_CREATE_ERROR;
			// Проверка существования файла или папки
			if (!check(path))
			{
				try
				{
					// Создание файла или папки, если путь файл, то завершение со сменой статуса
					if (key.contains(".")) Vars.PLUG.saveResource(key, true);
					else new File(path).mkdirs();
					if (!check(path))
					{
						new Messages(msg, "{PATH}", path);
						good = false;
					}
				}
				catch (IllegalArgumentException e)
				{
					// saveResource throws this when the jar holds no resource of that name.
					new Messages(msg, "{PATH}", path);
				}
			}
		}
		// Проверка каждого файла и загрузка их в перечень файлов
		HashMap<String, YamlConfiguration> map = (HashMap<String, YamlConfiguration>)CONFIGS.clone();
		// Only files already cached are reloaded; config.yml first enters the cache through get().
		// Iterating a copy keeps the puts into CONFIGS away from the loop.
		map.forEach((k, v) -> {
			// For a vanished file, the old cached copy stays in place.
			if (new File(k).exists()) CONFIGS.put(k, loadFile(k));
			else new Messages(Keys.FILE_LOAD_ERROR, Vars.getPrefix(), "{PATH}", k);
		});

		return good;
	}

	/**
	 * Получить файл конфигурации
	 * @param name путь к файлу
	 * @return файл
	 */
	public static YamlConfiguration get(String name)
	{
		// A cached file is returned without looking at the disk; load() is what refreshes it.
		if (CONFIGS.containsKey(name)) return CONFIGS.get(name);
		// A missing file gives null and leaves nothing cached, so a later call retries.
		if (!check(name)) return null;
		CONFIGS.put(name, loadFile(name));
		return CONFIGS.get(name);
	}

	/**
	 * Проверить существование файла или папки
	 * @param name путь файла
	 * @return true если существует
	 */
	static boolean check(String name)
	{
		return new File(name).exists();
	}

	/**
	 * Создание файла или папки
	 * @param name путь к создаваемому файлу или папке
	 * @return true в случае отстутствия ошибок
	 */
	public static boolean create(String name)
	{
		File file = new File(name);
		if (check(name)) return true;
		if (name.contains("."))
		{
			try
			{
				// Returns false when the file appeared after the check above. A missing parent
				// folder ends in the IOException branch.
				return file.createNewFile();
			}
			catch (IOException e)
			{
				new Messages(Keys.FILE_CREATE_ERROR, Vars.getPrefix(), "{PATH}", name);
				return false;
			}
		}
		else
		{
			// The result of mkdirs is not used; the existence check below decides.
			file.mkdirs();
			return check(name);
		}
	}

	/**
	 * Удалить существующий файл или папку
	 * @param name путь к файлу или папке
	 * @return true в случае отсутствия ошибок
	 */
	static boolean delete(String name)
	{
		// File.delete also fails on a folder that is not empty.
		if (new File(name).delete()) return true;
		new Messages(Keys.FILE_DELETE_ERROR, Vars.getPrefix(), "{PATH}", name);
		return false;
	}

	/**
	 * Скопировать указанный файл для продолжения работы с ним
	 * @param pathFrom путь к файлу для копирования
	 * @param pathTo путь к копии файла
	 * @return true в случае отсутствия ошибок
	 * <br>false в случае ошибки или отсутствия файла
	 */
	static boolean copy(String pathFrom, String pathTo)
	{
		Path from = new File(pathFrom).toPath(), to = new File(pathTo).toPath();
		// Если невозможно найти файл
		if (!check(pathFrom))
		{
			new Messages(Keys.FILE_COPY_ERROR, Vars.getPrefix(), "{PATH}", from.toString());
			return false;
		}
		// Without copy options an existing target raises an IOException, so an earlier copy is
		// never overwritten.
		try
		{
			// Попытка сохранить копию
			Files.copy(from, to);
			return true;
		}
		catch (IOException e)
		{
			new Messages(Keys.FILE_COPY_ERROR, Vars.getPrefix(), "{PATH}", from.toString());
			return false;
		}
	}

	/**
	 * Загрузка файла в память для дальнейшей работы
	 * @param name путь к файлу
	 * @return ссылку на файл || null в случае ошибки
	 */
	private static YamlConfiguration loadFile(String name)
	{
		File file = new File(name);
		// Проверка существования файла в случае сомнения
		if (file.exists()) return YamlConfiguration.loadConfiguration(file);
		new Messages(Keys.FILE_LOAD_ERROR, Vars.getPrefix(), "{PATH}", file.getAbsolutePath());
		return null;
	}

	/**
	 * загрузка новых значений файла в случае его изменения
	 * @param name путь к файлу
	 * @return состояние успешности выполнения
	 */
	public static boolean reloadFile(String name)
	{
		File file = new File(name);
		// Если файл не найден, уведомить и выйти
		if (!file.exists())
		{
			new Messages(Keys.FILE_LOAD_ERROR, Vars.getPrefix(), "{PATH}", file.getAbsolutePath());
			return false;
		}
		// Замена в списке хранимых данных файла новыми значениями
		CONFIGS.put(name, loadFile(name));
		// Returns true once the path existed at the check, even if loadFile then stored null.
		return true;
	}

	/**
	 * Убрать из памяти файл, если он там был
	 * @param path путь к файлу
	 */
	public static void remove(String path)
	{
		if (CONFIGS.containsKey(path)) CONFIGS.remove(path);
	}

	/**
	 * Cохранение файла
	 * @param file ссылка на файл по пути name
	 * @param name путь к файлу
	 */
	public static void save(YamlConfiguration file, String name)
	{
		// Если текущая версия файла хранится в списке, то заменить её на актуальную (поданную методу)
		if (CONFIGS.containsKey(name)) CONFIGS.replace(name, file);
		// The cache is updated above only if this path was already cached. An uncached file is
		// written but not added.
		File path = new File(name);
		try
		{
			// сохранение файла
			file.save(path);
		}
		catch (IOException | ConcurrentModificationException e)
		{
			new Messages(Keys.FILE_SAVE_ERROR, Vars.getPrefix(), "{PATH}", path.getAbsolutePath());
		}
	}
}
