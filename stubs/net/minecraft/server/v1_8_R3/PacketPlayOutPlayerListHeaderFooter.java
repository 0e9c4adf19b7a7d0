package net.minecraft.server.v1_8_R3;

/**
 * Stand-in for the v1_8_R3 tab list packet: header a and footer b.
 */
public class PacketPlayOutPlayerListHeaderFooter {

  private IChatBaseComponent a;
  private IChatBaseComponent b;

  public PacketPlayOutPlayerListHeaderFooter(IChatBaseComponent a) {
    this.a = a;
  }

  @Override
  public String toString() {
    // The server's packet has no such text.
    return a + " | " + b;
  }
}
