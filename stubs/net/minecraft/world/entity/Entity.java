// Stand-in for Minecraft's Entity: only what this mod, its example and tests call.
package net.minecraft.world.entity;

import java.util.Random;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Keeps position, rotation and motion as plain fields and rebuilds the bounding box from width and
 * height on each call; save data is a plain map holding only the UUID, the position and whatever
 * subclasses add.
 */
public abstract class Entity {
    protected final SynchedEntityData entityData;
    protected final Random random = new Random();
    protected float width = 0.25F;
    protected float height = 0.25F;
    public float yRotO;
    public float xRotO;
    public int tickCount;
    private final EntityType<?> type;
    private final Level level;
    private UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private double xo;
    private double yo;
    private double zo;
    private float yRot;
    private float xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean removed;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        if (type != null) {
            width = type.width;
            height = type.height;
        }
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
        defineSynchedData(builder);
        entityData = builder.data;
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    public void tick() {
        setOldPosAndRot();
        tickCount++;
    }

    public Level level() {
        return level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public UUID getUUID() {
        return uuid;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public double getEyeY() {
        return y + height * 0.85;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public Vec3 getPosition(float partialTicks) {
        return new Vec3(xo + (x - xo) * partialTicks, yo + (y - yo) * partialTicks, zo + (z - zo) * partialTicks);
    }

    public Vec3 getEyePosition() {
        return new Vec3(x, getEyeY(), z);
    }

    public Vec3 getEyePosition(float partialTicks) {
        return getPosition(partialTicks).add(0, height * 0.85, 0);
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 motion) {
        deltaMovement = motion;
    }

    public void setDeltaMovement(double dx, double dy, double dz) {
        deltaMovement = new Vec3(dx, dy, dz);
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public void setOldPosAndRot() {
        xo = x;
        yo = y;
        zo = z;
        yRotO = yRot;
        xRotO = xRot;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public AABB getBoundingBox() {
        return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    public boolean isInWater() {
        return level.getFluidState(blockPosition()).is(FluidTags.WATER);
    }

    public double distanceToSqr(Entity other) {
        return position().subtract(other.position()).lengthSqr();
    }

    public boolean isRemoved() {
        return removed;
    }

    public boolean isAlive() {
        return !removed;
    }

    public void discard() {
        removed = true;
        level.entities.remove(this);
    }

    /**
     * Both setters ignore their argument here, whereas Minecraft stores no-gravity and silent as
     * synced entity flags.
     */
    public void setNoGravity(boolean noGravity) {
    }

    public void setSilent(boolean silent) {
    }

    public boolean isPickable() {
        return false;
    }

    public boolean canUsePortal(boolean usePlayerPortal) {
        return true;
    }

    public void saveWithoutId(ValueOutput output) {
        output.map.put("UUID", uuid);
        output.map.put("Pos", position());
        addAdditionalSaveData(output);
    }

    public void load(ValueInput input) {
        uuid = (UUID) input.map.get("UUID");
        Vec3 pos = (Vec3) input.map.get("Pos");
        setPos(pos.x, pos.y, pos.z);
        setOldPosAndRot();
        readAdditionalSaveData(input);
    }

    protected void addAdditionalSaveData(ValueOutput output) {
    }

    protected void readAdditionalSaveData(ValueInput input) {
    }
}
