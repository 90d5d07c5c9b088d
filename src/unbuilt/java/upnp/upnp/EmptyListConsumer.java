package upnp;

import java.util.List;

/**
 * Ignores its non-null list argument and always returns the same constant r3.r_2.p.
 */
public final class EmptyListConsumer extends E3.l_2 implements D3.b_2 {
    public static final EmptyListConsumer INSTANCE = new EmptyListConsumer(1);

    public EmptyListConsumer(int i) {
        super(i);
    }

    @Override
    public final Object m(Object obj) {
        E3.j_2.e((List) obj, "it");
        return r3.r_2.p;
    }
}
