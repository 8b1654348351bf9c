// Stand-in for Minecraft's UUIDUtil: a UUID is kept as it is.
package net.minecraft.core;

import java.util.UUID;
import java.util.function.UnaryOperator;

public final class UUIDUtil {
    public static final UnaryOperator<UUID> CODEC = UnaryOperator.identity();
}
