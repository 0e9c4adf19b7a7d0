package org.bukkit.entity;

import org.bukkit.command.CommandSender;

/**
 * Stand-in for Bukkit's Player; the server's players are its version's CraftPlayer.
 */
public interface Player extends CommandSender {
}
