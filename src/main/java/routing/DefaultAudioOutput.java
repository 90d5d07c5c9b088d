package routing;

import output.AudioOutput;

/**
 * The system's default audio output.
 */
public final class DefaultAudioOutput implements AudioOutput {
}
