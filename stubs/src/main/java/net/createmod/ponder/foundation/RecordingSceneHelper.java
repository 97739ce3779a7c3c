// Stand-in only, no host type: records the storyboards a plugin registers.
package net.createmod.ponder.foundation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper;
import net.createmod.ponder.api.scene.PonderStoryBoard;
import net.minecraft.resources.ResourceLocation;

public class RecordingSceneHelper implements PonderSceneRegistrationHelper<ResourceLocation> {
    private final List<StoryBoardEntry> storyBoards = new ArrayList<>();

    @Override
    public void addStoryBoard(ResourceLocation component, String schematicPath, PonderStoryBoard storyBoard,
                              ResourceLocation... tags) {
        // List.of copies the tags into an immutable list and throws on a null tag.
        storyBoards.add(new StoryBoardEntry(component, schematicPath, storyBoard, List.of(tags)));
    }

    public List<StoryBoardEntry> storyBoards() {
        return Collections.unmodifiableList(storyBoards);
    }

    public record StoryBoardEntry(ResourceLocation component, String schematicPath, PonderStoryBoard storyBoard,
                                  List<ResourceLocation> tags) {
    }
}
