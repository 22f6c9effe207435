// Stand-in for the host's MultiMap: a map from a key to a collection of values, of the given classes.
package oracle.javatools.util;

import java.util.Collection;
import java.util.Map;

public class MultiMap<K, V> {
  private final Map<K, Collection<V>> map;
  private final Class<? extends Collection> valuesClass;

  @SuppressWarnings("unchecked")
  public MultiMap(Class<? extends Map> mapClass, Class<? extends Collection> valuesClass) {
    this.map = (Map<K, Collection<V>>) newInstance(mapClass);
    this.valuesClass = valuesClass;
  }

  @SuppressWarnings("unchecked")
  public void add(K key, V value) {
    Collection<V> values = map.get(key);
    if (values == null) {
      values = (Collection<V>) newInstance(valuesClass);
      map.put(key, values);
    }
    values.add(value);
  }

  /** Removes one value; the key goes when its last value does. */
  public boolean remove(K key, V value) {
    Collection<V> values = map.get(key);
    if (values == null || !values.remove(value)) {
      return false;
    }
    if (values.isEmpty()) {
      map.remove(key);
    }
    return true;
  }

  /** Removes the key; returns its values, or null when it had none. */
  public Collection<V> remove(K key) {
    return map.remove(key);
  }

  private static Object newInstance(Class<?> type) {
    try {
      return type.getDeclaredConstructor().newInstance();
    } catch (ReflectiveOperationException e) {
      throw new IllegalArgumentException(type.getName(), e);
    }
  }
}
