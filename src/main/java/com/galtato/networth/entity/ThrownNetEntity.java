/*
 * Simulates a tethered net that the owning player throws, which flies, sweeps and sinks through
 * water, rests on the bottom and is then reeled back. tick() runs one state method per tick from
 * the synced state, and each setState() resets the per-state tick counter that drives timeouts and
 * periodic effects. While it is in water, captureFish() removes catchable mobs inside a box and
 * rolls their loot into catchStacks, which is held until the net is hauled or recovered. Hauling
 * releases the catch partway back, then returns the net at one durability cost. Snapping the line,
 * landing on dry ground or an owner-less haul instead hands everything back through recoverTo().
 */
package com.galtato.networth.entity;

import com.galtato.networth.config.NetworthConfig;
import com.galtato.networth.core.NetMath;
import com.galtato.networth.init.ModDataComponents;
import com.galtato.networth.init.ModEnchantments;
import com.galtato.networth.init.ModEntities;
import com.galtato.networth.item.NetLineItem;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.fish.AbstractFish;
import net.minecraft.world.entity.animal.frog.Tadpole;
import net.minecraft.world.entity.animal.squid.Squid;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * The tethered net projectile: flying -> sweeping through water -> settled on
 * the bottom -> hauled back to the player. Catches fish and (config-gated)
 * squid, tadpoles excluded; caught mobs are discarded and their loot-table
 * drops are rolled at capture, with the owning player as attacker and luck
 * source. Catch count, species, size and capacity are synced as entity data.
 */
public class ThrownNetEntity extends Projectile {

	/**
	 * The phases of the net's life, stored as an ordinal byte in DATA_STATE, so their declaration
	 * order is the synced and saved encoding.
	 */
	public enum State {
		FLYING, SWEEPING, SETTLED, HAULING
	}

	/**
	 * The State ordinal, written by setState() and read by getState() on both sides, so the client
	 * sees phase changes made on the server.
	 */
	private static final EntityDataAccessor<Byte> DATA_STATE =
			SynchedEntityData.defineId(ThrownNetEntity.class, EntityDataSerializers.BYTE);
	/**
	 * The synced copy of caughtFish, capped at Byte.MAX_VALUE wherever it is written; it drives
	 * getFullness() on the client.
	 */
	private static final EntityDataAccessor<Byte> DATA_CATCH_COUNT =
			SynchedEntityData.defineId(ThrownNetEntity.class, EntityDataSerializers.BYTE);
	/**
	 * Cleared once by snapLine() and only reset by loading saved data; while false, any use of the
	 * net recovers it and line checks stop.
	 */
	private static final EntityDataAccessor<Boolean> DATA_LINE_INTACT =
			SynchedEntityData.defineId(ThrownNetEntity.class, EntityDataSerializers.BOOLEAN);
	/** Comma-joined entity-type ids (at most {@link #SHOWN_MAX}) for client-side display. */
	private static final EntityDataAccessor<String> DATA_CATCH_SPECIES =
			SynchedEntityData.defineId(ThrownNetEntity.class, EntityDataSerializers.STRING);
	/** Catch-box width for this net (widened by Wide Net), synced to clients. */
	private static final EntityDataAccessor<Float> DATA_NET_SIZE =
			SynchedEntityData.defineId(ThrownNetEntity.class, EntityDataSerializers.FLOAT);
	/** Bag capacity for this net (raised by Bottomless), synced to clients. */
	private static final EntityDataAccessor<Byte> DATA_CAPACITY =
			SynchedEntityData.defineId(ThrownNetEntity.class, EntityDataSerializers.BYTE);
	/** How many caught species are synced for display. */
	public static final int SHOWN_MAX = 9;

	/** Grant target for a maxed-out net. */
	private static final Identifier FULL_NET_ADVANCEMENT =
			Identifier.fromNamespaceAndPath("networth", "full_net");

	/** Net-size bonus per Wide Net level. */
	public static final int WIDE_NET_PER_LEVEL = 1;
	/** Bag-capacity bonus per Bottomless level. */
	public static final int BOTTOMLESS_PER_LEVEL = 4;

	/**
	 * The flight timeout in ticks, about 30 seconds at 20 ticks per second, after which a net
	 * still in the air is recovered as if it had landed.
	 */
	private static final int MAX_FLIGHT_TICKS = 600;
	/**
	 * The haul timeout in ticks; finishHaul() runs after this even if the net has not come within
	 * reach.
	 */
	private static final int MAX_HAUL_TICKS = 200;
	/**
	 * The horizontal speed in blocks per tick below which a sweeping net settles.
	 */
	private static final double SETTLE_SPEED = 0.02d;

