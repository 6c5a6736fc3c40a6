package net.mcreator.bliss.custom;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber
public class TearsSpawns {
	public static final ResourceLocation ID = new ResourceLocation("bliss", "tears");
	/**
	 * Resolves to the type that registerTears registers under ID. get() only works after that
	 * registration.
	 */
	public static final RegistryObject<EntityType<TearsEntity>> TEARS = RegistryObject.create(ID, ForgeRegistries.ENTITY_TYPES);

	// Corruption count from which Tears can appear.
	public static final int HIGH = 5;
	// Chance per periodic check that Tears returns once the player has realized it.
	public static final double RETURN_CHANCE = 0.03D;

	private static final String ROOT = "bliss_tears";
	private static final String REALIZED = "realized";
	// Game time at which the player's current Tears was spawned.
	private static final String GEN = "gen";
	// Game time at which the player entered an allowed dimension.
	private static final String ARRIVED = "arrived";

	@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
	public static class TearsRegistry {
		@SubscribeEvent
		public static void registerTears(RegisterEvent event) {
			// Hitbox 0.8 wide and 3 tall.
			event.register(ForgeRegistries.Keys.ENTITY_TYPES, helper -> helper.register(ID,
					EntityType.Builder.<TearsEntity>m_20704_(TearsEntity::new, MobCategory.MONSTER).m_20699_(0.8f, 3f)
							.m_20702_(10).m_20719_().m_20712_(ID.toString())));
		}

		@SubscribeEvent
		public static void tearsAttributes(EntityAttributeCreationEvent event) {
			event.put(TEARS.get(), TearsEntity.createAttributes().m_22265_());
		}
	}

	static boolean allowedHere(ServerLevel level) {
		// The overworld, or the dimension whose id is bliss:blue_overworld.
		return level.m_46472_() == Level.f_46428_ || level.m_46472_().m_135782_().toString().equals("bliss:blue_overworld");
	}

	// The generation of the player's current Tears.
	static long gen(Player player) {
		// A missing key reads as 0.
		return AiCreatures.data(player, ROOT).m_128454_(GEN);
	}

	// Whether the player's current Tears exists in any level.
	static boolean present(ServerLevel level, Player player) {
		long g = gen(player);
		// Every level is searched, so a Tears in another dimension still counts. Only the current
		// generation matches, so older statues of the same owner never block a new one.
		for (ServerLevel l : level.m_7654_().m_129785_())
			if (!l.m_143280_(TEARS.get(),
					t -> player.m_20148_().equals(t.owner) && t.gen == g).isEmpty())
				return true;
		return false;
	}

