// Bukkit stand-in, see README.
package org.bukkit.configuration.file;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {

    private Object root;

    public void loadFromString(String contents) {
        // Parse errors escape as SnakeYAML's own; Bukkit wraps them in
        // InvalidConfigurationException.
        root = new Yaml().load(contents);
    }

    private Object get(String path) {
        Object value = root;
        for(String key : path.split("\\."))
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        return value;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        Object value = get(path);
        if(value instanceof List)
            for(Object o : (List<?>) value)
                list.add(String.valueOf(o));
        return list;
    }
}
