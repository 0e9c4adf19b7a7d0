package org.bukkit.event;

/**
 * Stand-in for Bukkit's Listener: its methods marked with EventHandler receive events.
 */
public interface Listener {
}
