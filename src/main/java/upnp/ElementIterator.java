/*
 * Walks a chain of sibling nodes from nextNode, handing out only Element nodes and skipping text,
 * comments and other node kinds.
 */
package upnp;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Iterates the elements among nextNode and its following siblings.
 */
public final class ElementIterator implements Iterator<Node> {
    public Node nextNode;

    /**
     * Moves nextNode past non-element siblings, so next can rely on it landing on an element and
     * repeated calls change nothing further.
     */
    public boolean hasNext() {
        while (nextNode != null && !(nextNode instanceof Element)) {
            nextNode = nextNode.getNextSibling();
        }
        return nextNode != null;
    }

    public Node next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        Node node = nextNode;
        nextNode = node.getNextSibling();
        return node;
    }
}
