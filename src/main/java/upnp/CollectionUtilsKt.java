package upnp;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects a sequence into a list that can be walked more than once.
 */
public final class CollectionUtilsKt {
    private CollectionUtilsKt() {
    }

    public static final class SequenceHolder {
        public final List items;

        SequenceHolder(List items) {
            this.items = items;
        }
    }

    /**
     * Copies eagerly, so the whole sequence is walked before this returns. An empty sequence gives
     * an empty list.
     */
    public static SequenceHolder toSequenceHolder(Iterable<?> sequence) {
        List<Object> items = new ArrayList<>();
        for (Object item : sequence) {
            items.add(item);
        }
        return new SequenceHolder(items);
    }
}
