import java.util.Vector;

/**
 * Growable list of game objects (effects and particles); size is the number held.
 */
public final class ObjectList {

    /**
     * add, remove and clear keep this equal to the vector's count; don't set it any other way.
     */
    public int size;
    private final Vector items = new Vector();

    public final void add(Object item) {
        items.addElement(item);
        size++;
    }

    public final Object get(int index) {
        return items.elementAt(index);
    }

    public final void remove(int index) {
        items.removeElementAt(index);
        size--;
    }

    public final void clear() {
        items.removeAllElements();
        size = 0;
    }
}
