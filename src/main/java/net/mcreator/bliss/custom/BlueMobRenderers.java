/*
 * Reshapes living entities on the client at render time when BlueMobs.isBlue or
 * AiCreatures.isWrong accepts them. onBluePre picks a path per render: ten vanilla types that are
 * not wrong are drawn by a cached custom renderer with a reshaped model, and the original draw is
 * cancelled. Any other accepted mob has its model parts saved and hash-deformed, and the pose
 * stack is pushed and scaled, with the saved values pushed on ACTIVE. onBluePost pops that frame
 * to write the values back and pop the pose, so each deforming Pre needs its Post in the same
 * render. BlueLayers separately attaches CorruptSoulLayer to renderers of types outside the mod.
 */
package net.mcreator.bliss.custom;

import com.mojang.blaze3d.vertex.PoseStack;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ChickenModel;
import net.minecraft.client.model.CowModel;
import net.minecraft.client.model.CreeperModel;
import net.minecraft.client.model.EndermanModel;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.PigModel;
import net.minecraft.client.model.SheepFurModel;
import net.minecraft.client.model.SheepModel;
import net.minecraft.client.model.SkeletonModel;
import net.minecraft.client.model.SpiderModel;
import net.minecraft.client.model.VillagerModel;
import net.minecraft.client.model.ZombieModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ChickenRenderer;
import net.minecraft.client.renderer.entity.CowRenderer;
import net.minecraft.client.renderer.entity.CreeperRenderer;
import net.minecraft.client.renderer.entity.EndermanRenderer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.PigRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.SheepRenderer;
import net.minecraft.client.renderer.entity.SkeletonRenderer;
import net.minecraft.client.renderer.entity.SpiderRenderer;
import net.minecraft.client.renderer.entity.VillagerRenderer;
import net.minecraft.client.renderer.entity.ZombieRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.layers.SheepFurLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Custom per-mob shapes for blue entities, plus a per-part deform fallback
 * for every other model.
 *
 * The fallback reshapes the model's parts and the whole pose before the mob is
 * rendered and restores them afterwards.
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT)
public class BlueMobRenderers {

    // ===================== custom renderer registry =====================

    private static final Map<EntityType<?>, EntityRenderer<?>> CUSTOM = new HashMap<>();

    /**
     * Builds a fresh renderer context from the running client each call; custom() reaches it only
     * when a type is not yet in CUSTOM, so it runs once per entity type.
     */
    private static EntityRendererProvider.Context context() {
        Minecraft mc = Minecraft.m_91087_();
        return new EntityRendererProvider.Context(mc.m_91290_(), mc.m_91291_(),
            mc.m_91289_(), mc.m_91290_().m_234586_(), mc.m_91098_(),
            mc.m_167973_(), mc.f_91062_);
    }

    private static EntityRenderer<?> custom(EntityType<?> type) {
        // CUSTOM also stores null for types with no custom renderer, so containsKey hits on later
        // frames and null comes straight back, sending those mobs to the generic deform without
        // building another context.
        if (CUSTOM.containsKey(type))
            return CUSTOM.get(type);
        EntityRendererProvider.Context ctx = context();
        EntityRenderer<?> r = null;
        // Only these ten entity types get a dedicated renderer; any other type leaves r null.
        if (type == EntityType.f_20557_)
            r = new CCowR(ctx);
        else if (type == EntityType.f_20510_)
            r = new CPigR(ctx);
        else if (type == EntityType.f_20520_)
            r = new CSheepR(ctx);
        else if (type == EntityType.f_20555_)
            r = new CChickenR(ctx);
        else if (type == EntityType.f_20492_)
            r = new CVillagerR(ctx);
        else if (type == EntityType.f_20501_)
            r = new CZombieR(ctx);
        else if (type == EntityType.f_20524_)
            r = new CSkeletonR(ctx);
        else if (type == EntityType.f_20558_)
            r = new CCreeperR(ctx);
        else if (type == EntityType.f_20479_)
            r = new CSpiderR(ctx);
        else if (type == EntityType.f_20566_)
            r = new CEndermanR(ctx);
        // Custom renderers are built lazily during rendering, after the AddLayers event has
        // passed, so the corrupt soul layer is attached to each new one here.
        if (r != null)
            CorruptSoulLayer.attach(r);
        CUSTOM.put(type, r);
        return r;
    }

    /** Marks this class's own renderers so they are not deformed again. */
    interface Marker {
    }

