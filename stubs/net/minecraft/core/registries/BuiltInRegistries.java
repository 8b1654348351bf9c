// Stand-in for Minecraft's BuiltInRegistries: only what this mod, its example and tests call.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

public final class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>(null, null);
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>(null, null);
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = new Registry<>(null, null);
}
