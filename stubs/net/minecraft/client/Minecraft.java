// Stand-in for Minecraft's Minecraft client: the fields that the renderer reads, set by the host.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final GameRenderer gameRenderer = new GameRenderer();
    public ClientLevel level;
    /**
     * Typed as Player here, whereas Minecraft's field holds a LocalPlayer.
     */
    public Player player;
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return entityRenderDispatcher;
    }

    public static class GameRenderer {
        private final GameRenderState state = new GameRenderState();

        public GameRenderState getGameRenderState() {
            return state;
        }
    }

    public static class GameRenderState {
        public final WindowRenderState windowRenderState = new WindowRenderState();
    }

    public static class WindowRenderState {
        public float appropriateLineWidth = 1.0F;
    }
}
