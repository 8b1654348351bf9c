/*
 * Defines one persistent UUID data component, networth:net_uuid, whose key and type are built when
 * the class loads. register() puts the type in the registry and has to run before anything looks
 * it up there by key.
 */
package com.galtato.networth.init;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.UUIDUtil;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class ModDataComponents {
    private static final ResourceKey<DataComponentType<?>> NET_UUID_KEY =
            ResourceKey.create(Registries.DATA_COMPONENT_TYPE, Identifier.fromNamespaceAndPath("networth", "net_uuid"));

    /** The UUID of the thrown net that a net line is tied to. */
    private static final DataComponentType<UUID> NET_UUID_TYPE =
            DataComponentType.<UUID>builder().persistent(UUIDUtil.CODEC).build();

    /**
     * Hands out the same instance before and after register(), so callers can hold the supplier
     * early.
     */
    public static final Supplier<DataComponentType<UUID>> NET_UUID = () -> NET_UUID_TYPE;

    private ModDataComponents() {
    }

    public static void register() {
        Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, NET_UUID_KEY, NET_UUID_TYPE);
    }
}
