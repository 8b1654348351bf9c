/*
 * Checks the mod's behaviour through the same paths the game uses. start() runs once for the
 * class. Each test gets a fresh level with the pond, a net-holding player and a client level, then
 * drives casts, ticks, hauls, saves and render frames through FishingTrip and the helpers here.
 * Registries, the config and the dummy cache are static and shared across tests, so tests that
 * change them either restore them or rely on the per-test reset. Assertions cover registration,
 * net states and catches, enchantments, haul results, recovery, save and load, and rendered vertex
 * counts.
 */
package com.galtato.networth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galtato.networth.client.NetDummyCache;
import com.galtato.networth.client.ThrownNetRenderer;
import com.galtato.networth.config.NetworthConfig;
import com.galtato.networth.entity.ThrownNetEntity;
import com.galtato.networth.entity.ThrownNetEntity.State;
import com.galtato.networth.example.FishingTrip;
import com.galtato.networth.init.ModDataComponents;
import com.galtato.networth.init.ModEnchantments;
import com.galtato.networth.init.ModEntities;
import com.galtato.networth.init.ModItems;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.frog.Tadpole;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The mod's jobs and the rules they rest on, started and run as the game joins them, on the stand-in world of stubs/. */
class NetworthTest {
    /**
     * The render type name of the net's texture as it appears as a key in vertices(); line
     * vertices are counted under "lines".
     */
    private static final String NET = "entity_cutout(networth:textures/entity/fishing_net.png)";
    private static final Path CONFIG = Path.of("run", "config", "networth.json");
    private static final InteractionHand HAND = InteractionHand.MAIN_HAND;

    private ServerLevel level;
    private ServerPlayer player;

    /**
     * Runs once, since registration is global; deleting the config first lets a test see start()
     * write it again.
     */
    @BeforeAll
    static void start() throws Exception {
        Files.deleteIfExists(CONFIG);
        FishingTrip.start();
    }

    /**
     * Each test starts from a new level and player; the client level is reset because one test
     * sets it to null.
     */
    @BeforeEach
    void pond() {
        level = new ServerLevel();
        player = FishingTrip.pond(level);
        Minecraft.getInstance().level = new ClientLevel();
    }

