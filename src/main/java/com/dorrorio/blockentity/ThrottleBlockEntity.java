/*
 * Lets one packet through, then drops all input for cooldownTicks ticks. receiveData forwards a
 * packet only when remainingTicks is 0, and sets it to cooldownTicks before sending. serverTick,
 * called from the static tick, lowers remainingTicks by one per tick until it reaches 0. Both
 * values are saved and sent to clients, so clients see how many ticks remain.
 */
package com.dorrorio.blockentity;

import com.dorrorio.menu.ThrottleMenu;
import com.dorrorio.util.DataPacket;
import com.dorrorio.util.PortEndpoint;
import com.dorrorio.util.PortKind;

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

public class ThrottleBlockEntity extends WebCodeBlockEntity implements MenuProvider {
    /**
     * Length of the cooldown; clamped to at least 1 when set or loaded, and 20 when the tag lacks
     * it.
     */
    private int cooldownTicks = 20;
    /**
     * Ticks left before input is accepted again; 0 means the next packet passes.
     */
    private int remainingTicks;

    public ThrottleBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.THROTTLE.get(), pos, state);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, ThrottleBlockEntity blockEntity) {
        blockEntity.serverTick();
    }

    private void serverTick() {
        // Example: with cooldownTicks 3, an accepted packet sets 3, and three serverTick calls
        // lower it to 2, 1, 0. Only after those three calls is a new packet accepted.
        if (f_58857_ == null || f_58857_.m_5776_() || remainingTicks <= 0) {
            return;
        }
        remainingTicks--;
        markForSync();
    }

    public int getCooldownTicks() {
        return cooldownTicks;
    }

    public void setCooldownTicks(int cooldownTicks) {
        // The new value takes effect from the next accepted packet; a running cooldown keeps its
        // current count.
        this.cooldownTicks = Math.max(1, cooldownTicks);
        markForSync();
    }

    public int getRemainingTicks() {
        return remainingTicks;
    }

    @Override
    public int getInputPortCount() {
        return 1;
    }

    @Override
    public int getOutputPortCount() {
        return 1;
    }

    @Override
    public void receiveData(int inputPort, DataPacket packet) {
        // Packets arriving during the cooldown are dropped.
        if (f_58857_ == null || f_58857_.m_5776_() || remainingTicks > 0) {
            return;
        }
        // The cooldown starts first, so a packet looping back to the input is dropped.
        remainingTicks = cooldownTicks;
        sendData(0, packet);
        markForSync();
    }

    @Override
    protected PortEndpoint getPortForFace(Direction clickedFace) {
        // The back face is the input; every other face is the output.
        if (clickedFace == facing().m_122424_()) {
            return new PortEndpoint(PortKind.INPUT, 0);
        }
        return new PortEndpoint(PortKind.OUTPUT, 0);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("gui.dorrorio.throttle");
    }

    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        return new ThrottleMenu(containerId, inventory, this);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("cooldownTicks", cooldownTicks);
        tag.m_128405_("remainingTicks", remainingTicks);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        cooldownTicks = tag.m_128441_("cooldownTicks") ? Math.max(1, tag.m_128451_("cooldownTicks")) : 20;
        // Negative saved values are raised to 0, so the gate opens instead of staying stuck.
        remainingTicks = Math.max(0, tag.m_128451_("remainingTicks"));
    }

    @Override
    protected void saveClientData(CompoundTag tag) {
        tag.m_128405_("cooldownTicks", cooldownTicks);
        tag.m_128405_("remainingTicks", remainingTicks);
    }

    @Override
    protected void loadClientData(CompoundTag tag) {
        // Applies the same defaults and clamps as the server load, so client values stay within
        // the same ranges.
        cooldownTicks = tag.m_128441_("cooldownTicks") ? Math.max(1, tag.m_128451_("cooldownTicks")) : 20;
        remainingTicks = Math.max(0, tag.m_128451_("remainingTicks"));
    }
}