	// Entering an allowed dimension arms a one-off check shortly after arrival.
	@SubscribeEvent
	public static void onTearsArrival(PlayerEvent.PlayerChangedDimensionEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer player) || !(player.m_9236_() instanceof ServerLevel level))
			return;
		if (!allowedHere(level))
			return;
		// Overwritten on each change, so only the latest arrival is checked.
		AiCreatures.data(player, ROOT).m_128356_(ARRIVED, level.m_46467_());
	}

	// Lets Tears appear near the player once corruption is high enough.
	@SubscribeEvent
	public static void onTearsCheck(TickEvent.PlayerTickEvent event) {
		if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player))
			return;
		if (!(player.m_9236_() instanceof ServerLevel level) || player.m_5833_())
			return;
		if (!allowedHere(level))
			return;
		CompoundTag d = AiCreatures.data(player, ROOT);
		// 30 ticks after arriving, try once to place Tears ahead of the player.
		if (d.m_128441_(ARRIVED) && level.m_46467_() - d.m_128454_(ARRIVED) >= 30L) {
			d.m_128473_(ARRIVED);
			if (!d.m_128471_(REALIZED) && CorruptionData.get(level.m_7654_()).count() >= HIGH
					&& !present(level, player) && ahead(level, player) != null)
				d.m_128379_(REALIZED, true);
			return;
		}
		// The periodic check runs once every 200 ticks, on the tick whose remainder is 197.
		if (player.f_19797_ % 200 != 197)
			return;
		// Nothing new while corruption is low or the player's Tears is still around.
		if (CorruptionData.get(level.m_7654_()).count() < HIGH || present(level, player))
			return;
		// REALIZED is set only when placement worked, so a failed first spawn is retried on the
		// next check.
		if (!d.m_128471_(REALIZED)) {
			// The first appearance is behind the player.
			if (behind(level, player, 20, 30) != null)
				d.m_128379_(REALIZED, true);
			return;
		}
		// Afterwards, Tears returns by chance whenever the director allows a major event.
		if (!OverworldDirector.ready(player, OverworldDirector.Tier.MAJOR)
				|| level.m_213780_().m_188500_() >= RETURN_CHANCE)
			return;
		// At 0.03 per ready check, a return takes about 33 such checks on average. The director is
		// marked only when a statue was placed.
		if (behind(level, player, 24, 40) != null)
			OverworldDirector.fired(player, OverworldDirector.Tier.MAJOR);
	}

	// Angle in the XZ plane the player faces (x along cos, z along sin).
	private static double lookAngle(Player player) {
		// Yaw 0 faces +z: adding 90° gives cos 0 and sin 1, pointing along +z.
		return Math.toRadians(player.m_146908_() + 90f);
	}

	// Places Tears 11, 9 or 7 blocks ahead of the player, on dry ground near the player's height.
	static TearsEntity ahead(ServerLevel level, ServerPlayer player) {
		double a = lookAngle(player);
		// Tries 11, 9, then 7 blocks.
		for (double dist = 11; dist >= 7; dist -= 2) {
			double x = player.m_20185_() + Math.cos(a) * dist;
			double z = player.m_20189_() + Math.sin(a) * dist;
			// The heightmap gives the first free y above the surface, so y - 1 is the block stood
			// on.
			int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int) Math.floor(x), (int) Math.floor(z));
			// Skip spots far above or below the player and spots on top of fluids.
			if (Math.abs(y - player.m_20186_()) >= 6 || !level.m_8055_(BlockPos.m_274561_(x, y - 1, z)).m_60819_().m_76178_())
				continue;
			// With the player's own yaw it turns its back to the player.
			return statue(level, player, new Vec3(x, y, z), player.m_146908_());
		}
		// No fitting spot straight ahead: look for one 9 to 14 blocks away around the view direction.
		Vec3 at = AiCreatures.around(level, player, 9, 14, a, 1.2);
		return at == null ? null : statue(level, player, at, facingAway(player, at));
	}

	// Places Tears behind the player, facing roughly away from them.
	static TearsEntity behind(ServerLevel level, ServerPlayer player, double min, double max) {
		Vec3 at = AiCreatures.around(level, player, min, max, lookAngle(player) + Math.PI, 1.6);
		if (at == null)
			return null;
		// Adds a random turn between -30 and +30 degrees.
		TearsEntity t = statue(level, player, at, facingAway(player, at)
				+ ((level.m_213780_().m_188501_() - 0.5f) * 60));
		if (t != null && t.sees(player))
			// If it can see the player, turn it to face straight away.
			t.placeAsStatue(facingAway(player, at));
		return t;
	}

	// Yaw that looks from the player's position through the given point.
	static float facingAway(Player player, Vec3 at) {
		// Yaw 0 faces +z. A point straight along +z gives atan2(0, d) = 0, so the statue looks
		// away from the player.
		return (float) Math.toDegrees(Math.atan2(-(at.f_82479_ - player.m_20185_()), at.f_82481_ - player.m_20189_()));
	}

	static TearsEntity statue(ServerLevel level, ServerPlayer player, Vec3 at, float yaw) {
		// Creation can return null, which callers treat like finding no spot.
		TearsEntity t = TEARS.get().m_20615_(level);
		if (t == null)
			return null;
		// Each new statue starts a new generation for its owner.
		long g = level.m_46467_();
		AiCreatures.data(player, ROOT).m_128356_(GEN, g);
		t.owner = player.m_20148_();
		t.gen = g;
		t.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, yaw, 0);
		t.placeAsStatue(yaw);
		level.m_7967_(t);
		return t;
	}

	@SubscribeEvent
	public static void tearsCommands(RegisterCommandsEvent event) {
		// Requires permission level 2. Both subcommands act on the player running them.
		event.getDispatcher().register(Commands.m_82127_("blisstears").requires(s -> s.m_6761_(2))
				.then(Commands.m_82127_("spawn").executes(c -> {
					ServerPlayer p = c.getSource().m_81375_();
					// Nothing is marked realized here. 0 reports that no statue was placed.
					if (ahead(p.m_284548_(), p) == null) {
						c.getSource().m_81352_(Component.m_237113_("No hay sitio."));
						return 0;
					}
					return 1;
				}))
				.then(Commands.m_82127_("reset").executes(c -> {
					ServerPlayer p = c.getSource().m_81375_();
					CompoundTag d = AiCreatures.data(p, ROOT);
					// GEN is left as is, so an existing statue still counts as present.
					d.m_128379_(REALIZED, false);
					d.m_128379_("chased", false);
					c.getSource().m_288197_(() -> Component.m_237113_(
							"El juego todavía no se dio cuenta, y Tears nunca te persiguió."), false);
					return 1;
				})));
	}
}
