// Stand-in for the host's net.minecraft.server.MinecraftServer: not its real code.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

// One server level, a thread-safe task queue, the players and at most one connected client level.
public class MinecraftServer {
    private static volatile MinecraftServer current;

    private final Level overworld = new Level(false, this);
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final List<ServerPlayer> players = new ArrayList<>();
    private ClientLevel client;

    public MinecraftServer() {
        current = this;
    }

    // the last server constructed
    public static MinecraftServer current() {
        return current;
    }

    public Level overworld() {
        return overworld;
    }

    public List<ServerPlayer> players() {
        return players;
    }

    // the connected client level, or null
    public ClientLevel client() {
        return client;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    // queued work, then block entity tickers, then game time, then the hand stacks to the clients
    public void tick() {
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
        for (BlockEntity blockEntity : overworld.blockEntities()) {
            if (overworld.m_7702_(blockEntity.m_58899_()) == blockEntity
                    && blockEntity.m_58900_().m_60734_() instanceof EntityBlock entityBlock) {
                tickEntity(entityBlock, blockEntity.m_58903_(), blockEntity);
            }
        }
        overworld.advanceGameTime();
        for (ServerPlayer player : players) {
            LocalPlayer localPlayer = player.localPlayer();
            if (localPlayer != null) {
                localPlayer.setItemInHand(InteractionHand.MAIN_HAND, player.m_21205_().copy());
                localPlayer.setItemInHand(InteractionHand.OFF_HAND, player.m_21206_().copy());
            }
        }
    }

    public void tick(int count) {
        for (int i = 0; i < count; i++) {
            tick();
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickEntity(EntityBlock block, BlockEntityType<T> type, BlockEntity blockEntity) {
        BlockState state = blockEntity.m_58900_();
        BlockEntityTicker<T> ticker = block.m_142354_(overworld, state, type);
        if (ticker != null) {
            ticker.m_155252_(overworld, blockEntity.m_58899_(), state, (T) blockEntity);
        }
    }

    // a client level mirroring the server level, made current in Minecraft
    public ClientLevel connectClient() {
        client = new ClientLevel();
        mirrorIntoClient();
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.f_91073_ = client;
        minecraft.f_91074_ = null;
        minecraft.screen = null;
        return client;
    }

    // a server player and, with a client connected, its client player
    public ServerPlayer addPlayer(Vec3 position, Direction facing) {
        LocalPlayer localPlayer = client == null ? null : new LocalPlayer(client, position, facing);
        ServerPlayer player = new ServerPlayer(overworld, position, facing, localPlayer);
        players.add(player);
        if (localPlayer != null) {
            Minecraft.m_91087_().f_91074_ = localPlayer;
        }
        return player;
    }

    // every block entity is saved and a new one loaded in its place; the client is rebuilt
    public void saveAndReload() {
        for (BlockEntity old : overworld.blockEntities()) {
            CompoundTag tag = old.saveWithoutMetadata();
            BlockState state = old.m_58900_();
            if (state.m_60734_() instanceof EntityBlock entityBlock) {
                BlockEntity reloaded = entityBlock.m_142194_(old.m_58899_(), state);
                reloaded.m_142466_(tag);
                overworld.setBlockEntity(reloaded);
            }
        }
        if (client != null) {
            mirrorIntoClient();
        }
    }

    // copies the server's blocks into the client level, with fresh client block entities
    private void mirrorIntoClient() {
        for (Map.Entry<BlockPos, BlockState> entry : overworld.blockStates().entrySet()) {
            client.m_7731_(entry.getKey(), entry.getValue(), 0);
        }
        for (BlockEntity serverEntity : overworld.blockEntities()) {
            BlockState state = serverEntity.m_58900_();
            if (state.m_60734_() instanceof EntityBlock entityBlock) {
                BlockEntity clientEntity = entityBlock.m_142194_(serverEntity.m_58899_(), state);
                client.setBlockEntity(clientEntity);
                clientEntity.handleUpdateTag(serverEntity.m_5995_());
            }
        }
    }
}
