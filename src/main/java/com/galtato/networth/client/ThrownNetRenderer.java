package com.galtato.networth.client;

import com.galtato.networth.entity.ThrownNetEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Draws the thrown net: a spinning folded quad in flight, a dome mesh (open net) while
 * sweeping/settled, a dome stretched along the tow direction while hauled, a cube with the
 * caught mobs inside once it holds a catch, plus (for its owner) a line from the throwing hand
 * out to the net.
 *
 * <p>Open and hauled nets are grids of quads rather than a single quad, and every shape scales
 * with {@code netSize}.
 */
public class ThrownNetRenderer extends EntityRenderer<ThrownNetEntity, ThrownNetRenderState> {
  private static final Identifier TEXTURE =
      Identifier.fromNamespaceAndPath("networth", "textures/entity/fishing_net.png");
  private static final RenderType NET_TYPE = RenderTypes.entityCutout(TEXTURE);
  /**
   * Each segment emits two vertices, so 16 segments give 32 line vertices.
   */
  private static final int LINE_SEGMENTS = 16;
  private static final int ROPE_COLOR = 0xFFB9A06C;

  /**
   * Mesh resolution. Open and hauled nets are drawn as a {@code MESH_CELLS} x {@code MESH_CELLS}
   * grid of quads so the dome curves smoothly, with UV running 0..1 across the whole grid.
   */
  private static final int MESH_CELLS = 8;

  /**
   * Hauled-net extent at the default {@code netSize} 3: the dome's half-width and how far it
   * stretches along the tow direction. Both scale with {@code netSize / 3}.
   */
  private static final float DRAG_HALF = 0.85f;
  /**
   * Passed to dome as its lift, so it is the height along the rotated +Y axis, which points at the
   * tow direction.
   */
  private static final float DRAG_LENGTH = 2.4f;

  /**
   * Cached parse of the comma-joined species ids into {@link EntityType}s, so the registry is
   * not re-walked every frame. Rebuilt only when the source string changes.
   */
  private String cachedSpeciesKey = "";
  /**
   * Holds only the most recent string. Nets with different catches drawn in the same frame trigger
   * a re-parse for each one.
   */
  private List<EntityType<?>> cachedSpecies = List.of();

  public ThrownNetRenderer(EntityRendererProvider.Context context) {
    super(context);
  }

  @Override
  public ThrownNetRenderState createRenderState() {
    return new ThrownNetRenderState();
  }

  @Override
  public void extractRenderState(ThrownNetEntity entity, ThrownNetRenderState state,
      float partialTicks) {
    super.extractRenderState(entity, state, partialTicks);

    state.netState = entity.getState();
    state.catchCount = entity.getCatchCount();
    state.netSize = entity.getNetSize();
    state.fullness = entity.getFullness();
    state.lineIntact = entity.isLineIntact();
    // rotLerp takes the short way across the ±180° wrap. Pitch never wraps, so a plain lerp is
    // enough.
    state.yaw = Mth.rotLerp(partialTicks, entity.yRotO, entity.getYRot());
    state.pitch = Mth.lerp(partialTicks, entity.xRotO, entity.getXRot());
    state.age = entity.tickCount + partialTicks;

    // Only a Player owner gets a line and a tow direction; any other owner is treated as no owner.
    Player owner = entity.getOwner() instanceof Player p ? p : null;
    state.hasOwner = owner != null;
    if (owner != null) {
      // Line origin from the owner's hand (same anchoring as the vanilla fishing line),
      // relative to where the net is, matching how PoseStack applies the offset later.
      float swing = Mth.sin(Mth.sqrt(owner.getAttackAnim(partialTicks)) * Mth.PI);
      Vec3 hand = getPlayerHandPos(owner, swing, partialTicks);
      // The +0.25 matches stringVertex's 0.25 lift. At p = 1 the curve reaches offset.y + 0.25,
      // which lands exactly on the hand.
      Vec3 netPos = entity.getPosition(partialTicks).add(0, 0.25, 0);
      state.lineOriginOffset = hand.subtract(netPos);

      // Direction the hauled net is stretched along.
      Vec3 away = entity.getPosition(partialTicks).subtract(owner.getEyePosition(partialTicks));
      // Below a distance of 0.01 the direction is unreliable. ZERO makes submitDraggedMesh skip
      // its rotation.
      state.dragAway = away.lengthSqr() > 1.0e-4 ? away.normalize() : Vec3.ZERO;
    } else {
      state.lineOriginOffset = Vec3.ZERO;
      state.dragAway = Vec3.ZERO;
    }

    // Decode the caught snapshot into placed dummies + renderers once per frame, here where the
    // client level is readable; submit() then only draws.
    extractCatch(entity, state, partialTicks);
  }

