/*
 * Loads the mod's settings from networth.json in the Fabric config directory into one shared
 * Values instance, then writes that instance back out. Each Value constant reads its field through
 * a lambda at call time, so callers always see whatever load last installed, and reads made before
 * load see the defaults.
 */
package com.galtato.networth.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Supplier;

import net.fabricmc.loader.api.FabricLoader;

public final class NetworthConfig {
    public static final class Values {
        public double netSize = 3.0;
        public int capacity = 9;
        public boolean catchSquid = true;
        public int snapRangeBlocks = 48;
        public double waterDrag = 0.94;
        public double sinkSpeed = 0.035;
        public double haulSpeed = 0.75;
        public double releaseFraction = 0.75;
    }

    /**
     * Wraps a deferred read, so code holding a constant picks up reloaded settings without
     * fetching the constant again.
     */
    public static final class Value<T> {
        private final Supplier<T> supplier;

        private Value(Supplier<T> supplier) {
            this.supplier = supplier;
        }

        public T get() {
            return supplier.get();
        }
    }

    /**
     * load replaces this field outright instead of changing it, so every supplier must read
     * through it rather than keep the old instance.
     */
    private static Values values = new Values();

    public static final Value<Double> NET_SIZE = new Value<>(() -> values.netSize);
    public static final Value<Integer> CAPACITY = new Value<>(() -> values.capacity);
    public static final Value<Boolean> CATCH_SQUID = new Value<>(() -> values.catchSquid);
    public static final Value<Integer> SNAP_RANGE = new Value<>(() -> values.snapRangeBlocks);
    public static final Value<Double> WATER_DRAG = new Value<>(() -> values.waterDrag);
    public static final Value<Double> SINK_SPEED = new Value<>(() -> values.sinkSpeed);
    public static final Value<Double> HAUL_SPEED = new Value<>(() -> values.haulSpeed);
    public static final Value<Double> RELEASE_FRACTION = new Value<>(() -> values.releaseFraction);

    public static void load() {
        Path path = FabricLoader.getInstance().getConfigDir().resolve("networth.json");
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        if (Files.exists(path)) {
            try (Reader reader = Files.newBufferedReader(path)) {
                Values read = gson.fromJson(reader, Values.class);
                // Gson returns null for an empty file, and the current values are then kept and
                // written back below.
                if (read != null) values = read;
            } catch (IOException | JsonParseException ignored) {
                // On a read or parse error the defaults are used, and the early return skips the
                // write, so the unreadable file stays on disk unchanged.
                values = new Values();
                return;
            }
        }
        // Reached when the file is missing or was read, so the file is rewritten in pretty-printed
        // form and keys absent from it gain their defaults. A failed write still leaves the loaded
        // values active.
        try (Writer writer = Files.newBufferedWriter(path)) {
            gson.toJson(values, writer);
        } catch (IOException ignored) {
        }
    }

    private NetworthConfig() {
    }
}
