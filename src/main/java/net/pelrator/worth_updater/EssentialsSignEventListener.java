/*
 * Listens for Essentials sign create, break and interact events at MONITOR priority, which runs
 * after the other handlers, and passes each event to the shared CommandForce instance built from
 * the plugin config. The work runs as delayed synchronous tasks on the main server thread rather
 * than inside the event itself. A break is the exception: it updates at once and is checked again
 * later.
 */
package net.pelrator.worth_updater;

import net.pelrator.worth_updater.commands.CommandForce;
import net.ess3.api.events.SignBreakEvent;
import net.ess3.api.events.SignCreateEvent;
import net.ess3.api.events.SignInteractEvent;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class EssentialsSignEventListener implements Listener {
	
	private final WorthUpdaterConfig pluginConfig;
	
	public EssentialsSignEventListener(WorthUpdaterConfig pluginConfig) {
		super();
		this.pluginConfig = pluginConfig;
	}
	
	@EventHandler(priority = EventPriority.MONITOR)
	public final void signCreateEvent(final SignCreateEvent event) {
		// The update waits 30 ticks, about 1.5 seconds at the normal 20 ticks per second; the
		// event parameter is final so the anonymous runnable can read it.
		Bukkit.getScheduler().scheduleSyncDelayedTask(this.pluginConfig.getWorthUpdater(), new Runnable() {
			@Override
			public void run() {
				CommandForce.getInstance(EssentialsSignEventListener.this.pluginConfig).updateValueSignCreated(event.getUser().getBase(), event.getSign());
			}
		}, 30);
	}

	// the removal is applied right away, then checked again later in case the sign was not actually destroyed
	@EventHandler(priority = EventPriority.MONITOR)
	public final void signBreakEvent(final SignBreakEvent event) {
		CommandForce.getInstance(this.pluginConfig).updateValueSignRemoved(event.getUser().getBase(), event.getSign());
		// This recheck waits 50 ticks, longer than the 30-tick delay used for create and interact.
		Bukkit.getScheduler().scheduleSyncDelayedTask(this.pluginConfig.getWorthUpdater(), new Runnable() {
			@Override
			public void run() {
				CommandForce.getInstance(EssentialsSignEventListener.this.pluginConfig).checkIfSignIsReallyDestroyed(event.getUser().getBase(), event.getSign());
			}
		}, 50);
	}
	
	@EventHandler(priority = EventPriority.MONITOR)
	public final void signInteractEvent(final SignInteractEvent event) {
		Bukkit.getScheduler().scheduleSyncDelayedTask(this.pluginConfig.getWorthUpdater(), new Runnable() {
			@Override
			public void run() {
				CommandForce.getInstance(EssentialsSignEventListener.this.pluginConfig).updateValueSignInteracted(event.getUser().getBase(), event.getSign());
			}
		}, 30);
	}
}
