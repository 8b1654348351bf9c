// Stand-in for Minecraft's Projectile: only what this mod, its example and tests call.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

/**
 * Keeps the owner as a UUID and finds it by searching the level's entity list.
 */
public abstract class Projectile extends Entity {
    private UUID ownerId;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void setOwner(Entity owner) {
        ownerId = owner == null ? null : owner.getUUID();
    }

    public Entity getOwner() {
        return ownerId == null ? null : level().getEntity(ownerId);
    }

    protected boolean canHitEntity(Entity entity) {
        return true;
    }

    /**
     * The shooter's own motion and the inaccuracy are ignored, unlike Minecraft, which adds both.
     */
    public void shootFromRotation(Entity shooter, float xRot, float yRot, float roll, float speed, float inaccuracy) {
        double yaw = Math.toRadians(yRot);
        double pitch = Math.toRadians(xRot);
        Vec3 look = new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch + Math.toRadians(roll)), Math.cos(yaw) * Math.cos(pitch));
        setDeltaMovement(look.normalize().scale(speed));
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        output.map.put("Owner", ownerId);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        ownerId = (UUID) input.map.get("Owner");
    }
}
