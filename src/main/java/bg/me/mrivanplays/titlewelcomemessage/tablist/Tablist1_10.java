/*
 * Keeps one player's tab-list header and footer refreshed. sendTablist substitutes the player name
 * once, stores both templates and schedules this runnable. Each run then fills in the online
 * count, the player limit, the date and the time, and sends a header/footer packet over the
 * player's connection. Because a BukkitRunnable can be scheduled only once, each instance serves a
 * single player.
 */
package bg.me.mrivanplays.titlewelcomemessage.tablist;

import com.google.gson.JsonPrimitive;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.minecraft.server.v1_10_R1.IChatBaseComponent;
import net.minecraft.server.v1_10_R1.PacketPlayOutPlayerListHeaderFooter;
import net.minecraft.server.v1_10_R1.PlayerConnection;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Tablist1_10 extends BukkitRunnable implements Tablist {

    /**
     * Two-digit day/month/year for %date%, with the formatter reused on every tick.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy");
    private SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss");
    private Player player;
    private String header;
    private String footer;

    @Override
    public void sendTablist(Player player, String header, String footer, JavaPlugin plugin) {
        this.player = player;
        this.header = header
                .replace("%player%", player.getName());
        this.footer = footer
                .replace("%player%", player.getName());

        // First run comes after 20 ticks, then again every 20 ticks, roughly once a second at the
        // normal tick rate.
        runTaskTimer(plugin, 20L, 20L);
    }

    @Override
    public void run() {
        Date date = new Date();
        // These checks execute only when the JVM runs with assertions enabled; otherwise they are
        // skipped.
        assert header != null;
        assert sdf != null;
        assert time != null;
        assert player != null;
        assert Bukkit.getOnlinePlayers() != null;
        String formattedHeader = header
                .replace("%online%", String.valueOf(Bukkit.getOnlinePlayers().size()))
                .replace("%max%", String.valueOf(Bukkit.getMaxPlayers()))
                .replace("%date%", sdf.format(date))
                .replace("%time%", time.format(date));

        String formattedFooter = footer
                .replace("%online%", String.valueOf(Bukkit.getOnlinePlayers().size()))
                .replace("%max%", String.valueOf(Bukkit.getMaxPlayers()))
                .replace("%date%", sdf.format(date))
                .replace("%time%", time.format(date));

        PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;
        // JsonPrimitive quotes and escapes the text. With 3 players online and a limit of 20, the
        // template "Online: %online%/%max%" becomes {"text": "Online: 3/20"} before it is handed
        // to the serializer.
        IChatBaseComponent theader = IChatBaseComponent.ChatSerializer.a("{\"text\": " + new JsonPrimitive(formattedHeader) + "}");
        IChatBaseComponent tfooter = IChatBaseComponent.ChatSerializer.a("{\"text\": " + new JsonPrimitive(formattedFooter) + "}");
        PacketPlayOutPlayerListHeaderFooter packet = new PacketPlayOutPlayerListHeaderFooter(theader);
        try {
            // The constructor takes only the header component, so the footer is written into the
            // packet's declared field b by reflection.
            Field f = packet.getClass().getDeclaredField("b");
            f.setAccessible(true);
            f.set(packet, tfooter);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This runs even when reflection throws, so the packet is still sent, carrying the
            // header but no footer.
            connection.sendPacket(packet);
        }
    }
}