    private static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath("networth", path);
    }

    /**
     * All mobs spawn at one spot, (12, 60, 0.5), in the water about 13.5 blocks east of the
     * player.
     */
    private void fish(int count, EntityType<? extends Mob> type) {
        for (int i = 0; i < count; i++) FishingTrip.spawn(level, type, 12, 60, 0.5);
    }

    /**
     * Casts at full charge and finds the net through the UUID on the line now in hand.
     */
    private ThrownNetEntity cast() {
        FishingTrip.use(level, player, 20);
        return (ThrownNetEntity) level.getEntity(player.getItemInHand(HAND).get(ModDataComponents.NET_UUID.get()));
    }

    /**
     * Fails the test if the net has not settled within 100 ticks.
     */
    private ThrownNetEntity settle() {
        ThrownNetEntity net = cast();
        for (int tick = 0; tick < 100 && net.getState() != State.SETTLED; tick++) level.tick();
        assertEquals(State.SETTLED, net.getState());
        return net;
    }

    /**
     * Zero charge ticks, because the held line starts the haul on use; then ticks until the net is
     * removed or 200 ticks pass.
     */
    private void haul(ThrownNetEntity net) {
        FishingTrip.use(level, player, 0);
        for (int tick = 0; tick < 200 && !net.isRemoved(); tick++) level.tick();
    }

    private List<Item> tossed() {
        return level.entities.stream().filter(ItemEntity.class::isInstance).map(e -> ((ItemEntity) e).getItem().getItem()).toList();
    }

    /**
     * Lists the items of every non-empty slot in slot order, so equality checks also fix the
     * order.
     */
    private List<Item> inventory() {
        List<Item> items = new ArrayList<>();
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            if (!player.getInventory().getItem(i).isEmpty()) items.add(player.getInventory().getItem(i).getItem());
        }
        return items;
    }

    private static SubmitNodeCollector frame(ThrownNetEntity net) {
        ThrownNetRenderer renderer = (ThrownNetRenderer) Minecraft.getInstance().getEntityRenderDispatcher().getRenderer(net);
        var state = renderer.createRenderState();
        renderer.extractRenderState(net, state, 0.0F);
        SubmitNodeCollector collector = new SubmitNodeCollector();
        renderer.submit(state, new PoseStack(), collector, new CameraRenderState());
        return collector;
    }

    /**
     * Keys the counts by render type name so tests can compare them against plain strings.
     */
    private static Map<String, Integer> vertices(SubmitNodeCollector frame) {
        Map<String, Integer> byName = new TreeMap<>();
        frame.vertices.forEach((type, count) -> byName.put(type.name(), count));
        return byName;
    }

    private static JsonObject json(String resource) {
        return JsonParser.parseReader(new InputStreamReader(NetworthTest.class.getResourceAsStream(resource))).getAsJsonObject();
    }

    @Test
    void startRegistersTheModAndFillsTheToolsTab() {
        // The file exists because start() wrote it after the delete in start().
        assertTrue(Files.exists(CONFIG));
        assertSame(ModItems.FISHING_NET.get(), BuiltInRegistries.ITEM.get(id("fishing_net")).orElseThrow().value());
        assertSame(ModItems.NET_LINE.get(), BuiltInRegistries.ITEM.get(id("net_line")).orElseThrow().value());
        assertSame(ModEntities.THROWN_NET.get(), BuiltInRegistries.ENTITY_TYPE.get(id("thrown_net")).orElseThrow().value());
        assertSame(ModDataComponents.NET_UUID.get(), BuiltInRegistries.DATA_COMPONENT_TYPE.get(id("net_uuid")).orElseThrow().value());
        CreativeModeTabEvents.Output tab = new CreativeModeTabEvents.Output();
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.TOOLS_AND_UTILITIES).listeners.forEach(l -> l.modifyOutput(tab));
        // The tab gets the fishing net alone; the line is not listed.
        assertEquals(List.of(ModItems.FISHING_NET.get()), tab.entries.stream().map(ItemStack::getItem).toList());
    }

    @Test
    void clientStartRegistersTheRendererAndDisconnectDropsTheDummies() {
        // Getting a ThrownNetRenderer for a cast net shows that the client entrypoint registered
        // it.
        assertInstanceOf(ThrownNetRenderer.class, Minecraft.getInstance().getEntityRenderDispatcher().getRenderer(cast()));
        Entity dummy = NetDummyCache.get(FishingTrip.COD);
        ClientPlayConnectionEvents.DISCONNECT.listeners.forEach(l -> l.onPlayDisconnect(null, Minecraft.getInstance()));
        // A new dummy after the disconnect listeners run shows that they cleared the cache.
        assertNotSame(dummy, NetDummyCache.get(FishingTrip.COD));
    }

    @Test
    void dummyCacheKeepsOneDummyPerSpeciesAndNoneWithoutAClientLevel() {
        Entity cod = NetDummyCache.get(FishingTrip.COD);
        assertSame(cod, NetDummyCache.get(FishingTrip.COD));
        // Each species gets its own dummy, of its own type.
        assertSame(FishingTrip.SALMON, NetDummyCache.get(FishingTrip.SALMON).getType());
        // Clears first so that the next get cannot come from the cache and has to build a dummy,
        // which needs a client level.
        NetDummyCache.clear();
        Minecraft.getInstance().level = null;
        assertNull(NetDummyCache.get(FishingTrip.COD));
    }

    @Test
    void configFileChangesTheNetAndBadJsonGivesTheDefaultsAndIsKept() throws Exception {
        // The finally restores the defaults through bad JSON even if an assertion fails, since the
        // config is static and later tests expect capacity 9.
        try {
            Files.writeString(CONFIG, "{\"capacity\": 2, \"catchSquid\": false}");
            NetworthConfig.load();
            fish(1, FishingTrip.SQUID);
            fish(3, FishingTrip.COD);
            ThrownNetEntity net = settle();
            // Capacity 2 with squid catching off: of one squid and three cod, only two cod are
            // caught.
            assertEquals("minecraft:cod,minecraft:cod", net.getCatchSpecies());
        } finally {
            Files.writeString(CONFIG, "not json {");
            NetworthConfig.load();
        }
        assertEquals(9, NetworthConfig.CAPACITY.get());
        // Bad JSON falls back to the defaults and leaves the file's text as it was.
        assertEquals("not json {", Files.readString(CONFIG));
    }

    @Test
    void castThrowsTheNetAlongTheLookAndLeavesItsLineInHand() {
        player.getItemInHand(HAND).getItem().use(level, player, HAND);
        // Only one tick of charge, so the throw is slow: at one tick, 1.5 × 1 / 20 = 0.075, under
        // the 0.1 bound. The x speed is positive because the player faces east.
        level.tick();
        assertTrue(player.isUsingItem());
        player.releaseUsingItem();
        ItemStack line = player.getItemInHand(HAND);
        assertSame(ModItems.NET_LINE.get(), line.getItem());
        ThrownNetEntity net = (ThrownNetEntity) level.getEntity(line.get(ModDataComponents.NET_UUID.get()));
        assertTrue(net.getDeltaMovement().x > 0 && net.getDeltaMovement().length() < 0.1);
    }

    @Test
    void netSweepsSettlesAndCatchesFishAndSquidButNoTadpole() {
        fish(1, FishingTrip.COD);
        fish(1, FishingTrip.SALMON);
        fish(1, FishingTrip.SQUID);
        fish(1, FishingTrip.TADPOLE);
        ThrownNetEntity net = cast();
        List<State> states = new ArrayList<>(List.of(net.getState()));
        // Records each new state once, starting with the state right after the cast.
        for (int tick = 0; tick < 100 && net.getState() != State.SETTLED; tick++) {
            level.tick();
            if (states.get(states.size() - 1) != net.getState()) states.add(net.getState());
        }
        assertEquals(List.of(State.FLYING, State.SWEEPING, State.SETTLED), states);
        assertEquals(3, net.getCatchCount());
        assertEquals("minecraft:cod,minecraft:salmon,minecraft:squid", net.getCatchSpecies());
        assertEquals(1, level.entities.stream().filter(Tadpole.class::isInstance).count());
    }

    @Test
    void netThatLandsOnDryGroundGoesBackToItsOwner() {
        // Pitch 90 looks straight down at the bank under the player, so the net meets solid ground
        // and comes back to the hand within one tick.
        player.setXRot(90);
        ThrownNetEntity net = cast();
        level.tick();
        assertTrue(net.isRemoved());
        assertSame(ModItems.FISHING_NET.get(), player.getItemInHand(HAND).getItem());
    }

    @Test
    void wideNetAndBottomlessWidenTheBoxAndRaiseTheCapacity() {
        var enchantments = level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        ItemStack netItem = player.getItemInHand(HAND);
        // Puts wide net at level 2 and bottomless at level 1 on the stack that is about to be
        // thrown.
        netItem.enchantments.put(enchantments.get(ModEnchantments.WIDE_NET).orElseThrow(), 2);
        netItem.enchantments.put(enchantments.get(ModEnchantments.BOTTOMLESS).orElseThrow(), 1);
        ThrownNetEntity net = settle();
        // Fifteen cod 2.2 blocks east of the settled net, so catching 13 needs both a box that
        // reaches them and a capacity above the default 9.
        for (int i = 0; i < 15; i++) FishingTrip.spawn(level, FishingTrip.COD, net.getX() + 2.2, net.getY(), net.getZ());
        level.tick();
        assertEquals(13, net.getCatchCount());
        // An enchantment key that the registry lacks reads as level 0.
        assertEquals(0, ModEnchantments.levelOn(level, netItem, ResourceKey.create(Registries.ENCHANTMENT, id("missing"))));
        for (String name : List.of("wide_net", "bottomless")) {
            JsonObject data = json("/data/networth/enchantment/" + name + ".json");
            // Both enchantments allow levels up to 3 and apply to items in the #networth:nets tag,
            // whose first entry is the fishing net.
            assertEquals(3, data.get("max_level").getAsInt());
            assertEquals("#networth:nets", data.get("supported_items").getAsString());
        }
        assertEquals("networth:fishing_net", json("/data/networth/tags/item/nets.json").getAsJsonArray("values").get(0).getAsString());
    }

    @Test
    void haulTossesTheCatchWithXpAndReturnsTheNetWithOneDamage() {
        fish(2, FishingTrip.COD);
        fish(1, FishingTrip.SQUID);
        haul(settle());
        // Tossed items follow the catch order: two cod, then the ink sac from the squid.
        assertEquals(List.of(FishingTrip.COD_ITEM, FishingTrip.COD_ITEM, FishingTrip.INK_SAC), tossed());
        int xp = level.entities.stream().filter(ExperienceOrb.class::isInstance).mapToInt(e -> ((ExperienceOrb) e).value).sum();
        assertTrue(xp >= 3 && xp <= 12);
        // The stat counts the two cod but not the squid.
        assertEquals(2, player.stats.get(Stats.FISH_CAUGHT));
        assertEquals(List.of(ModItems.FISHING_NET.get()), inventory());
        // One haul costs one point of durability, and there is no advancement because 3 mobs do
        // not fill the net.
        assertEquals(1, player.getItemInHand(HAND).getDamageValue());
        assertTrue(player.getAdvancements().done.isEmpty());
    }

    @Test
    void haulingAFullNetGrantsTheAdvancementAndAWornNetBreaks() {
        // Damage 63 leaves the net one haul from breaking, so the inventory is empty after the
        // haul.
        player.getItemInHand(HAND).setDamageValue(63);
        fish(10, FishingTrip.COD);
        ThrownNetEntity net = settle();
        // Ten cod against capacity 9: the net fills, and hauling a full net grants
        // networth:full_net.
        assertEquals(9, net.getCatchCount());
        haul(net);
        assertEquals(Set.of(id("full_net")), player.getAdvancements().done);
        assertEquals(9, tossed().size());
        assertEquals(List.of(), inventory());
    }

    @Test
    void lineSnapsOutOfRangeAndUseThenGivesNetAndCatchBack() {
        fish(2, FishingTrip.COD);
        ThrownNetEntity net = settle();
        // Moving the player 80 blocks out breaks the line within 10 ticks; the net is not returned
        // and the player sees the line_snapped message.
        player.setPos(80, 64, 0.5);
        for (int tick = 0; tick < 10; tick++) level.tick();
        assertFalse(net.isLineIntact());
        assertEquals(List.of(), inventory());
        assertEquals("networth.line_snapped", player.overlayMessages.get(0).key());
        // With the line gone, only the 24-vertex cube is drawn and no lines.
        assertEquals(Map.of(NET, 24), vertices(frame(net)));
        // Plain use on a snapped net gives back the net and both cod, unlike an intact settled
        // net, which passes.
        assertEquals(InteractionResult.SUCCESS, net.interact(player, HAND, net.position()));
        assertTrue(net.isRemoved());
        assertEquals(List.of(ModItems.FISHING_NET.get(), FishingTrip.COD_ITEM, FishingTrip.COD_ITEM), inventory());
    }

    @Test
    void sneakUseOrAHitRecoversTheNetButPlainUseDoesNot() {
        ThrownNetEntity net = settle();
        // An intact settled net ignores plain use; sneaking or a player attack is what picks it
        // up.
        assertEquals(InteractionResult.PASS, net.interact(player, HAND, net.position()));
        player.setShiftKeyDown(true);
        net.interact(player, HAND, net.position());
        assertTrue(net.isRemoved());
        assertEquals(List.of(ModItems.FISHING_NET.get()), inventory());
        player.setShiftKeyDown(false);
        ThrownNetEntity hit = settle();
        assertTrue(hit.hurtServer(level, level.damageSources().playerAttack(player), 1.0F));
        assertTrue(hit.isRemoved());
        assertEquals(List.of(ModItems.FISHING_NET.get()), inventory());
    }

    /**
     * Saves without the id, discards the original, and loads the data into a fresh THROWN_NET
     * entity that is then added to the level.
     */
    private ThrownNetEntity reload(ThrownNetEntity net) {
        ValueOutput saved = new ValueOutput();
        net.saveWithoutId(saved);
        net.discard();
        ThrownNetEntity loaded = ModEntities.THROWN_NET.get().create(level, EntitySpawnReason.LOAD);
        loaded.load(new ValueInput(saved.map));
        level.addFreshEntity(loaded);
        return loaded;
    }

    @Test
    void netSavedFlyingOrHauledLoadsSettledWithItsCatch() {
        fish(2, FishingTrip.COD);
        ThrownNetEntity net = settle();
        FishingTrip.use(level, player, 0);
        // Hauling has begun when the save happens.
        assertEquals(State.HAULING, net.getState());
        ThrownNetEntity loaded = reload(net);
        assertEquals(State.SETTLED, loaded.getState());
        assertEquals("minecraft:cod,minecraft:cod", loaded.getCatchSpecies());
        // Size 3.0, capacity 9 and an intact line all survive the reload.
        assertEquals(List.of(3.0F, 9, true), List.of(loaded.getNetSize(), loaded.getCapacity(), loaded.isLineIntact()));
        haul(loaded);
        assertEquals(List.of(FishingTrip.COD_ITEM, FishingTrip.COD_ITEM), tossed());
        // The loaded net still hauls normally and costs the usual one point of damage.
        assertEquals(1, player.getItemInHand(HAND).getDamageValue());
        // A freshly cast net that is still flying also loads as SETTLED.
        assertEquals(State.SETTLED, reload(cast()).getState());
    }

    @Test
    void rendererDrawsACubeWithTheCaughtMobsAndTheLine() {
        fish(2, FishingTrip.COD);
        SubmitNodeCollector frame = frame(settle());
        // 24 vertices for the net's cube and 32 for the line, with the two caught cod drawn
        // inside.
        assertEquals(Map.of(NET, 24, "lines", 32), vertices(frame));
        assertEquals(List.of(FishingTrip.COD, FishingTrip.COD), frame.mobs);
    }

    @Test
    void rendererDrawsABundleADomeAndAStretchedDomeAndNoLineWithoutAnOwner() {
        // A net with no owner that was never thrown draws only the 4-vertex bundle and no line.
        // Once cast it gains the line, once settled its dome takes 256 vertices, and the first
        // hauling frame still draws 256.
        assertEquals(Map.of(NET, 4), vertices(frame(new ThrownNetEntity(ModEntities.THROWN_NET.get(), level))));
        ThrownNetEntity net = cast();
        assertEquals(Map.of(NET, 4, "lines", 32), vertices(frame(net)));
        for (int tick = 0; tick < 100 && net.getState() != State.SETTLED; tick++) level.tick();
        assertEquals(Map.of(NET, 256, "lines", 32), vertices(frame(net)));
        FishingTrip.use(level, player, 0);
        assertEquals(Map.of(NET, 256, "lines", 32), vertices(frame(net)));
    }
}
