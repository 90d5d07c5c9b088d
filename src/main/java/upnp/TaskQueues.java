package upnp;

/**
 * The control point's two queues: listener callbacks, and network work (messages, descriptions).
 */
public final class TaskQueues {
    public final TaskQueue listenerQueue = new TaskQueue("upnp-listener");
    public final TaskQueue ioQueue = new TaskQueue("upnp-io");

    public void shutdown() {
        listenerQueue.shutdown();
        ioQueue.shutdown();
    }
}
