/*
 * Runs the mod end to end outside the game. start() reads fabric.mod.json and runs each main
 * entrypoint, then each client one. pond() builds a water basin with loot tables and a player
 * holding the net, and spawn() and use() drive mobs and item use tick by tick. The static fields
 * register vanilla-named fish, squid and tadpole types and their drop items once, when the class
 * is first used, so main() and the tests share the same instances. main() walks one trip in order
 * (start, pond, cast, settle, render, haul, disconnect) and prints what each step leaves behind.
 */
package com.galtato.networth.example;

import com.galtato.networth.client.NetDummyCache;
import com.galtato.networth.client.ThrownNetRenderState;
import com.galtato.networth.client.ThrownNetRenderer;
import com.galtato.networth.entity.ThrownNetEntity;
import com.galtato.networth.init.ModDataComponents;
import com.galtato.networth.init.ModItems;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.animal.fish.AbstractFish;
import net.minecraft.world.entity.animal.frog.Tadpole;
import net.minecraft.world.entity.animal.squid.Squid;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootTable;

/** Plays the host, Fabric Loader and Minecraft, for one fishing trip on the stand-in world of stubs/. */
public final class FishingTrip {
    /**
     * Registered under the minecraft namespace, so their keys print as minecraft:cod and so on;
     * the two fish carry ItemTags.FISHES and the ink sac does not.
     */
    public static final Item COD_ITEM = item("cod", true);
    public static final Item SALMON_ITEM = item("salmon", true);
    public static final Item INK_SAC = item("ink_sac", false);
    /**
     * Cod and salmon are both anonymous AbstractFish subclasses, so only their EntityType tells
     * them apart, as in the catch species strings.
     */
    public static final EntityType<AbstractFish> COD = species("cod", (type, level) -> new AbstractFish(type, level) {});
    public static final EntityType<AbstractFish> SALMON = species("salmon", (type, level) -> new AbstractFish(type, level) {});
    public static final EntityType<Squid> SQUID = species("squid", Squid::new);
    /**
     * The tadpole gets no loot table in pond(), and the trip and the tests expect it to stay in
     * the water uncaught.
     */
    public static final EntityType<Tadpole> TADPOLE = species("tadpole", Tadpole::new);
    /** The pond's water: x 0 to 15, z -6 to 5, y 60 to 63; everything around and below it is solid. */
    public static final int POND_LENGTH = 16;

    private FishingTrip() {
    }

