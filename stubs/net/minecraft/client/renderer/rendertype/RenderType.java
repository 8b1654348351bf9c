// Stand-in for Minecraft's RenderType: a named render type.
package net.minecraft.client.renderer.rendertype;

public record RenderType(String name) {
}