  /** Builds {@link ThrownNetRenderState#caught} for a net holding a catch. */
  private void extractCatch(ThrownNetEntity entity, ThrownNetRenderState state, float pt) {
    state.caught.clear();
    if (state.catchCount <= 0) {
      return;
    }
    // Duplicates are kept, so two slots can share one species and therefore one cached dummy.
    List<EntityType<?>> species = parseSpecies(entity.getCatchSpecies());
    if (species.isEmpty()) {
      return;
    }

    // Slots scale with the bag's size: spread is wider and mobs bigger as the net grows.
    float half = 0.5f * (state.netSize / 3f);
    float spread = 0.30f * (half / 0.5f);
    float scale = 0.62f * (half / 0.5f);
    Minecraft mc = Minecraft.getInstance();
    int n = Math.min(species.size(), ThrownNetEntity.SHOWN_MAX);
    for (int i = 0; i < n; i++) {
      Entity dummy = NetDummyCache.get(species.get(i));
      // A skipped species still uses up its index i, so the slots of the fish after it do not
      // move.
      if (dummy == null) {
        continue;
      }
      // Slots follow a sunflower spiral in x/z (golden angle) with varying radius, and
      // alternate between two heights so neighbouring mobs don't overlap.
      float angle = i * 2.399963f;
      // The radius factor cycles 0.18, 0.293, 0.407. At spread 0.30 that gives radii of about
      // 0.054, 0.088 and 0.122.
      float radius = spread * (0.18f + 0.34f * ((i % 3) / 3f));
      float x = Mth.cos(angle) * radius;
      float z = Mth.sin(angle) * radius;
      float y = (i % 2 == 0) ? 0.04f : -0.14f;
      // Yaw steps 57° per slot (0, 57, 114, ...) and roll cycles 18, 27, 36, 45°.
      float yaw = (i * 57f) % 360f;
      float roll = 18f + (i % 4) * 9f;
      // Order matters: same-species slots share a dummy, so each stamp must be extracted before
      // the next slot moves it. The world position ignores the cube's yaw and sway.
      stamp(dummy, state.x + x, state.y + y, state.z + z, yaw);

      EntityRenderer<?, ?> renderer = mc.getEntityRenderDispatcher().getRenderer(dummy);
      state.caught.add(new ThrownNetRenderState.CaughtFish(
          renderer, extractDummy(renderer, dummy, pt), x, y, z, scale, roll));
    }
  }

  /** Extracts a dummy's state without naming its (wildcard) state type in our code. */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private static EntityRenderState extractDummy(EntityRenderer<?, ?> renderer, Entity dummy,
      float pt) {
    // The raw cast binds the wildcard state type to one variable, so createRenderState and
    // extractRenderState agree on it.
    return extractTyped((EntityRenderer) renderer, dummy, pt);
  }

  private static <S extends EntityRenderState> S extractTyped(
      EntityRenderer<Entity, S> renderer, Entity dummy, float pt) {
    // A fresh state per fish per frame. It cannot be shared, because a shared dummy yields
    // different states per slot.
    S state = renderer.createRenderState();
    renderer.extractRenderState(dummy, state, pt);
    return state;
  }

  /** Places and orients a dummy so its body faces {@code yaw} and it doesn't interpolate. */
  private static void stamp(Entity dummy, double x, double y, double z, float yaw) {
    dummy.setPos(x, y, z);
    dummy.setYRot(yaw);
    dummy.setXRot(0f);
    // Old and current are now equal, so interpolating with any partial tick yields exactly the
    // stamped pose.
    dummy.setOldPosAndRot();
    if (dummy instanceof LivingEntity living) {
      // Body and head rotations, including their previous values, are pinned as well; otherwise
      // living renderers would blend them toward stale angles.
      living.yBodyRot = yaw;
      living.yBodyRotO = yaw;
      living.yHeadRot = yaw;
      living.yHeadRotO = yaw;
    }
  }