	/**
	 * The thrown item stack, kept so it can be damaged and returned; it is emptied once handed
	 * back, so it can't be given out twice.
	 */
	private ItemStack netStack = ItemStack.EMPTY;
	/** Loot-table drops rolled from each capture, held until recovery. */
	private final List<ItemStack> catchStacks = new ArrayList<>();
	/** One entry per counted catch (== caughtFish); the first
	 *  {@link #SHOWN_MAX} are synced for display. */
	private final List<EntityType<?>> caughtSpecies = new ArrayList<>();
	/**
	 * The server-side count of captures not yet released; it is compared against capacity and
	 * mirrored into DATA_CATCH_COUNT.
	 */
	private int caughtFish = 0;
	/**
	 * Ticks spent in the current state; tick() increments it before dispatch, so the first tick
	 * after setState() sees 1.
	 */
	private int stateTicks = 0;
	/**
	 * The eye distance at haul start, used as the baseline for deciding when the catch is
	 * released.
	 */
	private double haulStartDistance = 0d;
	/**
	 * Ensures releaseCatch() runs at most once per haul and stops captures after the release.
	 */
	private boolean releasedCatch = false;
	/**
	 * The UUID of the reeling player, looked up each haul tick; it is not saved.
	 */
	private @Nullable UUID haulPlayerId = null;
	/**
	 * The hand the net returns to and is damaged against when the haul ends.
	 */
	private InteractionHand haulHand = InteractionHand.MAIN_HAND;

	/**
	 * Used by the entity type factory, for example when spawning on the client or loading from
	 * disk; it leaves size and capacity at their defaults.
	 */
	public ThrownNetEntity(EntityType<? extends ThrownNetEntity> type, Level level) {
		super(type, level);
	}

	/**
	 * Creates a net just below the owner's eyes; the caller is expected to set its initial
	 * velocity.
	 */
	public ThrownNetEntity(ServerLevel level, ServerPlayer owner, ItemStack netItem) {
		this(ModEntities.THROWN_NET.get(), level);
		setOwner(owner);
		setPos(owner.getX(), owner.getEyeY() - 0.1d, owner.getZ());
		this.netStack = netItem;
		int wideNetLevel = ModEnchantments.levelOn(level, netItem, ModEnchantments.WIDE_NET);
		int bottomlessLevel = ModEnchantments.levelOn(level, netItem, ModEnchantments.BOTTOMLESS);
		// Size is the configured base plus one block per Wide Net level; with a base of 3 and Wide
		// Net II it is 5.
		entityData.set(DATA_NET_SIZE, (float) (NetworthConfig.NET_SIZE.get() + wideNetLevel * WIDE_NET_PER_LEVEL));
		// Capacity is the configured base plus four per Bottomless level, clamped to 127 before
		// the byte cast so it cannot wrap; a base of 9 with Bottomless II gives 17.
		entityData.set(DATA_CAPACITY, (byte) Math.min(Byte.MAX_VALUE,
				NetworthConfig.CAPACITY.get() + bottomlessLevel * BOTTOMLESS_PER_LEVEL));
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		// These defaults stand until the throwing constructor or save data overwrite them, and
		// readAdditionalSaveData falls back to them for missing keys.
		builder.define(DATA_STATE, (byte) State.FLYING.ordinal());
		builder.define(DATA_CATCH_COUNT, (byte) 0);
		builder.define(DATA_LINE_INTACT, true);
		builder.define(DATA_CATCH_SPECIES, "");
		builder.define(DATA_NET_SIZE, 3f);
		builder.define(DATA_CAPACITY, (byte) 9);
	}

	// ---- synced getters ----

	public float getNetSize() {
		return entityData.get(DATA_NET_SIZE);
	}

	public int getCapacity() {
		// The minimum of 1 keeps getFullness() from dividing by zero when a zero or negative byte
		// is synced.
		return Math.max(1, entityData.get(DATA_CAPACITY));
	}

	public String getCatchSpecies() {
		return entityData.get(DATA_CATCH_SPECIES);
	}

	public State getState() {
		// The byte is used directly as an index into values(), so only ordinals written by this
		// class are expected here.
		return State.values()[entityData.get(DATA_STATE)];
	}

	private void setState(State state) {
		entityData.set(DATA_STATE, (byte) state.ordinal());
		// Resetting here means every timeout and periodic effect counts from the latest state
		// change.
		stateTicks = 0;
	}

	public int getCatchCount() {
		return entityData.get(DATA_CATCH_COUNT);
	}

	/** 0..1 fullness. */
	public float getFullness() {
		// For example, 4 fish with capacity 9 gives about 0.44; a count above capacity is clamped
		// to 1.
		return Mth.clamp(getCatchCount() / (float) getCapacity(), 0f, 1f);
	}

	public boolean isLineIntact() {
		return entityData.get(DATA_LINE_INTACT);
	}

	public boolean canHaul() {
		State s = getState();
		// HAULING is excluded so a haul already in progress cannot be restarted and its start
		// distance reset.
		return s == State.FLYING || s == State.SWEEPING || s == State.SETTLED;
	}

