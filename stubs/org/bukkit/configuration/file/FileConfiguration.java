package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for Bukkit's YAML configuration, also serving as a plugin's plugin.yml description:
 * the top-level keys of a YAML document, read with SnakeYAML.
 */
public class FileConfiguration {

  private final Map<String, Object> values;

  public FileConfiguration(InputStream in) {
    Map<String, Object> read = new Yaml().load(in);
    values = read == null ? new HashMap<String, Object>() : read;
  }

  /**
   * Top-level keys only: Bukkit resolves dotted paths such as a.b, which give null here.
   */
  public Object get(String path) {
    return values.get(path);
  }

  public String getString(String path) {
    Object value = values.get(path);
    return value == null ? null : value.toString();
  }

  public boolean getBoolean(String path) {
    return Boolean.TRUE.equals(values.get(path));
  }

  public String getVersion() {
    return getString("version");
  }
}