  /** Resolves the comma-joined species ids to {@link EntityType}s, skipping unknown ids. */
  private List<EntityType<?>> parseSpecies(String joined) {
    // Returns early without touching the cache, so the cached list survives a frame with no catch.
    if (joined.isEmpty()) {
      return List.of();
    }
    // Re-parse only when the species string actually changes.
    if (joined.equals(cachedSpeciesKey)) {
      return cachedSpecies;
    }
    List<EntityType<?>> out = new ArrayList<>();
    for (String id : joined.split(",")) {
      // Guards against inner empties such as "a,,b"; split already drops trailing ones.
      if (id.isEmpty()) {
        continue;
      }
      // Unknown ids are dropped, so the result can be shorter than the id count while keeping
      // order.
      BuiltInRegistries.ENTITY_TYPE.get(Identifier.parse(id)).map(Holder::value).ifPresent(out::add);
    }
    // The key is stored only after the whole list is built, so key and list always match.
    cachedSpeciesKey = joined;
    cachedSpecies = out;
    return out;
  }

  @Override
  public void submit(ThrownNetRenderState state, PoseStack poseStack,
      SubmitNodeCollector collector, CameraRenderState cameraRenderState) {
    // Priority: flight first, then any catch (even while hauling), then hauling, then the open
    // dome.
    if (state.netState == ThrownNetEntity.State.FLYING) {
      submitBundle(state, poseStack, collector);
    } else if (state.catchCount > 0) {
      // A net holding a catch renders as the cube (plus any drawn fish), whatever its state.
      submitFullCube(state, poseStack, collector, cameraRenderState);
    } else if (state.netState == ThrownNetEntity.State.HAULING) {
      submitDraggedMesh(state, poseStack, collector);
    } else {
      submitCurvedMesh(state, poseStack, collector);
    }
    // The line is drawn on top of whichever body shape was chosen, in every state.
    if (state.lineIntact && state.hasOwner) {
      submitLine(state, poseStack, collector);
    }
    super.submit(state, poseStack, collector, cameraRenderState);
  }

  /** Tight spinning rolled bundle. */
  private void submitBundle(ThrownNetRenderState state, PoseStack poseStack,
      SubmitNodeCollector collector) {
    poseStack.pushPose();
    poseStack.translate(0f, 0.15f, 0f);
    // 16° per tick is one full turn about every 22.5 ticks.
    poseStack.mulPose(Axis.YP.rotationDegrees(state.age * 16f));
    poseStack.mulPose(Axis.XP.rotationDegrees(35f));
    int light = state.lightCoords;
    collector.submitCustomGeometry(poseStack, NET_TYPE,
        (pose, buffer) -> flatQuad(buffer, pose, 0.5f, 0f, light));
    poseStack.popPose();
  }

  /** Open net billowing over the array, tilted with the cast. */
  private void submitCurvedMesh(ThrownNetRenderState state, PoseStack poseStack,
      SubmitNodeCollector collector) {
    // Grow with netSize, scaled off the default (netSize 3):
    // hw = half-width, lift = dome height.
    float hw = state.netSize / 2f;
    float lift = 0.45f * (hw / 1.5f);
    poseStack.pushPose();
    // Only SWEEPING is turned and tilted; a settled net lies level.
    if (state.netState == ThrownNetEntity.State.SWEEPING) {
      // Face the travel direction, tilted by half its pitch.
      poseStack.mulPose(Axis.YP.rotationDegrees(-state.yaw));
      poseStack.mulPose(Axis.XP.rotationDegrees(state.pitch * 0.5f));
    }
    poseStack.translate(0f, 0.05f, 0f);
    int light = state.lightCoords;
    collector.submitCustomGeometry(poseStack, NET_TYPE,
        (pose, buffer) -> dome(buffer, pose, hw, lift, light));
    poseStack.popPose();
  }

