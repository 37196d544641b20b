/* Stand-in for Bukkit's CommandSender: the console or a player, who reads the replies. */
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
}
