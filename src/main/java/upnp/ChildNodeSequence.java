package upnp;

import java.util.Iterator;

import org.w3c.dom.Node;

/**
 * The elements among a first child and its following siblings.
 */
public final class ChildNodeSequence implements Iterable<Node> {
    private final Node first;

    public ChildNodeSequence(int kind, Node first) {
        this.first = first;
    }

    /**
     * Each call starts a fresh iterator at first, so the sequence can be walked more than once.
     */
    public Iterator<Node> iterator() {
        ElementIterator iterator = new ElementIterator();
        iterator.nextNode = first;
        return iterator;
    }
}
