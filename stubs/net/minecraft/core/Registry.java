// Stand-in for Minecraft's Registry: ids to values; a data-pack registry also holds each data/<namespace>/<folder>/<path>.json on the classpath.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> {
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final String folder;
    private final Supplier<T> fromData;

    public Registry(String folder, Supplier<T> fromData) {
        this.folder = folder;
        this.fromData = fromData;
    }

    public static <T> T register(Registry<? super T> registry, ResourceKey<T> key, T value) {
        registry.byId.put(key.location(), value);
        return value;
    }

    public Identifier getKey(T value) {
        return byId.entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
    }

    public Optional<Holder<T>> get(Identifier id) {
        // Any matching JSON yields a fresh fromData value and the file's content is ignored;
        // Minecraft decodes each data-pack entry from its JSON when data loads.
        if (fromData != null && !byId.containsKey(id)
                && Registry.class.getResource("/data/" + id.namespace() + "/" + folder + "/" + id.path() + ".json") != null) {
            byId.put(id, fromData.get());
        }
        return Optional.ofNullable(byId.get(id)).map(Holder::new);
    }

    public Optional<Holder<T>> get(ResourceKey<T> key) {
        return get(key.location());
    }
}
