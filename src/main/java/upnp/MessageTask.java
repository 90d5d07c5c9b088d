package upnp;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import listeners.Message;

/**
 * Handles one SSDP message on the io queue (kind 0: a search answer, 1: a NOTIFY).
 */
public final class MessageTask extends Lambda implements Function0 {
    public final MessageHandler handler;
    public final int kind;
    public final Message message;

    /**
     * super(0) gives the Kotlin lambda an arity of zero, matching Function0.
     */
    public MessageTask(MessageHandler handler, int kind, Message message) {
        super(0);
        this.handler = handler;
        this.kind = kind;
        this.message = message;
    }

    @Override
    public final Object invoke() {
        handler.controlPoint.onMessage(message);
        return Unit.INSTANCE;
    }
}
