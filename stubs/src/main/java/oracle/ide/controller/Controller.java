// Stand-in for the host's Controller: updates and performs the actions it is added to.
package oracle.ide.controller;

import oracle.ide.Context;

public interface Controller {
  boolean update(IdeAction action, Context context);

  boolean handleEvent(IdeAction action, Context context);
}
