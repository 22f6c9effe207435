// Stand-in for the host's ArrayMap: a small map kept in insertion order.
package oracle.javatools.util;

import java.util.LinkedHashMap;

public class ArrayMap<K, V> extends LinkedHashMap<K, V> {
}
