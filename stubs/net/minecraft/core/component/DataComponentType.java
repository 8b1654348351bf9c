// Stand-in for Minecraft's DataComponentType: only what this mod, its example and tests call.
package net.minecraft.core.component;

import java.util.function.UnaryOperator;

public final class DataComponentType<T> {
    public static <T> Builder<T> builder() {
        return new Builder<>();
    }

    public static final class Builder<T> {
        /**
         * The codec is ignored here, unlike in Minecraft.
         */
        public Builder<T> persistent(UnaryOperator<T> codec) {
            return this;
        }

        public DataComponentType<T> build() {
            return new DataComponentType<>();
        }
    }
}