	// ---- entity behavior ----

	@Override
	protected boolean canHitEntity(Entity entity) {
		// The net passes through entities; it catches mobs by box scans, not by collision.
		return false;
	}

	@Override
	public boolean canUsePortal(boolean usePlayerPortal) {
		return false;
	}

	@Override
	public boolean isPickable() {
		// Being pickable lets players target it with interact() and hurtServer() until it is
		// removed.
		return !isRemoved();
	}

	@Override
	public void tick() {
		// The base projectile tick runs first, then the state counter advances, then exactly one
		// state handler runs.
		super.tick();
		stateTicks++;
		switch (getState()) {
			case FLYING -> tickFlying();
			case SWEEPING -> tickSweeping();
			case SETTLED -> tickSettled();
			case HAULING -> tickHauling();
		}
	}

	// ---- FLYING: ballistic arc; water starts a sweep, land returns the net ----

	private void tickFlying() {
		Vec3 motion = getDeltaMovement();

		if (!level().isClientSide()) {
			// On the server, a raycast along the motion that ignores all entities; hitting a block
			// while out of water ends the throw on land.
			HitResult hit = ProjectileUtil.getHitResultOnMoveVector(this, e -> false);
			if (hit.getType() == HitResult.Type.BLOCK && !isInWater()) {
				flopOntoLand();
				return;
			}
		}

		// The position is advanced by hand; velocity then keeps 99% and gains 0.05 blocks per tick
		// downward as gravity.
		setPos(getX() + motion.x, getY() + motion.y, getZ() + motion.z);
		setDeltaMovement(motion.scale(0.99d).add(0d, -0.05d, 0d));
		faceMotion();

		// Clients only predict motion; state changes come from the server via DATA_STATE.
		if (level().isClientSide()) return;

		if (isInWater()) {
			enterSweep();
		} else if (stateTicks > MAX_FLIGHT_TICKS) {
			flopOntoLand();
		}
	}

	private void enterSweep() {
		setState(State.SWEEPING);
		// Entering water keeps 60% of the speed, so a throw at 1.0 blocks per tick starts sweeping
		// at 0.6.
		setDeltaMovement(getDeltaMovement().scale(0.6d));
		level().playSound(null, getX(), getY(), getZ(), SoundEvents.PLAYER_SPLASH, SoundSource.NEUTRAL, 0.9f, 0.9f);
		if (level() instanceof ServerLevel sl) {
			sl.sendParticles(ParticleTypes.SPLASH, getX(), getY() + 0.1d, getZ(), 20, 0.8d, 0.05d, 0.8d, 0.15d);
		}
	}

	// ---- SWEEPING: drift + sink toward the seafloor, capture as you go ----

	private void tickSweeping() {
		Vec3 motion = getDeltaMovement();
		// The move uses last tick's velocity; the damped and sunk velocity computed below takes
		// effect next tick.
		setPos(getX() + motion.x, getY() + motion.y, getZ() + motion.z);

		// Apply water drag, then sink.
		double drag = NetworthConfig.WATER_DRAG.get();
		// Each axis is damped by NetMath with the configured drag, and the sink speed is then
		// subtracted from the vertical axis only.
		Vec3 next = new Vec3(
				NetMath.sweepSpeedAfterDrag(motion.x, drag),
				NetMath.sweepSpeedAfterDrag(motion.y, drag) - NetworthConfig.SINK_SPEED.get(),
				NetMath.sweepSpeedAfterDrag(motion.z, drag));
		setDeltaMovement(next);
		faceMotion();

		if (level().isClientSide()) return;

		// Capture and line checks run before the water test, so a net leaving the water still
		// catches on this tick.
		captureFish();
		checkLine();
		trailBubbles();

		// Once back in flight, tickFlying() starts a fresh sweep as soon as the net touches water
		// again.
		if (!inWaterColumn()) {
			setState(State.FLYING); // dipped back out; resume arc
			return;
		}

		// The net counts as on the bottom when its box, lowered by 0.08, would collide with
		// something.
		boolean bottomed = !level().noCollision(this, getBoundingBox().move(0d, -0.08d, 0d));
		// Only horizontal speed is tested, so a net that has stopped drifting settles even while
		// still sinking.
		boolean slow = next.horizontalDistance() < SETTLE_SPEED;
		if (bottomed || slow) {
			setState(State.SETTLED);
			setDeltaMovement(Vec3.ZERO);
			if (level() instanceof ServerLevel sl) {
				sl.sendParticles(ParticleTypes.BUBBLE, getX(), getY(), getZ(), 10, 1.0d, 0.1d, 1.0d, 0.02d);
			}
		}
	}

	// ---- SETTLED: sit on the seafloor and keep scanning until full ----

