/*
 * Draws connection lines from a network block entity to every block it outputs to, but only while
 * the local player holds a connector item in either hand. For each output port in the entity's
 * output-connection map it picks one colour, with filter entities splitting the filtered port from
 * their other ports. It then emits a two-vertex line from a point above the block's centre to each
 * target's centre. Positions are relative to the rendered block, so the pose stack's translation
 * places them in the world.
 */
package com.dorrorio.client;

import com.dorrorio.blockentity.FilterBlockEntity;
import com.dorrorio.blockentity.WebCodeBlockEntity;
import com.dorrorio.item.ConnectorItem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Generic over WebCodeBlockEntity so one class can be bound to every network block entity type;
 * the constructor keeps nothing from the context.
 */
public class NetworkNodeRenderer<T extends WebCodeBlockEntity> implements BlockEntityRenderer<T> {
    public NetworkNodeRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void m_6922_(T blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource,
                       int packedLight, int packedOverlay) {
        // The hand check runs first, so no connection map is walked while no connector is held; an
        // empty map also draws nothing.
        if (!holdingConnector() || blockEntity.getOutputConnections().isEmpty()) {
            return;
        }

        // Draw a line from this node to the centre of every connected target, in block-local coordinates
        VertexConsumer consumer = bufferSource.m_6299_(RenderType.m_110504_());
        // Start point in block-local units: horizontally centred and 0.62 of a block up.
        Vec3 start = new Vec3(0.5, 0.62, 0.5);
        for (Map.Entry<Integer, Set<BlockPos>> entry : blockEntity.getOutputConnections().entrySet()) {
            // Colour depends only on the port, so it is chosen once per port and shared by all of
            // that port's targets.
            float[] color = color(blockEntity, entry.getKey());
            for (BlockPos target : entry.getValue()) {
                // Example: this block at (10,64,10), target at (12,64,10) gives the target centre
                // (12.5,64.5,10.5) minus the corner (10,64,10), so end is (2.5,0.5,0.5).
                Vec3 end = Vec3.m_82512_(target).m_82546_(Vec3.m_82528_(blockEntity.m_58899_()));
                line(poseStack, consumer, start, end, color);
            }
        }
    }

    /**
     * Always true, so the entity is not culled when its own block is out of view; its lines can
     * reach targets far beyond it.
     */
    @Override
    public boolean m_5932_(T blockEntity) {
        return true;
    }

    /**
     * Returns a fresh RGBA array with components from 0 to 1: orange for a filter's filtered port,
     * grey-blue for its other ports, and cyan for every port of any other entity.
     */
    private static float[] color(WebCodeBlockEntity blockEntity, int outputPort) {
        if (blockEntity instanceof FilterBlockEntity) {
            return outputPort == FilterBlockEntity.FILTERED_OUTPUT ? new float[]{1.0F, 0.58F, 0.18F, 1.0F} : new float[]{0.64F, 0.72F, 0.78F, 1.0F};
        }
        return new float[]{0.25F, 0.85F, 1.0F, 1.0F};
    }

    /**
     * Null when no client player exists, for example with no world loaded; either the main or the
     * off hand counts.
     */
    private static boolean holdingConnector() {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        return player != null && (player.m_21205_().m_41720_() instanceof ConnectorItem
                || player.m_21206_().m_41720_() instanceof ConnectorItem);
    }

    /**
     * Both vertices share the unit direction from start to end as their normal, which the line
     * render type uses to orient the segment.
     */
    private static void line(PoseStack poseStack, VertexConsumer consumer, Vec3 start, Vec3 end, float[] color) {
        PoseStack.Pose pose = poseStack.m_85850_();
        Matrix4f matrix = pose.m_252922_();
        Matrix3f normalMatrix = pose.m_252943_();
        Vec3 normal = end.m_82546_(start).m_82541_();
        vertex(consumer, matrix, normalMatrix, start, normal, color);
        vertex(consumer, matrix, normalMatrix, end, normal, color);
    }

    private static void vertex(VertexConsumer consumer, Matrix4f matrix, Matrix3f normalMatrix, Vec3 pos,
                               Vec3 normal, float[] color) {
        // The position goes through the pose matrix and the normal through the normal matrix, then
        // the last call ends the vertex; each line takes exactly two vertices.
        consumer.m_252986_(matrix, (float) pos.f_82479_, (float) pos.f_82480_, (float) pos.f_82481_)
                .m_85950_(color[0], color[1], color[2], color[3])
                .m_252939_(normalMatrix, (float) normal.f_82479_, (float) normal.f_82480_, (float) normal.f_82481_)
                .m_5752_();
    }
}
