package me.zalnovo.autonicker.utils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class DataUtil {

    // the UUID that an offline-mode server gives this name
    public static UUID getUUID(String name) {
        // Example: "al" hashes "OfflinePlayer:al" into a name-based version 3 UUID.
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }
}
