package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for Bukkit's BukkitRunnable: a task that can be scheduled only once.
 */
public abstract class BukkitRunnable implements Runnable {

  private boolean scheduled;

  public synchronized void runTaskTimer(JavaPlugin plugin, long delay, long period) {
    if (scheduled) {
      throw new IllegalStateException("Already scheduled as a task");
    }
    scheduled = true;
    plugin.getServer().getScheduler().runTaskTimer(plugin, this, delay, period);
  }

  public synchronized void runTaskAsynchronously(JavaPlugin plugin) {
    // Runs once on a later tick, not on another thread.
    runTaskTimer(plugin, 0L, -1L);
  }
}
