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
    private String sceneId;
    private String sceneTitle;
    private int basePlateSize;
    private boolean basePlateShown;
    private int totalIdle;
    private boolean finished;

    public void title(String sceneId, String title) {
        this.sceneId = sceneId;
        this.sceneTitle = title;
    }

    public void configureBasePlate(int xOffset, int zOffset, int size) {
        this.basePlateSize = size;
    }

    public void scaleSceneView(float factor) {
    }

    public void showBasePlate() {
        basePlateShown = true;
    }

    public void idle(int ticks) {
        totalIdle += ticks;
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

    public String sceneId() {
        return sceneId;
    }

    public String sceneTitle() {
        return sceneTitle;
    }

    public int basePlateSize() {
        return basePlateSize;
    }

    public boolean basePlateShown() {
        return basePlateShown;
    }

    public int totalIdle() {
        return totalIdle;
    }

    public boolean finished() {
        return finished;
    }

    public Level level() {
        return level;
    }

    /** The texts of every text window shown, in order. */
    public List<String> texts() {
        return overlay.texts.stream().map(TextWindow::text).toList();
    }

    public List<Line> lines() {
        return Collections.unmodifiableList(overlay.lines);
    }

    public List<InputWindow> controls() {
        return Collections.unmodifiableList(overlay.controls);
    }

    public List<Section> sections() {
        return Collections.unmodifiableList(world.sections);
    }

    public record Line(PonderPalette colour, Vec3 from, Vec3 to, int duration) {
    }

    public record Section(boolean shown, Selection selection, Direction direction) {
    }

    public class WorldInstructions {
        private final List<Section> sections = new ArrayList<>();

        public void setBlocks(Selection selection, BlockState state, boolean spawnParticles) {
            for (BlockPos pos : selection.positions()) {
                level.m_7731_(pos, state, 0);
            }
        }

        public void setBlock(BlockPos pos, BlockState state, boolean spawnParticles) {
            level.m_7731_(pos, state, 0);
        }

        public void showSection(Selection selection, Direction fadeInDirection) {
            sections.add(new Section(true, selection, fadeInDirection));
        }

        public void hideSection(Selection selection, Direction fadeOutDirection) {
            sections.add(new Section(false, selection, fadeOutDirection));
        }
    }

    public class OverlayInstructions {
        private final List<TextWindow> texts = new ArrayList<>();
        private final List<Line> lines = new ArrayList<>();
        private final List<InputWindow> controls = new ArrayList<>();

        public TextWindow showText(int duration) {
            TextWindow window = new TextWindow(duration);
            texts.add(window);
            return window;
        }

        public InputWindow showControls(Vec3 position, Pointing pointing, int duration) {
            InputWindow window = new InputWindow(position, pointing, duration);
            controls.add(window);
            return window;
        }

        public void showLine(PonderPalette colour, Vec3 from, Vec3 to, int duration) {
            lines.add(new Line(colour, from, to, duration));
        }
    }

    public static class TextWindow {
        private final int duration;
        private String text;
        private PonderPalette colour;
        private Vec3 target;

        TextWindow(int duration) {
            this.duration = duration;
        }

        public TextWindow colored(PonderPalette colour) {
            this.colour = colour;
            return this;
        }

        public TextWindow text(String text) {
            this.text = text;
            return this;
        }

        public TextWindow pointAt(Vec3 target) {
            this.target = target;
            return this;
        }

        public TextWindow placeNearTarget() {
            return this;
        }

        public int duration() {
            return duration;
        }

        public String text() {
            return text;
        }

        public PonderPalette colour() {
            return colour;
        }

        public Vec3 target() {
            return target;
        }
    }

    public static class InputWindow {
        private final Vec3 position;
        private final Pointing pointing;
        private final int duration;
        private boolean rightClick;
        private ItemStack item;

        InputWindow(Vec3 position, Pointing pointing, int duration) {
            this.position = position;
            this.pointing = pointing;
            this.duration = duration;
        }

        public InputWindow rightClick() {
            rightClick = true;
            return this;
        }

        public InputWindow withItem(ItemStack item) {
            this.item = item;
            return this;
        }

        public Vec3 position() {
            return position;
        }

        public Pointing pointing() {
            return pointing;
        }

        public int duration() {
            return duration;
        }

        public boolean isRightClick() {
            return rightClick;
        }

        public ItemStack item() {
            return item;
        }
    }
}
