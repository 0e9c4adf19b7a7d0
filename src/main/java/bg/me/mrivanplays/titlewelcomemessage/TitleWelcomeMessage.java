/*
 * Plugin entry class that picks Title and Tablist implementations matching the server version at
 * enable. It then copies the default config if it is absent and wires up TitleAPI, the join
 * listener and the two commands. When update-checking is on, it schedules a repeating asynchronous
 * update check that reports to the console. The public title and tablist fields and the format
 * method are what the listener and TitleAPI reach into. The order in onEnable matters: the version
 * objects must exist before any join or title call uses them.
 */
package bg.me.mrivanplays.titlewelcomemessage;

import bg.me.mrivanplays.titlewelcomemessage.commands.ReloadCommand;
import bg.me.mrivanplays.titlewelcomemessage.commands.TitleSendCommand;
import bg.me.mrivanplays.titlewelcomemessage.misc.UpdateChecker;
import bg.me.mrivanplays.titlewelcomemessage.tablist.Tablist;
import bg.me.mrivanplays.titlewelcomemessage.tablist.Tablist1_10;
import bg.me.mrivanplays.titlewelcomemessage.tablist.Tablist1_11;
import bg.me.mrivanplays.titlewelcomemessage.tablist.Tablist1_12;
import bg.me.mrivanplays.titlewelcomemessage.tablist.Tablist1_13;
import bg.me.mrivanplays.titlewelcomemessage.tablist.Tablist1_8;
import bg.me.mrivanplays.titlewelcomemessage.tablist.Tablist1_9;
import bg.me.mrivanplays.titlewelcomemessage.title.Title;
import bg.me.mrivanplays.titlewelcomemessage.title.TitleMessage1_10;
import bg.me.mrivanplays.titlewelcomemessage.title.TitleMessage1_11;
import bg.me.mrivanplays.titlewelcomemessage.title.TitleMessage1_12;
import bg.me.mrivanplays.titlewelcomemessage.title.TitleMessage1_13;
import bg.me.mrivanplays.titlewelcomemessage.title.TitleMessage1_8;
import bg.me.mrivanplays.titlewelcomemessage.title.TitleMessage1_9;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class TitleWelcomeMessage extends JavaPlugin {

	/**
	 * Built during construction, before onEnable runs, so every console line can carry it; &2 and
	 * &7 become the green and grey colour codes.
	 */
	private String prefix = format("&2TitleWelcomeMessage &7>> ");
	
	/**
	 * Chosen by versionInitializer; it keeps its null default when no listed version string
	 * matches.
	 */
	public Title title;
	
	public Tablist tablist;
	
	private TitleAPI api;
	
	/**
	 * Turns '&' followed by a colour or format code into Minecraft's section-sign form, so "&aHi"
	 * becomes a green "Hi"; other text is left as it is.
	 */
	public String format(String msg) {
		return ChatColor.translateAlternateColorCodes('&', msg);
	}

	public void onEnable() {
		versionInitializer();
		registerConfig();
		// TitleAPI keeps the plugin in a static field, so this instance is only needed to call
		// setup.
		api = new TitleAPI();
		api.setup(this);
		Bukkit.getConsoleSender().sendMessage(prefix + ChatColor.WHITE + "Registering events...");
		Bukkit.getPluginManager().registerEvents(new PluginEvents(this), this);
		Bukkit.getConsoleSender().sendMessage(prefix + ChatColor.GREEN + "Successfully registered events");
		Bukkit.getConsoleSender().sendMessage(prefix + ChatColor.WHITE + "Loading commands and permissions...");
		getCommand("titlereload").setExecutor(new ReloadCommand(this));
		// The denial text is read from noperm-message once here, after registerConfig has made
		// sure config.yml exists on disk.
		getCommand("titlereload").setPermissionMessage(format(getConfig().getString("noperm-message")));
		getCommand("titlesend").setExecutor(new TitleSendCommand(this));
		getCommand("titlesend").setPermissionMessage(format(getConfig().getString("noperm-message")));
		Bukkit.getConsoleSender().sendMessage(prefix + ChatColor.GREEN + "Successfully loaded commands and permissions.");
		Bukkit.getConsoleSender().sendMessage(prefix + ChatColor.WHITE + "Plugin enabled!");
		
		if(getConfig().getBoolean("update-checking")) {
			// Runs at once and then every 9450 * 60 = 567,000 ticks. At the nominal 20 ticks per
			// second, that is 28,350 seconds, about 7 hours 52 minutes. Running off the main
			// thread keeps the network call from stalling the server.
			getServer().getScheduler().runTaskTimerAsynchronously(this, new BukkitRunnable() {

				@Override
				public void run() {
					UpdateChecker updater = new UpdateChecker(TitleWelcomeMessage.this, 57500);
					if(updater.updateAvailable()) {
						Bukkit.getConsoleSender().sendMessage(prefix + ChatColor.WHITE + "Checking for updates...");
						Bukkit.getConsoleSender().sendMessage(prefix + ChatColor.YELLOW + "----------< TitleWelcomeMessage UpdateChecker >----------");
						Bukkit.getConsoleSender().sendMessage(prefix + ChatColor.YELLOW + "An update is available for TitleWelcomeMessage");
						Bukkit.getConsoleSender().sendMessage(prefix + ChatColor.YELLOW + "You're running version: " + updater.getOldVersion());
						Bukkit.getConsoleSender().sendMessage(prefix + ChatColor.GREEN + "New version: " + updater.getNewVersion());
						Bukkit.getConsoleSender().sendMessage(prefix + ChatColor.YELLOW + "You can download it from here: " + updater.getResourceUrl());
						Bukkit.getConsoleSender().sendMessage(prefix + ChatColor.YELLOW + "----------< TitleWelcomeMessage UpdateChecker >----------");
					}
					else {
						Bukkit.getConsoleSender().sendMessage(prefix + ChatColor.WHITE + "Checking for updates...");
						Bukkit.getConsoleSender().sendMessage(prefix + ChatColor.GREEN + "No updates available for TitleWelcomeMessage! v" + updater.getOldVersion());
					}
				}
				
			}, 0L, 9450 * 60);
		}
	}

	public void onDisable() {
		Bukkit.getConsoleSender().sendMessage(prefix + ChatColor.WHITE + "Plugin disabled!");
	}

	private void registerConfig() {
		// saveResource with replace set to false copies only when the file is missing, so an
		// edited config is never overwritten.
		File f = new File(getDataFolder(), File.separator + "config.yml");
		if (!f.exists()) {
			Bukkit.getConsoleSender().sendMessage(prefix + ChatColor.WHITE + "Copying default configuration from jar...");
			saveResource("config.yml", false);
			Bukkit.getConsoleSender().sendMessage(prefix + ChatColor.GREEN + "Successfully copied default configuration from jar.");
		} else {
			Bukkit.getConsoleSender().sendMessage(prefix + ChatColor.WHITE + "Configuration found, processing load... Success");
		}
	}

	private void versionInitializer() {
		// Matching is by substring of the server version text, and the checks are separate ifs
		// rather than else-ifs. If more than one matches, the last one wins; text containing both
		// 1.8 and 1.12 ends up with the 1.12 classes.
		String version = getServer().getVersion();
		if (version.contains("1.8")) {
			title = new TitleMessage1_8();
			tablist = new Tablist1_8();
			Bukkit.getConsoleSender().sendMessage(prefix + ChatColor.WHITE + "Found valid version 1.8");
		}
		if (version.contains("1.9")) {
			title = new TitleMessage1_9();
			tablist = new Tablist1_9();
			Bukkit.getConsoleSender().sendMessage(prefix + ChatColor.WHITE + "Found valid version 1.9");
		}
		if (version.contains("1.10")) {
			title = new TitleMessage1_10();
			tablist = new Tablist1_10();
			Bukkit.getConsoleSender().sendMessage(prefix + ChatColor.WHITE + "Found valid version 1.10");
		}
		if (version.contains("1.11")) {
			title = new TitleMessage1_11();
			tablist = new Tablist1_11();
			Bukkit.getConsoleSender().sendMessage(prefix + ChatColor.WHITE + "Found valid version 1.11");
		}
		if (version.contains("1.12")) {
			title = new TitleMessage1_12();
			tablist = new Tablist1_12();
			Bukkit.getConsoleSender().sendMessage(prefix + ChatColor.WHITE + "Found valid version 1.12");
		}
		if (version.contains("1.13")) {
			title = new TitleMessage1_13();
			tablist = new Tablist1_13();
			Bukkit.getConsoleSender().sendMessage(prefix + ChatColor.WHITE + "Found valid version 1.13");
		}
	}
}
