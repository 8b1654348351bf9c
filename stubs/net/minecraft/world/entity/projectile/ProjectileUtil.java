// Stand-in for Minecraft's ProjectileUtil: a BLOCK hit when this tick's move enters a solid block.
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Samples eight points along the motion and ignores entities and the filter, which Minecraft also
 * checks.
 */
public final class ProjectileUtil {
    public static HitResult getHitResultOnMoveVector(Entity entity, Predicate<Entity> filter) {
        for (int step = 1; step <= 8; step++) {
            Vec3 at = entity.position().add(entity.getDeltaMovement().scale(step / 8.0));
            if (entity.level().solid.contains(BlockPos.containing(at.x, at.y, at.z))) {
                return new HitResult(HitResult.Type.BLOCK);
            }
        }
        return new HitResult(HitResult.Type.MISS);
    }
}