	private void tickSettled() {
		if (level().isClientSide()) return;
		// Water draining or the net being moved out of water recovers it.
		if (!inWaterColumn()) {
			flopOntoLand();
			return;
		}
		captureFish();
		checkLine();
		// Every 20 ticks a bubble burst grows with the catch: 1 bubble when empty, 4 with 3 fish.
		if (stateTicks % 20 == 0 && level() instanceof ServerLevel sl) {
			sl.sendParticles(ParticleTypes.BUBBLE, getX(), getY() + 0.2d, getZ(), 1 + caughtFish, 0.8d, 0.05d, 0.8d, 0.01d);
		}
	}

	/**
	 * For a size of 3, the half width is 1.5: a 3x3x3 cube while moving, or a 3-wide, 1.2-tall
	 * slab when settled.
	 */
	private AABB catchBox() {
		double size = getNetSize();
		double half = size / 2d;
		// A settled net scans a flat box around where it lies.
		if (getState() == State.SETTLED) {
			return new AABB(getX() - half, getY() - 0.6d, getZ() - half,
					getX() + half, getY() + 0.6d, getZ() + half);
		}
		return new AABB(getX() - half, getY() - half, getZ() - half, getX() + half, getY() + half, getZ() + half);
	}

	/** Fish and (config-gated) squid; tadpoles excluded. */
	private boolean isCatchable(Mob mob) {
		if (mob.isRemoved() || !mob.isAlive()) return false;
		// Tadpoles are rejected before the fish test, so they are excluded whatever their class
		// hierarchy.
		if (mob instanceof Tadpole) return false;
		if (mob instanceof AbstractFish) return true;
		// Squid are caught only when the config enables it; every other mob is ignored.
		if (mob instanceof Squid) return NetworthConfig.CATCH_SQUID.get();
		return false;
	}

	private void captureFish() {
		int capacity = getCapacity();
		// A full net skips the entity scan entirely.
		if (NetMath.isFull(caughtFish, capacity)) return;

		// The cast holds because every caller returns early on the client.
		ServerLevel level = (ServerLevel) level();
		List<Mob> candidates = level.getEntitiesOfClass(Mob.class, catchBox(), this::isCatchable);
		if (candidates.isEmpty()) return;

		// NetMath decides how many candidates fit; they are taken in the order the scan returned
		// them, and the rest stay free.
		int room = NetMath.acceptCount(caughtFish, candidates.size(), capacity);
		for (int i = 0; i < room; i++) {
			capture(level, candidates.get(i));
		}

		// Sync and effects happen only when something was actually taken this tick.
		if (room > 0) {
			entityData.set(DATA_CATCH_COUNT, (byte) Math.min(caughtFish, Byte.MAX_VALUE));
			// Fullness is rechecked after the captures, so the tick that fills the net plays the
			// louder dolphin splash.
			boolean full = NetMath.isFull(caughtFish, capacity);
			level.playSound(null, getX(), getY(), getZ(),
					full ? SoundEvents.DOLPHIN_SPLASH : SoundEvents.FISHING_BOBBER_SPLASH,
					SoundSource.NEUTRAL, full ? 0.9f : 0.5f, full ? 1.2f : 1.4f);
			// Signal the catch at the water surface, louder when the net is full.
			signalCatchAtSurface(level, room, full);
		}
	}

	/** Catch particles and sound at the water surface above the net. */
	private void signalCatchAtSurface(ServerLevel level, int caught, boolean full) {
		double surfaceY = waterSurfaceY();
		if (Double.isNaN(surfaceY)) return;
		// Effects scale with the catch; for 2 fish there are 14 bubble and splash particles and 8
		// fishing particles.
		int splashes = 6 + caught * 4;
		level.sendParticles(ParticleTypes.BUBBLE_COLUMN_UP, getX(), surfaceY - 0.2d, getZ(),
				splashes, 0.35d, 0.1d, 0.35d, 0.08d);
		level.sendParticles(ParticleTypes.SPLASH, getX(), surfaceY, getZ(),
				splashes, 0.4d, 0.05d, 0.4d, 0.12d);
		level.sendParticles(ParticleTypes.FISHING, getX(), surfaceY, getZ(),
				4 + caught * 2, 0.5d, 0.0d, 0.5d, 0.05d);
		level.playSound(null, getX(), surfaceY, getZ(),
				full ? SoundEvents.DOLPHIN_SPLASH : SoundEvents.GENERIC_SPLASH,
				SoundSource.NEUTRAL, full ? 1.0f : 0.6f, full ? 1.2f : 1.5f);
	}

	/** Joins caughtSpecies onto the synced display string (call after any
	 *  add/clear). */
	private void syncSpecies() {
		StringBuilder joined = new StringBuilder();
		// Only the first SHOWN_MAX species are joined, for example
		// "minecraft:cod,minecraft:salmon".
		for (int i = 0, shown = Math.min(caughtSpecies.size(), SHOWN_MAX); i < shown; i++) {
			if (i > 0) joined.append(',');
			joined.append(BuiltInRegistries.ENTITY_TYPE.getKey(caughtSpecies.get(i)));
		}
		entityData.set(DATA_CATCH_SPECIES, joined.toString());
	}

