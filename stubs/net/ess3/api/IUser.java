/* Stand-in for an Essentials user: the player behind it. */
package net.ess3.api;

import org.bukkit.entity.Player;

public interface IUser {
	Player getBase();
}