    /**
     * Listens on the mod event bus, where AddLayers is posted, while the outer class's handlers
     * stay on the default bus.
     */
    @Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class BlueLayers {
        /** Attach the corrupt soul layer to the renderer of every entity type outside this mod. */
        @SubscribeEvent
        public static void addBlueLayers(EntityRenderersEvent.AddLayers event) {
            for (EntityType<?> type : ForgeRegistries.ENTITY_TYPES.getValues()) {
                ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(type);
                // Types with no registry id, or whose id's m_135827_ value is "bliss", are left
                // without the layer.
                if (id == null || id.m_135827_().equals("bliss"))
                    continue;
                EntityRenderer<?> r = event.getEntityRenderer(type);
                // Types for which the event holds no renderer are skipped.
                if (r == null)
                    continue;
                CorruptSoulLayer.attach(r);
            }
        }
    }

    // ===================== per-part deform =====================

    /** {entity, model parts, saved transforms} per live blue render, for restore. */
    private static final ArrayDeque<Object[]> ACTIVE = new ArrayDeque<>();
    /**
     * Caches each model's flat part list; weak keys let an entry go once the model is no longer
     * referenced. The list is built once per model, so a part keeps its index, and with it its
     * hash, on every frame.
     */
    private static final Map<EntityModel<?>, List<ModelPart>> PARTS = new WeakHashMap<>();

