/*
 * Keeps a variable name and a text body, which the setters change and markForSync follows up on.
 * handleRedstoneUpdate compares the current powered state with wasPowered and calls emit only on
 * an off-to-on change; emit writes one packet to output port 0. wasPowered is saved along with the
 * name and content, so after a reload a signal that was already on is not treated as a new edge.
 * Clients receive only the name and content.
 */
package com.dorrorio.blockentity;

import com.dorrorio.menu.RawVariableMenu;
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
import net.minecraft.world.level.block.state.BlockState;

/**
 * Source block with no inputs and one output. It sends its stored name and content once per rising
 * edge of its redstone signal.
 */
public class RawVariableBlockEntity extends WebCodeBlockEntity implements MenuProvider {
    /**
     * Kept non-null: the setters turn null into "", and emit calls isBlank and isEmpty on these
     * fields without null checks.
     */
    private String variableName = "";
    private String content = "";
    /**
     * Powered state recorded by the previous handleRedstoneUpdate call; written in m_183515_ but
     * left out of saveClientData.
     */
    private boolean wasPowered;

    public RawVariableBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.RAW_VARIABLE.get(), pos, state);
    }

    public String getVariableName() {
        return variableName;
    }

    public void setVariableName(String variableName) {
        // Null becomes "", so emit can call isBlank safely; markForSync runs after the field has
        // changed.
        this.variableName = variableName == null ? "" : variableName;
        markForSync();
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content == null ? "" : content;
        markForSync();
    }

    public void handleRedstoneUpdate() {
        // Returns without touching wasPowered when f_58857_ is null or m_5776_() is true, so edges
        // are tracked and emitted only where m_5776_() is false.
        if (f_58857_ == null || f_58857_.m_5776_()) {
            return;
        }
        boolean powered = f_58857_.m_276867_(f_58858_);
        // Emit only on the rising edge of the redstone signal.
        if (powered && !wasPowered) {
            emit();
        }
        // Updated after the check. For example, readings off, on, on, off, on emit on the second
        // and fifth calls only.
        wasPowered = powered;
        m_6596_();
    }

    private void emit() {
        // Nothing is sent when the name is blank and the content is empty. The content check is
        // isEmpty, so content made only of spaces is still sent.
        if (variableName.isBlank() && content.isEmpty()) {
            return;
        }
        // Example: name "x" with content "1" gives named("x", "1"), while name "  " with content
        // "1" gives unnamed("1").
        DataPacket packet = variableName.isBlank() ? DataPacket.unnamed(content) : DataPacket.named(variableName, content);
        sendData(0, packet);
    }

    @Override
    public int getInputPortCount() {
        return 0;
    }

    @Override
    public int getOutputPortCount() {
        return 1;
    }

    @Override
    public void receiveData(int inputPort, DataPacket packet) {
    }

    @Override
    protected PortEndpoint getPortForFace(Direction clickedFace) {
        return new PortEndpoint(PortKind.OUTPUT, 0);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("gui.dorrorio.raw_variable");
    }

    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        return new RawVariableMenu(containerId, inventory, this);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128359_("variableName", variableName);
        tag.m_128359_("content", content);
        tag.m_128379_("wasPowered", wasPowered);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        variableName = tag.m_128461_("variableName");
        content = tag.m_128461_("content");
        wasPowered = tag.m_128471_("wasPowered");
    }

    /**
     * The client copy leaves out wasPowered, which only the server-side edge check uses.
     */
    @Override
    protected void saveClientData(CompoundTag tag) {
        tag.m_128359_("variableName", variableName);
        tag.m_128359_("content", content);
    }

    @Override
    protected void loadClientData(CompoundTag tag) {
        variableName = tag.m_128461_("variableName");
        content = tag.m_128461_("content");
    }
}
