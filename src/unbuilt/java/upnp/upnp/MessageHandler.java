package upnp;

import listeners.Message;

/**
 * Kinds 0 and 1 hand the message to the executors.r queue, so handling happens off the calling
 * thread; other kinds handle the device directly on the caller.
 */
public final class MessageHandler extends E3.l_2 implements D3.b_2 {
    public final int kind;
    public final ControlPoint controlPoint;

    public MessageHandler(ControlPoint controlPoint, int i) {
        super(1);
        this.kind = i;
        this.controlPoint = controlPoint;
    }

    @Override
    public final Object m(Object obj) {
        switch (this.kind) {
            case 0:
                Message message = (Message) obj;
                E3.j_2.e(message, "message");
                ((TaskQueue) this.controlPoint.executors.r).post(new MessageTask(this, 0, message));
                return q3.l_2.a;
            case 1:
                Message message2 = (Message) obj;
                E3.j_2.e(message2, "message");
                ((TaskQueue) this.controlPoint.executors.r).post(new MessageTask(this, 1, message2));
                return q3.l_2.a;
            default:
                Device device = (Device) obj;
                E3.j_2.e(device, "it");
                this.controlPoint.handleDevice(device);
                return q3.l_2.a;
        }
    }
}
