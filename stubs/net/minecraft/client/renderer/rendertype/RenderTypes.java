// Stand-in for Minecraft's RenderTypes: only what this mod, its example and tests call.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public final class RenderTypes {
    public static RenderType entityCutout(Identifier texture) {
        return new RenderType("entity_cutout(" + texture + ")");
    }

    public static RenderType lines() {
        return new RenderType("lines");
    }
}