	/**
	 * Besides direct water contact, water in the net's block or the block above keeps it in the
	 * water column, so a net resting on the bottom still counts.
	 */
	private boolean inWaterColumn() {
		return isInWater()
				|| level().getFluidState(blockPosition()).is(FluidTags.WATER)
				|| level().getFluidState(blockPosition().above()).is(FluidTags.WATER);
	}

	/** Y of the top of the water column the net is in (scanning at most 64
	 *  blocks up); the net's own Y when its block holds no water. */
	private double waterSurfaceY() {
		BlockPos pos = blockPosition();
		if (!level().getFluidState(pos).is(FluidTags.WATER)) return getY();
		int guard = 0;
		// Climbs through water blocks, at most 64 steps, until the block above is no longer water.
		while (level().getFluidState(pos.above()).is(FluidTags.WATER) && guard++ < 64) {
			pos = pos.above();
		}
		float height = level().getFluidState(pos).getHeight(level(), pos);
		// The top block's fluid height is added to its Y, so a block at 62 with height 0.9 gives
		// 62.9; zero height is treated as a full block.
		return pos.getY() + (height > 0f ? height : 1f);
	}

	private void capture(ServerLevel level, Mob mob) {
		// Loot is rolled before discard(), while the mob's position and loot table are still
		// usable.
		catchStacks.addAll(rollDrops(level, mob));
		caughtFish++;
		// The species is appended once per capture, so the list grows in step with caughtFish.
		caughtSpecies.add(mob.getType());
		syncSpecies();
		level.sendParticles(ParticleTypes.BUBBLE_POP, mob.getX(), mob.getY(), mob.getZ(), 8, 0.3d, 0.3d, 0.3d, 0.05d);
		level.sendParticles(ParticleTypes.SPLASH, mob.getX(), mob.getY(), mob.getZ(), 4, 0.2d, 0.2d, 0.2d, 0.05d);
		// The mob is removed without dying, so only the drops rolled here come from it.
		mob.discard();
	}

	/**
	 * Rolls the mob's own loot table, with the owning player (if any) as the
	 * attacker and luck source.
	 */
	private List<ItemStack> rollDrops(ServerLevel level, Mob mob) {
		ResourceKey<LootTable> tableKey = mob.getLootTable().orElse(null);
		// A mob without a loot table counts as a catch but yields no items.
		if (tableKey == null) return List.of();

		Entity owner = getOwner();
		// With a player owner the roll looks like a player kill, which can unlock player-only
		// drops; otherwise a generic damage source is used.
		DamageSource source = owner instanceof Player p
				? level.damageSources().playerAttack(p)
				: level.damageSources().generic();
		LootParams.Builder params = new LootParams.Builder(level)
				.withParameter(LootContextParams.THIS_ENTITY, mob)
				.withParameter(LootContextParams.ORIGIN, mob.position())
				.withParameter(LootContextParams.DAMAGE_SOURCE, source);
		if (owner instanceof Player p) {
			params = params.withParameter(LootContextParams.LAST_DAMAGE_PLAYER, p)
					.withLuck(p.getLuck());
		}
		LootTable table = level.getServer().reloadableRegistries().getLootTable(tableKey);
		// The result is copied into a mutable list before being added to catchStacks.
		return new ArrayList<>(table.getRandomItems(params.create(LootContextParamSets.ENTITY)));
	}

	/** Bubble trail from the moving net. */
	private void trailBubbles() {
		// Runs on even ticks only, halving the particle rate.
		if (stateTicks % 2 != 0) return;
		if (level() instanceof ServerLevel sl) {
			sl.sendParticles(ParticleTypes.BUBBLE, getX(), getY(), getZ(), 3, 0.5d, 0.5d, 0.5d, 0.01d);
		}
	}

	// ---- line snap ----

	private void checkLine() {
		// Runs at most once every 10 ticks, on the server, and never again after a snap.
		if (!isLineIntact() || level().isClientSide() || stateTicks % 10 != 0) return;
		int snapRange = NetworthConfig.SNAP_RANGE.get();
		// The owner must be a live, present server player within SNAP_RANGE, compared squared;
		// with a range of 32 the limit is 1024.
		boolean ok = getOwner() instanceof ServerPlayer sp && sp.isAlive() && !sp.isRemoved()
				&& distanceToSqr(sp) <= (double) snapRange * snapRange;
		// Snapping also happens when the owner is offline or is not a player.
		if (!ok) snapLine();
	}

