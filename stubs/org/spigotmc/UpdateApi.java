package org.spigotmc;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Spigot update API: installed once for the JVM as the https handler, it answers
 * https://api.spigotmc.org/legacy/update.php?resource=N in-process with the newest version given
 * for N. Any other https request, or one for a resource with no version given, fails with an
 * IOException, as an unreachable server would. No request leaves the machine.
 */
public final class UpdateApi extends URLStreamHandler {

  private static final Map<String, String> NEWEST = new ConcurrentHashMap<>();

  static {
    URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new UpdateApi() : null);
  }

  /**
   * Sets the newest version of the resource; null makes the API unreachable for it.
   */
  public static void setNewest(int resource, String version) {
    if (version == null) {
      NEWEST.remove("resource=" + resource);
    } else {
      NEWEST.put("resource=" + resource, version);
    }
  }

  @Override
  protected URLConnection openConnection(URL url) throws IOException {
    String version = "api.spigotmc.org".equals(url.getHost()) && "/legacy/update.php".equals(url.getPath())
        ? NEWEST.get(String.valueOf(url.getQuery())) : null;
    if (version == null) {
      throw new IOException("Could not reach " + url);
    }
    // A plain URLConnection, so a cast to HttpURLConnection fails here, though it works against
    // the real API.
    return new URLConnection(url) {
      @Override
      public void connect() {
      }

      @Override
      public InputStream getInputStream() {
        return new ByteArrayInputStream(version.getBytes(StandardCharsets.UTF_8));
      }
    };
  }
}
