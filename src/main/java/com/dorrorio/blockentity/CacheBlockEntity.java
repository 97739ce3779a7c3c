/*
 * Holds the most recent data packet and sends it again each time the block's redstone signal
 * rises. receiveData overwrites the single cached slot with the incoming content and name.
 * handleRedstoneUpdate compares the current signal with wasPowered and calls emitCached only on a
 * low-to-high change, and emitCached rebuilds a packet from the stored fields and sends it on
 * output 0. The cache and the edge flag are saved with the block, but the client copy carries only
 * the cache.
 */
package com.dorrorio.blockentity;

import com.dorrorio.menu.CacheMenu;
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

public class CacheBlockEntity extends WebCodeBlockEntity implements MenuProvider {
    /**
     * Kept separately from the strings because empty content is still a valid cached value; only
     * clearCache resets it to false.
     */
    private boolean hasCache;
    private String cachedVariableName = "";
    private String cachedContent = "";
    /**
     * Signal seen on the previous update. It is saved with the block, so a block that reloads
     * while still powered does not fire again.
     */
    private boolean wasPowered;

    public CacheBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.CACHE.get(), pos, state);
    }

    public boolean hasCache() {
        return this.hasCache;
    }

    public String getCachedVariableName() {
        return this.cachedVariableName;
    }

    public String getCachedContent() {
        return this.cachedContent;
    }

    public void clearCache() {
        this.hasCache = false;
        this.cachedVariableName = "";
        this.cachedContent = "";
        this.markForSync();
    }

    public void handleRedstoneUpdate() {
        if (this.f_58857_ == null || this.f_58857_.m_5776_()) {
            return;
        }

        // m_276867_ gives a plain on/off reading here, so signal strength above zero makes no
        // difference.
        boolean powered = this.f_58857_.m_276867_(this.f_58858_);
        // Rising-edge check: a held signal emits only once. For the readings off, on, on, off, on,
        // the packet is sent twice, on the second and fifth updates.
        if (powered && !this.wasPowered) {
            this.emitCached();
        }
        // Recorded on every call, including ones that emit nothing, so a falling edge is
        // remembered and the next rise can fire.
        this.wasPowered = powered;
        this.m_6596_();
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
        if (this.f_58857_ == null || this.f_58857_.m_5776_()) {
            return;
        }

        this.hasCache = true;
        // Unnamed packets store an empty name, which emitCached later turns back into an unnamed
        // packet.
        this.cachedVariableName = packet.isNamed() ? packet.variableName() : "";
        this.cachedContent = packet.content();
        this.markForSync();
    }

    private void emitCached() {
        // Nothing is sent on a rising edge before any packet has arrived or after clearCache.
        if (!this.hasCache) {
            return;
        }

        // isBlank is used, so a stored name that is only whitespace is also sent out as unnamed.
        DataPacket packet = this.cachedVariableName.isBlank()
                ? DataPacket.unnamed(this.cachedContent)
                : DataPacket.named(this.cachedVariableName, this.cachedContent);

        this.sendData(0, packet);
    }

    @Override
    protected PortEndpoint getPortForFace(Direction clickedFace) {
        // Only the face opposite facing() is the input; every other face, including the front,
        // maps to output 0.
        if (clickedFace == this.facing().m_122424_()) {
            return new PortEndpoint(PortKind.INPUT, 0);
        }
        return new PortEndpoint(PortKind.OUTPUT, 0);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("gui.dorrorio.cache");
    }

    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        return new CacheMenu(containerId, inventory, this);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128379_("hasCache", this.hasCache);
        tag.m_128359_("cachedVariableName", this.cachedVariableName);
        tag.m_128359_("cachedContent", this.cachedContent);
        tag.m_128379_("wasPowered", this.wasPowered);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        this.hasCache = tag.m_128471_("hasCache");
        this.cachedVariableName = tag.m_128461_("cachedVariableName");
        this.cachedContent = tag.m_128461_("cachedContent");
        this.wasPowered = tag.m_128471_("wasPowered");
    }

    @Override
    protected void saveClientData(CompoundTag tag) {
        // wasPowered is left out because only the server-side edge detection reads it.
        tag.m_128379_("hasCache", this.hasCache);
        tag.m_128359_("cachedVariableName", this.cachedVariableName);
        tag.m_128359_("cachedContent", this.cachedContent);
    }

    @Override
    protected void loadClientData(CompoundTag tag) {
        this.hasCache = tag.m_128471_("hasCache");
        this.cachedVariableName = tag.m_128461_("cachedVariableName");
        this.cachedContent = tag.m_128461_("cachedContent");
    }
}
