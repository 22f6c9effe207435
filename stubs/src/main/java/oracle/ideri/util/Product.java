// Stand-in for the host's Product: which product flavour runs (never the one without audit menus).
package oracle.ideri.util;

public class Product {
  public static boolean isRaptor() {
    return false;
  }
}
