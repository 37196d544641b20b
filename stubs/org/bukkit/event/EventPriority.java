/* Stand-in for Bukkit's EventPriority: MONITOR, for handlers that only watch the outcome. */
package org.bukkit.event;

public enum EventPriority {
	MONITOR
}