  /** Hauled net: a narrow dome stretched out along the tow vector. */
  private void submitDraggedMesh(ThrownNetRenderState state, PoseStack poseStack,
      SubmitNodeCollector collector) {
    poseStack.pushPose();
    Vec3 away = state.dragAway;
    // With no usable direction (no owner, or net at the eyes) the dome stays upright.
    if (away.lengthSqr() > 1.0e-4) {
      // Point the dome's +Y along the direction from the owner to the net.
      poseStack.mulPose(new Quaternionf().rotationTo(new Vector3f(0f, 1f, 0f),
          new Vector3f((float) away.x, (float) away.y, (float) away.z)));
    }
    // Both the half-width and how far it stretches scale with netSize (off the default 3).
    float grow = state.netSize / 3f;
    float halfWidth = DRAG_HALF * grow;
    float length = DRAG_LENGTH * grow;
    int light = state.lightCoords;
    collector.submitCustomGeometry(poseStack, NET_TYPE,
        (pose, buffer) -> dome(buffer, pose, halfWidth, length, light));
    poseStack.popPose();
  }

  /**
   * A {@code MESH_CELLS} x {@code MESH_CELLS} grid of quads over a square {@code [-half, half]^2} in X/Z
   * whose height is a smooth dome maxing {@code lift} at the centre and falling to 0 at the rim.
   * UV runs 0..1 across the whole grid. Quads use the same winding as {@link #flatQuad} and
   * {@link #cube}.
   */
  private static void dome(VertexConsumer buf, PoseStack.Pose pose, float half, float lift,
      int light) {
    // Example: half 1.5 gives a cell of 0.375, and each cell spans 1/8 of the UV range.
    float cell = (half * 2f) / MESH_CELLS;
    for (int i = 0; i < MESH_CELLS; i++) {
      for (int j = 0; j < MESH_CELLS; j++) {
        float x0 = -half + i * cell;
        float x1 = x0 + cell;
        float z0 = -half + j * cell;
        float z1 = z0 + cell;
        float u0 = i / (float) MESH_CELLS;
        float u1 = (i + 1) / (float) MESH_CELLS;
        float v0 = j / (float) MESH_CELLS;
        float v1 = (j + 1) / (float) MESH_CELLS;
        // (x0,z0), (x0,z1), (x1,z1), (x1,z0) — the winding flatQuad/cube use.
        vertex(buf, pose, x0, domeHeight(x0, z0, half, lift), z0, u0, v0, light);
        vertex(buf, pose, x0, domeHeight(x0, z1, half, lift), z1, u0, v1, light);
        vertex(buf, pose, x1, domeHeight(x1, z1, half, lift), z1, u1, v1, light);
        vertex(buf, pose, x1, domeHeight(x1, z0, half, lift), z0, u1, v0, light);
      }
    }
  }

  /** Dome height at (x, z): {@code lift} at the centre shrinking quadratically to 0 at {@code half}. */
  private static float domeHeight(float x, float z, float half, float lift) {
    // Grid corners sit at half·√2 from the centre, so d ≥ 1 there and the square's corners are
    // flat. At x = 0.75, z = 0 with half 1.5, d is 0.5 and the height is 0.75·lift.
    float d = Mth.sqrt(x * x + z * z) / half;
    if (d >= 1f) {
      return 0f;
    }
    return lift * (1f - d * d);
  }

