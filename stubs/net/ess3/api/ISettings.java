/* Stand-in for Essentials' settings: the currency symbol. */
package net.ess3.api;

public interface ISettings {
	String getCurrencySymbol();
}
