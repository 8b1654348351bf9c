// Stand-in for Minecraft's Frustum: only what this mod, its example and tests call.
package net.minecraft.client.renderer.culling;

public class Frustum {
}
