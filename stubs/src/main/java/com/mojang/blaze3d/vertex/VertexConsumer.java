// Stand-in for the host's com.mojang.blaze3d.vertex.VertexConsumer: not its real code.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public interface VertexConsumer {
    /** vertex: a position, transformed by the matrix. */
    VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z);

    /** color: red, green, blue, alpha in 0..1. */
    VertexConsumer m_85950_(float red, float green, float blue, float alpha);

    /** normal, transformed by the matrix. */
    VertexConsumer m_252939_(Matrix3f matrix, float x, float y, float z);

    /** endVertex. */
    void m_5752_();
}
