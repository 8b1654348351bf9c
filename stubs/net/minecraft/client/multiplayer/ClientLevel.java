// Stand-in for Minecraft's ClientLevel: only what this mod, its example and tests call.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel() {
        super(true);
    }
}
