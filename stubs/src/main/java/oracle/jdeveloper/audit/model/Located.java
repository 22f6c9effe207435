// Stand-in for the host's Located: something with a location.
package oracle.jdeveloper.audit.model;

public interface Located {
  Location getLocation();
}
