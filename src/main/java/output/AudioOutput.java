package output;

/**
 * Where this device plays sound.
 */
public interface AudioOutput {
}
