// Stand-in for Minecraft's EntityRenderDispatcher: renderers from EntityRendererRegistry, else a plain one that records the mob drawn; the camera looks along +z.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;

public class EntityRenderDispatcher {
    public final Options options = new Options();
    public Camera camera;
    private final Map<EntityType<?>, EntityRenderer<?, ?>> renderers = new HashMap<>();

    public EntityRenderer<?, ?> getRenderer(Entity entity) {
        return renderers.computeIfAbsent(entity.getType(), type -> {
            EntityRendererProvider<?> provider = EntityRendererRegistry.PROVIDERS.get(type);
            EntityRendererProvider.Context context = new EntityRendererProvider.Context(this);
            return provider != null ? provider.create(context) : new PlainRenderer(context);
        });
    }

    static class PlainRenderer extends EntityRenderer<Entity, EntityRenderState> {
        PlainRenderer(EntityRendererProvider.Context context) {
            super(context);
        }

        @Override
        public EntityRenderState createRenderState() {
            return new EntityRenderState();
        }

        @Override
        public void submit(EntityRenderState state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
            collector.mobs.add(state.entityType);
        }
    }

    public static class Options {
        /**
         * Fixed at third person back; Minecraft's option defaults to first person and follows the
         * player's setting.
         */
        private final CameraType cameraType = CameraType.THIRD_PERSON_BACK;
        private final int fov = 70;

        public CameraType getCameraType() {
            return cameraType;
        }

        public Supplier<Integer> fov() {
            return () -> fov;
        }
    }

    public enum CameraType {
        FIRST_PERSON, THIRD_PERSON_BACK;

        public boolean isFirstPerson() {
            return this == FIRST_PERSON;
        }
    }

    public static class Camera {
        public NearPlane getNearPlane(float fov) {
            // Half height is 0.05 × tan(fov / 2), about 0.035 for fov 70; Minecraft also widens
            // the plane by the window's aspect ratio, which this stub leaves out.
            return new NearPlane(0.05 * Math.tan(Math.toRadians(fov / 2)));
        }
    }

    public record NearPlane(double halfHeight) {
        public Vec3 getPointOnPlane(float x, float y) {
            return new Vec3(x * halfHeight, y * halfHeight, 0.05);
        }
    }
}
