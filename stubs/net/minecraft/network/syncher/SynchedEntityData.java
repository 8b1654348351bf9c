// Stand-in for Minecraft's SynchedEntityData: a value per accessor.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

public class SynchedEntityData {
    private static int nextId;
    private final Map<EntityDataAccessor<?>, Object> values = new HashMap<>();

    public static <T> EntityDataAccessor<T> defineId(Class<?> owner, Class<T> serializer) {
        // One counter shared by every owner; Minecraft numbers ids per entity class, after those
        // of its superclasses.
        return new EntityDataAccessor<>(nextId++);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> accessor) {
        return (T) values.get(accessor);
    }

    public <T> void set(EntityDataAccessor<T> accessor, T value) {
        values.put(accessor, value);
    }

    public static class Builder {
        public final SynchedEntityData data = new SynchedEntityData();

        public <T> void define(EntityDataAccessor<T> accessor, T value) {
            data.set(accessor, value);
        }
    }
}
