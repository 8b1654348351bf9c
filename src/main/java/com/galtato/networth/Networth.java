package com.galtato.networth;

import com.galtato.networth.config.NetworthConfig;
import com.galtato.networth.init.ModDataComponents;
import com.galtato.networth.init.ModEntities;
import com.galtato.networth.init.ModItems;

import net.fabricmc.api.ModInitializer;

/** Main entrypoint: loads the config and registers the mod's components, items and entities. */
public class Networth implements ModInitializer {
    /**
     * Config loads before anything registers, and the data component goes in ahead of the items
     * whose stacks carry it.
     */
    @Override
    public void onInitialize() {
        NetworthConfig.load();
        ModDataComponents.register();
        ModItems.register();
        ModEntities.register();
    }
}
