/* Stand-in for Bukkit's Player: a player, who can be sent messages. */
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
}
