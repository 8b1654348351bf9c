// Stand-in for Minecraft's ServerPlayer: overlay messages and awarded advancements are recorded.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final List<Component> overlayMessages = new ArrayList<>();
    private final PlayerAdvancements advancements = new PlayerAdvancements();

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    public void sendOverlayMessage(Component message) {
        overlayMessages.add(message);
    }

    public PlayerAdvancements getAdvancements() {
        return advancements;
    }

    public static class PlayerAdvancements {
        public final Set<Identifier> done = new HashSet<>();

        public boolean award(AdvancementHolder advancement, String criterion) {
            // Any one known criterion completes the advancement here; Minecraft tracks each
            // criterion and completes it once its requirements are met.
            return advancement.criteria().contains(criterion) && done.add(advancement.id());
        }
    }
}
