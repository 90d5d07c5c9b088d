package devices;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import strings.TextUtil;

/**
 * Turns a tag's value into its display text.
 */
public final class ValueTransform extends Lambda implements Function1 {
    public ValueTransform(int kind) {
        // Arity 1, matching Function1.
        super(1);
    }

    @Override
    public Object invoke(Object value) {
        // A value that is not a String throws ClassCastException.
        return TextUtil.toDisplayString((String) value);
    }
}
