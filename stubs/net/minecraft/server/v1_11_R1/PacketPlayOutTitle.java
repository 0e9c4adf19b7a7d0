package net.minecraft.server.v1_11_R1;

/**
 * Stand-in for the v1_11_R1 title packet: its action and the text or timings it carries.
 */
public class PacketPlayOutTitle {

  public enum EnumTitleAction {
    /**
     * Lacks values the server's enum has, such as CLEAR and RESET.
     */
    TITLE, SUBTITLE, TIMES
  }

  private final String text;

  public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent component) {
    text = action + " " + component;
  }

  public PacketPlayOutTitle(int fadeIn, int stay, int fadeOut) {
    text = EnumTitleAction.TIMES + " " + fadeIn + " " + stay + " " + fadeOut;
  }

  @Override
  public String toString() {
    return text;
  }
}