  /** Full net: a cube swaying gently, with the caught mobs drawn inside. */
  private void submitFullCube(ThrownNetRenderState state, PoseStack poseStack,
      SubmitNodeCollector collector, CameraRenderState cameraRenderState) {
    poseStack.pushPose();
    poseStack.translate(0f, 0.05f, 0f);
    // Turn with the net's yaw, then a gentle sway that grows heavier as the bag fills.
    poseStack.mulPose(Axis.YP.rotationDegrees(-state.yaw));
    // Amplitude is 4° plus 8° per unit of fullness. The period is 2π/0.35, about 18 ticks.
    float tilt = Mth.sin(state.age * 0.35f) * (4f + state.fullness * 8f);
    poseStack.mulPose(Axis.ZP.rotationDegrees(tilt));
    // Grow with netSize: the cube spans 2*half, and the slot spread scales to match (off default 3).
    float half = 0.5f * (state.netSize / 3f);
    int light = state.lightCoords;
    collector.submitCustomGeometry(poseStack, NET_TYPE,
        (pose, buffer) -> cube(buffer, pose, half, light));

    // Draw the caught mobs in the same swaying frame, each in its slot, scaled and rolled.
    for (ThrownNetRenderState.CaughtFish fish : state.caught) {
      poseStack.pushPose();
      // Translate, then scale, then roll: the offset stays in net units and the roll happens
      // within the scaled mob.
      poseStack.translate(fish.x, fish.y, fish.z);
      poseStack.scale(fish.scale, fish.scale, fish.scale);
      poseStack.mulPose(Axis.ZP.rotationDegrees(fish.roll));
      submitDummy(fish.renderer, fish.state, poseStack, collector, cameraRenderState);
      poseStack.popPose();
    }
    poseStack.popPose();
  }

  /** Submits a mob dummy's entity renderer from inside the net's pose. */
  @SuppressWarnings("unchecked")
  private static void submitDummy(EntityRenderer<?, ?> renderer, EntityRenderState state,
      PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState cameraRenderState) {
    // The raw type lets a wildcard state be passed back in. This only holds because the state came
    // from extractTyped with this same renderer.
    @SuppressWarnings("rawtypes")
    EntityRenderer raw = renderer;
    raw.submit(state, poseStack, collector, cameraRenderState);
  }

  /** Six faces of the net texture at half-extent {@code h}. */
  private static void cube(VertexConsumer buf, PoseStack.Pose pose, float h, int light) {
    // Each face's corners a, b, c, d get UV (0,0), (0,1), (1,1), (1,0), so the full texture covers
    // every face.
    face(buf, pose, light, -h, h, -h, -h, h, h, h, h, h, h, h, -h); // top
    face(buf, pose, light, -h, -h, h, -h, -h, -h, h, -h, -h, h, -h, h); // bottom
    face(buf, pose, light, -h, h, -h, h, h, -h, h, -h, -h, -h, -h, -h); // -z
    face(buf, pose, light, h, h, h, -h, h, h, -h, -h, h, h, -h, h); // +z
    face(buf, pose, light, -h, h, h, -h, h, -h, -h, -h, -h, -h, -h, h); // -x
    face(buf, pose, light, h, h, -h, h, h, h, h, -h, h, h, -h, -h); // +x
  }

  /** Emits one cube face as a quad with the full texture across it. */
  private static void face(VertexConsumer buf, PoseStack.Pose pose, int light,
      float ax, float ay, float az, float bx, float by, float bz,
      float cx, float cy, float cz, float dx, float dy, float dz) {
    vertex(buf, pose, ax, ay, az, 0f, 0f, light);
    vertex(buf, pose, bx, by, bz, 0f, 1f, light);
    vertex(buf, pose, cx, cy, cz, 1f, 1f, light);
    vertex(buf, pose, dx, dy, dz, 1f, 0f, light);
  }

  /** A horizontal quad at half-extent {@code half} and height {@code y}. */
  private static void flatQuad(VertexConsumer buf, PoseStack.Pose pose, float half, float y,
      int light) {
    vertex(buf, pose, -half, y, -half, 0f, 0f, light);
    vertex(buf, pose, -half, y, half, 0f, 1f, light);
    vertex(buf, pose, half, y, half, 1f, 1f, light);
    vertex(buf, pose, half, y, -half, 1f, 0f, light);
  }

  private static void vertex(VertexConsumer buf, PoseStack.Pose pose, float x, float y, float z,
      float u, float v, int light) {
    // Every vertex gets an upward normal, whatever way its face actually points.
    buf.addVertex(pose, x, y, z)
        .setColor(0xFFFFFFFF)
        .setUv(u, v)
        .setOverlay(OverlayTexture.NO_OVERLAY)
        .setLight(light)
        .setNormal(pose, 0f, 1f, 0f);
  }

