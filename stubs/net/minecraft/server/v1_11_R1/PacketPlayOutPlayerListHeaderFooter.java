package net.minecraft.server.v1_11_R1;

/**
 * Stand-in for the v1_11_R1 tab list packet: header a and footer b.
 */
public class PacketPlayOutPlayerListHeaderFooter {

  private IChatBaseComponent a;
  private IChatBaseComponent b;

  public PacketPlayOutPlayerListHeaderFooter(IChatBaseComponent a) {
    this.a = a;
  }

  @Override
  public String toString() {
    // Joins header and footer as text, which the server's packet does not do.
    return a + " | " + b;
  }
}