	private void snapLine() {
		entityData.set(DATA_LINE_INTACT, false);
		if (getOwner() instanceof ServerPlayer sp) {
			// Line items are cleared only when the owner is a server player; the snapped net stays
			// in the world for manual recovery.
			removeLineItems(sp);
			sp.sendOverlayMessage(Component.translatable("networth.line_snapped"));
		}
	}

	private void removeLineItems(ServerPlayer player) {
		int size = player.getInventory().getContainerSize();
		for (int i = 0; i < size; i++) {
			ItemStack stack = player.getInventory().getItem(i);
			// Only line items stamped with this net's UUID are removed, so lines tied to other
			// nets remain.
			if (stack.getItem() instanceof NetLineItem
					&& getUUID().equals(stack.get(ModDataComponents.NET_UUID.get()))) {
				player.getInventory().setItem(i, ItemStack.EMPTY);
			}
		}
	}

	// ---- HAULING: reel to the player, release catch partway, then land ----

	/** Starts reeling the net toward the player (server side only). */
	public void beginHaul(ServerPlayer player, InteractionHand hand) {
		// Ignored on the client and once hauling has started.
		if (!canHaul() || level().isClientSide()) return;
		this.haulPlayerId = player.getUUID();
		this.haulHand = hand;
		// This start distance is the baseline that NetMath.shouldRelease compares the remaining
		// distance against.
		this.haulStartDistance = position().distanceTo(player.getEyePosition());
		this.releasedCatch = false;
		setState(State.HAULING);
		setDeltaMovement(Vec3.ZERO);
		// The pitch is randomised between about 0.33 and 0.5.
		level().playSound(null, getX(), getY(), getZ(), SoundEvents.FISHING_BOBBER_RETRIEVE,
				SoundSource.NEUTRAL, 1.0f, 0.4f / (random.nextFloat() * 0.4f + 0.8f));
	}

	private void tickHauling() {
		if (level().isClientSide()) return;

		// The player is looked up by UUID every tick, so a player who left or changed dimension is
		// not found.
		Entity target = haulPlayerId == null ? null : ((ServerLevel) level()).getEntity(haulPlayerId);
		if (!(target instanceof ServerPlayer player) || !player.isAlive()) {
			// Without a live hauler, the net goes to the owner, or drops in place if there is
			// none.
			recoverTo(getOwner() instanceof Player p ? p : null);
			return;
		}

		// Keep catching while being reeled through water.
		if (!releasedCatch && isInWater()) captureFish();

		// The net aims half a block below the player's eyes.
		Vec3 destination = player.getEyePosition().subtract(0d, 0.5d, 0d);
		Vec3 toTarget = destination.subtract(position());
		double remaining = toTarget.length();

		if (!releasedCatch && NetMath.shouldRelease(remaining, haulStartDistance, NetworthConfig.RELEASE_FRACTION.get())) {
			releaseCatch(player);
		}

		// The haul ends within 1.2 blocks or after 200 ticks, whichever comes first.
		if (remaining < 1.2d || stateTicks > MAX_HAUL_TICKS) {
			finishHaul(player);
			return;
		}

		// The step is capped by the remaining distance, so the net cannot overshoot the target.
		double step = Math.min(remaining, NetworthConfig.HAUL_SPEED.get());
		Vec3 move = toTarget.normalize().scale(step);
		setPos(getX() + move.x, getY() + move.y, getZ() + move.z);
		setDeltaMovement(move);
		faceMotion();

		if (isInWater() && level() instanceof ServerLevel sl) {
			sl.sendParticles(ParticleTypes.BUBBLE, getX(), getY(), getZ(), 4, 0.5d, 0.5d, 0.5d, 0.02d);
		}
	}

