// Stand-in for the host's URLFileSystem: file names and paths of URLs.
package oracle.ide.net;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;

public class URLFileSystem {
  public static String getFileName(URL url) {
    String path = url.getPath();
    return path.substring(path.lastIndexOf('/') + 1);
  }

  public static boolean equals(URL a, URL b) {
    return a == null ? b == null : b != null && a.toExternalForm().equals(b.toExternalForm());
  }

  public static String getPlatformPathName(URL url) {
    try {
      return new File(url.toURI()).getPath();
    } catch (URISyntaxException | IllegalArgumentException e) {
      return url.getPath();
    }
  }
}