    // lowest priority so this runs after the other handlers of the event.
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onBluePre(RenderLivingEvent.Pre<?, ?> event) {
        LivingEntity entity = event.getEntity();
        // The wrong flag decides both the path below and whether the entity id enters the seed.
        boolean wrong = AiCreatures.isWrong(entity);
        if (!BlueMobs.isBlue(entity) && !wrong)
            return;
        // Drawing through a custom renderer fires this event again with that renderer; returning
        // here keeps the mob from being drawn twice or deformed on top of its custom shape.
        if (event.getRenderer() instanceof Marker)
            return; // our own custom renderer — no extra deform
        // Wrong entities never use a custom renderer.
        EntityRenderer<?> own = wrong ? null : custom(entity.m_6095_());
        if (own != null) {
            // Custom renderer: draw it ourselves instead of the original.
            event.setCanceled(true);
            // The yaw handed to the custom renderer is derived from the event's partial tick and
            // two values read from the entity; pose stack, buffers and light are the ones the
            // original renderer would have used.
            float yaw = Mth.m_14179_(event.getPartialTick(), entity.f_19859_, entity.m_146908_());
            ((EntityRenderer<LivingEntity>) own).m_7392_(entity, yaw, event.getPartialTick(), event.getPoseStack(),
                event.getMultiBufferSource(), event.getPackedLight());
            // No frame is pushed on this path, so onBluePost leaves ACTIVE and the pose stack
            // alone for this mob.
            return;
        }
        // Generic deform: seeded by entity type (plus entity id for wrong entities).
        ResourceLocation rl = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        // A wrong horse with entity id 42 seeds from "minecraft:horse#42", a blue one from
        // "minecraft:horse" alone, so all blue mobs of a type share a base shape while wrong ones
        // differ per entity; "?" stands in when the type has no id.
        String seedName = (rl == null ? "?" : rl.toString()) + (wrong ? "#" + entity.m_19879_() : "");
        long seed = seed(seedName);
        // The parts come from whatever model the event's renderer returns from m_7200_.
        List<ModelPart> parts = parts(event.getRenderer().m_7200_());
        // Six floats per part, in the order onBluePost writes them back; saving before deform lets
        // the restore undo both the reshape and the jitter.
        float[] save = new float[parts.size() * 6];
        // With a tick count of 7 and partial tick 0.5, age is 7.5, and deform's jitter window is
        // (long)(7.5 / 3) = 2.
        float age = entity.f_19797_ + event.getPartialTick();
        for (int i = 0; i < parts.size(); i++) {
            ModelPart part = parts.get(i);
            save[i * 6] = part.f_104200_;
            save[i * 6 + 1] = part.f_104201_;
            save[i * 6 + 2] = part.f_104202_;
            save[i * 6 + 3] = part.f_233553_;
            save[i * 6 + 4] = part.f_233554_;
            save[i * 6 + 5] = part.f_233555_;
            // Parts for which m_171326_ is true are saved but not deformed; their save slots still
            // follow index i, so restore stays aligned.
            if (part.m_171326_())
                continue;
            // The part hash mixes the seed with the list index, so the same part of the same model
            // always takes the same reshape.
            deform(part, mix(seed, i), age, entity.m_19879_());
        }
        PoseStack pose = event.getPoseStack();
        // Undone by the pop in onBluePost; the scale below covers everything drawn for this mob in
        // between.
        pose.m_85836_();
        // Stretch the whole model by per-seed factors.
        float sy = 1.0F + ((seed >>> 5) % 60) / 100.0F; // stretch UP: 1.0-1.6
        float sw = 0.7F + ((seed >>> 13) % 60) / 100.0F; // width: 0.7-1.3
        // seed >>> 5 is never negative, so each remainder runs 0 to 59: a remainder of 30 gives sy
        // 1.3 and one of 0 gives sw 0.7, applied to the first and third axes.
        pose.m_85841_(sw, sy, sw);
        // The entity is stored so onBluePost can match its frame; a stack keeps frames in order if
        // another living entity's Pre and Post fall inside this render.
        ACTIVE.push(new Object[] { entity, parts, save });
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onBluePost(RenderLivingEvent.Post<?, ?> event) {
        // Only a Post whose entity is on top of the stack restores; a Post for a mob that took the
        // custom path or was never deformed finds an empty or different top and returns.
        if (ACTIVE.isEmpty() || ACTIVE.peek()[0] != event.getEntity())
            return;
        Object[] frame = ACTIVE.pop();
        @SuppressWarnings("unchecked")
        List<ModelPart> parts = (List<ModelPart>) frame[1];
        float[] save = (float[]) frame[2];
        // All six values go back for every part, including those deform skipped.
        for (int i = 0; i < parts.size(); i++) {
            ModelPart part = parts.get(i);
            part.f_104200_ = save[i * 6];
            part.f_104201_ = save[i * 6 + 1];
            part.f_104202_ = save[i * 6 + 2];
            part.f_233553_ = save[i * 6 + 3];
            part.f_233554_ = save[i * 6 + 4];
            part.f_233555_ = save[i * 6 + 5];
        }
        // Pops the pose pushed in onBluePre, dropping the whole-model scale.
        event.getPoseStack().m_85849_();
    }

    // -------- per-entity deterministic deform --------

    /** Mix the entity name into a stable, well-spread 64-bit seed. */
    static long seed(String name) {
        // Starts from a fixed constant and folds in each character weighted by its position plus
        // 7, letting the long wrap on overflow; the final xor folds high bits down into the low
        // bits that onBluePre reads.
        long h = 1125899906842597L;
        for (int i = 0; i < name.length(); i++)
            h = 31L * h + (name.charAt(i) * (i + 7L));
        h ^= (h >>> 29);
        return h;
    }

    /** Well-spread per-part hash. */
    static long mix(long seed, long i) {
        // Adds the index times an odd constant, then applies two xor-shift-multiply rounds and a
        // final xor-shift, all wrapping on overflow, so deform can draw its fields from different
        // bit ranges of one value.
        long z = seed + i * 0x9E3779B97F4A7C15L;
        z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
        return z ^ (z >>> 31);
    }

    /** Pick one of six hashed reshapes for the part (hashes 6 and 7 leave it as is),
     *  then now and then jitter its position, changing every 3 ticks. */
    private static void deform(ModelPart part, long h, float age, int entityId) {
        // a takes ten bits scaled to 0..1; bits worth 512 give a ≈ 0.5005, so case 0 multiplies by
        // 1.8 + 0.5005 * 1.6 ≈ 2.6.
        float a = ((h >>> 8) & 1023) / 1023.0f;
        // p takes three other bits, 0 to 7; two of the eight values land on the empty default and
        // leave the part's shape alone.
        long p = (h >>> 3) & 7;
        switch ((int) p) {
            case 0 -> part.f_233554_ *= 1.8f + a * 1.6f; // long slime-tube
            case 1 -> { part.f_233553_ *= 1.6f + a; part.f_233555_ *= 1.6f + a; } // blob bubble
            case 2 -> { part.f_233553_ *= 0.35f; part.f_233554_ *= 0.35f; part.f_233555_ *= 0.35f; } // shrunk/squashed
            // With a from 0 to 1, the first field moves between -6 and +6 and the second drops by
            // 2 to 7.
            case 3 -> { part.f_104200_ += (a - 0.5f) * 12.0f; part.f_104201_ -= 2.0f + a * 5.0f; } // shift off its seam
            case 4 -> { part.f_233553_ *= 0.45f; part.f_233555_ *= 0.45f; part.f_233554_ *= 2.4f + a; } // spill up
            case 5 -> { part.f_233553_ *= 2.6f; part.f_233554_ *= 0.5f; } // flop wide
            default -> { }
        }
        // The jitter hash changes only when (long)(age / 3) steps up, every 3 ticks, and includes
        // the entity id, so same-type mobs sharing a base reshape still jitter apart.
        long q = mix(((long) (age / 3.0f)) * 31L + entityId, h);
        // Only hashes with the low three bits zero jitter, one value in eight; each offset is ((q
        // >>> n) % 5 - 2) * 1.2, and q >>> n is never negative, so offsets run -2.4 to 2.4 in
        // steps of 1.2.
        if ((q & 7) == 0L) { part.f_104200_ += (((q >>> 4) % 5) - 2) * 1.2f; part.f_104202_ += (((q >>> 9) % 5) - 2) * 1.2f; } // jitter drift
    }

    private static List<ModelPart> parts(EntityModel<?> model) {
        return PARTS.computeIfAbsent(model, m -> {
            // A LinkedHashSet drops parts reached twice, through the tree and a field or through
            // two fields sharing a subtree, while keeping first-seen order so indices stay fixed.
            LinkedHashSet<ModelPart> set = new LinkedHashSet<>();
            // For hierarchical models the parts yielded under m_142109_ come first in the order.
            if (m instanceof HierarchicalModel<?> hm)
                hm.m_142109_().m_171331_().forEach(set::add); // authoritative part tree
            // Every non-static field of the model's class and its superclasses up to Object is
            // then scanned; each ModelPart field, and each non-null entry of a ModelPart[] field,
            // adds all parts m_171331_ yields for it.
            for (Class<?> c = m.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()))
                        continue;
                    // A field that throws while being read adds nothing, and the scan moves on to
                    // the next field.
                    try {
                        if (ModelPart.class.isAssignableFrom(f.getType())) {
                            // setAccessible lets get read fields that are not public.
                            f.setAccessible(true);
                            ModelPart part = (ModelPart) f.get(m);
                            if (part != null)
                                part.m_171331_().forEach(set::add);
                        } else if (f.getType() == ModelPart[].class) {
                            f.setAccessible(true);
                            ModelPart[] arr = (ModelPart[]) f.get(m);
                            if (arr != null)
                                for (ModelPart part : arr)
                                    if (part != null)
                                        part.m_171331_().forEach(set::add);
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
            // A plain list so both handlers can index it; they walk the same cached list, so save
            // slots line up with parts.
            return new ArrayList<>(set);
        });
    }

    /** Reset a model to its rest pose before the mob animates it. */
    private static void reset(ModelPart root) {
        // Every part m_171331_ yields gets m_233569_. The wrappers call this before super.m_6973_
        // so their -=, += and *= edits start from the values this reset and the vanilla animation
        // set, not from last frame's results.
        root.m_171331_().forEach(ModelPart::m_233569_);
    }

    // ===================== custom shape wrappers =====================
    // Each: reset -> super.setupAnim (vanilla animation) -> reshape the parts.

    // ---- COW ----
    static class CCowM extends CowModel<Cow> {
        private final ModelPart root;
        /**
         * The root is kept so reset can walk the whole tree; the parts edited below are inherited
         * fields.
         */
        CCowM(ModelPart r) { super(r); this.root = r; }
        @Override
        public void m_6973_(Cow e, float ls, float la, float age, float y, float p) {
            reset(root); super.m_6973_(e, ls, la, age, y, p);
            // LIFT = 12 * (2.8 - 1) = 21.6, taken off the four loop parts and f_103493_ alike so
            // they move together.
            float S = 2.8f; float LIFT = 12f * (S - 1f);
            for (ModelPart l : new ModelPart[]{f_170852_, f_170853_, f_170854_, f_170855_}) { l.f_233554_ = S; l.f_233555_ = 0.7f; l.f_233553_ = 0.7f; l.f_104201_ -= LIFT; l.f_104203_ *= 1.7f; }
            f_103493_.f_104201_ -= LIFT; f_103493_.f_233553_ = 0.7f; f_103493_.f_233554_ = 1.15f;
            // f_103492_ loses only LIFT - 16 = 5.6 on that field, 16 less than the other parts,
            // and its three fields below are set outright.
            f_103492_.f_104201_ -= LIFT - 16f; f_103492_.f_104202_ -= 6f; f_103492_.f_104203_ += 0.85f;
            f_103492_.f_233555_ = f_103492_.f_233554_ = f_103492_.f_233553_ = 1.6f;
        }
    }
    static class CCowR extends CowRenderer implements Marker {
        /**
         * The vanilla constructor builds its own model first; this replaces f_115290_ with the
         * wrapper baked from ModelLayers.f_171284_, and Marker lets onBluePre recognise the
         * renderer.
         */
        CCowR(EntityRendererProvider.Context c) { super(c); this.f_115290_ = new CCowM(c.m_174023_(ModelLayers.f_171284_)); }
    }

    // ---- PIG ----
    static class CPigM extends PigModel<Pig> {
        private final ModelPart root;
        CPigM(ModelPart r) { super(r); this.root = r; }
        @Override
        public void m_6973_(Pig e, float ls, float la, float age, float y, float p) {
            reset(root); super.m_6973_(e, ls, la, age, y, p);
            // LIFT = 6 * (1.7 - 1) = 4.2, shared by f_103493_, the four loop parts and f_103492_.
            float S = 1.7f; float LIFT = 6f * (S - 1f);
            f_103493_.f_233554_ = 2.3f; f_103493_.f_104201_ -= LIFT;
            ModelPart[] flops = new ModelPart[]{f_170852_, f_170853_, f_170854_, f_170855_};
            // Applied before the loop; the last two parts move 11 one way on that field and the
            // first two 7 the other.
            f_170854_.f_104202_ -= 11f; f_170855_.f_104202_ -= 11f; f_170852_.f_104202_ += 7f; f_170853_.f_104202_ += 7f;
            for (ModelPart l : flops) { l.f_233554_ = S; l.f_104201_ -= LIFT; l.f_104203_ *= 2.0f; }
            f_103492_.f_104202_ -= 12f; f_103492_.f_104201_ -= LIFT; f_103492_.f_233555_ = 2.4f; f_103492_.f_233554_ = 0.8f;
        }
    }
    static class CPigR extends PigRenderer implements Marker {
        /**
         * Same swap as the cow: the wrapper replaces the model the vanilla constructor built.
         */
        CPigR(EntityRendererProvider.Context c) { super(c); this.f_115290_ = new CPigM(c.m_174023_(ModelLayers.f_171205_)); }
    }

    // ---- SHEEP ----
    static void sheepShape(ModelPart head, ModelPart body, ModelPart[] legs, boolean fur) {
        // LIFT = 12 * (1.3 - 1) = 3.6. The body model and the wool model both call this with the
        // same fields, so the wool gets the same reshape as the body.
        float S = 1.3f; float LIFT = 12f * (S - 1f);
        for (ModelPart l : legs) { l.f_233554_ = S; l.f_104201_ -= LIFT; }
        body.f_233553_ = 2.0f; body.f_233555_ = 2.1f; body.f_233554_ = 1.25f; body.f_104201_ -= LIFT + 7f;
        // head gains 11 - LIFT = 7.4 on this field while body loses LIFT + 7 = 10.6.
        head.f_104201_ += 11f - LIFT; head.f_104202_ -= 2f; head.f_104203_ = 1.25f; head.f_233554_ = 1.7f;
    }
    static class CSheepM extends SheepModel<Sheep> {
        private final ModelPart root;
        CSheepM(ModelPart r) { super(r); this.root = r; }
        @Override
        public void m_6973_(Sheep e, float ls, float la, float age, float y, float p) {
            reset(root); super.m_6973_(e, ls, la, age, y, p);
            sheepShape(f_103492_, f_103493_, new ModelPart[]{f_170852_, f_170853_, f_170854_, f_170855_}, false);
        }
    }
    static class CSheepFurM extends SheepFurModel<Sheep> {
        private final ModelPart root;
        CSheepFurM(ModelPart r) { super(r); this.root = r; }
        @Override
        public void m_6973_(Sheep e, float ls, float la, float age, float y, float p) {
            reset(root); super.m_6973_(e, ls, la, age, y, p);
            // Same edits as CSheepM, applied to the fur model's own parts.
            sheepShape(f_103492_, f_103493_, new ModelPart[]{f_170852_, f_170853_, f_170854_, f_170855_}, true);
        }
    }
    static class CSheepFur extends RenderLayer<Sheep, SheepModel<Sheep>> {
        private static final ResourceLocation FUR = new ResourceLocation("textures/entity/sheep/sheep_fur.png");
        private final CSheepFurM fur;
        CSheepFur(RenderLayerParent<Sheep, SheepModel<Sheep>> parent, CSheepFurM fur) { super(parent); this.fur = fur; }
        @Override
        public void m_6494_(PoseStack poses, MultiBufferSource buffer, int light, Sheep e, float ls, float la, float pt, float age, float y, float p) {
            // Nothing is drawn when m_29875_ or m_20145_ is true for the sheep.
            if (e.m_29875_() || e.m_20145_()) return;
            // Three colour components come from Sheep.m_29829_ for the sheep's m_29874_ value.
            float[] c = Sheep.m_29829_(e.m_29874_());
            // Passes the parent model from m_117386_ together with the wrapped fur model, the fur
            // texture and the three colour components.
            m_117359_(this.m_117386_(), fur, FUR, poses, buffer, light, e, ls, la, age, y, p, pt, c[0], c[1], c[2]);
        }
    }
    static class CSheepR extends SheepRenderer implements Marker {
        CSheepR(EntityRendererProvider.Context c) {
            super(c);
            this.f_115290_ = new CSheepM(c.m_174023_(ModelLayers.f_171177_));
            // The stock fur layer is removed first, otherwise the sheep would also draw wool
            // through it, on a fur model without sheepShape.
            this.f_115291_.removeIf(l -> l instanceof SheepFurLayer);
            this.m_115326_(new CSheepFur(this, new CSheepFurM(c.m_174023_(ModelLayers.f_171178_))));
        }
    }

    // ---- CHICKEN ----
    static class CChickenM extends ChickenModel<Chicken> {
        private final ModelPart root, head, beak, red, body, rLeg, lLeg, rWing, lWing;
        CChickenM(ModelPart r) {
            super(r); this.root = r;
            // The parts are held in own fields, looked up by child name under the root, so the
            // reshape can edit them directly.
            this.head = r.m_171324_("head"); this.beak = r.m_171324_("beak"); this.red = r.m_171324_("red_thing");
            this.body = r.m_171324_("body"); this.rLeg = r.m_171324_("right_leg"); this.lLeg = r.m_171324_("left_leg");
            this.rWing = r.m_171324_("right_wing"); this.lWing = r.m_171324_("left_wing");
        }
        @Override
        public void m_6973_(Chicken e, float ls, float la, float age, float y, float p) {
            reset(root); super.m_6973_(e, ls, la, age, y, p);
            // LIFT = 5 * (3.2 - 1) = 11; the head group below is raised by LIFT + 8 = 19.
            float S = 3.2f; float LIFT = 5f * (S - 1f);
            for (ModelPart l : new ModelPart[]{rLeg, lLeg}) { l.f_233554_ = S; l.f_104201_ -= LIFT; }
            body.f_104201_ -= LIFT; body.f_233555_ = 1.3f;
            for (ModelPart hp : new ModelPart[]{head, beak, red}) { hp.f_104201_ -= LIFT + 8f; hp.f_233554_ = 1.6f; }
            // flap wings continuously, clear of the legs.
            float flap = 1.35f + Mth.m_14031_(age * 0.9f) * 0.5f;
            rWing.f_104201_ -= LIFT; lWing.f_104201_ -= LIFT;
            rWing.f_233554_ = lWing.f_233554_ = 4.5f;
            rWing.f_233555_ = lWing.f_233555_ = 2.4f;
            // Assigned rather than added, so the value super.m_6973_ left is replaced; opposite
            // signs mirror the two wings.
            rWing.f_104205_ = flap; lWing.f_104205_ = -flap;
        }
    }
    static class CChickenR extends ChickenRenderer implements Marker {
        CChickenR(EntityRendererProvider.Context c) { super(c); this.f_115290_ = new CChickenM(c.m_174023_(ModelLayers.f_171277_)); }
    }

    // ---- VILLAGER ----
    static class CVillagerM extends VillagerModel<Villager> {
        private final ModelPart root, head, nose, body, arms, rLeg, lLeg;
        CVillagerM(ModelPart r) {
            super(r); this.root = r;
            // nose is a child of head, so it is looked up under head rather than under the root.
            this.head = r.m_171324_("head"); this.nose = head.m_171324_("nose"); this.body = r.m_171324_("body");
            this.arms = r.m_171324_("arms"); this.rLeg = r.m_171324_("right_leg"); this.lLeg = r.m_171324_("left_leg");
        }
        @Override
        public void m_6973_(Villager e, float ls, float la, float age, float y, float p) {
            reset(root); super.m_6973_(e, ls, la, age, y, p);
            float S = 1.4f; float LIFT = 12f * (S - 1f);
            // LIFT = 12 * 0.4 = 4.8 and LIFTB = 4.8 + 12 * 0.35 = 9.0; body, head and arms all
            // take LIFTB.
            float SB = 1.35f; float LIFTB = LIFT + 12f * (SB - 1f);
            // legs: seat on floor. body+head+arms: lift together.
            rLeg.f_233554_ = lLeg.f_233554_ = S; rLeg.f_104201_ -= LIFT; lLeg.f_104201_ -= LIFT;
            body.f_233554_ = SB; body.f_104201_ -= LIFTB;
            head.f_104201_ -= LIFTB; head.f_104204_ += (float) Math.PI; head.f_104205_ = 0.4f;
            nose.f_233554_ = 3.6f; arms.f_104201_ -= LIFTB; arms.f_104203_ = -0.15f; arms.f_233554_ = 3.4f;
        }
    }
    static class CVillagerR extends VillagerRenderer implements Marker {
        /**
         * The wrapper replaces the model built by the vanilla constructor.
         */
        CVillagerR(EntityRendererProvider.Context c) { super(c); this.f_115290_ = new CVillagerM(c.m_174023_(ModelLayers.f_171210_)); }
    }

    // ---- ZOMBIE (+ flopping arms) ----
    static class CZombieM extends ZombieModel<Zombie> {
        private final ModelPart root;
        CZombieM(ModelPart r) { super(r); this.root = r; }
        @Override
        public void m_6973_(Zombie e, float ls, float la, float age, float y, float p) {
            reset(root); super.m_6973_(e, ls, la, age, y, p);
            // Chained assignments give both arm parts the same three values.
            f_102811_.f_233554_ = f_102812_.f_233554_ = 2.9f; f_102811_.f_233553_ = f_102812_.f_233553_ = 0.55f; f_102811_.f_233555_ = f_102812_.f_233555_ = 0.55f;
            // arms swing back and forth against each other; body leans forward.
            f_102811_.f_104203_ += Mth.m_14031_(age * 0.3f) * 0.15f; f_102812_.f_104203_ -= Mth.m_14031_(age * 0.3f) * 0.15f; f_102810_.f_104203_ = 0.4f; f_102810_.f_233553_ = 0.8f;
            // tilted head; the hat follows it.
            f_102808_.f_104201_ += 2f; f_102808_.f_104202_ -= 3f; f_102808_.f_104205_ = 0.7f;
            // Must follow the head edits; copying earlier would leave the hat on the unedited
            // head.
            f_102809_.m_104315_(f_102808_);
        }
    }
    static class CZombieR extends ZombieRenderer implements Marker {
        /**
         * The wrapper replaces the model built by the vanilla constructor.
         */
        CZombieR(EntityRendererProvider.Context c) { super(c); this.f_115290_ = new CZombieM(c.m_174023_(ModelLayers.f_171223_)); }
    }

    // ---- SKELETON ----
    static class CSkeletonM extends SkeletonModel<AbstractSkeleton> {
        private final ModelPart root;
        CSkeletonM(ModelPart r) { super(r); this.root = r; }
        @Override
        public void m_6973_(AbstractSkeleton e, float ls, float la, float age, float y, float p) {
            reset(root); super.m_6973_(e, ls, la, age, y, p);
            float S = 1.4f; float LIFT = 12f * (S - 1f);
            // LIFT = 12 * 0.4 = 4.8 and LIFTB = 4.8 + 12 * 0.6 = 12.0; the head below then rises
            // by LIFTB + 13 = 25 before its bob.
            float SB = 1.6f; float LIFTB = LIFT + 12f * (SB - 1f);
            // legs: seat on floor. body+arms: lift together.
            f_102813_.f_233554_ = f_102814_.f_233554_ = S; f_102813_.f_104201_ -= LIFT; f_102814_.f_104201_ -= LIFT;
            // body stretches tall and thin; arms lengthen.
            f_102810_.f_233554_ = SB; f_102810_.f_233553_ = 0.5f; f_102810_.f_104201_ -= LIFTB;
            f_102811_.f_104201_ -= LIFTB; f_102812_.f_104201_ -= LIFTB;
            f_102811_.f_233554_ = f_102812_.f_233554_ = 1.7f;
            // head floats above the body, bobbing and swaying side to side; the hat follows it.
            f_102808_.f_104201_ -= LIFTB + 13f + Mth.m_14031_(age * 0.1f) * 2.0f; f_102808_.f_104204_ += Mth.m_14031_(age * 0.05f) * 1.4f;
            // Must follow the head edits, for the same reason as in the zombie.
            f_102809_.m_104315_(f_102808_);
        }
    }
    static class CSkeletonR extends SkeletonRenderer implements Marker {
        /**
         * The wrapper replaces the model built by the vanilla constructor.
         */
        CSkeletonR(EntityRendererProvider.Context c) { super(c); this.f_115290_ = new CSkeletonM(c.m_174023_(ModelLayers.f_171236_)); }
    }

    // ---- CREEPER ----
    static class CCreeperM extends CreeperModel<Creeper> {
        private final ModelPart root, head, body, rh, lh, rf, lf;
        CCreeperM(ModelPart r) {
            super(r); this.root = r;
            this.head = r.m_171324_("head"); this.body = r.m_171324_("body");
            this.rh = r.m_171324_("right_hind_leg"); this.lh = r.m_171324_("left_hind_leg"); this.rf = r.m_171324_("right_front_leg"); this.lf = r.m_171324_("left_front_leg");
        }
        @Override
        public void m_6973_(Creeper e, float ls, float la, float age, float y, float p) {
            reset(root); super.m_6973_(e, ls, la, age, y, p);
            float S = 2.2f; float LEG_Y = 14f;
            // Legs get LEG_Y assigned outright rather than shifted, so their position no longer
            // depends on the vanilla value.
            for (ModelPart l : new ModelPart[]{rh, lh, rf, lf}) { l.f_233554_ = S; l.f_104201_ = LEG_Y; }
            rh.f_104205_ += 0.6f; rh.f_104203_ += 0.5f; lh.f_104205_ -= 0.6f; lh.f_104203_ += 0.5f;
            rf.f_104205_ += 0.6f; rf.f_104203_ -= 0.5f; lf.f_104205_ -= 0.6f; lf.f_104203_ -= 0.5f;
            // body stretches up from the legs; the head sits at the body's pivot.
            float SB = 2.0f;
            // body lands at 14 - 12 * 2.0 = -10, and the head is placed at that same value.
            body.f_233554_ = SB; body.f_104201_ = LEG_Y - 12f * SB;
            this.head.f_104201_ = body.f_104201_;
            // head throbs in place and twitches side to side.
            float throb = 1.0f + Math.abs(Mth.m_14031_(age * 0.35f)) * 0.35f;
            head.f_233553_ = head.f_233554_ = head.f_233555_ = throb;
            head.f_104204_ += Mth.m_14031_(age * 1.7f) * 0.15f;
        }
    }
    static class CCreeperR extends CreeperRenderer implements Marker {
        /**
         * The wrapper replaces the model built by the vanilla constructor.
         */
        CCreeperR(EntityRendererProvider.Context c) { super(c); this.f_115290_ = new CCreeperM(c.m_174023_(ModelLayers.f_171285_)); }
    }

    // ---- SPIDER ----
    static class CSpiderM extends SpiderModel<Spider> {
        private final ModelPart root;
        private final ModelPart head;
        private final ModelPart body1;
        CSpiderM(ModelPart r) { super(r); this.root = r; this.head = r.m_171324_("head"); this.body1 = r.m_171324_("body1"); }
        @Override
        public void m_6973_(Spider e, float ls, float la, float age, float y, float p) {
            reset(root); super.m_6973_(e, ls, la, age, y, p);
            // move every part below the root up by 14 first.
            root.m_171331_().forEach(part -> { if (part != root) part.f_104201_ -= 14f; });
            // All eight legs are looked up by name each frame and share the same value of 2.3.
            for (String L : new String[]{"right_hind_leg","left_hind_leg","right_middle_hind_leg","left_middle_hind_leg","right_middle_front_leg","left_middle_front_leg","right_front_leg","left_front_leg"})
                root.m_171324_(L).f_233553_ = 2.3f;
            // enlarge body and head evenly.
            body1.f_233555_ = body1.f_233554_ = body1.f_233553_ = 1.7f;
            head.f_233555_ = head.f_233554_ = head.f_233553_ = 1.3f;
        }
    }
    static class CSpiderR extends SpiderRenderer<Spider> implements Marker {
        /**
         * The wrapper replaces the model built by the vanilla constructor.
         */
        CSpiderR(EntityRendererProvider.Context c) { super(c); this.f_115290_ = new CSpiderM(c.m_174023_(ModelLayers.f_171245_)); }
    }

    // ---- ENDERMAN ----
    static class CEndermanM extends EndermanModel<EnderMan> {
        private final ModelPart root;
        CEndermanM(ModelPart r) { super(r); this.root = r; }
        @Override
        public void m_6973_(EnderMan e, float ls, float la, float age, float y, float p) {
            reset(root); super.m_6973_(e, ls, la, age, y, p);
            // LIFT = 30 * (1.35 - 1) = 10.5, shared by legs, body, arms and f_102809_; f_102808_
            // takes LIFT + 10 = 20.5.
            float S = 1.35f; float LIFT = 30f * (S - 1f);
            f_102813_.f_233554_ = f_102814_.f_233554_ = S; f_102813_.f_104201_ -= LIFT; f_102814_.f_104201_ -= LIFT;
            f_102810_.f_104201_ -= LIFT; f_102810_.f_233553_ = 0.7f;
            f_102811_.f_104201_ -= LIFT; f_102812_.f_104201_ -= LIFT; f_102811_.f_233554_ = f_102812_.f_233554_ = 1.6f; f_102811_.f_233553_ = f_102812_.f_233553_ = 0.8f;
            f_102809_.f_104201_ -= LIFT; f_102808_.f_104201_ -= LIFT + 10f; f_102808_.f_104203_ -= 0.35f;
        }
    }
    static class CEndermanR extends EndermanRenderer implements Marker {
        /**
         * The wrapper replaces the model built by the vanilla constructor.
         */
        CEndermanR(EntityRendererProvider.Context c) { super(c); this.f_115290_ = new CEndermanM(c.m_174023_(ModelLayers.f_171142_)); }
    }
}
