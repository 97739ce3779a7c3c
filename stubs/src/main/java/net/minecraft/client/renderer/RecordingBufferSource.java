// Stand-in only, no host type: the recording MultiBufferSource behind MultiBufferSource.recording().
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class RecordingBufferSource implements MultiBufferSource {
    private final List<Vertex> vertices = new ArrayList<>();
    private final VertexConsumer consumer = new Recorder();

    @Override
    public VertexConsumer m_6299_(RenderType type) {
        // Every render type gets this one shared consumer, so vertices of all types go into one
        // list.
        return consumer;
    }

    /** Every ended vertex, in order. */
    public List<Vertex> vertices() {
        return Collections.unmodifiableList(vertices);
    }

    public record Vertex(float x, float y, float z, float r, float g, float b, float a) {
    }

    private final class Recorder implements VertexConsumer {
        private final Vector3f position = new Vector3f();
        private float r = 1;
        private float g = 1;
        private float b = 1;
        private float a = 1;

        @Override
        public VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
            matrix.transformPosition(x, y, z, position);
            return this;
        }

        @Override
        public VertexConsumer m_85950_(float red, float green, float blue, float alpha) {
            r = red;
            g = green;
            b = blue;
            a = alpha;
            return this;
        }

        @Override
        public VertexConsumer m_252939_(Matrix3f matrix, float x, float y, float z) {
            // The normal is dropped and never reaches a recorded Vertex.
            return this;
        }

        @Override
        public void m_5752_() {
            vertices.add(new Vertex(position.x, position.y, position.z, r, g, b, a));
        }
    }
}
