package com.galtato.networth.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;

import org.jspecify.annotations.Nullable;

/**
 * Per-entity-type dummy instances used only for rendering fish inside a full net.
 *
 * <p>The thrown net does not hold the caught mobs as real entities. To still draw each mob with
 * its own model and pose we need a live entity instance, so we lazily create one per species
 * and cache it. Dummies are never added to the level.
 *
 * <p>Must only be touched on the render thread (it reads {@link Minecraft#level}); the
 * renderer is the sole caller.
 */
public final class NetDummyCache {
  /**
   * Hard cap on distinct cached species. A full net draws at most 9 dummies per frame; the
   * ceiling keeps the cache from growing without bound.
   */
  private static final int MAX_ENTRIES = 64;

  private static final Map<EntityType<?>, Entity> CACHE = new HashMap<>();

  private NetDummyCache() {}

  /** Returns (creating if needed) a dummy for the given species, or {@code null} if unavailable. */
  public static @Nullable Entity get(@Nullable EntityType<?> type) {
    // A null type or a missing client level both mean no dummy; nothing is created or cached in
    // either case.
    if (type == null) {
      return null;
    }
    ClientLevel level = Minecraft.getInstance().level;
    if (level == null) {
      return null;
    }
    // containsKey is needed because a species that failed to build is stored with a null value,
    // and get alone could not tell that apart from an absent key.
    if (CACHE.containsKey(type)) {
      return CACHE.get(type);
    }
    // Past the ceiling we refuse to create (as if the species couldn't be built) instead of
    // letting the map grow. Returning null just means this species isn't drawn inside the net.
    if (CACHE.size() >= MAX_ENTRIES) {
      return null;
    }
    // create may return null for a type that cannot be built on the client; the flags below are
    // set only on a real instance.
    Entity entity = type.create(level, EntitySpawnReason.LOAD);
    if (entity != null) {
      entity.setNoGravity(true);
      entity.setSilent(true);
    }
    // Cache even a null result so we don't retry a species that can't be created.
    CACHE.put(type, entity);
    return entity;
  }

  /** Drops every cached instance (e.g. when leaving a world so stale levels are freed). */
  public static void clear() {
    CACHE.clear();
  }
}
