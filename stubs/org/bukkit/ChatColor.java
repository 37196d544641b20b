/* Stand-in for Bukkit's ChatColor: the chat colour and format codes, "§" and a character. */
package org.bukkit;

public enum ChatColor {
	DARK_BLUE('1'), GOLD('6'), BLUE('9'), RED('c'), YELLOW('e'), ITALIC('o'), RESET('r');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "§" + this.code;
	}
}
