// Bukkit stand-in, see README.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

    private final List<Object[]> handlers = new ArrayList<>();

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for(Method m : listener.getClass().getMethods())
            if(m.isAnnotationPresent(EventHandler.class))
                handlers.add(new Object[] {m, listener});
        handlers.sort(Comparator.comparing((Object[] h) -> ((Method) h[0]).getAnnotation(EventHandler.class).priority()));
    }

    /**
     * Handler exceptions escape wrapped by reflection; Bukkit logs them and goes on.
     */
    public void callEvent(Object event) throws Exception {
        for(Object[] h : handlers)
            if(((Method) h[0]).getParameterTypes()[0].isInstance(event))
                ((Method) h[0]).invoke(h[1], event);
    }
}
