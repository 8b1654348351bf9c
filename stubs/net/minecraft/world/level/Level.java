// Stand-in for Minecraft's Level: the host marks block positions as water or solid; the level keeps its entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.AABB;

/**
 * Collision, fluid and entity queries read the host-filled sets and list, and sounds are dropped,
 * unlike Minecraft.
 */
public class Level {
    private static final RegistryAccess REGISTRY_ACCESS = new RegistryAccess();
    public final Set<BlockPos> water = new HashSet<>();
    public final Set<BlockPos> solid = new HashSet<>();
    public final List<Entity> entities = new ArrayList<>();
    private final boolean clientSide;

    protected Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public FluidState getFluidState(BlockPos pos) {
        return new FluidState(water.contains(pos));
    }

    /**
     * Any solid position counts as a full cube, unlike Minecraft, which uses each block's shape.
     */
    public boolean noCollision(Entity entity, AABB box) {
        for (int x = (int) Math.floor(box.minX); x < box.maxX; x++) {
            for (int y = (int) Math.floor(box.minY); y < box.maxY; y++) {
                for (int z = (int) Math.floor(box.minZ); z < box.maxZ; z++) {
                    if (solid.contains(new BlockPos(x, y, z))) return false;
                }
            }
        }
        return true;
    }

    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }

    public Entity getEntity(UUID id) {
        return entities.stream().filter(e -> e.getUUID().equals(id)).findFirst().orElse(null);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(e -> e.getBoundingBox().intersects(box) && filter.test(e)).toList();
    }

    public void playSound(Entity except, double x, double y, double z, SoundEvents sound, SoundSource source, float volume, float pitch) {
    }

    public RegistryAccess registryAccess() {
        return REGISTRY_ACCESS;
    }

    public record FluidState(boolean water) {
        public boolean is(TagKey<?> tag) {
            return water && tag == FluidTags.WATER;
        }

        public float getHeight(Level level, BlockPos pos) {
            return water ? 8 / 9.0F : 0.0F;
        }
    }

    public static class RegistryAccess {
        private final Map<ResourceKey<?>, Registry<?>> registries =
                Map.of(Registries.ENCHANTMENT, new Registry<Enchantment>("enchantment", Enchantment::new));

        @SuppressWarnings("unchecked")
        public <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
            return (Registry<T>) registries.get(key);
        }
    }
}
