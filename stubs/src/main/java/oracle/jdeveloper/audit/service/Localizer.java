// Stand-in for the host's Localizer: the texts of a bundle class in the current locale.
package oracle.jdeveloper.audit.service;

import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

public class Localizer {
  private static final Map<Class<?>, Localizer> LOCALIZERS =
    new ConcurrentHashMap<Class<?>, Localizer>();

  private final String bundleName;

  private Localizer(Class<?> bundleClass) {
    this.bundleName = bundleClass.getName();
  }

  public static Localizer instance(Class<?> bundleClass) {
    return LOCALIZERS.computeIfAbsent(bundleClass, Localizer::new);
  }

  public String get(String key) {
    return ResourceBundle.getBundle(bundleName).getString(key);
  }
}
