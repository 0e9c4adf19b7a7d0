/*
 * Answers titlereload from a sender with titlewelcomemsg.reload by reading the configuration
 * again, then replies with the reload-message taken from the fresh copy.
 */
package bg.me.mrivanplays.titlewelcomemessage.commands;

import bg.me.mrivanplays.titlewelcomemessage.TitleWelcomeMessage;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Handles the titlereload command by reloading config.yml, so that later joins and commands use
 * its new values.
 */
public class ReloadCommand implements CommandExecutor {

  private TitleWelcomeMessage plugin;

  public ReloadCommand(TitleWelcomeMessage plugin) {
    this.plugin = plugin;
  }

  @Override
  public boolean onCommand(CommandSender sender, Command command, String s, String[] args) {
    if(command.getName().equalsIgnoreCase("titlereload")) {
      if(sender.hasPermission("titlewelcomemsg.reload")) {
        plugin.reloadConfig();
        sender.sendMessage(plugin.format(plugin.getConfig().getString("reload-message")));
        return true;
      }
    }
    // Returns true on every path, so a sender without the permission gets nothing from this
    // method.
    return true;
  }
}
