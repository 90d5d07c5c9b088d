package routing;

import android.content.Context;

import output.AudioOutput;

/**
 * The audio output of an application context.
 */
public final class ContextAudioOutput implements AudioOutput {
    public final Context context;

    public ContextAudioOutput(Context context) {
        // The context is kept by reference, for as long as this object lives.
        this.context = context;
    }
}
