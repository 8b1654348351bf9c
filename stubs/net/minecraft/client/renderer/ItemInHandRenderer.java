// Stand-in for Minecraft's ItemInHandRenderer: the target of ItemInHandRendererMixin, which nothing applies here.
package net.minecraft.client.renderer;

public class ItemInHandRenderer {
}
