/*
 * Constant function that maps any list argument to an empty list, shared through a single
 * instance.
 */
package upnp;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Ignores its non-null list argument and always returns the same empty list.
 */
public final class EmptyListConsumer extends Lambda implements Function1 {
    public static final EmptyListConsumer INSTANCE = new EmptyListConsumer(1);

    public EmptyListConsumer(int i) {
        super(i);
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is only checked for null; a non-list argument fails on the cast first.
        Intrinsics.checkNotNullParameter((List) obj, "it");
        return CollectionsKt.emptyList();
    }
}
