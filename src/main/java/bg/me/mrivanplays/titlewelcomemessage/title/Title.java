/*
 * Contract for sending titles to one player, with one implementation for each server version. The
 * untimed methods send no timing packet.
 */
package bg.me.mrivanplays.titlewelcomemessage.title;

import org.bukkit.entity.Player;

public interface Title {

    void sendTitle(Player player, String title);

    void sendSubtitle(Player player, String subtitle);

    /**
     * Sends the subtitle, then the title that shows it.
     */
    void sendFullTitle(Player player, String title, String subtitle);

    /**
     * The timed overloads send the fadeIn, stay and fadeOut ticks before the text.
     */
    void sendTitle(Player player, String title, int fadeIn, int stay, int fadeOut);

    void sendSubtitle(Player player, String subtitle, int fadeIn, int stay, int fadeOut);

    void sendFullTitle(Player player, String title, String subtitle, int fadeIn, int stay, int fadeOut);
}
