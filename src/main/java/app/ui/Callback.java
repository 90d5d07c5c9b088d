/*
 * Defines a one-method interface for a no-argument completion notification.
 */
package app.ui;

public interface Callback {
    void onComplete();
}
