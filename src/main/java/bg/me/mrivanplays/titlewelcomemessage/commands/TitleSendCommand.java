/*
 * Handles the titlesend command. A sender with the titlewelcomemsg.title permission has all
 * arguments joined into one title, which is passed to TitleAPI.sendTitleToAll, and then receives
 * the configured confirmation text.
 */
package bg.me.mrivanplays.titlewelcomemessage.commands;

import bg.me.mrivanplays.titlewelcomemessage.TitleAPI;
import bg.me.mrivanplays.titlewelcomemessage.TitleWelcomeMessage;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class TitleSendCommand implements CommandExecutor {

  private TitleWelcomeMessage plugin;

  public TitleSendCommand(TitleWelcomeMessage plugin) {
    this.plugin = plugin;
  }

  @Override
  public boolean onCommand(CommandSender sender, Command command, String s, String[] args) {
    // Every path returns true, so Bukkit never prints the usage text from plugin.yml. A sender
    // without the permission gets no reply at all.
    if(command.getName().equalsIgnoreCase("titlesend")) {
      if(sender.hasPermission("titlewelcomemsg.title")) {
        if(args.length == 0) {
          sender.sendMessage(plugin.format(plugin.getConfig().getString("usage")));
          return true;
        }
        if (args.length >= 1) {
          String title = args[0];
          // Rejoins the split arguments with single spaces. For example, args {"Welcome", "to",
          // "spawn"} gives "Welcome to spawn".
          for(int i = 1; i < args.length; i++) {
            title = title + " " + args[i];
          }
          TitleAPI.sendTitleToAll(title);
          sender.sendMessage(plugin.format(plugin.getConfig().getString("sucess-title-send")));
          return true;
        }
      }
    }
    return true;
  }
}