	/** Tosses the held catch from the net toward the player and awards xp. */
	private void releaseCatch(ServerPlayer player) {
		// Set first so later haul ticks neither release again nor capture.
		releasedCatch = true;
		ServerLevel level = (ServerLevel) level();

		// Fullness is read before the counts are reset below, and it decides the full-net reward.
		boolean fullNet = NetMath.isFull(caughtFish, getCapacity());
		for (ItemStack stack : catchStacks) {
			ItemEntity item = new ItemEntity(level, getX(), getY(), getZ(), stack);
			// Toss toward the reeling player.
			double dx = player.getX() - getX();
			double dy = (player.getY() + 0.5d) - getY();
			double dz = player.getZ() - getZ();
			// Each item gets 10% of the offset to the player plus a lift of 0.08 times the fourth
			// root of the distance; at distance 16 the extra lift is 0.16.
			item.setDeltaMovement(dx * 0.1d, dy * 0.1d + Math.sqrt(Math.sqrt(dx * dx + dy * dy + dz * dz)) * 0.08d, dz * 0.1d);
			level.addFreshEntity(item);
			// The fish stat counts fish-tagged stacks, not mobs caught.
			if (stack.is(ItemTags.FISHES)) player.awardStat(Stats.FISH_CAUGHT, 1);
		}

		// 1-4 xp per caught fish.
		if (caughtFish > 0) {
			int xp = 0;
			// 1 to 4 xp per fish, so 3 fish give 3 to 12 xp in a single orb at the player.
			for (int i = 0; i < caughtFish; i++) xp += random.nextInt(4) + 1;
			level.addFreshEntity(new ExperienceOrb(level, player.getX(), player.getY() + 0.5d, player.getZ(), xp));
			level.sendParticles(ParticleTypes.SPLASH, getX(), getY(), getZ(), 24, 0.6d, 0.4d, 0.6d, 0.2d);
			level.playSound(null, getX(), getY(), getZ(), SoundEvents.PLAYER_SPLASH, SoundSource.NEUTRAL, 0.9f, 1.2f);
		}

		if (fullNet) {
			level.playSound(null, player.getX(), player.getY(), player.getZ(),
					SoundEvents.PLAYER_LEVELUP, SoundSource.NEUTRAL, 0.8f, 1.3f);
			AdvancementHolder advancement = level.getServer().getAdvancements().get(FULL_NET_ADVANCEMENT);
			// Awarded only if the advancement exists on the server; the criterion name must match
			// its definition.
			if (advancement != null) player.getAdvancements().award(advancement, "full_net");
		}

		// Clearing the bag stops recoverTo() or saving from handing out the catch a second time.
		catchStacks.clear();
		caughtSpecies.clear();
		caughtFish = 0;
		entityData.set(DATA_CATCH_COUNT, (byte) 0);
		entityData.set(DATA_CATCH_SPECIES, "");
	}

	private void finishHaul(ServerPlayer player) {
		// Releases here if the haul ended before the release distance was reached.
		if (!releasedCatch) releaseCatch(player);

		removeLineItems(player);

		// Return the net: to the haul hand if it's empty, else inventory, else
		// drop it. Each haul costs one durability; a net that breaks bursts at
		// the player's feet instead.
		ItemStack netItem = netStack;
		// netStack is cleared first so the returned stack is owned only by the player.
		netStack = ItemStack.EMPTY;
		// The copy keeps the item type for break particles, since a broken stack becomes empty.
		ItemStack broken = netItem.copy();
		if (!netItem.isEmpty()) netItem.hurtAndBreak(1, player, haulHand);
		// An empty stack after damage means the net broke, or that there was no net stack to
		// return.
		if (netItem.isEmpty()) {
			breakAtFeet(player, broken);
		} else {
			ItemStack held = player.getItemInHand(haulHand);
			if (held.isEmpty()) {
				player.setItemInHand(haulHand, netItem);
			} else if (!player.getInventory().add(netItem)) {
				player.drop(netItem, false);
			}
			level().playSound(null, player.getX(), player.getY(), player.getZ(),
					SoundEvents.ITEM_PICKUP, SoundSource.NEUTRAL, 0.6f, 1.0f);
		}
		// The entity is removed only after the catch and the net are handed over.
		discard();
	}

	/** Break particles and sound at the player's feet for a worn-out net. */
	private void breakAtFeet(ServerPlayer player, ItemStack broken) {
		ServerLevel level = (ServerLevel) level();
		level.sendParticles(new ItemParticleOption(ParticleTypes.ITEM, broken.getItem()),
				player.getX(), player.getY() + 0.1d, player.getZ(), 18, 0.25d, 0.05d, 0.25d, 0.06d);
		level.playSound(null, player.getX(), player.getY(), player.getZ(),
				SoundEvents.ITEM_BREAK, SoundSource.PLAYERS, 0.9f, 0.9f);
	}

	// ---- recovery & land fallback ----

	/** Out of water: net and catch go back to the owner, or drop if there is none. */
	private void flopOntoLand() {
		// The owner receives everything if it is a player; otherwise it drops at the net.
		recoverTo(getOwner() instanceof Player p ? p : null);
	}

	/** Sneak-use, or use after the line snapped, recovers the net and catch. */
	public InteractionResult interact(Player player, InteractionHand hand, Vec3 location) {
		// A sneaking player, or any player after a snap, takes the net and catch; otherwise the
		// use passes through.
		if (player.isShiftKeyDown() || !isLineIntact()) {
			// Both sides report success, but only the server moves items.
			if (!level().isClientSide()) recoverTo(player);
			return InteractionResult.SUCCESS;
		}
		return InteractionResult.PASS;
	}

