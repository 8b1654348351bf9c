// Stand-in for Minecraft's EntityRenderer: the state it extracts is the entity's position, type and full light.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public abstract class EntityRenderer<T extends Entity, S extends EntityRenderState> {
    protected final EntityRenderDispatcher entityRenderDispatcher;

    protected EntityRenderer(EntityRendererProvider.Context context) {
        entityRenderDispatcher = context.dispatcher;
    }

    public abstract S createRenderState();

    public void extractRenderState(T entity, S state, float partialTicks) {
        Vec3 pos = entity.getPosition(partialTicks);
        state.entityType = entity.getType();
        state.x = pos.x;
        state.y = pos.y;
        state.z = pos.z;
        // Always full brightness here; Minecraft reads the block and sky light at the entity's
        // position.
        state.lightCoords = 0xF000F0;
    }

    public void submit(S state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
    }

    public boolean shouldRender(T entity, Frustum frustum, double camX, double camY, double camZ) {
        // Never culls; Minecraft tests the entity's bounding box against the frustum.
        return true;
    }

    protected boolean affectedByCulling(T entity) {
        return true;
    }
}
