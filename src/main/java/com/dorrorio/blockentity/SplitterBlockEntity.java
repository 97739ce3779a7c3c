/*
 * Sends every packet from its one input to all four outputs in port order 0 to 3, passing the same
 * packet object each time. This happens only where f_58857_ is present and m_5776_() is false.
 */
package com.dorrorio.blockentity;

import com.dorrorio.util.DataPacket;
import com.dorrorio.util.PortEndpoint;
import com.dorrorio.util.PortKind;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

public class SplitterBlockEntity extends WebCodeBlockEntity {
    /**
     * Sets both the port count and the bounds of the send loop, while the faces map only ports 0
     * to 3.
     */
    public static final int OUTPUT_COUNT = 4;

    public SplitterBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.SPLITTER.get(), pos, state);
    }

    @Override
    public int getInputPortCount() {
        return 1;
    }

    @Override
    public int getOutputPortCount() {
        return OUTPUT_COUNT;
    }

    @Override
    public void receiveData(int inputPort, DataPacket packet) {
        if (f_58857_ == null || f_58857_.m_5776_()) {
            return;
        }
        for (int outputPort = 0; outputPort < OUTPUT_COUNT; outputPort++) {
            sendData(outputPort, packet);
        }
    }

    @Override
    protected PortEndpoint getPortForFace(Direction clickedFace) {
        // Back is the input; left, right and up are outputs 1, 2 and 3. Every other face, front
        // and down included, is output 0.
        if (clickedFace == facing().m_122424_()) {
            return new PortEndpoint(PortKind.INPUT, 0);
        }
        if (clickedFace == leftOfFacing()) {
            return new PortEndpoint(PortKind.OUTPUT, 1);
        }
        if (clickedFace == rightOfFacing()) {
            return new PortEndpoint(PortKind.OUTPUT, 2);
        }
        if (clickedFace == Direction.UP) {
            return new PortEndpoint(PortKind.OUTPUT, 3);
        }
        return new PortEndpoint(PortKind.OUTPUT, 0);
    }
}
