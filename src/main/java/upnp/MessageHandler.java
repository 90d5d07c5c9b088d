/*
 * Routes messages and devices from a control point according to a kind code fixed at construction.
 * For the message kinds, the message goes into a MessageTask tagged with the same kind, and the
 * task carries this handler so it can reach the control point later. The device kind forwards to
 * handleDevice. The handler keeps no state beyond its control point reference.
 */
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

    public MessageHandler(ControlPoint controlPoint, int kind) {
        super(1);
        this.kind = kind;
        this.controlPoint = controlPoint;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Message message = (Message) obj;
                Intrinsics.checkNotNullParameter(message, "message");
                this.controlPoint.executors.ioQueue.post(new MessageTask(this, 0, message));
                return Unit.INSTANCE;
            case 1:
                Message notifyMessage = (Message) obj;
                Intrinsics.checkNotNullParameter(notifyMessage, "message");
                this.controlPoint.executors.ioQueue.post(new MessageTask(this, 1, notifyMessage));
                return Unit.INSTANCE;
            default:
                // Any kind other than 0 or 1 expects a Device, so passing a Message here fails the
                // cast.
                Device device = (Device) obj;
                Intrinsics.checkNotNullParameter(device, "it");
                this.controlPoint.handleDevice(device);
                return Unit.INSTANCE;
        }
    }
}
