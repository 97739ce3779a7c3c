// Stand-in for the host's net.createmod.ponder.api.scene.PonderStoryBoard: not its real code.
package net.createmod.ponder.api.scene;

@FunctionalInterface
public interface PonderStoryBoard {
    void make(SceneBuilder scene, SceneBuildingUtil util);
}
