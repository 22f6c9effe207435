// Stand-in for the host's EmptyIterator.
package oracle.jdevimpl.audit.util;

import java.util.Collections;
import java.util.Iterator;

public class EmptyIterator {
  public static <T> Iterator<T> emptyIterator() {
    return Collections.emptyIterator();
  }
}
