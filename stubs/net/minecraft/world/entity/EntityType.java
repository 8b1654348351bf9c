// Stand-in for Minecraft's EntityType: only what this mod, its example and tests call.
package net.minecraft.world.entity;

import java.util.Optional;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootTable;

/**
 * The builder keeps only the size and whether a loot table exists; the mob category, tracking
 * range and update interval are dropped, and create ignores the spawn reason.
 */
public class EntityType<T extends Entity> {
    private final EntityFactory<T> factory;
    private final Optional<ResourceKey<LootTable>> lootTable;
    final float width;
    final float height;

    private EntityType(EntityFactory<T> factory, Optional<ResourceKey<LootTable>> lootTable, float width, float height) {
        this.factory = factory;
        this.lootTable = lootTable;
        this.width = width;
        this.height = height;
    }

    public T create(Level level, EntitySpawnReason reason) {
        return factory.create(this, level);
    }

    public Optional<ResourceKey<LootTable>> getDefaultLootTable() {
        return lootTable;
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private boolean hasLootTable = true;
        private float width = 0.6F;
        private float height = 1.8F;

        private Builder(EntityFactory<T> factory) {
            this.factory = factory;
        }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        public Builder<T> noLootTable() {
            hasLootTable = false;
            return this;
        }

        public Builder<T> sized(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder<T> clientTrackingRange(int range) {
            return this;
        }

        public Builder<T> updateInterval(int interval) {
            return this;
        }

        public EntityType<T> build(ResourceKey<EntityType<?>> key) {
            Identifier id = key.location();
            Optional<ResourceKey<LootTable>> lootTable = hasLootTable
                    ? Optional.of(ResourceKey.create(Registries.LOOT_TABLE, Identifier.fromNamespaceAndPath(id.namespace(), "entities/" + id.path())))
                    : Optional.empty();
            return new EntityType<>(factory, lootTable, width, height);
        }
    }
}
