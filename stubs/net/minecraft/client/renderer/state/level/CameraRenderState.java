// Stand-in for Minecraft's CameraRenderState: only what this mod, its example and tests call.
package net.minecraft.client.renderer.state.level;

public class CameraRenderState {
}
