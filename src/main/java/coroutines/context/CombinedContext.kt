/*
 * Implements an immutable coroutine context as a left-leaning chain: each node holds one element
 * plus a left context, and the chain ends in a plain Element. get walks from the outermost node
 * leftward, while fold visits the innermost element first. minusKey rebuilds only the nodes it has
 * to. Equality ignores order: it compares the sizes and then looks up each element by key.
 */
package coroutines.context

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key
import kotlin.coroutines.EmptyCoroutineContext

class CombinedContext(val element: Element, val left: CoroutineContext) : CoroutineContext, Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CombinedContext) return false

        // Equal sizes, together with every element of this being found in other, make the two sets
        // of elements match whatever their order.
        return other.size() == size() && other.containsAll(this)
    }

    // Counts the elements along the left-leaning chain.
    private fun size(): Int {
        var cur: CombinedContext = this
        // Starts at 2 for this node's element and the one at the far left. For example, C over (B
        // over A) counts 2, then 3 on stepping to the inner node, and stops at A.
        var size = 2
        while (true) {
            cur = cur.left as? CombinedContext ?: return size
            size++
        }
    }

    private fun contains(element: Element): Boolean = get(element.key) == element

    private fun containsAll(context: CombinedContext): Boolean {
        var cur = context
        while (true) {
            if (!contains(cur.element)) return false
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                // The end of the chain is treated as an Element. A lookup that does not match it
                // there ends the check as false.
                return contains(next as Element)
            }
        }
    }

    override fun <R> fold(
        initial: R,
        operation: (R, Element) -> R
    ): R = operation(left.fold(initial, operation), element)

    /**
     * A sum is order-independent, which matches equals ignoring order.
     */
    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun minusKey(key: Key<*>): CoroutineContext {
        // When this node's element matches the key, only the left part is kept, and no further
        // search is made.
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            // An unchanged left means the key was absent, so the same instance is returned without
            // allocating.
            newLeft === left -> this
            // If removal empties the left side, the node collapses to its bare element.
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(element, newLeft)
        }
    }

    override fun <E : Element> get(key: Key<E>): E? {
        var cur = this
        while (true) {
            // Outer nodes are checked first, so the element nearest the outermost node wins.
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next[key]
            }
        }
    }

    override fun toString(): String =
        "[" + fold("") { acc, element ->
            if (acc.isEmpty()) element.toString() else "$acc, $element"
        } + "]"
}
