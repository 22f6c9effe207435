// Stand-in for the host's Element: anything that can be selected in a view.
package oracle.ide.model;

public interface Element {
}
