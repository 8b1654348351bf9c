// Stand-in for Minecraft's ServerLevel: the host ticks it and registers its loot tables; advancements are data/<namespace>/advancement/<path>.json on the classpath; particles do nothing.
package net.minecraft.server.level;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootTable;

public class ServerLevel extends Level {
    private final Server server = new Server();

    public ServerLevel() {
        super(false);
    }

    public void tick() {
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.isRemoved()) entity.tick();
        }
    }

    /**
     * Does nothing here; Minecraft sends the particles to players nearby.
     */
    public void sendParticles(Object particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
    }

    public Server getServer() {
        return server;
    }

    public DamageSources damageSources() {
        return new DamageSources();
    }

    public static class DamageSources {
        public DamageSource playerAttack(Player player) {
            return new DamageSource(player);
        }

        public DamageSource generic() {
            return new DamageSource(null);
        }
    }

    public static class Server {
        private final LootTables lootTables = new LootTables();

        public LootTables reloadableRegistries() {
            return lootTables;
        }

        public Advancements getAdvancements() {
            return new Advancements();
        }
    }

    public static class LootTables {
        public final Map<ResourceKey<LootTable>, LootTable> tables = new HashMap<>();

        public LootTable getLootTable(ResourceKey<LootTable> key) {
            // A missing key gives a new empty table each time; Minecraft returns its shared
            // LootTable.EMPTY.
            return tables.getOrDefault(key, new LootTable());
        }
    }

    public static class Advancements {
        public AdvancementHolder get(Identifier id) {
            URL url = ServerLevel.class.getResource("/data/" + id.namespace() + "/advancement/" + id.path() + ".json");
            if (url == null) return null;
            try (Reader reader = new InputStreamReader(url.openStream())) {
                // Reads the file on every call and keeps only the criteria names; Minecraft loads
                // advancements once per reload.
                return new AdvancementHolder(id, JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("criteria").keySet());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
