/*
 * Creates the fishing net and net line items when the class loads, giving each item's Properties
 * its own registry key, and exposes them through suppliers. register adds both items to the item
 * registry and hooks the tools tab, so that only the fishing net is listed there.
 */
package com.galtato.networth.init;

import com.galtato.networth.item.FishingNetItem;
import com.galtato.networth.item.NetLineItem;

import java.util.function.Supplier;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;

public final class ModItems {
    /**
     * Every item id built here uses the networth namespace.
     */
    private static ResourceKey<Item> key(String name) {
        return ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("networth", name));
    }

    private static final ResourceKey<Item> FISHING_NET_KEY = key("fishing_net");
    private static final ResourceKey<Item> NET_LINE_KEY = key("net_line");

    /**
     * Limited to one item per stack, with 64 durability and an enchantability value of 1.
     */
    private static final FishingNetItem FISHING_NET_ITEM = new FishingNetItem(new Item.Properties().setId(FISHING_NET_KEY).stacksTo(1).durability(64).enchantable(1));
    private static final NetLineItem NET_LINE_ITEM = new NetLineItem(new Item.Properties().setId(NET_LINE_KEY).stacksTo(1));

    public static final Supplier<FishingNetItem> FISHING_NET = () -> FISHING_NET_ITEM;
    public static final Supplier<NetLineItem> NET_LINE = () -> NET_LINE_ITEM;

    private ModItems() {
    }

    public static void register() {
        Registry.register(BuiltInRegistries.ITEM, FISHING_NET_KEY, FISHING_NET_ITEM);
        Registry.register(BuiltInRegistries.ITEM, NET_LINE_KEY, NET_LINE_ITEM);

        // The listener runs each time the tools and utilities tab builds its contents and adds the
        // fishing net to it. The net line is registered but is not added to any tab here.
        CreativeModeTabEvents
                .modifyOutputEvent(CreativeModeTabs.TOOLS_AND_UTILITIES)
                .register(output -> output.accept(FISHING_NET_ITEM));
    }
}
