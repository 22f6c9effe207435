// Stand-in for the host's IdeListener: told of the IDE's start-up and shut-down.
package oracle.ide;

public interface IdeListener {
  void addinsLoaded(IdeEvent event);

  void mainWindowOpened(IdeEvent event);

  void mainWindowClosing(IdeEvent event);
}
