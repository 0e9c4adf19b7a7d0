package org.bukkit;

/**
 * Stand-in for Bukkit's ChatColor: the colours the plugin names, and the translation of
 * alternate colour codes into section-sign codes.
 */
public enum ChatColor {
  /**
   * Only three of Bukkit's colours exist here.
   */
  GREEN('a'), YELLOW('e'), WHITE('f');

  private static final String CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRr";

  private final char code;

  ChatColor(char code) {
    this.code = code;
  }

  @Override
  public String toString() {
    return "§" + code;
  }

  /**
   * Replaces altColorChar by the section sign where a colour or format code follows it.
   */
  public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
    char[] text = textToTranslate.toCharArray();
    for (int i = 0; i < text.length - 1; i++) {
      if (text[i] == altColorChar && CODES.indexOf(text[i + 1]) >= 0) {
        text[i] = '§';
        text[i + 1] = Character.toLowerCase(text[i + 1]);
      }
    }
    return new String(text);
  }
}
