/*
 * Emits a short redstone pulse when an incoming packet matches a target value. receiveData accepts
 * only a JSON object with exactly one scalar entry, extracts that value as a plain string, and
 * tests it against targetValue either exactly or as a regular expression. On a match it sets POWER
 * to 15 and starts a countdown. The static tick method drives serverTick, which lowers the power
 * to 0 after POWER_TICKS calls. Target, mode and the remaining countdown are saved and sent to the
 * client.
 */
package com.dorrorio.blockentity;

import com.dorrorio.block.JudgmentBlock;
import com.dorrorio.menu.JudgmentMenu;
import com.dorrorio.util.DataPacket;
import com.dorrorio.util.PortEndpoint;
import com.dorrorio.util.PortKind;
import com.dorrorio.util.TemplateEngine;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class JudgmentBlockEntity extends WebCodeBlockEntity implements MenuProvider {
    /**
     * Pulse length in serverTick calls.
     */
    private static final int POWER_TICKS = 20;

    public enum Mode {
        EXACT,
        REGEX;

        /**
         * Cycles through the constants in declaration order and wraps around: EXACT to REGEX, then
         * REGEX back to EXACT.
         */
        public Mode next() {
            Mode[] values = values();
            return values[(this.ordinal() + 1) % values.length];
        }
    }

    private String targetValue = "";
    private Mode mode = Mode.EXACT;
    /**
     * Remaining countdown; zero or less means no pulse is active.
     */
    private int powerTicks;

    public JudgmentBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.JUDGMENT.get(), pos, state);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, JudgmentBlockEntity blockEntity) {
        blockEntity.serverTick();
    }

    private void serverTick() {
        // Returns without work on idle blocks, so only a block with an active pulse changes state.
        if (this.f_58857_ == null || this.f_58857_.m_5776_() || this.powerTicks <= 0) {
            return;
        }

        // Counts down from 20: the twentieth call after a match reaches zero and turns the power
        // off, while the calls before it only mark the block changed so the countdown is saved.
        this.powerTicks--;
        if (this.powerTicks <= 0) {
            this.setPower(0);
        } else {
            this.m_6596_();
        }
    }

    public String getTargetValue() {
        return this.targetValue;
    }

    public void setTargetValue(String targetValue) {
        this.targetValue = targetValue == null ? "" : targetValue;
        this.markForSync();
    }

    public Mode getMode() {
        return this.mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode == null ? Mode.EXACT : mode;
        this.markForSync();
    }

    @Override
    public int getInputPortCount() {
        return 1;
    }

    @Override
    public int getOutputPortCount() {
        return 0;
    }

    @Override
    public void receiveData(int inputPort, DataPacket packet) {
        if (this.f_58857_ == null || this.f_58857_.m_5776_()) {
            return;
        }

        // Non-matching or unusable packets leave an active pulse running; they neither extend it
        // nor cut it short.
        String value = extractStrictSingleValue(packet.content());
        if (value == null || !this.matches(value)) {
            return;
        }

        // A new match resets the countdown to 20, so matches arriving faster than that keep the
        // output high without a break.
        this.powerTicks = POWER_TICKS;
        this.setPower(15);
    }

    private boolean matches(String value) {
        return switch (this.mode) {
            case EXACT -> value.equals(this.targetValue);
            case REGEX -> {
                try {
                    // Pattern.matches requires the whole value to match: target "o.*" matches "ok"
                    // but not "book". The pattern is compiled again on every call.
                    yield Pattern.matches(this.targetValue, value);
                } catch (PatternSyntaxException ignored) {
                    // An invalid pattern counts as a non-match instead of throwing.
                    yield false;
                }
            }
        };
    }

    /**
     * Returns null for anything other than a single-entry JSON object with a non-container value.
     * {"s":"ok"} yields the plain form of "ok", while {"a":1,"b":2}, {"a":[1]} and a bare "ok" all
     * yield null, as does unparseable text.
     */
    private String extractStrictSingleValue(String raw) {
        try {
            JsonElement parsed = JsonParser.parseString(raw);
            if (!parsed.isJsonObject()) {
                return null;
            }

            JsonObject object = parsed.getAsJsonObject();
            if (object.size() != 1) {
                return null;
            }

            JsonElement value = object.entrySet().iterator().next().getValue();
            if (value.isJsonArray() || value.isJsonObject()) {
                return null;
            }
            return TemplateEngine.valueToPlainString(value);
        } catch (RuntimeException ignored) {
            return null;
        }
    }

    private void setPower(int power) {
        if (this.f_58857_ == null || this.f_58857_.m_5776_()) {
            return;
        }

        BlockState current = this.m_58900_();
        // Skips the block update when the state lacks POWER or already holds the requested level,
        // so repeated matches do not re-trigger neighbour updates.
        if (current.m_61138_(JudgmentBlock.POWER)
                && current.m_61143_(JudgmentBlock.POWER) != power) {
            this.f_58857_.m_7731_(this.f_58858_,
                    current.m_61124_(JudgmentBlock.POWER, power),
                    3);
            this.f_58857_.m_46672_(this.f_58858_, current.m_60734_());
        }
        // Runs even when the block state was left unchanged, so the client still receives the
        // current countdown.
        this.markForSync();
    }

    @Override
    protected PortEndpoint getPortForFace(Direction clickedFace) {
        return new PortEndpoint(PortKind.INPUT, 0);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("gui.dorrorio.judgment");
    }

    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        return new JudgmentMenu(containerId, inventory, this);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128359_("targetValue", this.targetValue);
        tag.m_128359_("mode", this.mode.name());
        // The countdown is saved so that a pulse in progress resumes after reload instead of
        // leaving the power stuck on.
        tag.m_128405_("powerTicks", this.powerTicks);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        this.targetValue = tag.m_128461_("targetValue");
        this.mode = parseMode(tag.m_128461_("mode"));
        this.powerTicks = tag.m_128451_("powerTicks");
    }

    @Override
    protected void saveClientData(CompoundTag tag) {
        tag.m_128359_("targetValue", this.targetValue);
        tag.m_128359_("mode", this.mode.name());
        tag.m_128405_("powerTicks", this.powerTicks);
    }

    @Override
    protected void loadClientData(CompoundTag tag) {
        this.targetValue = tag.m_128461_("targetValue");
        this.mode = parseMode(tag.m_128461_("mode"));
        this.powerTicks = tag.m_128451_("powerTicks");
    }

    /**
     * Any name that is not a Mode constant falls back to EXACT instead of failing the load.
     */
    private static Mode parseMode(String raw) {
        try {
            return Mode.valueOf(raw);
        } catch (IllegalArgumentException ignored) {
            return Mode.EXACT;
        }
    }
}
