package org.bukkit.command;

/**
 * Stand-in for a plugin's command declared in its plugin.yml: name, permission, permission
 * message and executor.
 */
public class Command {

  private final String name;
  private final String permission;
  private String permissionMessage;
  private CommandExecutor executor;

  public Command(String name, String permission) {
    this.name = name;
    this.permission = permission;
  }

  public String getName() {
    return name;
  }

  public void setExecutor(CommandExecutor executor) {
    this.executor = executor;
  }

  public void setPermissionMessage(String permissionMessage) {
    this.permissionMessage = permissionMessage;
  }

  /**
   * Runs the command as a server does: a sender without the command's permission gets the
   * permission message, and the executor is not called.
   */
  public boolean execute(CommandSender sender, String label, String[] args) {
    if (permission != null && !sender.hasPermission(permission)) {
      // With no message set, nothing is sent, whereas Bukkit sends a default no-permission
      // message.
      if (permissionMessage != null) {
        sender.sendMessage(permissionMessage);
      }
      return true;
    }
    return executor.onCommand(sender, this, label, args);
  }
}
