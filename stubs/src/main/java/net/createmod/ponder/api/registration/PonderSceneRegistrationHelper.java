// Stand-in for the host's net.createmod.ponder.api.registration.PonderSceneRegistrationHelper: not its real code.
package net.createmod.ponder.api.registration;

import net.createmod.ponder.api.scene.PonderStoryBoard;

public interface PonderSceneRegistrationHelper<T> {
    /** A storyboard for the component, with its schematic path and the tags it is filed under. */
    @SuppressWarnings("unchecked")
    void addStoryBoard(T component, String schematicPath, PonderStoryBoard storyBoard, T... tags);
}
