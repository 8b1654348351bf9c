// Stand-in for Minecraft's ValueInput: values read from the plain map that a ValueOutput filled.
package net.minecraft.world.level.storage;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.UnaryOperator;

/**
 * A stored value of another type throws ClassCastException instead of giving the fallback.
 */
@SuppressWarnings("unchecked")
public class ValueInput {
    public final Map<String, Object> map;

    public ValueInput(Map<String, Object> map) {
        this.map = map;
    }

    public <T> Optional<T> read(String key, UnaryOperator<T> codec) {
        return Optional.ofNullable((T) map.get(key)).map(codec);
    }

    public <T> List<T> listOrEmpty(String key, UnaryOperator<T> codec) {
        return ((List<T>) map.getOrDefault(key, List.of())).stream().map(codec).toList();
    }

    private <T> T getOr(String key, T fallback) {
        return (T) map.getOrDefault(key, fallback);
    }

    public String getStringOr(String key, String fallback) {
        return getOr(key, fallback);
    }

    public float getFloatOr(String key, float fallback) {
        return getOr(key, fallback);
    }

    public byte getByteOr(String key, byte fallback) {
        return getOr(key, fallback);
    }

    public int getIntOr(String key, int fallback) {
        return getOr(key, fallback);
    }

    public boolean getBooleanOr(String key, boolean fallback) {
        return getOr(key, fallback);
    }
}
