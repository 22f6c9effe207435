/*
 * Keeps the set of suppressed transform names, copying it into the cache and notifying listeners
 * after each suppress or restore, so a new filter starts from the last saved state.
 */
package oracle.ide.status.editor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.event.ChangeListener;

import oracle.javatools.util.ChangeSupport;
import oracle.jdevimpl.audit.util.Cache;

/**
 * Set of suppressed transform names, shared between {@link StatusEditorPlugin}s
 * and kept in the cache; listeners are notified whenever the set changes.
 */
public class TransformFilter
{
  private static final String KEY = "editor.transform-filter";

  private Set names;
  private ChangeSupport support = new ChangeSupport(this);

  public TransformFilter()
  {
    // The cached list, or an empty list when nothing is cached, is copied into a set, so
    // duplicates collapse.
    names = new HashSet((List)Cache.get(KEY, Collections.EMPTY_LIST));
  }

  public void addChangeListener(ChangeListener listener)
  {
    support.addChangeListener(listener);
  }

  public void removeChangeListener(ChangeListener listener)
  {
    support.removeChangeListener(listener);
  }

  /**
   * Fires a change even when the name was already suppressed.
   */
  public void suppress(String name)
  {
    names.add(name);
    fireStateChanged();
  }

  public void restore(String name)
  {
    names.remove(name);
    fireStateChanged();
  }

  public boolean isSuppressed(String name)
  {
    return ( names.contains(name) );
  }

  private void fireStateChanged()
  {
    // The cache is written before listeners run, so a listener that builds a new filter sees the
    // update.
    Cache.put(KEY, new ArrayList(names));
    support.fireStateChanged();
  }

}
