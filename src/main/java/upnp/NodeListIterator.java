/*
 * Walks a DOM NodeList by index from 0 and reads its length on every hasNext, so nodes added to a
 * live list still show; next past the end throws NoSuchElementException.
 */
package upnp;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Iterates a DOM NodeList.
 */
public final class NodeListIterator implements Iterator<Node> {
    private final NodeList list;
    private int index;

    public NodeListIterator(int kind, NodeList list) {
        this.list = list;
    }

    public boolean hasNext() {
        return index < list.getLength();
    }

    public Node next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return list.item(index++);
    }
}
