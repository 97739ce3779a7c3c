/*
 * Output end of a paired network link: it has no inputs and pushes any response body handed to
 * receiveResponse out of output 0 as an unnamed packet. The paired position is stored here, and
 * savePair and loadPair carry it in both saved and client data. Whatever calls receiveResponse,
 * and whatever uses the pairing, lies outside this class.
 */
package com.dorrorio.blockentity;

import com.dorrorio.util.DataPacket;
import com.dorrorio.util.PairableNetworkPort;
import com.dorrorio.util.PortEndpoint;
import com.dorrorio.util.PortKind;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;

public class DownloadNetworkBlockEntity extends WebCodeBlockEntity implements PairableNetworkPort {
    private BlockPos pairedPos;

    public DownloadNetworkBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.DOWNLOAD_NETWORK.get(), pos, state);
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

    public void receiveResponse(String responseBody) {
        // The body is always sent unnamed, whatever the request that produced it.
        this.sendData(0, DataPacket.unnamed(responseBody));
    }

    @Override
    protected PortEndpoint getPortForFace(Direction clickedFace) {
        return new PortEndpoint(PortKind.OUTPUT, 0);
    }

    @Override
    public BlockPos getPairedPos() {
        return this.pairedPos;
    }

    @Override
    public void setPairedPos(BlockPos pos) {
        // Passing null clears the pairing, and the change is marked for sync straight away.
        this.pairedPos = pos == null ? null : pos.m_7949_();
        this.markForSync();
    }

    @Override
    public boolean isUploadPort() {
        // Marks this end as the download side of the pair for PairableNetworkPort callers.
        return false;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        this.savePair(tag);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        this.loadPair(tag);
    }

    @Override
    protected void saveClientData(CompoundTag tag) {
        this.savePair(tag);
    }

    @Override
    protected void loadClientData(CompoundTag tag) {
        this.loadPair(tag);
    }

    private void savePair(CompoundTag tag) {
        // With no pairing, the key is omitted rather than written with a placeholder value.
        if (this.pairedPos != null) {
            tag.m_128356_("pairedPos", this.pairedPos.m_121878_());
        }
    }

    private void loadPair(CompoundTag tag) {
        // A missing key reads as no pairing, so a cleared pair stays cleared after reload and on
        // the client.
        this.pairedPos = tag.m_128441_("pairedPos") ? BlockPos.m_122022_(tag.m_128454_("pairedPos")) : null;
    }
}
