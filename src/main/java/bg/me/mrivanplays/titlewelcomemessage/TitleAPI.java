/*
 * Static entry points that translate '&' colour codes and hand the text to the version-specific
 * Title held by the plugin, either for one player or looped over the players online at call time.
 * The static plugin reference is filled by setup, which onEnable calls on a throwaway instance, so
 * any static call before that dereferences null and throws. The deprecated overloads skip
 * formatting and pass fade-in, stay and fade-out timings straight through.
 */
package bg.me.mrivanplays.titlewelcomemessage;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class TitleAPI {

	/**
	 * Shared by every static method and written only by setup.
	 */
	private static TitleWelcomeMessage plugin;

	public void setup(TitleWelcomeMessage plugin) {
		TitleAPI.plugin = plugin;
	}

	public static void sendTitle(final Player player, String title) {
		plugin.title.sendTitle(player, plugin.format(title));
	}

	public static void sendSubtitle(final Player player, String subtitle) {
		plugin.title.sendSubtitle(player, plugin.format(subtitle));
	}

	public static void sendFullTitle(final Player player, String title, String subtitle) {
		plugin.title.sendFullTitle(player, plugin.format(title), plugin.format(subtitle));
	}

	/**
	 * The online player list is read once per call, so players who join afterwards receive nothing
	 * from it.
	 */
	public static void sendTitleToAll(String title) {
		for (Player online : Bukkit.getOnlinePlayers()) {
			sendTitle(online, plugin.format(title));
		}
	}

	public static void sendSubtitleToAll(String subtitle) {
		for (Player online : Bukkit.getOnlinePlayers()) {
			sendSubtitle(online, plugin.format(subtitle));
		}
	}

	public static void sendFullTitleToAll(String title, String subtitle) {
		for (Player online : Bukkit.getOnlinePlayers()) {
			sendFullTitle(online, plugin.format(title), plugin.format(subtitle));
		}
	}

	/*
	 * DEPRECATED METHODS
	 */

	@Deprecated
	public static void sendTitle(final Player player, String title, int fadeIn, int stay, int fadeOut) {
		// Text is passed as given, so '&' codes stay untranslated unless the caller has already
		// formatted it.
		plugin.title.sendTitle(player, title, fadeIn, stay, fadeOut);
	}

	@Deprecated
	public static void sendSubtitle(final Player player, String subtitle, int fadeIn, int stay, int fadeOut) {
		plugin.title.sendSubtitle(player, subtitle, fadeIn, stay, fadeOut);
	}

	@Deprecated
	public static void sendFullTitle(final Player player, String title, String subtitle, int fadeIn, int stay,
			int fadeOut) {
		plugin.title.sendFullTitle(player, title, subtitle, fadeIn, stay, fadeOut);
	}

	@Deprecated
	public static void sendTitleToAll(String title, int fadeIn, int stay, int fadeOut) {
		for (Player online : Bukkit.getOnlinePlayers()) {
			sendTitle(online, title, fadeIn, stay, fadeOut);
		}
	}

	@Deprecated
	public static void sendSubtitleToAll(String subtitle, int fadeIn, int stay, int fadeOut) {
		for (Player online : Bukkit.getOnlinePlayers()) {
			sendSubtitle(online, subtitle, fadeIn, stay, fadeOut);
		}
	}

	@Deprecated
	public static void sendFullTitleToAll(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
		for (Player online : Bukkit.getOnlinePlayers()) {
			sendFullTitle(online, title, subtitle, fadeIn, stay, fadeOut);
		}
	}

}
