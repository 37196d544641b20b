/*
 * Stand-in for Bukkit's PluginManager: loads, enables and disables plugins, and hands each fired event
 * to the @EventHandler methods that take its type.
 */
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private record Handler(Plugin plugin, Listener listener, Method method) {
	}

	private final Server server;
	private final Map<String, Plugin> plugins = new HashMap<>();
	private final List<Handler> handlers = new ArrayList<>();

	public PluginManager(Server server) {
		this.server = server;
	}

	/** Creates the plugin's main class and registers it under its name; it is not enabled yet. */
	public JavaPlugin loadPlugin(PluginDescriptionFile description) throws ReflectiveOperationException {
		final JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this.server, description);
		this.plugins.put(plugin.getName(), plugin);
		return plugin;
	}

	public Plugin getPlugin(String name) {
		return this.plugins.get(name);
	}

	public void enablePlugin(Plugin plugin) {
		Server.runLogged(plugin, plugin::onEnable);
	}

	public void disablePlugin(Plugin plugin) {
		Server.runLogged(plugin, plugin::onDisable);
		this.handlers.removeIf(handler -> handler.plugin() == plugin);
		this.server.getScheduler().cancelTasks(plugin);
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		// Only public methods are scanned, unlike Bukkit, which also finds declared private ones
		// and throws if the plugin is not enabled.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				this.handlers.add(new Handler(plugin, listener, method));
			}
		}
	}

	public void callEvent(Object event) {
		// Handlers run in registration order whatever their priority, unlike Bukkit, which orders
		// them by EventPriority.
		for (Handler handler : new ArrayList<>(this.handlers)) {
			if (handler.method().getParameterTypes()[0].isInstance(event)) {
				Server.runLogged(handler.plugin(), () -> {
					try {
						handler.method().invoke(handler.listener(), event);
					} catch (ReflectiveOperationException e) {
						throw new IllegalStateException(e.getCause());
					}
				});
			}
		}
	}
}
