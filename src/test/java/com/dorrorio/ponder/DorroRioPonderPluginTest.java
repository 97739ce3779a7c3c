/*
 * Runs the Ponder plugin against the recording helpers and checks what it files. It checks that
 * the WEB_CODE tag is in the index and that its components are exactly the registered blocks. It
 * then plays each of the eleven storyboards in a fresh SceneBuilder and checks that it finishes,
 * has a title and texts, and places its own block. It ends with a closer look at the text source
 * scene.
 */
package com.dorrorio.ponder;

import com.dorrorio.Game;
import com.dorrorio.block.ModBlocks;
import com.dorrorio.item.ModItems;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.createmod.ponder.foundation.RecordingSceneHelper;
import net.createmod.ponder.foundation.RecordingTagHelper;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LeverBlock;
import net.minecraft.world.level.block.RedStoneWireBlock;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DorroRioPonderPluginTest {
    @Test
    void registersElevenStoryboardsThatPlayToTheirEnd() {
        // The instance is discarded, so only its construction matters here.
        new Game();
        RecordingSceneHelper scenes = new RecordingSceneHelper();
        RecordingTagHelper tags = new RecordingTagHelper();
        DorroRioPonderPlugin plugin = new DorroRioPonderPlugin();
        plugin.registerScenes(scenes);
        plugin.registerTags(tags);

        RecordingTagHelper.TagEntry tag = tags.tags().get(DorroRioPonderPlugin.WEB_CODE);
        assertTrue(tag.inIndex());
        assertEquals("Web Code Networks", tag.title());
        assertEquals(ModBlocks.UPLOAD_NETWORK.get(), tag.item());
        assertEquals(11, tag.components().size());
        // Compared as sets, so the order in which the plugin adds components does not matter.
        assertEquals(ModBlocks.BLOCKS.getEntries().stream().map(RegistryObject::getId).collect(Collectors.toSet()),
                Set.copyOf(tag.components()));

        assertEquals(11, scenes.storyBoards().size());
        for (RecordingSceneHelper.StoryBoardEntry entry : scenes.storyBoards()) {
            assertTrue(entry.schematicPath().startsWith("web_code/"), entry.schematicPath());
            assertEquals(List.of(DorroRioPonderPlugin.WEB_CODE), entry.tags());
            // A fresh builder for each storyboard keeps its level separate, so the block check
            // below sees only that scene.
            SceneBuilder scene = new SceneBuilder();
            entry.storyBoard().make(scene, new SceneBuildingUtil());
            assertTrue(scene.finished(), entry.schematicPath());
            assertFalse(scene.sceneTitle().isBlank());
            assertFalse(scene.texts().isEmpty());
            // orElseThrow fails the test when a storyboard's component is not a registered block.
            Block block = ModBlocks.BLOCKS.getEntries().stream()
                    .filter(registered -> registered.getId().equals(entry.component()))
                    .findFirst().orElseThrow().get();
            assertTrue(scene.level().blockStates().values().stream().anyMatch(state -> state.m_60734_() == block),
                    entry.schematicPath());
        }

        SceneBuilder textSource = new SceneBuilder();
        // Built directly, not from the recorded list, so this scene's lever, wire, control hint
        // and line can be checked.
        DorroRioPonderScenes.textSource(textSource, new SceneBuildingUtil());
        assertTrue(textSource.level().m_8055_(new BlockPos(3, 1, 6)).m_61143_(LeverBlock.f_54622_));
        assertEquals(15, textSource.level().m_8055_(new BlockPos(3, 1, 4)).m_61143_(RedStoneWireBlock.f_55500_));
        assertEquals(List.of(ModItems.CONNECTOR.get()), textSource.controls().stream().map(ItemStack::m_41720_).toList());
        assertEquals(1, textSource.lines().size());
    }
}
