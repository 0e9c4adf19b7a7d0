package bg.me.mrivanplays.titlewelcomemessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.bukkit.craftbukkit.CraftSender;
import org.bukkit.craftbukkit.CraftServer;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.spigotmc.UpdateApi;

/**
 * The plugin on the stand-in server, loaded from its plugin.yml as a server loads it.
 */
public class TitleWelcomeMessageTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private CraftServer server;

  @Before
  public void start() throws Exception {
    start("v1_12_R1", null);
  }

  private void start(String version, String newestVersion) throws Exception {
    UpdateApi.setNewest(57500, newestVersion);
    server = new CraftServer(version, folder.getRoot());
    server.load();
  }

  private static String last(CraftSender sender) {
    List<String> received = sender.received;
    return received.isEmpty() ? "" : received.get(received.size() - 1);
  }

  @Test
  public void everyJoiningPlayerKeepsATablistOfTheirOwn() throws Exception {
    CraftSender steve = server.join("Steve");
    CraftSender alex = server.join("Alex");
    for (int i = 0; i < 2; i++) {
      server.tick(20);
      assertTrue(last(steve), last(steve).startsWith("PacketPlayOutPlayerListHeaderFooter §6Welcome, Steve | §7Online: 2/20"));
      assertTrue(last(alex), last(alex).startsWith("PacketPlayOutPlayerListHeaderFooter §6Welcome, Alex | §7Online: 2/20"));
    }
  }
}