  /** Curved line from the net up to the owner's hand, drawn as {@code LINE_SEGMENTS} segments. */
  private void submitLine(ThrownNetRenderState state, PoseStack poseStack,
      SubmitNodeCollector collector) {
    float ox = (float) state.lineOriginOffset.x;
    float oy = (float) state.lineOriginOffset.y;
    float oz = (float) state.lineOriginOffset.z;
    float lineWidth =
        Minecraft.getInstance().gameRenderer.getGameRenderState().windowRenderState.appropriateLineWidth;

    // The lines render type takes vertex pairs; each segment is one pair.
    collector.submitCustomGeometry(poseStack, RenderTypes.lines(), (pose, buffer) -> {
      for (int i = 0; i < LINE_SEGMENTS; i++) {
        float p0 = i / (float) LINE_SEGMENTS;
        float p1 = (i + 1) / (float) LINE_SEGMENTS;
        stringVertex(ox, oy, oz, buffer, pose, p0, p1, lineWidth);
        // The second vertex sits at p1 with its normal pointing back toward p0.
        stringVertex(ox, oy, oz, buffer, pose, p1, p0, lineWidth);
      }
    });
  }

  /** Main-hand line origin, taken the same way as the vanilla fishing line's. */
  private Vec3 getPlayerHandPos(Player player, float swing, float partialTicks) {
    // Mirrors the sideways offset for a left-handed main arm.
    int side = player.getMainArm() == HumanoidArm.RIGHT ? 1 : -1;
    if (entityRenderDispatcher.options.getCameraType().isFirstPerson()
        && player == Minecraft.getInstance().player
        && entityRenderDispatcher.camera != null) {
      float fov = entityRenderDispatcher.options.fov().get();
      // The offset grows as the field of view narrows: fov 70 gives a factor of about 13.7.
      double scale = 960.0 / fov;
      Vec3 offset = entityRenderDispatcher.camera
          .getNearPlane(fov)
          .getPointOnPlane(side * 0.525f, -0.1f)
          .scale(scale)
          .yRot(swing * 0.5f)
          .xRot(-swing * 0.7f);
      return player.getEyePosition(partialTicks).add(offset);
    }
    // Third person: 0.35 sideways, 0.8 forward and 0.45 down from the eyes, all times player
    // scale, plus 0.1875 lower when crouching.
    float bodyYaw = Mth.lerp(partialTicks, player.yBodyRotO, player.yBodyRot) * Mth.DEG_TO_RAD;
    double sin = Mth.sin(bodyYaw);
    double cos = Mth.cos(bodyYaw);
    float scale = player.getScale();
    double out = side * 0.35 * scale;
    double forward = 0.8 * scale;
    float drop = player.isCrouching() ? -0.1875f : 0f;
    return player.getEyePosition(partialTicks)
        .add(-cos * out - sin * forward, drop - 0.45 * scale, -sin * out + cos * forward);
  }

  private static void stringVertex(float ox, float oy, float oz, VertexConsumer buffer,
      PoseStack.Pose pose, float p0, float p1, float width) {
    float x = ox * p0;
    // The height follows oy·(p² + p)/2 + 0.25. At p = 0.5 that is 0.375·oy + 0.25, below the
    // straight line, while x and z run linearly.
    float y = oy * (p0 * p0 + p0) * 0.5f + 0.25f;
    float z = oz * p0;
    float dx = ox * p1 - x;
    float dy = oy * (p1 * p1 + p1) * 0.5f + 0.25f - y;
    float dz = oz * p1 - z;
    float len = Mth.sqrt(dx * dx + dy * dy + dz * dz);
    buffer.addVertex(pose, x, y, z)
        .setColor(ROPE_COLOR)
        .setNormal(pose, dx / len, dy / len, dz / len)
        .setLineWidth(width);
  }

  @Override
  public boolean shouldRender(ThrownNetEntity entity, Frustum frustum, double camX,
      double camY, double camZ) {
    // Kept visible whenever a player owns the net, so the line still draws when the net itself is
    // off screen.
    return super.shouldRender(entity, frustum, camX, camY, camZ) || entity.getOwner() instanceof Player;
  }

  @Override
  protected boolean affectedByCulling(ThrownNetEntity entity) {
    return false;
  }
}
