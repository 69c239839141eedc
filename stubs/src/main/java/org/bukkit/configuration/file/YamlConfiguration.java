// Stand-in for the Bukkit server: only what ObsaRo and this stand-in call, written from those callers.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends ConfigurationSection {
    public YamlConfiguration() {
        super(new LinkedHashMap<>());
    }

    public void load(File file) throws IOException, InvalidConfigurationException {
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            Object root = new Yaml().load(reader);
            if (root != null && !(root instanceof Map)) {
                throw new InvalidConfigurationException(file + " is not a map of keys");
            }
            // Keeps SnakeYAML's parsed map as it is, whereas Bukkit copies its entries into nested
            // sections held by the configuration.
            values = root == null ? new LinkedHashMap<>() : (Map<?, ?>) root;
        } catch (YAMLException e) {
            throw new InvalidConfigurationException(e.getMessage());
        }
    }
}
