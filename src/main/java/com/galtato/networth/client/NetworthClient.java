package com.galtato.networth.client;

import com.galtato.networth.init.ModEntities;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;

/** Client-only setup: registers the {@link ThrownNetRenderer} for the thrown net. */
public class NetworthClient implements ClientModInitializer {
  public static final float CHARGE_DROP = -0.25f;

  @Override
  public void onInitializeClient() {
    // One renderer instance draws every thrown net, so its single-entry species parse cache is
    // shared by all nets on screen.
    EntityRendererRegistry.register(ModEntities.THROWN_NET.get(), ThrownNetRenderer::new);
    // Drop cached dummy instances on disconnect so stale ClientLevel references aren't retained.
    ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> NetDummyCache.clear());
  }
}
