/*
 * Adds only a DownloadNetworkBlockEntity at each position to AbstractWebCodeBlock; facing, menu
 * opening and removal teardown come from the base class.
 */
package com.dorrorio.block;

import com.dorrorio.blockentity.DownloadNetworkBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class DownloadNetworkBlock extends AbstractWebCodeBlock {

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new DownloadNetworkBlockEntity(pos, state);
    }
}
