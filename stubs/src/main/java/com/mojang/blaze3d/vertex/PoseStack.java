// Stand-in for the host's com.mojang.blaze3d.vertex.PoseStack: not its real code.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class PoseStack {
    private final Pose pose = new Pose();

    /** last: the current pose. */
    public Pose m_85850_() {
        return pose;
    }

    public static final class Pose {
        private final Matrix4f matrix = new Matrix4f();
        private final Matrix3f normal = new Matrix3f();

        /** pose: the position matrix (identity at first). */
        public Matrix4f m_252922_() {
            return matrix;
        }

        /** normal: the normal matrix (identity at first). */
        public Matrix3f m_252943_() {
            return normal;
        }
    }
}
