// Stand-in for Minecraft's EntityRenderState: only what this mod, its example and tests call.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.entity.EntityType;

public class EntityRenderState {
    public EntityType<?> entityType;
    public double x;
    public double y;
    public double z;
    public int lightCoords;
}
