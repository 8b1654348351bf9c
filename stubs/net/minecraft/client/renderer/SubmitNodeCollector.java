// Stand-in for Minecraft's SubmitNodeCollector: counts the vertices of each render type and records the mobs drawn.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.world.entity.EntityType;

public class SubmitNodeCollector {
    public final Map<RenderType, Integer> vertices = new LinkedHashMap<>();
    public final List<EntityType<?>> mobs = new ArrayList<>();

    public void submitCustomGeometry(PoseStack poseStack, RenderType type, CustomGeometryRenderer renderer) {
        vertices.putIfAbsent(type, 0);
        // Runs the renderer at once and only counts its vertices; Minecraft queues the submission
        // and draws it into a real buffer later.
        renderer.render(poseStack.last(), new VertexConsumer() {
            @Override
            public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
                vertices.merge(type, 1, Integer::sum);
                return this;
            }
        });
    }

    public interface CustomGeometryRenderer {
        void render(PoseStack.Pose pose, VertexConsumer buffer);
    }
}
