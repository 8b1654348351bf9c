// Stand-in for Minecraft's ValueOutput: values saved into a plain map.
package net.minecraft.world.level.storage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;

/**
 * Codecs here are copy functions and values stay Java objects in a map, where Minecraft encodes
 * them to tag data.
 */
public class ValueOutput {
    public final Map<String, Object> map = new HashMap<>();

    public <T> void store(String key, UnaryOperator<T> codec, T value) {
        map.put(key, codec.apply(value));
    }

    public <T> TypedOutputList<T> list(String key, UnaryOperator<T> codec) {
        List<T> list = new ArrayList<>();
        map.put(key, list);
        return value -> list.add(codec.apply(value));
    }

    public void putString(String key, String value) {
        map.put(key, value);
    }

    public void putFloat(String key, float value) {
        map.put(key, value);
    }

    public void putByte(String key, byte value) {
        map.put(key, value);
    }

    public void putInt(String key, int value) {
        map.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        map.put(key, value);
    }

    public interface TypedOutputList<T> {
        void add(T value);
    }
}
