// Stand-in for Fabric API's CreativeModeTabEvents: an event a tab; its listeners fill an output the host reads.
package net.fabricmc.fabric.api.creativetab.v1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class CreativeModeTabEvents {
    private static final Map<Identifier, Event<ModifyOutput>> EVENTS = new HashMap<>();

    public static Event<ModifyOutput> modifyOutputEvent(Identifier tab) {
        return EVENTS.computeIfAbsent(tab, t -> new Event<>());
    }

    public interface ModifyOutput {
        void modifyOutput(Output output);
    }

    public static class Output {
        public final List<ItemStack> entries = new ArrayList<>();

        public void accept(Item item) {
            entries.add(new ItemStack(item));
        }
    }
}
