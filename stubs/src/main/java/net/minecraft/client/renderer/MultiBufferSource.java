// Stand-in for the host's net.minecraft.client.renderer.MultiBufferSource: not its real code.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    /** getBuffer: the consumer for that render type. */
    VertexConsumer m_6299_(RenderType type);

    /** A buffer source that records every vertex it is given. */
    static RecordingBufferSource recording() {
        return new RecordingBufferSource();
    }
}
