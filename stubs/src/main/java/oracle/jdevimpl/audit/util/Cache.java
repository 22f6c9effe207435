// Stand-in for the host's Cache: a persistent key/value store kept in one file (system property "oracle.ide.cache", else in the home folder).
package oracle.jdevimpl.audit.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public class Cache {
  private static HashMap<String, Object> values;

  private static File file() {
    return new File(System.getProperty("oracle.ide.cache",
                                       System.getProperty("user.home") + "/.ide-status-cache.ser"));
  }

  @SuppressWarnings("unchecked")
  private static HashMap<String, Object> values() {
    if (values == null) {
      values = new HashMap<String, Object>();
      File file = file();
      if (file.isFile()) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
          values = (HashMap<String, Object>) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
          System.err.println("cache " + file + " unreadable: " + e);
        }
      }
    }
    return values;
  }

  @SuppressWarnings("unchecked")
  public static synchronized <T> T get(String key, T defaultValue) {
    Object value = values().get(key);
    return value != null ? (T) value : defaultValue;
  }

  public static synchronized void put(String key, Object value) {
    values().put(key, value);
    File file = file();
    try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
      out.writeObject(values);
    } catch (IOException e) {
      System.err.println("cache " + file + " not written: " + e);
    }
  }

  /** Forgets what was read, so that the next get reads the file again (as after a restart). */
  public static synchronized void reload() {
    values = null;
  }
}
