// Stand-in for Minecraft's Holder: only what this mod, its example and tests call.
package net.minecraft.core;

public record Holder<T>(T value) {
}
