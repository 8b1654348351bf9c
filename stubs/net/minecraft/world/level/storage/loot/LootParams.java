// Stand-in for Minecraft's LootParams: the host's loot tables have no conditions, so the parameters are not kept.
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public class LootParams {
    public static class Builder {
        public Builder(ServerLevel level) {
        }

        public Builder withParameter(LootContextParams param, Object value) {
            return this;
        }

        public Builder withLuck(float luck) {
            return this;
        }

        public LootParams create(LootContextParamSets paramSet) {
            return new LootParams();
        }
    }
}
