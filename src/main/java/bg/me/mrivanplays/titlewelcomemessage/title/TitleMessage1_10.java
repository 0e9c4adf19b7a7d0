/*
 * Builds title packets for one player on a v1_10_R1 server. Every public overload ends in send,
 * which wraps the text in a chat component; the timed overloads call sendTimes first. Full titles
 * reuse the plain methods, so the subtitle always goes out before the title. No state is kept
 * between calls.
 */
package bg.me.mrivanplays.titlewelcomemessage.title;

import com.google.gson.JsonPrimitive;

import net.minecraft.server.v1_10_R1.IChatBaseComponent;
import net.minecraft.server.v1_10_R1.PacketPlayOutTitle;
import net.minecraft.server.v1_10_R1.PacketPlayOutTitle.EnumTitleAction;
import net.minecraft.server.v1_10_R1.PlayerConnection;

import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * Titles for the v1_10_R1 server, sent as packets on the player's connection.
 */
public class TitleMessage1_10 implements Title {

    @Override
    public void sendTitle(Player player, String title) {
        send(player, EnumTitleAction.TITLE, title);
    }

    @Override
    public void sendSubtitle(Player player, String subtitle) {
        send(player, EnumTitleAction.SUBTITLE, subtitle);
    }

    @Override
    public void sendFullTitle(Player player, String title, String subtitle) {
        sendSubtitle(player, subtitle);
        sendTitle(player, title);
    }

    @Override
    public void sendTitle(Player player, String title, int fadeIn, int stay, int fadeOut) {
        sendTimes(player, fadeIn, stay, fadeOut);
        sendTitle(player, title);
    }

    @Override
    public void sendSubtitle(Player player, String subtitle, int fadeIn, int stay, int fadeOut) {
        sendTimes(player, fadeIn, stay, fadeOut);
        sendSubtitle(player, subtitle);
    }

    @Override
    public void sendFullTitle(Player player, String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        sendTimes(player, fadeIn, stay, fadeOut);
        // One times packet covers both texts: sendFullTitle(p, "T", "S", 4, 5, 6) sends TIMES 4 5
        // 6, then SUBTITLE S, then TITLE T.
        sendFullTitle(player, title, subtitle);
    }

    private void sendTimes(Player player, int fadeIn, int stay, int fadeOut) {
        // The cast throws ClassCastException for any player that is not this version's
        // CraftPlayer.
        PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;
        connection.sendPacket(new PacketPlayOutTitle(fadeIn, stay, fadeOut));
    }

    private void send(Player player, EnumTitleAction action, String text) {
        PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;
        // JsonPrimitive quotes and escapes the text, which keeps the JSON valid: "Steve" C:\
        // becomes {"text": "\"Steve\" C:\\"} and parses back unchanged.
        IChatBaseComponent component = IChatBaseComponent.ChatSerializer.a("{\"text\": " + new JsonPrimitive(text) + "}");
        connection.sendPacket(new PacketPlayOutTitle(action, component));
    }
}
