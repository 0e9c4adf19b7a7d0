package net.minecraft.server.v1_8_R3;

import net.minecraft.server.ChatText;

/**
 * Stand-in for the v1_8_R3 chat component: see ChatText.
 */
public class IChatBaseComponent extends ChatText {

  private IChatBaseComponent(String json) {
    super(json);
  }

  public static class ChatSerializer {

    /**
     * Wraps the JSON unparsed, where the server's serializer parses it.
     */
    public static IChatBaseComponent a(String json) {
      return new IChatBaseComponent(json);
    }
  }
}
