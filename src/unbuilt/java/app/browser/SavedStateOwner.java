/*
 * Marks a v_2 type that also supplies its StateRegistry controller.
 */
package app.browser;

import androidx.lifecycle.v_2;

public interface SavedStateOwner extends v_2 {
    StateRegistry getSavedStateRegistryController();
}
