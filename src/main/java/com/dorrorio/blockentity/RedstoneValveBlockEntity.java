/*
 * Passes each packet from its single input to its single output only while m_276867_ is true for
 * f_58858_ and m_5776_() is false. Otherwise the packet is dropped, not held back.
 */
package com.dorrorio.blockentity;

import com.dorrorio.util.DataPacket;
import com.dorrorio.util.PortEndpoint;
import com.dorrorio.util.PortKind;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

public class RedstoneValveBlockEntity extends WebCodeBlockEntity {
    public RedstoneValveBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.REDSTONE_VALVE.get(), pos, state);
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
        if (f_58857_ != null && !f_58857_.m_5776_() && f_58857_.m_276867_(f_58858_)) {
            sendData(0, packet);
        }
    }

    @Override
    protected PortEndpoint getPortForFace(Direction clickedFace) {
        // The face opposite facing() is the input; every other face, up and down included, is the
        // output.
        if (clickedFace == facing().m_122424_()) {
            return new PortEndpoint(PortKind.INPUT, 0);
        }
        return new PortEndpoint(PortKind.OUTPUT, 0);
    }
}
