/* Stand-in for Bukkit's InvalidConfigurationException: a configuration file that can't be read as YAML. */
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {
	private static final long serialVersionUID = 1L;

	public InvalidConfigurationException(String message) {
		super(message);
	}
}
