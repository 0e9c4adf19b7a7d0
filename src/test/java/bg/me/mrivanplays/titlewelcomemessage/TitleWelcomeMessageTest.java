/*
 * Each test builds a CraftServer in a fresh temporary folder and loads the plugin. It then joins
 * players, advances ticks and dispatches commands, and checks the lines each CraftSender received,
 * where a packet shows as its class name followed by its text. setConfig edits the copied
 * config.yml in place. start can run again inside a test to load a new server on the same folder,
 * with a chosen newest version for the update check.
 */
package bg.me.mrivanplays.titlewelcomemessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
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

  /**
   * Shared start of every expected tab list line: the header packet's class name, then the header
   * with &6 already turned into §6.
   */
  private static final String TABLIST = "PacketPlayOutPlayerListHeaderFooter §6Welcome, ";

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private CraftServer server;
  private TitleWelcomeMessage plugin;

  @Before
  public void start() throws Exception {
    // Tests start on v1_12_R1 with no newest version, under which the update check reports that it
    // could not check.
    start("v1_12_R1", null);
  }

  private void start(String version, String newestVersion) throws Exception {
    // Set before the server is built. 57500 is the number that ends the download link the update
    // tests expect.
    UpdateApi.setNewest(57500, newestVersion);
    server = new CraftServer(version, folder.getRoot());
    plugin = (TitleWelcomeMessage) server.load();
  }

  private static String last(CraftSender sender) {
    List<String> received = sender.received;
    // Returns "" for a sender that got nothing, so assertions on it fail instead of throwing
    // IndexOutOfBoundsException.
    return received.isEmpty() ? "" : received.get(received.size() - 1);
  }

  private String console() {
    return String.join("\n", server.console.received);
  }

  private void setConfig(String key, String value) throws IOException {
    Path config = folder.getRoot().toPath().resolve("plugins/TitleWelcomeMessage/config.yml");
    String text = new String(Files.readAllBytes(config), StandardCharsets.UTF_8);
    // (?m) lets ^ and $ match at each line, so the whole first line starting with key: is
    // replaced. The value is a regex replacement, so two backslashes give one and a $ would name a
    // group: the Java string C:\\ is written to the file as C:\.
    Files.write(config, text.replaceFirst("(?m)^" + key + ":.*$", key + ": " + value).getBytes(StandardCharsets.UTF_8));
  }

  @Test
  public void enableCopiesTheConfigOnceAndDisableSaysSo() throws Exception {
    assertTrue(console().contains("Copying default configuration from jar..."));
    assertTrue(new File(folder.getRoot(), "plugins/TitleWelcomeMessage/config.yml").isFile());
    assertTrue(last(server.console).endsWith("Plugin enabled!"));
    // start replaces server, so console() now reads only the second server's console. The absence
    // of a Copying line there shows the first copy was kept.
    start("v1_12_R1", null);
    assertTrue(console().contains("Configuration found, processing load... Success"));
    assertFalse(console().contains("Copying"));
    plugin.onDisable();
    assertTrue(last(server.console).endsWith("Plugin disabled!"));
  }

  @Test
  public void eachVersionPicksItsOwnClassesAndDeliversTitleAndTablist() throws Exception {
    setConfig("title-message", "'&aWelcome, \"%player%\" C:\\\\'");
    setConfig("tab-header", "'&6Welcome, \"%player%\" C:\\\\'");
    for (String version : new String[] {"8_R3", "9_R1", "10_R1", "11_R1", "12_R1", "13_R1"}) {
      start("v1_" + version, null);
      // Takes the part before the underscore: 10_R1 gives 10, so TitleMessage1_10 and Tablist1_10
      // are expected.
      String suffix = version.substring(0, version.indexOf('_'));
      assertEquals("TitleMessage1_" + suffix, plugin.title.getClass().getSimpleName());
      assertEquals("Tablist1_" + suffix, plugin.tablist.getClass().getSimpleName());
      CraftSender steve = server.join("Steve");
      server.tick(20);
      assertTrue(steve.received.contains("PacketPlayOutTitle TITLE §aWelcome, \"Steve\" C:\\"));
      assertTrue(last(steve), last(steve).startsWith(TABLIST + "\"Steve\" C:\\ | §7Online: 1/20"));
    }
  }

  @Test
  public void welcomeTitleGoesToEveryOnlinePlayer() throws Exception {
    CraftSender steve = server.join("Steve");
    CraftSender alex = server.join("Alex");
    List<String> welcome = Arrays.asList("PacketPlayOutTitle SUBTITLE §7Enjoy your stay!", "PacketPlayOutTitle TITLE §aWelcome, §eAlex");
    assertEquals(welcome, alex.received);
    // Steve's first two lines are his own welcome. Alex's join then sends him the same pair with
    // Alex's name, at indexes 2 and 3.
    assertEquals(welcome, steve.received.subList(2, 4));
  }

  @Test
  public void tablistIsFilledAndRefreshedEvery20TicksWhenEnabled() throws Exception {
    CraftSender steve = server.join("Steve");
    server.tick(19);
    assertEquals(2, steve.received.size());
    server.tick(1);
    String filled = TABLIST + "Steve \\| §7Online: 1/20 - \\d\\d/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d";
    assertTrue(last(steve), last(steve).matches(filled));
    server.tick(20);
    // Index 2 is the first refresh and index 3 the next one, 20 ticks later.
    assertTrue(steve.received.get(3).matches(filled));

    setConfig("enable-tablist", "false");
    plugin.reloadConfig();
    CraftSender alex = server.join("Alex");
    server.tick(40);
    // With the tab list switched off and reloaded, a new player gets only the welcome pair over 40
    // ticks.
    assertEquals(2, alex.received.size());
  }

  @Test
  public void everyJoiningPlayerKeepsATablistOfTheirOwn() throws Exception {
    CraftSender steve = server.join("Steve");
    CraftSender alex = server.join("Alex");
    for (int i = 0; i < 2; i++) {
      server.tick(20);
      // Each header names its own player, while the count shows both players, across two
      // refreshes.
      assertTrue(last(steve), last(steve).startsWith(TABLIST + "Steve | §7Online: 2/20"));
      assertTrue(last(alex), last(alex).startsWith(TABLIST + "Alex | §7Online: 2/20"));
    }
  }

  @Test
  public void titleSendNeedsWordsAndThePermission() throws Exception {
    CraftSender steve = server.join("Steve", "titlewelcomemsg.title");
    CraftSender alex = server.join("Alex");
    server.dispatch(steve, "titlesend Hello &bthere");
    assertEquals("§aTitle sent to all online players.", last(steve));
    // Checked with contains rather than last, because the confirmation comes after the title. Alex
    // lacks the permission yet still receives the title.
    assertTrue(steve.received.contains("PacketPlayOutTitle TITLE Hello §bthere"));
    assertEquals("PacketPlayOutTitle TITLE Hello §bthere", last(alex));

    server.dispatch(steve, "titlesend");
    assertEquals("§cUsage: /titlesend <message>", last(steve));
    server.dispatch(alex, "titlesend Hi");
    assertEquals("§cYou do not have permission to do that.", last(alex));
    // Steve's last line is still the usage, so the refusal went to Alex alone.
    assertEquals("§cUsage: /titlesend <message>", last(steve));
  }

  @Test
  public void titleReloadNeedsThePermissionAndLaterJoinsUseTheEditedConfig() throws Exception {
    CraftSender steve = server.join("Steve");
    setConfig("title-message", "'&dHi %player%'");
    server.dispatch(steve, "titlereload");
    assertEquals("§cYou do not have permission to do that.", last(steve));
    // The edited file is not read until a permitted reload, so Alex still gets the default title.
    assertEquals("PacketPlayOutTitle TITLE §aWelcome, §eAlex", last(server.join("Alex")));

    server.dispatch(server.console, "titlereload");
    assertEquals("§aConfiguration reloaded.", last(server.console));
    assertEquals("PacketPlayOutTitle TITLE §dHi Bob", last(server.join("Bob")));
  }

  @Test
  public void updateCheckTellsConsoleAndPermittedPlayers() throws Exception {
    start("v1_12_R1", "2.0");
    server.tick(1);
    assertTrue(console().contains("An update is available for TitleWelcomeMessage"));
    assertTrue(console().contains("New version: 2.0"));
    assertTrue(console().contains("You can download it from here: https://spigotmc.org/resources/57500"));
    CraftSender steve = server.join("Steve", "titlewelcomemsg.updatechecking");
    assertEquals("§fChecking for updates (TitleWelcomeMessage)...", last(steve));
    server.tick(1);
    // A player with the permission gets the checking line at join and the result one tick later.
    // Alex, without it, gets only the two welcome packets.
    assertEquals("§aYou can download it from here: https://spigotmc.org/resources/57500", last(steve));
    assertTrue(steve.received.contains("§aNew version: 2.0"));
    assertEquals(2, server.join("Alex").received.size());
  }

  @Test
  public void updateCheckWithNoUpdateAndWithTheApiUnreachable() throws Exception {
    start("v1_12_R1", "1.0");
    server.tick(1);
    assertTrue(last(server.console).endsWith("§aNo updates available for TitleWelcomeMessage! v1.0"));
    CraftSender steve = server.join("Steve", "titlewelcomemsg.updatechecking");
    server.tick(1);
    assertEquals("§aNo updates available for TitleWelcomeMessage! v1.0", last(steve));

    start("v1_12_R1", null);
    server.tick(1);
    assertTrue(console().contains("§4[WARNING] Could not check for updates"));
  }

  @Test
  public void titleApiTranslatesColoursForOneAndForAll() throws Exception {
    CraftSender steve = server.join("Steve");
    steve.received.clear();
    TitleAPI.sendTitle(steve, "&aT");
    TitleAPI.sendSubtitle(steve, "&bS");
    TitleAPI.sendFullTitle(steve, "&cT", "&dS");
    TitleAPI.sendTitleToAll("&1T");
    TitleAPI.sendSubtitleToAll("&2S");
    TitleAPI.sendFullTitleToAll("&3T", "&4S");
    // Full titles put the subtitle first, and each ToAll call reaches Steve, the only player
    // online.
    assertEquals(Arrays.asList("TITLE §aT", "SUBTITLE §bS", "SUBTITLE §dS", "TITLE §cT", "TITLE §1T", "SUBTITLE §2S", "SUBTITLE §4S",
        "TITLE §3T"), strip(steve.received));
  }

  @Test
  @SuppressWarnings("deprecation")
  public void timedTitleApiOverloadsSendTheTimesFirst() throws Exception {
    CraftSender steve = server.join("Steve");
    steve.received.clear();
    TitleAPI.sendTitle(steve, "T", 10, 70, 20);
    TitleAPI.sendSubtitleToAll("S", 1, 2, 3);
    TitleAPI.sendFullTitleToAll("T", "S", 4, 5, 6);
    // Every timed call sends one TIMES packet ahead of its text, even a full title with two texts.
    assertEquals(Arrays.asList("TIMES 10 70 20", "TITLE T", "TIMES 1 2 3", "SUBTITLE S", "TIMES 4 5 6", "SUBTITLE S", "TITLE T"),
        strip(steve.received));
  }

  private static List<String> strip(List<String> packets) {
    // Drops the class-name prefix. Joining and splitting on newlines assumes no packet text
    // contains one.
    return Arrays.asList(String.join("\n", packets).replace("PacketPlayOutTitle ", "").split("\n"));
  }
}
