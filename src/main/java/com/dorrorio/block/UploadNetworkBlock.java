/*
 * Adds only an UploadNetworkBlockEntity at each position to AbstractWebCodeBlock; facing, menu
 * opening and teardown come from the base class.
 */
package com.dorrorio.block;

import com.dorrorio.blockentity.UploadNetworkBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class UploadNetworkBlock extends AbstractWebCodeBlock {

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new UploadNetworkBlockEntity(pos, state);
    }
}
