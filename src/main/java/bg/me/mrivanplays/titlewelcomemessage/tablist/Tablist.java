/*
 * Contract for showing a player a tab-list header and footer, with the plugin used for scheduling.
 */
package bg.me.mrivanplays.titlewelcomemessage.tablist;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public interface Tablist {

    void sendTablist(Player player, String header, String footer, JavaPlugin plugin);
}
