// Stand-in for the host's FormatBundle: a bundle class's ResourceBundle for the current locale, with MessageFormat arguments.
package oracle.javatools.util;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class FormatBundle {
  private final String name;

  public FormatBundle(Class<?> bundleClass) {
    this.name = bundleClass.getName();
  }

  public String get(String key) {
    return ResourceBundle.getBundle(name).getString(key);
  }

  public String get(String key, Object... args) {
    return MessageFormat.format(get(key), args);
  }
}
