// Stand-in for Minecraft's EntityDataAccessor: only what this mod, its example and tests call.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id) {
}
