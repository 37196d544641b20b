/* Stand-in for the Essentials event fired when a player has used (a trade) an Essentials sign. */
package net.ess3.api.events;

import com.earth2me.essentials.signs.EssentialsSign;

import net.ess3.api.IUser;

public class SignInteractEvent extends SignEvent {
	public SignInteractEvent(EssentialsSign.ISign sign, IUser user) {
		super(sign, user);
	}
}
