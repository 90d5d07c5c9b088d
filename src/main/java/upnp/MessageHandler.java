package upnp;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import listeners.Message;

/**
 * Kinds 0 and 1 hand the message to the executors.ioQueue queue, so handling happens off the calling
 * thread; other kinds handle the device directly on the caller.
 */
public final class MessageHandler extends Lambda implements Function1 {
    public final int kind;
    public final ControlPoint controlPoint;

    public MessageHandler(ControlPoint controlPoint, int i) {
        super(1);
        this.kind = i;
        this.controlPoint = controlPoint;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Message message = (Message) obj;
                Intrinsics.checkNotNullParameter(message, "message");
                ((TaskQueue) this.controlPoint.executors.ioQueue).post(new MessageTask(this, 0, message));
                return Unit.INSTANCE;
            case 1:
                Message message2 = (Message) obj;
                Intrinsics.checkNotNullParameter(message2, "message");
                ((TaskQueue) this.controlPoint.executors.ioQueue).post(new MessageTask(this, 1, message2));
                return Unit.INSTANCE;
            default:
                Device device = (Device) obj;
                Intrinsics.checkNotNullParameter(device, "it");
                this.controlPoint.handleDevice(device);
                return Unit.INSTANCE;
        }
    }
}
