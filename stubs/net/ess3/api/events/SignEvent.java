/* Stand-in for the Essentials sign events' common part: the sign and the user who acted on it. */
package net.ess3.api.events;

import com.earth2me.essentials.signs.EssentialsSign;

import net.ess3.api.IUser;

public abstract class SignEvent {
	private final EssentialsSign.ISign sign;
	private final IUser user;

	protected SignEvent(EssentialsSign.ISign sign, IUser user) {
		this.sign = sign;
		this.user = user;
	}

	public EssentialsSign.ISign getSign() {
		return this.sign;
	}

	public IUser getUser() {
		return this.user;
	}
}
