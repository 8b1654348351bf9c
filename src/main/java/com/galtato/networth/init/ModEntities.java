/*
 * Builds the thrown net entity type once, when the class loads, under the networth:thrown_net key.
 * It exposes the type through a supplier, and register adds it to the game's entity registry.
 */
package com.galtato.networth.init;

import com.galtato.networth.entity.ThrownNetEntity;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public final class ModEntities {
    private static final ResourceKey<EntityType<?>> THROWN_NET_KEY =
            ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("networth", "thrown_net"));

    /**
     * The type is built with the same key that register later uses to add it to the registry.
     */
    private static final EntityType<ThrownNetEntity> THROWN_NET_TYPE = EntityType.Builder
            .<ThrownNetEntity>of(ThrownNetEntity::new, MobCategory.MISC)
            .noLootTable()
            .sized(1.0F, 0.25F)
            .clientTrackingRange(16)
            .updateInterval(2)
            .build(THROWN_NET_KEY);

    /**
     * The supplier always hands back the single instance built above and never builds a new one.
     */
    public static final Supplier<EntityType<ThrownNetEntity>> THROWN_NET = () -> THROWN_NET_TYPE;

    private ModEntities() {
    }

    public static void register() {
        Registry.register(BuiltInRegistries.ENTITY_TYPE, THROWN_NET_KEY, THROWN_NET_TYPE);
    }
}
