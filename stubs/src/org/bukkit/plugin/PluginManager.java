// Stand-in for the Bukkit API: the loaded plug-ins and the listeners they register.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private record Registration(Event.Type type, Listener listener, Event.Priority priority) {
	}

	private final List<Registration> registrations = new ArrayList<Registration>();
	/** The loaded plug-ins by name. */
	public final Map<String, JavaPlugin> plugins = new LinkedHashMap<String, JavaPlugin>();

	/**
	 * The plugin is ignored; Bukkit keeps it with the listener.
	 */
	public void registerEvent(Event.Type type, Listener listener, Event.Priority priority, JavaPlugin plugin) {
		registrations.add(new Registration(type, listener, priority));
	}

	public JavaPlugin getPlugin(String name) {
		return plugins.get(name);
	}

	/**
	 * Calls onEnable every time; Bukkit skips a plug-in already enabled.
	 */
	public void enablePlugin(JavaPlugin plugin) {
		plugin.onEnable();
	}

	/**
	 * Calls onDisable every time; Bukkit skips one not enabled.
	 */
	public void disablePlugin(JavaPlugin plugin) {
		plugin.onDisable();
	}

	/**
	 * Calls the listeners registered for the event's type, Lowest priority first, through the
	 * handler named after the type: PLAYER_BUCKET_EMPTY calls onPlayerBucketEmpty.
	 */
	public void callEvent(Event event) {
		String handler = "on";
		for (String word : event.getType().name().split("_")) {
			handler += word.charAt(0) + word.substring(1).toLowerCase();
		}
		List<Registration> called = new ArrayList<Registration>(registrations);
		called.removeIf(r -> r.type() != event.getType());
		called.sort(Comparator.comparing(Registration::priority));
		for (Registration r : called) {
			for (Method method : r.listener().getClass().getMethods()) {
				if (!method.getName().equals(handler) || !method.getParameterTypes()[0].isInstance(event)) continue;
				try {
					method.invoke(r.listener(), event);
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException("Could not pass " + event.getType() + " to " + r.listener(), e);
				}
			}
		}
	}
}