	public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
		// A player's hit recovers the net to that attacker unless it is being hauled; all other
		// damage is ignored.
		if (source.getEntity() instanceof Player attacker && getState() != State.HAULING) {
			recoverTo(attacker);
			return true;
		}
		return false;
	}

	/**
	 * Gives the net item and catch to the player (inventory, else drop), or
	 * drops them in place when there is no player, then removes the net.
	 */
	private void recoverTo(@Nullable Player player) {
		// A client copy just disappears; the server handles items.
		if (level().isClientSide()) {
			discard();
			return;
		}
		// Line items are cleared for both the owner and the recovering player, who may be
		// different people.
		if (getOwner() instanceof ServerPlayer sp) removeLineItems(sp);
		if (player instanceof ServerPlayer sp) removeLineItems(sp);

		if (!netStack.isEmpty()) {
			give(player, netStack);
			netStack = ItemStack.EMPTY;
		}
		// Catch stacks go to the same player, or drop at the net when there is none.
		for (ItemStack stack : catchStacks) give(player, stack);
		catchStacks.clear();
		caughtSpecies.clear();
		caughtFish = 0;
		discard();
	}

	private void give(@Nullable Player player, ItemStack stack) {
		if (stack.isEmpty()) return;
		if (player == null) {
			// With no player, the stack drops 0.2 above the net.
			level().addFreshEntity(new ItemEntity(level(), getX(), getY() + 0.2d, getZ(), stack));
		} else if (!player.getInventory().add(stack)) {
			// If the inventory cannot take the whole stack, it is dropped at the player.
			player.drop(stack, false);
		}
	}

	/** Point the model along its travel vector. */
	private void faceMotion() {
		Vec3 v = getDeltaMovement();
		// Below a speed of 0.01 blocks per tick, the last orientation is kept rather than taken
		// from a near-zero vector.
		if (v.lengthSqr() < 1.0E-4d) return;
		// The yaw comes from atan2 of x over z in degrees; the pitch comes from the vertical speed
		// against the horizontal speed.
		setYRot((float) (Mth.atan2(v.x, v.z) * (180d / Math.PI)));
		setXRot((float) (Mth.atan2(v.y, v.horizontalDistance()) * (180d / Math.PI)));
		// The previous rotations are set equal so the renderer does not interpolate a turn.
		yRotO = getYRot();
		xRotO = getXRot();
	}

	// ---- persistence ----

	@Override
	protected void addAdditionalSaveData(ValueOutput output) {
		super.addAdditionalSaveData(output);
		// The item is written only when present; loading falls back to an empty stack.
		if (!netStack.isEmpty()) output.store("NetItem", ItemStack.CODEC, netStack);
		ValueOutput.TypedOutputList<ItemStack> drops = output.list("Catch", ItemStack.CODEC);
		for (ItemStack stack : catchStacks) drops.add(stack);
		output.putString("CatchSpecies", getCatchSpecies());
		output.putFloat("NetSize", getNetSize());
		// getCapacity() is saved, so a stored capacity below 1 is saved as 1.
		output.putByte("Capacity", (byte) getCapacity());
		output.putInt("CaughtFish", caughtFish);
		output.putByte("NetState", (byte) getState().ordinal());
		output.putBoolean("LineIntact", isLineIntact());
	}

	@Override
	protected void readAdditionalSaveData(ValueInput input) {
		super.readAdditionalSaveData(input);
		// Every field read here mirrors a key written by addAdditionalSaveData.
		netStack = input.read("NetItem", ItemStack.CODEC).orElse(ItemStack.EMPTY);
		catchStacks.clear();
		for (ItemStack stack : input.listOrEmpty("Catch", ItemStack.CODEC)) catchStacks.add(stack);
		caughtFish = input.getIntOr("CaughtFish", 0);
		// Missing keys keep the current values, which are the defined defaults of 3 and 9 for a
		// freshly constructed entity.
		entityData.set(DATA_NET_SIZE, input.getFloatOr("NetSize", getNetSize()));
		entityData.set(DATA_CAPACITY, input.getByteOr("Capacity", (byte) getCapacity()));
		caughtSpecies.clear();
		// Empty pieces from splitting "" are skipped, and ids missing from the registry are
		// silently dropped.
		for (String id : input.getStringOr("CatchSpecies", "").split(",")) {
			if (!id.isEmpty()) {
				BuiltInRegistries.ENTITY_TYPE.get(Identifier.parse(id))
						.map(Holder::value).ifPresent(caughtSpecies::add);
			}
		}
		// Rebuilds the synced display string from the species that loaded.
		syncSpecies();
		// floorMod keeps any stored byte in range; a stored 5 becomes SWEEPING and -1 becomes
		// HAULING.
		State state = State.values()[Math.floorMod(input.getByteOr("NetState", (byte) 0), State.values().length)];
		// HAULING also has to change, because the haul player and start distance are not saved.
		if (state == State.FLYING || state == State.HAULING) state = State.SETTLED; // can't resume mid-flight
		entityData.set(DATA_STATE, (byte) state.ordinal());
		entityData.set(DATA_LINE_INTACT, input.getBooleanOr("LineIntact", true));
		// Republishes the loaded count, capped at 127, to clients.
		entityData.set(DATA_CATCH_COUNT, (byte) Math.min(caughtFish, Byte.MAX_VALUE));
	}
}
