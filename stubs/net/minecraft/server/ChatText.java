package net.minecraft.server;

import com.google.gson.JsonParser;

/**
 * Stand-in for the shared part of each version's NMS chat component: the text of a
 * {"text": "..."} JSON object, read with Gson.
 */
public abstract class ChatText {

  private final String text;

  protected ChatText(String json) {
    // Keeps only the text field, whereas the server's serializer also reads colours and extra
    // parts.
    text = JsonParser.parseString(json).getAsJsonObject().get("text").getAsString();
  }

  @Override
  public String toString() {
    return text;
  }
}
