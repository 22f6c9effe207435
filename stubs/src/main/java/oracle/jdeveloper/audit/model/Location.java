// Stand-in for the host's Location: a range of a model, ordered by offset then length.
package oracle.jdeveloper.audit.model;

public class Location implements Comparable<Location> {
  private final ModelAdapter model;
  private final int offset;
  private final int length;

  public Location(ModelAdapter model, int offset, int length) {
    this.model = model;
    this.offset = offset;
    this.length = length;
  }

  public ModelAdapter getModel() {
    return model;
  }

  public int getOffset() {
    return offset;
  }

  public int getLength() {
    return length;
  }

  public int getEndOffset() {
    return offset + length;
  }

  public boolean contains(Location other) {
    return other.model == model && other.offset >= offset && other.getEndOffset() <= getEndOffset();
  }

  public int compareTo(Location other) {
    return offset != other.offset ? Integer.compare(offset, other.offset)
                                  : Integer.compare(length, other.length);
  }

  @Override
  public boolean equals(Object object) {
    if (!(object instanceof Location)) {
      return false;
    }
    Location other = (Location) object;
    return other.model == model && other.offset == offset && other.length == length;
  }

  @Override
  public int hashCode() {
    return System.identityHashCode(model) * 31 * 31 + offset * 31 + length;
  }

  @Override
  public String toString() {
    return model + "@" + offset + "+" + length;
  }
}
