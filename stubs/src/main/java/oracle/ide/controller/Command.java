// Stand-in for the host's Command: the work an action runs, built from its class name.
package oracle.ide.controller;

public abstract class Command {
  private final int id;

  protected Command(int id) {
    this.id = id;
  }

  public int getId() {
    return id;
  }

  public abstract int doit() throws Exception;
}
