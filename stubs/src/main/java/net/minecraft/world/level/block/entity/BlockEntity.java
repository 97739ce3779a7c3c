// Stand-in for the host's net.minecraft.world.level.block.entity.BlockEntity: not its real code.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * setChanged (m_6596_) does nothing in this stub, unlike Minecraft, where a block entity that has
 * a level marks its chunk as needing a save and updates comparator output next to it.
 */
public class BlockEntity {
    private final BlockEntityType<?> type;
    private BlockState blockState;
    // level
    protected Level f_58857_;
    // worldPosition
    protected final BlockPos f_58858_;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.f_58858_ = pos.m_7949_();
        this.blockState = state;
    }

    // getBlockState
    public BlockState m_58900_() {
        return blockState;
    }

    public void setBlockState(BlockState state) {
        this.blockState = state;
    }

    // getBlockPos
    public BlockPos m_58899_() {
        return f_58858_;
    }

    // getLevel
    public Level m_58904_() {
        return f_58857_;
    }

    public void setLevel(Level level) {
        this.f_58857_ = level;
    }

    // getType
    public BlockEntityType<?> m_58903_() {
        return type;
    }

    // setChanged
    public void m_6596_() {
    }

    // saveAdditional
    protected void m_183515_(CompoundTag tag) {
    }

    // load
    public void m_142466_(CompoundTag tag) {
    }

    // what a saved world keeps: a fresh tag written by m_183515_
    public CompoundTag saveWithoutMetadata() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }

    // getUpdateTag
    public CompoundTag m_5995_() {
        return new CompoundTag();
    }

    // getUpdatePacket
    public Packet m_58483_() {
        return null;
    }

    // Forge's handleUpdateTag
    public void handleUpdateTag(CompoundTag tag) {
        m_142466_(tag);
    }

    // Forge's onDataPacket
    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket packet) {
        CompoundTag tag = packet.m_131708_();
        if (tag != null) {
            m_142466_(tag);
        }
    }
}
