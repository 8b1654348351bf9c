// Stand-in for Minecraft's Squid: only what this mod, its example and tests call.
package net.minecraft.world.entity.animal.squid;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Squid extends Mob {
    public Squid(EntityType<? extends Squid> type, Level level) {
        super(type, level);
    }
}
