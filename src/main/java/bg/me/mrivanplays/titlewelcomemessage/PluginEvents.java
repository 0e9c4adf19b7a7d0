/*
 * Reacts to each player join by showing a configured title and subtitle to everyone online, with
 * %player% replaced by the joiner's name. It can also send the joiner a tablist header and footer,
 * and for permitted players it runs an asynchronous update check that reports back in chat. Config
 * values are read fresh from the plugin on every join. The title and tablist objects come from the
 * plugin, which picks them for the server version at enable.
 */
package bg.me.mrivanplays.titlewelcomemessage;

import bg.me.mrivanplays.titlewelcomemessage.misc.UpdateChecker;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class PluginEvents implements Listener {
	
	/**
	 * Source of config, colour formatting and the version-specific tablist; set once by the
	 * constructor.
	 */
	private TitleWelcomeMessage plugin;
	
	public PluginEvents(TitleWelcomeMessage plugin) {
		this.plugin = plugin;
	}

	
	@EventHandler
	public void pJoin(PlayerJoinEvent e) throws ReflectiveOperationException {
		Player p = e.getPlayer();
		// The title goes to every online player, not only the joiner, so players already online
		// also see the joiner's name.
		String titleMessage = plugin.format(plugin.getConfig().getString("title-message").replaceAll("%player%", p.getName()));
		String subTitle = plugin.format(plugin.getConfig().getString("subtitle-message").replaceAll("%player%", p.getName()));
		TitleAPI.sendFullTitleToAll(titleMessage, subTitle);
		if(plugin.getConfig().getBoolean("enable-tablist")) {
			String header = plugin.format(plugin.getConfig().getString("tab-header"));
			String footer = plugin.format(plugin.getConfig().getString("tab-footer"));
			// Only the joining player gets the tablist header and footer, from a new instance of the
			// tablist class chosen at enable: each instance is one player's task.
			plugin.tablist.getClass().getDeclaredConstructor().newInstance().sendTablist(p, header, footer, plugin);
		}
		
		if(p.hasPermission("titlewelcomemsg.updatechecking") && plugin.getConfig().getBoolean("update-checking")) {
			p.sendMessage(ChatColor.WHITE + "Checking for updates (TitleWelcomeMessage)...");
			// The check runs off the main thread, so a slow or absent network doesn't stall the server.
			new BukkitRunnable() {

				@Override
				public void run() {
					UpdateChecker updater = new UpdateChecker(plugin, 57500);
					if(updater.updateAvailable()) {
						p.sendMessage(ChatColor.YELLOW + "An update is available for TitleWelcomeMessage!");
						p.sendMessage(ChatColor.YELLOW + "You're running version: " + updater.getOldVersion());
						p.sendMessage(ChatColor.GREEN + "New version: " + updater.getNewVersion());
						p.sendMessage(ChatColor.GREEN + "You can download it from here: " + updater.getResourceUrl());
					}
					else {
						p.sendMessage(ChatColor.GREEN + "No updates available for TitleWelcomeMessage! v" + updater.getOldVersion());
					}
				}

			}.runTaskAsynchronously(plugin);
		}
		
	}
	
}
