/*
 * Supplies an Executor-backed object for one of four fixed lookups, with four shared instances
 * built statically for indices 0 to 3. When g is called with c, the index picks a marker class.
 * c.d is then asked for the Executor stored under an o_2 key that pairs that class with Executor.
 * The result is cast and wrapped in a new N_2 on every call.
 */
package app.executor;

import E3.j_2;

import V4.N_2;

import h2.c_2;
import h2.d_2;

import i2.e_2;
import i2.o_2;

import java.util.concurrent.Executor;

// Each instance wraps the executor registered under the qualifier selected by its index.
public final class ExecutorFactory implements e_2 {
    public static final ExecutorFactory lightweightExecutor;
    public static final ExecutorFactory backgroundExecutor;
    public static final ExecutorFactory blockingExecutor;
    public static final ExecutorFactory uiExecutor;

    public final int index;

    static {
        lightweightExecutor = new ExecutorFactory(0);
        backgroundExecutor = new ExecutorFactory(1);
        blockingExecutor = new ExecutorFactory(2);
        uiExecutor = new ExecutorFactory(3);
    }

    public ExecutorFactory(int i) {
        this.index = i;
    }

    @Override
    public final Object g(O.e_2 c) {
        // Indices 0, 1 and 2 use h2.a_2, c_2 and h2.b_2. Any other value, not only 3, falls to the
        // default branch with d_2.
        switch (index) {
            case 0:
                Object instance = c.d(new o_2(h2.a_2.class, Executor.class));
                j_2.d(instance, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                Executor executor = (Executor) instance;
                return new N_2(executor);
            case 1:
                Object instance2 = c.d(new o_2(c_2.class, Executor.class));
                j_2.d(instance2, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                Executor executor2 = (Executor) instance2;
                return new N_2(executor2);
            case 2:
                Object instance3 = c.d(new o_2(h2.b_2.class, Executor.class));
                j_2.d(instance3, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                Executor executor3 = (Executor) instance3;
                return new N_2(executor3);
            default:
                Object instance4 = c.d(new o_2(d_2.class, Executor.class));
                j_2.d(instance4, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                Executor executor4 = (Executor) instance4;
                return new N_2(executor4);
        }
    }
}
