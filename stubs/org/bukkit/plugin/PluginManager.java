// Stand-in for the Bukkit API.
package org.bukkit.plugin;

import java.lang.reflect.*;
import java.util.*;

import org.bukkit.event.*;

public class PluginManager {

    private record Handler(Listener listener, Method method, EventHandler on) {
    }

    private final List<Handler> handlers = new ArrayList<>();

    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are found here, while Bukkit also registers private handler methods
        // declared in the listener class.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.add(new Handler(listener, method, method.getAnnotation(EventHandler.class)));
            }
        }
        handlers.sort(Comparator.comparing(handler -> handler.on.priority()));
    }

    public void callEvent(Event event) {
        for (Handler handler : new ArrayList<>(handlers)) {
            if (handler.method.getParameterTypes()[0].isInstance(event) && !(event.isCancelled() && handler.on.ignoreCancelled())) {
                try {
                    handler.method.invoke(handler.listener, event);
                } catch (InvocationTargetException e) {
                    e.getCause().printStackTrace();
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    public void clearPlugins() { handlers.clear(); }
}
