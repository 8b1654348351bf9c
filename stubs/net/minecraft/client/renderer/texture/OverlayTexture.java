// Stand-in for Minecraft's OverlayTexture: only what this mod, its example and tests call.
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    /**
     * 0 here, unlike Minecraft's packed nonzero value.
     */
    public static final int NO_OVERLAY = 0;
}
