// Stand-in for the Bukkit API (Spigot 1.7.10): what a plugin.yml says, read with SnakeYAML.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {

    private final String name;
    private final String version;
    private final String description;
    private final List<String> authors = new ArrayList<String>();
    private final String main;
    private final Map<String, Map<String, Object>> commands = new LinkedHashMap<String, Map<String, Object>>();

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(String yamlText) {
        Map<String, Object> map = (Map<String, Object>) new Yaml().load(yamlText);
        // A missing name, version or main becomes the text "null"; Bukkit rejects such a file with
        // InvalidDescriptionException.
        name = String.valueOf(map.get("name"));
        version = String.valueOf(map.get("version"));
        description = map.get("description") == null ? null : String.valueOf(map.get("description"));
        main = String.valueOf(map.get("main"));
        if (map.get("author") != null) {
            authors.add(String.valueOf(map.get("author")));
        }
        if (map.get("authors") instanceof List) {
            for (Object author : (List<Object>) map.get("authors")) {
                authors.add(String.valueOf(author));
            }
        }
        if (map.get("commands") instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) map.get("commands")).entrySet()) {
                Map<String, Object> props = e.getValue() instanceof Map
                        ? (Map<String, Object>) e.getValue() : new LinkedHashMap<String, Object>();
                commands.put(String.valueOf(e.getKey()), props);
            }
        }
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getAuthors() {
        return Collections.unmodifiableList(authors);
    }

    public String getMain() {
        return main;
    }

    /** Command name to its properties (usage...). */
    public Map<String, Map<String, Object>> getCommands() {
        return commands;
    }
}
