package com.dorrorio.util;

import net.minecraft.core.BlockPos;

/**
 * Represents a data link from a source node output port into an input port.
 */
public record InputLink(BlockPos sourcePos, int sourcePort) {
}
