// Stand-in for the host's Addin: an extension the IDE initializes once when it loads it.
package oracle.ide;

public interface Addin {
  void initialize();
}
