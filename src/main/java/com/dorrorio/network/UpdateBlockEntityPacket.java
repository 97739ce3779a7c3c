/*
 * Carries one text edit from a client screen to the block entity at a given position on the
 * server, as a position, a field name and a string value. The handler runs on the server's work
 * queue. It checks that a sending player exists and that the block is loaded and near enough, then
 * picks an updater by the block entity's concrete type. Each updater matches the field against
 * fixed keys and converts the value where a setter needs a number or an enum. Unknown fields,
 * other block entity types and values that fail to parse are dropped without a reply.
 */
package com.dorrorio.network;

import com.dorrorio.blockentity.CacheBlockEntity;
import com.dorrorio.blockentity.DebugLogBlockEntity;
import com.dorrorio.blockentity.FilterBlockEntity;
import com.dorrorio.blockentity.JudgmentBlockEntity;
import com.dorrorio.blockentity.RawVariableBlockEntity;
import com.dorrorio.blockentity.SignalVariableBlockEntity;
import com.dorrorio.blockentity.ThrottleBlockEntity;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkEvent;

public record UpdateBlockEntityPacket(BlockPos pos, String field, String value) {
    /**
     * Writes the position and then the two strings, so decode must read them back in this same
     * order.
     */
    public static void encode(UpdateBlockEntityPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130064_(packet.pos);
        buffer.m_130070_(packet.field);
        buffer.m_130070_(packet.value);
    }

    public static UpdateBlockEntityPacket decode(FriendlyByteBuf buffer) {
        // Java evaluates constructor arguments left to right, so the two string reads fill field
        // and then value, in the order encode wrote them.
        return new UpdateBlockEntityPacket(buffer.m_130135_(), buffer.m_130277_(), buffer.m_130277_());
    }

    public static void handle(UpdateBlockEntityPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // Queued through enqueueWork so the block entity is changed on the main thread rather than
        // the network thread.
        context.enqueueWork(() -> {
            // A null sender means no server player sent the packet, so nothing is updated.
            if (context.getSender() == null) {
                return;
            }
            Level level = context.getSender().m_9236_();
            // Drops the edit if the level check fails for the position, or if the sender's
            // measured distance to the block centre (each coordinate plus 0.5) exceeds 64.0.
            if (!level.m_46749_(packet.pos)
                    || context.getSender().m_20275_(packet.pos.m_123341_() + 0.5D, packet.pos.m_123342_() + 0.5D, packet.pos.m_123343_() + 0.5D) > 64.0D) {
                return;
            }
            BlockEntity blockEntity = level.m_7702_(packet.pos);
            // Only the first matching type in this chain is updated, and a block entity of none of
            // these types is left untouched.
            if (blockEntity instanceof RawVariableBlockEntity raw) {
                updateRaw(raw, packet.field, packet.value);
            } else if (blockEntity instanceof SignalVariableBlockEntity signal) {
                updateSignal(signal, packet.field, packet.value);
            } else if (blockEntity instanceof FilterBlockEntity filter) {
                updateFilter(filter, packet.field, packet.value);
            } else if (blockEntity instanceof JudgmentBlockEntity judgment) {
                updateJudgment(judgment, packet.field, packet.value);
            } else if (blockEntity instanceof DebugLogBlockEntity debugLog) {
                // The debug log and cache updaters ignore the value; their only action is the
                // "clear" field, which CacheScreen sends with an empty value.
                updateDebugLog(debugLog, packet.field);
            } else if (blockEntity instanceof CacheBlockEntity cache) {
                updateCache(cache, packet.field);
            } else if (blockEntity instanceof ThrottleBlockEntity throttle) {
                updateThrottle(throttle, packet.field, packet.value);
            }
        });
        // Set at once, outside the queued work, so the packet counts as handled even when the
        // queued checks later drop it.
        context.setPacketHandled(true);
    }

    private static void updateRaw(RawVariableBlockEntity blockEntity, String field, String value) {
        if ("variableName".equals(field)) {
            blockEntity.setVariableName(value);
        } else if ("content".equals(field)) {
            blockEntity.setContent(value);
        }
    }

    private static void updateSignal(SignalVariableBlockEntity blockEntity, String field, String value) {
        if ("variableName".equals(field)) {
            blockEntity.setVariableName(value);
        } else if ("template".equals(field)) {
            blockEntity.setTemplate(value);
        } else if ("waitTicks".equals(field)) {
            try {
                // A non-numeric value such as "abc" throws NumberFormatException, which is
                // swallowed, so the old wait ticks stay; the range check on the number is left to
                // setWaitTicks.
                blockEntity.setWaitTicks(Integer.parseInt(value));
            } catch (NumberFormatException ignored) {
            }
        }
    }

    private static void updateFilter(FilterBlockEntity blockEntity, String field, String value) {
        if ("filterKey".equals(field)) {
            blockEntity.setFilterKey(value);
        } else if ("variableName".equals(field)) {
            blockEntity.setVariableName(value);
        }
    }

    private static void updateJudgment(JudgmentBlockEntity blockEntity, String field, String value) {
        if ("targetValue".equals(field)) {
            blockEntity.setTargetValue(value);
        } else if ("mode".equals(field)) {
            try {
                // valueOf needs the exact constant name with matching case; any other string
                // throws IllegalArgumentException and the mode stays unchanged.
                blockEntity.setMode(JudgmentBlockEntity.Mode.valueOf(value));
            } catch (IllegalArgumentException ignored) {
            }
        }
    }

    private static void updateDebugLog(DebugLogBlockEntity blockEntity, String field) {
        if ("clear".equals(field)) {
            blockEntity.clearEntries();
        }
    }

    private static void updateCache(CacheBlockEntity blockEntity, String field) {
        if ("clear".equals(field)) {
            blockEntity.clearCache();
        }
    }

    private static void updateThrottle(ThrottleBlockEntity blockEntity, String field, String value) {
        if ("cooldownTicks".equals(field)) {
            try {
                // Parsed the same way as waitTicks: "20" sets 20, while "" or "1.5" leaves the
                // cooldown as it was.
                blockEntity.setCooldownTicks(Integer.parseInt(value));
            } catch (NumberFormatException ignored) {
            }
        }
    }
}
