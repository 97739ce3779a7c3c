// Stand-in for the host's net.createmod.ponder.api.scene.SceneBuilder: not its real code.
package net.createmod.ponder.api.scene;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.createmod.catnip.math.Pointing;
import net.createmod.ponder.api.PonderPalette;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/** Records a scene as it is built; its world writes into a fresh level. */
public class SceneBuilder {
    private final Level level = new Level(false);
    private final WorldInstructions world = new WorldInstructions();
    private final OverlayInstructions overlay = new OverlayInstructions();
    private String sceneTitle;
    private boolean finished;

    /**
     * The scene id is dropped in this stub, whereas Ponder uses it to key the scene's translated
     * text.
     */
    public void title(String sceneId, String title) {
        this.sceneTitle = title;
    }

    public void configureBasePlate(int xOffset, int zOffset, int size) {
    }

    public void scaleSceneView(float factor) {
    }

    public void showBasePlate() {
    }

    /**
     * Does nothing here, unlike Ponder, where idle holds the scene for that many ticks.
     */
    public void idle(int ticks) {
    }

    public void markAsFinished() {
        finished = true;
    }

    public WorldInstructions world() {
        return world;
    }

    public OverlayInstructions overlay() {
        return overlay;
    }

    public String sceneTitle() {
        return sceneTitle;
    }

    public boolean finished() {
        return finished;
    }

    public Level level() {
        return level;
    }

    /** The texts of every text window shown, in order. */
    public List<String> texts() {
        return overlay.texts.stream().map(window -> window.text).toList();
    }

    public List<Line> lines() {
        return Collections.unmodifiableList(overlay.lines);
    }

    /** The items shown in the control hints, in order. */
    public List<ItemStack> controls() {
        return overlay.controls.stream().map(window -> window.item).toList();
    }

    public record Line(PonderPalette colour, Vec3 from, Vec3 to) {
    }

    public class WorldInstructions {
        /**
         * spawnParticles is ignored in this stub, while in Ponder it makes the placed blocks give
         * off particles.
         */
        public void setBlocks(Selection selection, BlockState state, boolean spawnParticles) {
            for (BlockPos pos : selection.positions()) {
                level.m_7731_(pos, state, 0);
            }
        }

        public void setBlock(BlockPos pos, BlockState state, boolean spawnParticles) {
            level.m_7731_(pos, state, 0);
        }

        public void showSection(Selection selection, Direction fadeInDirection) {
        }

        public void hideSection(Selection selection, Direction fadeOutDirection) {
        }
    }

    public class OverlayInstructions {
        private final List<TextWindow> texts = new ArrayList<>();
        private final List<Line> lines = new ArrayList<>();
        private final List<InputWindow> controls = new ArrayList<>();

        /**
         * The duration is ignored here, whereas Ponder shows the window for that many ticks.
         */
        public TextWindow showText(int duration) {
            TextWindow window = new TextWindow();
            texts.add(window);
            return window;
        }

        public InputWindow showControls(Vec3 position, Pointing pointing, int duration) {
            InputWindow window = new InputWindow();
            controls.add(window);
            return window;
        }

        public void showLine(PonderPalette colour, Vec3 from, Vec3 to, int duration) {
            lines.add(new Line(colour, from, to));
        }
    }

    public static class TextWindow {
        private String text;

        public TextWindow colored(PonderPalette colour) {
            return this;
        }

        public TextWindow text(String text) {
            this.text = text;
            return this;
        }

        public TextWindow pointAt(Vec3 target) {
            return this;
        }

        public TextWindow placeNearTarget() {
            return this;
        }
    }

    public static class InputWindow {
        private ItemStack item = ItemStack.f_41583_;

        public InputWindow rightClick() {
            return this;
        }

        public InputWindow withItem(ItemStack item) {
            this.item = item;
            return this;
        }
    }
}
