// Stand-in for Bukkit's YAML configuration of a plug-in.
package org.bukkit.configuration;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.yaml.snakeyaml.*;

public class Configuration {
	private final Map<String, Object> defaults, values = new LinkedHashMap<>();
	private final File file;
	private boolean copyDefaults;
	private String header;

	public Configuration(InputStream defaults, File file) {
		this.defaults = new Yaml().load(defaults);
		this.file = file;
		if (file.exists()) {
			try (InputStream in = new FileInputStream(file)) {
				values.putAll(new Yaml().load(in));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	public Configuration options() {
		return this;
	}

	public void copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
	}

	public void header(String header) {
		this.header = header;
	}

	public void set(String path, Object value) {
		values.put(path, value);
	}

	/**
	 * A key found in neither map throws here, where Bukkit's getInt gives 0. Paths are plain keys,
	 * not dotted paths into nested sections as in Bukkit.
	 */
	public int getInt(String path) {
		return ((Number) values.getOrDefault(path, defaults.get(path))).intValue();
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(values.getOrDefault(path, defaults.get(path)));
	}

	public void save() {
		Map<String, Object> saved = new LinkedHashMap<>(copyDefaults ? defaults : new HashMap<>());
		saved.putAll(values);
		String text = header == null ? "" : header.replaceAll("(?m)^", "# ") + "\n";
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try {
			Files.write(file.toPath(), (text + new Yaml(options).dump(saved)).getBytes("UTF-8"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
