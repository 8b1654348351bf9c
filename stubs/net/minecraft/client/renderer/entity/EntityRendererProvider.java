// Stand-in for Minecraft's EntityRendererProvider: only what this mod, its example and tests call.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T, ?> create(Context context);

    class Context {
        final EntityRenderDispatcher dispatcher;

        Context(EntityRenderDispatcher dispatcher) {
            this.dispatcher = dispatcher;
        }
    }
}