    /**
     * Builds a plain item, adds the fish tag when asked, and registers it as minecraft:<name>; the
     * registered instance is what comes back.
     */
    private static Item item(String name, boolean fish) {
        Item item = new Item(new Item.Properties());
        if (fish) item.tags.add(ItemTags.FISHES);
        return Registry.register(BuiltInRegistries.ITEM, ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("minecraft", name)), item);
    }

    /**
     * Every species here is a MISC mob sized 0.5 by 0.4 and keyed as minecraft:<name>; the key is
     * built first because both the builder and the registry take it.
     */
    private static <T extends Mob> EntityType<T> species(String name, EntityType.EntityFactory<T> factory) {
        ResourceKey<EntityType<?>> key = ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("minecraft", name));
        EntityType<T> type = EntityType.Builder.of(factory, MobCategory.MISC).sized(0.5F, 0.4F).build(key);
        Registry.register(BuiltInRegistries.ENTITY_TYPE, key, type);
        return type;
    }

    /** Like Fabric Loader: creates the entrypoints of that kind that fabric.mod.json names. */
    private static List<Object> entrypoints(String kind) throws Exception {
        try (Reader reader = new InputStreamReader(FishingTrip.class.getResourceAsStream("/fabric.mod.json"))) {
            JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
            List<Object> created = new ArrayList<>();
            // Keeps the order in which the file lists the classes for that kind.
            for (var name : mod.getAsJsonObject("entrypoints").getAsJsonArray(kind)) {
                // Each named class needs a no-argument constructor that reflection can call from
                // here, or newInstance throws.
                created.add(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance());
            }
            return created;
        }
    }

    /** Starts the mod as Fabric Loader would: every main, then every client entrypoint; returns their classes. */
    public static List<String> start() throws Exception {
        // Every main entrypoint runs before any client one, and the list records class names in
        // that run order.
        List<String> started = new ArrayList<>();
        for (Object main : entrypoints("main")) {
            ((ModInitializer) main).onInitialize();
            started.add(main.getClass().getName());
        }
        for (Object client : entrypoints("client")) {
            ((ClientModInitializer) client).onInitializeClient();
            started.add(client.getClass().getName());
        }
        return started;
    }

    /** A pond with banks and a solid bottom, its mobs' loot tables, and a player on the west bank looking east over the water. */
    public static ServerPlayer pond(ServerLevel level) {
        // Covers x -4 to 19, z -10 to 9 and y 56 to 63. Cells inside the pond bounds become water
        // (16 × 12 × 4 = 768) and every other cell becomes solid, which gives the banks, the
        // bottom and the ground under the player.
        for (int x = -4; x < POND_LENGTH + 4; x++) {
            for (int z = -10; z < 10; z++) {
                for (int y = 56; y < 64; y++) {
                    boolean inPond = x >= 0 && x < POND_LENGTH && z >= -6 && z < 6 && y >= 60;
                    (inPond ? level.water : level.solid).add(new BlockPos(x, y, z));
                }
            }
        }
        // Keyed by each type's default loot table key: cod, salmon and squid map to one stack each
        // of cod, salmon and ink sac.
        var tables = level.getServer().reloadableRegistries().tables;
        tables.put(COD.getDefaultLootTable().get(), new LootTable(new ItemStack(COD_ITEM)));
        tables.put(SALMON.getDefaultLootTable().get(), new LootTable(new ItemStack(SALMON_ITEM)));
        tables.put(SQUID.getDefaultLootTable().get(), new LootTable(new ItemStack(INK_SAC)));
        // The player stands on the solid bank at x -1.5, facing east (yaw -90) and pitched 10
        // degrees down toward the water. Adding the player to the level makes it one of
        // level.entities, which main() subtracts when it counts mobs.
        ServerPlayer player = new ServerPlayer(level);
        player.setPos(-1.5, 64, 0.5);
        player.setYRot(-90);
        player.setXRot(10);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.FISHING_NET.get()));
        level.addFreshEntity(player);
        return player;
    }

    public static <T extends Mob> T spawn(ServerLevel level, EntityType<T> type, double x, double y, double z) {
        T mob = type.create(level, EntitySpawnReason.LOAD);
        mob.setPos(x, y, z);
        level.addFreshEntity(mob);
        return mob;
    }

    /** Uses the item in the player's main hand; for the fishing net, charges it that many ticks and releases. */
    public static void use(ServerLevel level, ServerPlayer player, int chargeTicks) {
        // Calls the held item's use directly, then ticks the level chargeTicks times and releases.
        // With the fishing net, 20 ticks is a full charge; with the line in hand, use starts the
        // haul, which is why callers pass 0 ticks.
        player.getItemInHand(InteractionHand.MAIN_HAND).getItem().use(level, player, InteractionHand.MAIN_HAND);
        for (int i = 0; i < chargeTicks; i++) level.tick();
        player.releaseUsingItem();
    }

    /**
     * Gives a registry key such as minecraft:cod, or "nothing" for an empty stack, so printed
     * lists stay readable.
     */
    private static String name(ItemStack stack) {
        return stack.isEmpty() ? "nothing" : BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
    }

    public static void main(String[] args) throws Exception {
        System.out.println("1. Start: the entrypoints of fabric.mod.json, main and client: " + start());
        // The path is relative to the working directory; the file exists after start() because
        // loading the config writes it, which the test checks after first deleting it.
        Path config = Path.of("run", "config", "networth.json");
        System.out.println("   config " + config + " written: " + Files.exists(config));
        CreativeModeTabEvents.Output tab = new CreativeModeTabEvents.Output();
        // Fires the registered tab listeners on a fresh output by hand, as the game does when it
        // fills the Tools & Utilities tab.
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.TOOLS_AND_UTILITIES).listeners.forEach(l -> l.modifyOutput(tab));
        System.out.println("   Tools & Utilities tab gets: " + tab.entries.stream().map(FishingTrip::name).toList());

        ServerLevel level = new ServerLevel();
        ServerPlayer player = pond(level);
        // Five mobs about 12 to 14 blocks east of the player, all inside the water; the tadpole
        // shows what the net leaves behind.
        spawn(level, COD, 10.5, 60, 0.5);
        spawn(level, SALMON, 11.5, 60, 1.0);
        spawn(level, COD, 12.0, 60, -0.5);
        spawn(level, SQUID, 11.0, 60.5, 0.0);
        spawn(level, TADPOLE, 11.5, 60, 0.2);
        // Subtracts one for the player, which is also in level.entities.
        System.out.println("2. World: pond of " + level.water.size() + " water blocks; player at the bank holding "
                + name(player.getItemInHand(InteractionHand.MAIN_HAND)) + "; " + (level.entities.size() - 1) + " mobs in the water");

        use(level, player, 20);
        ItemStack line = player.getItemInHand(InteractionHand.MAIN_HAND);
        // The line carries the net's UUID, which finds the net entity in the level.
        ThrownNetEntity net = (ThrownNetEntity) level.getEntity(line.get(ModDataComponents.NET_UUID.get()));
        System.out.println("3. Cast after 20 ticks of charge: the hand holds " + name(line) + " tied to net " + line.get(ModDataComponents.NET_UUID.get()));

        // Starts at null so the first tick always prints; the loop ends on SETTLED or after 200
        // ticks and prints each state change once.
        ThrownNetEntity.State state = null;
        for (int tick = 1; tick <= 200 && state != ThrownNetEntity.State.SETTLED; tick++) {
            level.tick();
            if (net.getState() != state) {
                state = net.getState();
                System.out.printf("4. tick %d: %s at x %.1f, y %.1f%n", tick, state, net.getX(), net.getY());
            }
        }
        System.out.println("   caught " + net.getCatchCount() + " of " + net.getCapacity() + ": " + net.getCatchSpecies()
                + "; tadpoles left in the pond: " + level.entities.stream().filter(Tadpole.class::isInstance).count());

        // A client level has to be set before rendering, since the dummy cache returns null
        // without one, as a test shows.
        Minecraft.getInstance().level = new ClientLevel();
        ThrownNetRenderer renderer = (ThrownNetRenderer) Minecraft.getInstance().getEntityRenderDispatcher().getRenderer(net);
        ThrownNetRenderState renderState = renderer.createRenderState();
        renderer.extractRenderState(net, renderState, 0.0F);
        SubmitNodeCollector frame = new SubmitNodeCollector();
        renderer.submit(renderState, new PoseStack(), frame, new CameraRenderState());
        System.out.println("5. Frame: vertices " + frame.vertices + "; mobs drawn inside the net: "
                + frame.mobs.stream().map(BuiltInRegistries.ENTITY_TYPE::getKey).toList());

        // The hand now holds the line, so this use reels the net in and no charge is needed.
        use(level, player, 0);
        // Ticks until the haul removes the net, for at most 200 ticks.
        for (int tick = 0; tick < 200 && !net.isRemoved(); tick++) level.tick();
        List<String> tossed = level.entities.stream().filter(ItemEntity.class::isInstance).map(e -> name(((ItemEntity) e).getItem())).toList();
        int xp = level.entities.stream().filter(ExperienceOrb.class::isInstance).mapToInt(e -> ((ExperienceOrb) e).value).sum();
        ItemStack back = player.getItemInHand(InteractionHand.MAIN_HAND);
        System.out.println("6. Haul: tossed " + tossed + ", " + xp + " xp, fish caught stat " + player.stats.get(Stats.FISH_CAUGHT)
                + "; back in hand: " + name(back) + " with damage " + back.getDamageValue());

        // Keeps the cod dummy so that an identity check after the disconnect listeners run shows
        // whether the cache was cleared.
        var dummy = NetDummyCache.get(COD);
        ClientPlayConnectionEvents.DISCONNECT.listeners.forEach(l -> l.onPlayDisconnect(null, Minecraft.getInstance()));
        System.out.println("7. Disconnect: the cached cod dummy is " + (NetDummyCache.get(COD) == dummy ? "kept" : "dropped"));
    }
}
