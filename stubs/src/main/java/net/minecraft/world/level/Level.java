// Stand-in for the host's net.minecraft.world.level.Level: not its real code.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

// Blocks and block entities by position. A server level (one with a server) mirrors its changes
// into the server's connected client level.
public class Level implements BlockGetter {
    private final boolean clientSide;
    private final MinecraftServer server;
    private final Map<BlockPos, BlockState> states = new LinkedHashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private long gameTime;

    // a plain level with no server
    public Level(boolean clientSide) {
        this(clientSide, null);
    }

    public Level(boolean clientSide, MinecraftServer server) {
        this.clientSide = clientSide;
        this.server = server;
    }

    // isClientSide
    public boolean m_5776_() {
        return clientSide;
    }

    // getServer (null on the client)
    public MinecraftServer m_7654_() {
        return server;
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = states.get(pos);
        return state == null ? Blocks.f_50016_.m_49966_() : state;
    }

    // isLoaded
    public boolean m_46749_(BlockPos pos) {
        // Every position counts as loaded here, while Minecraft checks whether the chunk there is
        // loaded.
        return true;
    }

    // getGameTime
    public long m_46467_() {
        return gameTime;
    }

    public void advanceGameTime() {
        gameTime++;
    }

    // setBlock. Flag 1: neighbours' neighborChanged; flag 2: sync to the client.
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        pos = pos.m_7949_();
        BlockState old = m_8055_(pos);
        if (old.equals(state)) {
            return false;
        }
        if (state.m_60713_(Blocks.f_50016_)) {
            states.remove(pos);
        } else {
            states.put(pos, state);
        }
        boolean blockChanged = !old.m_60713_(state.m_60734_());
        if (blockChanged) {
            old.m_60734_().m_6810_(old, this, pos, state, false);
            if (state.m_60734_() instanceof EntityBlock entityBlock) {
                BlockEntity blockEntity = entityBlock.m_142194_(pos, state);
                if (blockEntity != null) {
                    setBlockEntity(blockEntity);
                }
            }
        } else {
            BlockEntity blockEntity = blockEntities.get(pos);
            if (blockEntity != null) {
                blockEntity.setBlockState(state);
            }
        }
        if ((flags & 2) != 0) {
            ClientLevel client = connectedClient();
            if (client != null) {
                client.m_7731_(pos, state, 0);
                BlockEntity serverEntity = m_7702_(pos);
                BlockEntity clientEntity = client.m_7702_(pos);
                if (blockChanged && serverEntity != null && clientEntity != null) {
                    clientEntity.handleUpdateTag(serverEntity.m_5995_());
                }
            }
        }
        if ((flags & 1) != 0) {
            m_46672_(pos, state.m_60734_());
        }
        return true;
    }

    // sendBlockUpdated: the block entity's update packet reaches its client copy
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        ClientLevel client = connectedClient();
        BlockEntity serverEntity = m_7702_(pos);
        if (client == null || serverEntity == null) {
            return;
        }
        BlockEntity clientEntity = client.m_7702_(pos);
        if (clientEntity != null && serverEntity.m_58483_() instanceof ClientboundBlockEntityDataPacket packet) {
            // The connection passed is null here, unlike Forge, which passes the connection the
            // packet came on.
            clientEntity.onDataPacket(null, packet);
        }
    }

    // updateNeighborsAt: the six neighbours' neighborChanged
    public void m_46672_(BlockPos pos, Block block) {
        // Neighbours are visited in the order of Direction.values(), while Minecraft visits them
        // in a fixed order of west, east, down, up, north, south.
        for (Direction direction : Direction.values()) {
            BlockPos neighbour = pos.relative(direction);
            BlockState state = m_8055_(neighbour);
            state.m_60734_().m_6861_(state, this, neighbour, block, pos, false);
        }
    }

    // hasNeighborSignal: a neighbour's block gives a signal above 0
    public boolean m_276867_(BlockPos pos) {
        for (Direction direction : Direction.values()) {
            BlockPos neighbour = pos.relative(direction);
            BlockState state = m_8055_(neighbour);
            // Only each neighbour block's own signal counts; Minecraft also counts a solid
            // neighbour that is strongly powered from around it.
            if (state.m_60734_().m_6378_(state, this, neighbour, direction) > 0) {
                return true;
            }
        }
        return false;
    }

    // playSound: nothing is played
    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    // puts the block entity at its position in this level
    public void setBlockEntity(BlockEntity blockEntity) {
        blockEntity.setLevel(this);
        blockEntities.put(blockEntity.m_58899_(), blockEntity);
    }

    public void removeBlockEntity(BlockPos pos) {
        blockEntities.remove(pos);
    }

    public List<BlockEntity> blockEntities() {
        return new ArrayList<>(blockEntities.values());
    }

    public Map<BlockPos, BlockState> blockStates() {
        return Collections.unmodifiableMap(states);
    }

    private ClientLevel connectedClient() {
        return clientSide || server == null ? null : server.client();
    }
}
