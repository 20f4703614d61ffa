/*
 * Reads the whole file as UTF-8 whatever the platform charset is. A read or parse failure prints
 * the trace and leaves no values loaded.
 */
package me.zalnovo.autonicker.utils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.file.YamlConfiguration;

public class UTF8YamlConfiguration extends YamlConfiguration {

    public UTF8YamlConfiguration(File file) {
        try {
            loadFromString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
