package com.galtato.networth.client;

import com.galtato.networth.entity.ThrownNetEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.phys.Vec3;

/** Render-thread snapshot of a {@link ThrownNetEntity}. */
public class ThrownNetRenderState extends EntityRenderState {
  /**
   * Defaults apply until the first extractRenderState; netSize 3 is the base size that every
   * shape's scale factor is computed from.
   */
  public ThrownNetEntity.State netState = ThrownNetEntity.State.SETTLED;
  public int catchCount;
  public float netSize = 3f;
  public float fullness;
  public boolean lineIntact;
  public boolean hasOwner;
  /** Owner's hand minus the line's anchor just above the net, in the net's render space. */
  public Vec3 lineOriginOffset = Vec3.ZERO;
  /** Unit vector from the owner's eyes to the net, in world space (drag-stage orientation). */
  public Vec3 dragAway = Vec3.ZERO;
  public float yaw;
  public float pitch;
  /**
   * Ticks plus the partial tick. It drives the flight spin and the full-net sway.
   */
  public float age;
  /**
   * Decoded catch snapshot for a full net: a pre-resolved renderer/state for each drawn
   * species, so the catch can be submitted without touching the client level from
   * {@code submit}. Empty when nothing displayable is caught.
   */
  public final List<CaughtFish> caught = new ArrayList<>();

  /**
   * One caught mob packed into the net: its renderer + extracted state and the position (in
   * the net's local space, relative to its centre) plus a scale and roll for its slot.
   */
  public static final class CaughtFish {
    /**
     * Held as wildcards. state must come from this same renderer's createRenderState, because
     * submitDummy pairs the two unchecked.
     */
    public final EntityRenderer<?, ?> renderer;
    public final EntityRenderState state;
    /**
     * Offsets in unscaled net units. They are applied before scale, so they are not multiplied by
     * it.
     */
    public final float x;
    public final float y;
    public final float z;
    public final float scale;
    public final float roll;

    public CaughtFish(EntityRenderer<?, ?> renderer, EntityRenderState state, float x,
        float y, float z, float scale, float roll) {
      this.renderer = renderer;
      this.state = state;
      this.x = x;
      this.y = y;
      this.z = z;
      this.scale = scale;
      this.roll = roll;
    }
  }
}
