/*
 * Declares the mod's entity types and wires them into Forge loading in three passes that walk the
 * same list of entities. First, each static field queues an EntityType supplier on a deferred
 * register under the "bliss" namespace. Each supplier is built from a per-entity builder chain
 * with a mob category, network tracking settings and two float arguments. Later, during common
 * setup, one queued main-thread task calls each entity class's static init in turn. Finally, when
 * Forge asks for default attributes, each registered type is paired with the attribute builder its
 * own class returns. Adding an entity means touching all three places the same way.
 */
package net.mcreator.bliss.init;

import net.mcreator.bliss.entity.BeyondEntity;
import net.mcreator.bliss.entity.BeyonndEntity;
import net.mcreator.bliss.entity.BlessedEntity;
import net.mcreator.bliss.entity.BlessedEventEntity;
import net.mcreator.bliss.entity.BlessingEntity;
import net.mcreator.bliss.entity.BlissBlockEntity;
import net.mcreator.bliss.entity.BlissEntity;
import net.mcreator.bliss.entity.BreakerEntity;
import net.mcreator.bliss.entity.ChatterEntity;
import net.mcreator.bliss.entity.CheaterEntity;
import net.mcreator.bliss.entity.CottonedEntity;
import net.mcreator.bliss.entity.CowDisguiseEntity;
import net.mcreator.bliss.entity.DebuggerEntity;
import net.mcreator.bliss.entity.DefigurationEntity;
import net.mcreator.bliss.entity.EmptyBlessingEventEntity;
import net.mcreator.bliss.entity.EmptyEntity;
import net.mcreator.bliss.entity.EmptyUnblessingEntity;
import net.mcreator.bliss.entity.FakeBlissEntity;
import net.mcreator.bliss.entity.FallenEntity;
import net.mcreator.bliss.entity.FlowerOfBlissEntity;
import net.mcreator.bliss.entity.GifterEntity;
import net.mcreator.bliss.entity.InvaderEntity;
import net.mcreator.bliss.entity.JellyfishEntity;
import net.mcreator.bliss.entity.LightOuterEntity;
import net.mcreator.bliss.entity.LoidEntity;
import net.mcreator.bliss.entity.MarineEntity;
import net.mcreator.bliss.entity.MemoryEntity;
import net.mcreator.bliss.entity.NeanEntity;
import net.mcreator.bliss.entity.OverthroneEntity;
import net.mcreator.bliss.entity.RefractorEntity;
import net.mcreator.bliss.entity.SeraphOfStasisEntity;
import net.mcreator.bliss.entity.ShyEntity;
import net.mcreator.bliss.entity.StaaticEntity;
import net.mcreator.bliss.entity.SubstituteEntity;
import net.mcreator.bliss.entity.TheCaretakerEntity;
import net.mcreator.bliss.entity.TheManEntity;
import net.mcreator.bliss.entity.ThePremonitionEntity;
import net.mcreator.bliss.entity.ThronedEntity;
import net.mcreator.bliss.entity.ToThePointEntity;
import net.mcreator.bliss.entity.UnblessedOverworldEntity;
import net.mcreator.bliss.entity.UnblessedjumpscareEntity;
import net.mcreator.bliss.entity.UnblessingEntity;
import net.mcreator.bliss.entity.UnblessingOverworldEntity;
import net.mcreator.bliss.entity.UnblissEntity;
import net.mcreator.bliss.entity.UnlessEntity;
import net.mcreator.bliss.entity.WatcherEntity;
import net.mcreator.bliss.entity.WatchesEntity;
import net.mcreator.bliss.entity.WatchesFollowEntity;
import net.mcreator.bliss.entity.WeepingBlissEntity;
import net.mcreator.bliss.entity.WitnessEntity;
import net.mcreator.bliss.entity.ZeroBlessingEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class BlissModEntities {
	/**
	 * Holds the queued entity types until Forge's registry phase; nothing declared below exists in
	 * the game until REGISTRY.register is given the mod event bus. It must stay above every field
	 * that calls register(), because static fields initialize in source order and an entry
	 * declared earlier would find REGISTRY still null.
	 */
	public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "bliss");

	/**
	 * Every field below follows one pattern. The constructor reference and MobCategory go to
	 * m_20704_, and velocity updates are on so the server sends motion to clients. The tracking
	 * range is counted in chunks: the usual 64 is 1024 blocks, and this entry's 160 is 2560
	 * blocks, though tracking is still capped by the server's view distance. An update interval of
	 * 3 ticks means roughly 6.7 sync updates per second at 20 ticks per second. The same
	 * constructor is passed again as the client factory used when the spawn packet arrives.
	 */
	public static final RegistryObject<EntityType<BlessedEntity>> BLESSED = register("blessed",
			EntityType.Builder.<BlessedEntity>m_20704_(BlessedEntity::new, MobCategory.AMBIENT).setShouldReceiveVelocityUpdates(true).setTrackingRange(160).setUpdateInterval(3)
					.setCustomClientFactory(BlessedEntity::new).m_20719_().m_20699_(0.6f, 1.8f));

	/**
	 * The field and registry name say "unblessed" but the class is UnblessedOverworldEntity, so
	 * lookups by id use bliss:unblessed. Its tracking range of 169 is the largest in the file and,
	 * like the other large ranges, only takes effect as far as the view distance allows.
	 */
	public static final RegistryObject<EntityType<UnblessedOverworldEntity>> UNBLESSED = register("unblessed",
			EntityType.Builder.<UnblessedOverworldEntity>m_20704_(UnblessedOverworldEntity::new, MobCategory.AMBIENT).setShouldReceiveVelocityUpdates(true).setTrackingRange(169)
					.setUpdateInterval(3).setCustomClientFactory(UnblessedOverworldEntity::new).m_20719_().m_20699_(0.6f, 1.8f));

	/**
	 * A plain AMBIENT entry with the common settings: range 64, interval 3, and 0.6f and 1.8f
	 * passed to m_20699_.
	 */
	public static final RegistryObject<EntityType<ChatterEntity>> CHATTER = register("chatter",
			EntityType.Builder.<ChatterEntity>m_20704_(ChatterEntity::new, MobCategory.AMBIENT).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(ChatterEntity::new).m_20719_().m_20699_(0.6f, 1.8f));

	/**
	 * One of the MONSTER entries with range 160. The category decides which natural spawn cap the
	 * type counts toward, so AMBIENT and MONSTER types here are limited separately.
	 */
	public static final RegistryObject<EntityType<UnblessingOverworldEntity>> UNBLESSING_OVERWORLD = register("unblessing_overworld",
			EntityType.Builder.<UnblessingOverworldEntity>m_20704_(UnblessingOverworldEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(160)
					.setUpdateInterval(3).setCustomClientFactory(UnblessingOverworldEntity::new).m_20719_().m_20699_(0.6f, 1.8f));

	public static final RegistryObject<EntityType<WeepingBlissEntity>> WEEPING_BLISS = register("weeping_bliss",
			EntityType.Builder.<WeepingBlissEntity>m_20704_(WeepingBlissEntity::new, MobCategory.AMBIENT).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(WeepingBlissEntity::new).m_20719_().m_20699_(0.6f, 1.8f));

	/**
	 * Differs from its AMBIENT neighbours only in the second float passed to m_20699_, 2.7f
	 * instead of 1.8f.
	 */
	public static final RegistryObject<EntityType<BlessingEntity>> BLESSING = register("blessing",
			EntityType.Builder.<BlessingEntity>m_20704_(BlessingEntity::new, MobCategory.AMBIENT).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(BlessingEntity::new).m_20719_().m_20699_(0.6f, 2.7f));

	/**
	 * Registered as "empty", which is separate from "empty_unblessing" and "empty_blessing_event"
	 * below; each of those has its own class and RegistryObject.
	 */
	public static final RegistryObject<EntityType<EmptyEntity>> EMPTY = register("empty",
			EntityType.Builder.<EmptyEntity>m_20704_(EmptyEntity::new, MobCategory.AMBIENT).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(EmptyEntity::new).m_20719_().m_20699_(0.6f, 1.8f));

	public static final RegistryObject<EntityType<BreakerEntity>> BREAKER = register("breaker",
			EntityType.Builder.<BreakerEntity>m_20704_(BreakerEntity::new, MobCategory.AMBIENT).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(BreakerEntity::new).m_20719_().m_20699_(0.6f, 1.8f));

	public static final RegistryObject<EntityType<BeyondEntity>> BEYOND = register("beyond",
			EntityType.Builder.<BeyondEntity>m_20704_(BeyondEntity::new, MobCategory.AMBIENT).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(BeyondEntity::new).m_20719_().m_20699_(0.6f, 1.8f));

	/**
	 * Uses MONSTER where the entries around it mostly use AMBIENT; otherwise its settings are the
	 * common ones.
	 */
	public static final RegistryObject<EntityType<ZeroBlessingEntity>> ZERO_BLESSING = register("zero_blessing",
			EntityType.Builder.<ZeroBlessingEntity>m_20704_(ZeroBlessingEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(ZeroBlessingEntity::new).m_20719_().m_20699_(0.6f, 1.8f));

	/**
	 * One of two entries whose first float to m_20699_ is not 0.6f; here the pair is 0.9f and
	 * 1.4f, and the other is BLISS_BLOCK.
	 */
	public static final RegistryObject<EntityType<CowDisguiseEntity>> COW_DISGUISE = register("cow_disguise",
			EntityType.Builder.<CowDisguiseEntity>m_20704_(CowDisguiseEntity::new, MobCategory.AMBIENT).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(CowDisguiseEntity::new).m_20719_().m_20699_(0.9f, 1.4f));

	/**
	 * Registered as "unblessing" next to "unblessing_overworld". The two are separate types with
	 * separate classes, so spawning code has to pick the right RegistryObject. This one is AMBIENT
	 * with range 160, while the overworld one is MONSTER.
	 */
	public static final RegistryObject<EntityType<UnblessingEntity>> UNBLESSING = register("unblessing",
			EntityType.Builder.<UnblessingEntity>m_20704_(UnblessingEntity::new, MobCategory.AMBIENT).setShouldReceiveVelocityUpdates(true).setTrackingRange(160).setUpdateInterval(3)
					.setCustomClientFactory(UnblessingEntity::new).m_20719_().m_20699_(0.6f, 1.8f));

	/**
	 * The class and registry name both carry "empty_unblessing", and the category is MONSTER.
	 */
	public static final RegistryObject<EntityType<EmptyUnblessingEntity>> EMPTY_UNBLESSING = register("empty_unblessing",
			EntityType.Builder.<EmptyUnblessingEntity>m_20704_(EmptyUnblessingEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64)
					.setUpdateInterval(3).setCustomClientFactory(EmptyUnblessingEntity::new).m_20719_().m_20699_(0.6f, 1.8f));

	public static final RegistryObject<EntityType<WatcherEntity>> WATCHER = register("watcher",
			EntityType.Builder.<WatcherEntity>m_20704_(WatcherEntity::new, MobCategory.AMBIENT).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(WatcherEntity::new).m_20719_().m_20699_(0.6f, 1.8f));

	/**
	 * The only CREATURE entry, and one of seven chains that leave out m_20719_; the others are
	 * LOID, WATCHES_STALK, CHEATER, THE_PREMONITION, NEAN and MEMORY.
	 */
	public static final RegistryObject<EntityType<BlissEntity>> BLISS = register("bliss",
			EntityType.Builder.<BlissEntity>m_20704_(BlissEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(BlissEntity::new).m_20699_(0.6f, 1.8f));

	public static final RegistryObject<EntityType<LoidEntity>> LOID = register("loid",
			EntityType.Builder.<LoidEntity>m_20704_(LoidEntity::new, MobCategory.AMBIENT).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(LoidEntity::new).m_20699_(0.6f, 1.8f));

	/**
	 * MONSTER with the common range and interval. The matching init call and attribute put sit at
	 * the same position in their lists as this field does here.
	 */
	public static final RegistryObject<EntityType<EmptyBlessingEventEntity>> EMPTY_BLESSING_EVENT = register("empty_blessing_event",
			EntityType.Builder.<EmptyBlessingEventEntity>m_20704_(EmptyBlessingEventEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64)
					.setUpdateInterval(3).setCustomClientFactory(EmptyBlessingEventEntity::new).m_20719_().m_20699_(0.6f, 1.8f));

	public static final RegistryObject<EntityType<BlessedEventEntity>> BLESSED_EVENT = register("blessed_event",
			EntityType.Builder.<BlessedEventEntity>m_20704_(BlessedEventEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(BlessedEventEntity::new).m_20719_().m_20699_(0.6f, 1.8f));

	/**
	 * The field and registry name say watches_stalk while the class is WatchesEntity, so anything
	 * looking the type up by id must use bliss:watches_stalk.
	 */
	public static final RegistryObject<EntityType<WatchesEntity>> WATCHES_STALK = register("watches_stalk",
			EntityType.Builder.<WatchesEntity>m_20704_(WatchesEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(WatchesEntity::new).m_20699_(0.6f, 1.8f));

	/**
	 * Tracked out to 128 chunks, double the common 64. It keeps m_20719_, unlike WATCHES_STALK
	 * just above.
	 */
	public static final RegistryObject<EntityType<WatchesFollowEntity>> WATCHES_FOLLOW = register("watches_follow",
			EntityType.Builder.<WatchesFollowEntity>m_20704_(WatchesFollowEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(128)
					.setUpdateInterval(3).setCustomClientFactory(WatchesFollowEntity::new).m_20719_().m_20699_(0.6f, 1.8f));

	public static final RegistryObject<EntityType<MarineEntity>> MARINE = register("marine",
			EntityType.Builder.<MarineEntity>m_20704_(MarineEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(MarineEntity::new).m_20719_().m_20699_(0.6f, 1.8f));

	public static final RegistryObject<EntityType<JellyfishEntity>> JELLYFISH = register("jellyfish",
			EntityType.Builder.<JellyfishEntity>m_20704_(JellyfishEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(JellyfishEntity::new).m_20719_().m_20699_(0.6f, 1.8f));

	public static final RegistryObject<EntityType<UnblissEntity>> UNBLISS = register("unbliss",
			EntityType.Builder.<UnblissEntity>m_20704_(UnblissEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(UnblissEntity::new).m_20719_().m_20699_(0.6f, 1.8f));

	public static final RegistryObject<EntityType<FakeBlissEntity>> FAKE_BLISS = register("fake_bliss",
			EntityType.Builder.<FakeBlissEntity>m_20704_(FakeBlissEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(FakeBlissEntity::new).m_20719_().m_20699_(0.6f, 1.8f));

	/**
	 * The second float is 3f rather than 1.8f; otherwise this is a standard MONSTER entry.
	 */
	public static final RegistryObject<EntityType<TheManEntity>> THE_MAN = register("the_man",
			EntityType.Builder.<TheManEntity>m_20704_(TheManEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(TheManEntity::new).m_20719_().m_20699_(0.6f, 3f));

	/**
	 * The only entry with 1f for both floats. It is MONSTER like most of the later entries.
	 */
	public static final RegistryObject<EntityType<BlissBlockEntity>> BLISS_BLOCK = register("bliss_block",
			EntityType.Builder.<BlissBlockEntity>m_20704_(BlissBlockEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(BlissBlockEntity::new).m_20719_().m_20699_(1f, 1f));

	/**
	 * AMBIENT and without m_20719_, the same shape as LOID above.
	 */
	public static final RegistryObject<EntityType<CheaterEntity>> CHEATER = register("cheater",
			EntityType.Builder.<CheaterEntity>m_20704_(CheaterEntity::new, MobCategory.AMBIENT).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(CheaterEntity::new).m_20699_(0.6f, 1.8f));

	public static final RegistryObject<EntityType<ToThePointEntity>> TO_THE_POINT = register("to_the_point",
			EntityType.Builder.<ToThePointEntity>m_20704_(ToThePointEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(ToThePointEntity::new).m_20719_().m_20699_(0.6f, 1.8f));

	public static final RegistryObject<EntityType<UnblessedjumpscareEntity>> UNBLESSEDJUMPSCARE = register("unblessedjumpscare",
			EntityType.Builder.<UnblessedjumpscareEntity>m_20704_(UnblessedjumpscareEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64)
					.setUpdateInterval(3).setCustomClientFactory(UnblessedjumpscareEntity::new).m_20719_().m_20699_(0.6f, 1.8f));

	/**
	 * The second float, 15f, is by far the largest in the file; the first stays at 0.6f.
	 */
	public static final RegistryObject<EntityType<FlowerOfBlissEntity>> FLOWER_OF_BLISS = register("flower_of_bliss",
			EntityType.Builder.<FlowerOfBlissEntity>m_20704_(FlowerOfBlissEntity::new, MobCategory.AMBIENT).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(FlowerOfBlissEntity::new).m_20719_().m_20699_(0.6f, 15f));

	public static final RegistryObject<EntityType<LightOuterEntity>> LIGHT_OUTER = register("light_outer",
			EntityType.Builder.<LightOuterEntity>m_20704_(LightOuterEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(LightOuterEntity::new).m_20719_().m_20699_(0.6f, 1.8f));

	/**
	 * A MONSTER entry without m_20719_, unlike the MONSTER entries around it.
	 */
	public static final RegistryObject<EntityType<ThePremonitionEntity>> THE_PREMONITION = register("the_premonition",
			EntityType.Builder.<ThePremonitionEntity>m_20704_(ThePremonitionEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(ThePremonitionEntity::new).m_20699_(0.6f, 1.8f));

	/**
	 * AMBIENT, without m_20719_, and with 0.7f as its second float, the smallest in the file.
	 */
	public static final RegistryObject<EntityType<NeanEntity>> NEAN = register("nean",
			EntityType.Builder.<NeanEntity>m_20704_(NeanEntity::new, MobCategory.AMBIENT).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(NeanEntity::new).m_20699_(0.6f, 0.7f));

	public static final RegistryObject<EntityType<GifterEntity>> GIFTER = register("gifter",
			EntityType.Builder.<GifterEntity>m_20704_(GifterEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(GifterEntity::new).m_20719_().m_20699_(0.6f, 1.8f));

	public static final RegistryObject<EntityType<RefractorEntity>> REFRACTOR = register("refractor",
			EntityType.Builder.<RefractorEntity>m_20704_(RefractorEntity::new, MobCategory.AMBIENT).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(RefractorEntity::new).m_20719_().m_20699_(0.6f, 1.8f));

	public static final RegistryObject<EntityType<DebuggerEntity>> DEBUGGER = register("debugger",
			EntityType.Builder.<DebuggerEntity>m_20704_(DebuggerEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(DebuggerEntity::new).m_20719_().m_20699_(0.6f, 1.8f));

	public static final RegistryObject<EntityType<TheCaretakerEntity>> THE_CARETAKER = register("the_caretaker",
			EntityType.Builder.<TheCaretakerEntity>m_20704_(TheCaretakerEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64)
					.setUpdateInterval(3).setCustomClientFactory(TheCaretakerEntity::new).m_20719_().m_20699_(0.6f, 1.8f));

	/**
	 * Registered as "beyonnd" while "beyond" is a separate AMBIENT type above, with a different
	 * class, category and second float (3.2f here).
	 */
	public static final RegistryObject<EntityType<BeyonndEntity>> BEYONND = register("beyonnd",
			EntityType.Builder.<BeyonndEntity>m_20704_(BeyonndEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(BeyonndEntity::new).m_20719_().m_20699_(0.6f, 3.2f));

	public static final RegistryObject<EntityType<StaaticEntity>> STAATIC = register("staatic",
			EntityType.Builder.<StaaticEntity>m_20704_(StaaticEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(StaaticEntity::new).m_20719_().m_20699_(0.6f, 1.8f));

	public static final RegistryObject<EntityType<InvaderEntity>> INVADER = register("invader",
			EntityType.Builder.<InvaderEntity>m_20704_(InvaderEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(InvaderEntity::new).m_20719_().m_20699_(0.6f, 1.8f));

	/**
	 * A second float of 2.5f; the remaining settings are the common MONSTER ones.
	 */
	public static final RegistryObject<EntityType<UnlessEntity>> UNLESS = register("unless",
			EntityType.Builder.<UnlessEntity>m_20704_(UnlessEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(UnlessEntity::new).m_20719_().m_20699_(0.6f, 2.5f));

	public static final RegistryObject<EntityType<OverthroneEntity>> OVERTHRONE = register("overthrone",
			EntityType.Builder.<OverthroneEntity>m_20704_(OverthroneEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(OverthroneEntity::new).m_20719_().m_20699_(0.6f, 1.8f));

	public static final RegistryObject<EntityType<CottonedEntity>> COTTONED = register("cottoned",
			EntityType.Builder.<CottonedEntity>m_20704_(CottonedEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(CottonedEntity::new).m_20719_().m_20699_(0.6f, 1.8f));

	public static final RegistryObject<EntityType<DefigurationEntity>> DEFIGURATION = register("defiguration",
			EntityType.Builder.<DefigurationEntity>m_20704_(DefigurationEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(DefigurationEntity::new).m_20719_().m_20699_(0.6f, 1.8f));

	public static final RegistryObject<EntityType<SubstituteEntity>> SUBSTITUTE = register("substitute",
			EntityType.Builder.<SubstituteEntity>m_20704_(SubstituteEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(SubstituteEntity::new).m_20719_().m_20699_(0.6f, 1.8f));

	public static final RegistryObject<EntityType<WitnessEntity>> WITNESS = register("witness",
			EntityType.Builder.<WitnessEntity>m_20704_(WitnessEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(WitnessEntity::new).m_20719_().m_20699_(0.6f, 1.8f));

	/**
	 * The longest registry name here, "seraph_of_stasis". It is a valid id path because it uses
	 * only lowercase letters and underscores.
	 */
	public static final RegistryObject<EntityType<SeraphOfStasisEntity>> SERAPH_OF_STASIS = register("seraph_of_stasis",
			EntityType.Builder.<SeraphOfStasisEntity>m_20704_(SeraphOfStasisEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64)
					.setUpdateInterval(3).setCustomClientFactory(SeraphOfStasisEntity::new).m_20719_().m_20699_(0.6f, 1.8f));

	public static final RegistryObject<EntityType<FallenEntity>> FALLEN = register("fallen",
			EntityType.Builder.<FallenEntity>m_20704_(FallenEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(FallenEntity::new).m_20719_().m_20699_(0.6f, 1.8f));

	public static final RegistryObject<EntityType<ShyEntity>> SHY = register("shy",
			EntityType.Builder.<ShyEntity>m_20704_(ShyEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(ShyEntity::new).m_20719_().m_20699_(0.6f, 1.8f));

	public static final RegistryObject<EntityType<ThronedEntity>> THRONED = register("throned",
			EntityType.Builder.<ThronedEntity>m_20704_(ThronedEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(ThronedEntity::new).m_20719_().m_20699_(0.6f, 1.8f));

	/**
	 * The last field. A new entity appended after it also needs a matching init call and attribute
	 * put, or it will be registered but never set up.
	 */
	public static final RegistryObject<EntityType<MemoryEntity>> MEMORY = register("memory",
			EntityType.Builder.<MemoryEntity>m_20704_(MemoryEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(MemoryEntity::new).m_20699_(0.6f, 1.8f));

	/**
	 * Wraps a builder in a supplier so the EntityType is built only when Forge fires the
	 * entity-type registry event, not while this class loads. The returned RegistryObject is a
	 * handle whose get() fails until that event has run, which is why the fields are read only
	 * inside later event handlers. The registry name serves as both the id path under "bliss" and
	 * the argument to m_20712_, so "blessed" becomes bliss:blessed. A name repeated by a second
	 * field makes DeferredRegister reject that second call.
	 */
	private static <T extends Entity> RegistryObject<EntityType<T>> register(String registryname, EntityType.Builder<T> entityTypeBuilder) {
		// The cast is unchecked but holds because each builder was typed with the same T as the
		// field. The lambda keeps the builder until Forge calls the supplier.
		return REGISTRY.register(registryname, () -> (EntityType<T>) entityTypeBuilder.m_20712_(registryname));
	}

	/**
	 * Runs during common setup, after registries are filled. FMLCommonSetupEvent reaches mods in
	 * parallel, so the per-entity work goes through enqueueWork, which runs it later on the main
	 * thread instead of on the parallel worker.
	 */
	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		// All calls share one task, so they run in the order written, and an exception from any
		// init stops the calls after it in this list.
		event.enqueueWork(() -> {
			// Each entity class must provide a static no-argument init(). The order here matches
			// the field order above, which makes it easy to check that no type was skipped.
			BlessedEntity.init();
			UnblessedOverworldEntity.init();
			ChatterEntity.init();
			UnblessingOverworldEntity.init();
			WeepingBlissEntity.init();
			BlessingEntity.init();
			EmptyEntity.init();
			BreakerEntity.init();
			BeyondEntity.init();
			ZeroBlessingEntity.init();
			CowDisguiseEntity.init();
			UnblessingEntity.init();
			EmptyUnblessingEntity.init();
			WatcherEntity.init();
			BlissEntity.init();
			LoidEntity.init();
			EmptyBlessingEventEntity.init();
			BlessedEventEntity.init();
			// The class WatchesEntity here corresponds to the WATCHES_STALK field, not to a field
			// named after the class.
			WatchesEntity.init();
			WatchesFollowEntity.init();
			MarineEntity.init();
			JellyfishEntity.init();
			UnblissEntity.init();
			FakeBlissEntity.init();
			TheManEntity.init();
			BlissBlockEntity.init();
			CheaterEntity.init();
			ToThePointEntity.init();
			UnblessedjumpscareEntity.init();
			FlowerOfBlissEntity.init();
			LightOuterEntity.init();
			ThePremonitionEntity.init();
			NeanEntity.init();
			GifterEntity.init();
			RefractorEntity.init();
			DebuggerEntity.init();
			TheCaretakerEntity.init();
			BeyonndEntity.init();
			StaaticEntity.init();
			InvaderEntity.init();
			UnlessEntity.init();
			OverthroneEntity.init();
			CottonedEntity.init();
			DefigurationEntity.init();
			SubstituteEntity.init();
			WitnessEntity.init();
			SeraphOfStasisEntity.init();
			FallenEntity.init();
			ShyEntity.init();
			ThronedEntity.init();
			// The last call. Keep this list in step with the fields: a new entity whose init is
			// not added here never has that setup run.
			MemoryEntity.init();
		});
	}

	/**
	 * Fires on the mod bus after entity types are registered, so get() on each RegistryObject is
	 * valid here even though it would fail during class loading. Each createAttributes() result is
	 * passed through m_22265_ and stored against its type. A living entity type with no entry here
	 * has no default attributes to start from.
	 */
	@SubscribeEvent
	public static void registerAttributes(EntityAttributeCreationEvent event) {
		// One put per type, with the value built from the class's own createAttributes, so
		// changing an entity's stats means editing that method rather than this line.
		event.put(BLESSED.get(), BlessedEntity.createAttributes().m_22265_());
		event.put(UNBLESSED.get(), UnblessedOverworldEntity.createAttributes().m_22265_());
		event.put(CHATTER.get(), ChatterEntity.createAttributes().m_22265_());
		event.put(UNBLESSING_OVERWORLD.get(), UnblessingOverworldEntity.createAttributes().m_22265_());
		event.put(WEEPING_BLISS.get(), WeepingBlissEntity.createAttributes().m_22265_());
		event.put(BLESSING.get(), BlessingEntity.createAttributes().m_22265_());
		event.put(EMPTY.get(), EmptyEntity.createAttributes().m_22265_());
		event.put(BREAKER.get(), BreakerEntity.createAttributes().m_22265_());
		event.put(BEYOND.get(), BeyondEntity.createAttributes().m_22265_());
		event.put(ZERO_BLESSING.get(), ZeroBlessingEntity.createAttributes().m_22265_());
		event.put(COW_DISGUISE.get(), CowDisguiseEntity.createAttributes().m_22265_());
		event.put(UNBLESSING.get(), UnblessingEntity.createAttributes().m_22265_());
		event.put(EMPTY_UNBLESSING.get(), EmptyUnblessingEntity.createAttributes().m_22265_());
		event.put(WATCHER.get(), WatcherEntity.createAttributes().m_22265_());
		event.put(BLISS.get(), BlissEntity.createAttributes().m_22265_());
		event.put(LOID.get(), LoidEntity.createAttributes().m_22265_());
		event.put(EMPTY_BLESSING_EVENT.get(), EmptyBlessingEventEntity.createAttributes().m_22265_());
		event.put(BLESSED_EVENT.get(), BlessedEventEntity.createAttributes().m_22265_());
		// WATCHES_STALK is paired with WatchesEntity, the same class its builder uses. Pairing a
		// type with another class's attributes would still compile but would give that type the
		// wrong values.
		event.put(WATCHES_STALK.get(), WatchesEntity.createAttributes().m_22265_());
		event.put(WATCHES_FOLLOW.get(), WatchesFollowEntity.createAttributes().m_22265_());
		event.put(MARINE.get(), MarineEntity.createAttributes().m_22265_());
		event.put(JELLYFISH.get(), JellyfishEntity.createAttributes().m_22265_());
		event.put(UNBLISS.get(), UnblissEntity.createAttributes().m_22265_());
		event.put(FAKE_BLISS.get(), FakeBlissEntity.createAttributes().m_22265_());
		event.put(THE_MAN.get(), TheManEntity.createAttributes().m_22265_());
		event.put(BLISS_BLOCK.get(), BlissBlockEntity.createAttributes().m_22265_());
		event.put(CHEATER.get(), CheaterEntity.createAttributes().m_22265_());
		event.put(TO_THE_POINT.get(), ToThePointEntity.createAttributes().m_22265_());
		// The type and the class come from the same field and import, so a renamed class must be
		// changed in the field, the init call and here together.
		event.put(UNBLESSEDJUMPSCARE.get(), UnblessedjumpscareEntity.createAttributes().m_22265_());
		event.put(FLOWER_OF_BLISS.get(), FlowerOfBlissEntity.createAttributes().m_22265_());
		event.put(LIGHT_OUTER.get(), LightOuterEntity.createAttributes().m_22265_());
		event.put(THE_PREMONITION.get(), ThePremonitionEntity.createAttributes().m_22265_());
		event.put(NEAN.get(), NeanEntity.createAttributes().m_22265_());
		event.put(GIFTER.get(), GifterEntity.createAttributes().m_22265_());
		event.put(REFRACTOR.get(), RefractorEntity.createAttributes().m_22265_());
		event.put(DEBUGGER.get(), DebuggerEntity.createAttributes().m_22265_());
		event.put(THE_CARETAKER.get(), TheCaretakerEntity.createAttributes().m_22265_());
		event.put(BEYONND.get(), BeyonndEntity.createAttributes().m_22265_());
		event.put(STAATIC.get(), StaaticEntity.createAttributes().m_22265_());
		event.put(INVADER.get(), InvaderEntity.createAttributes().m_22265_());
		event.put(UNLESS.get(), UnlessEntity.createAttributes().m_22265_());
		event.put(OVERTHRONE.get(), OverthroneEntity.createAttributes().m_22265_());
		event.put(COTTONED.get(), CottonedEntity.createAttributes().m_22265_());
		event.put(DEFIGURATION.get(), DefigurationEntity.createAttributes().m_22265_());
		event.put(SUBSTITUTE.get(), SubstituteEntity.createAttributes().m_22265_());
		event.put(WITNESS.get(), WitnessEntity.createAttributes().m_22265_());
		event.put(SERAPH_OF_STASIS.get(), SeraphOfStasisEntity.createAttributes().m_22265_());
		event.put(FALLEN.get(), FallenEntity.createAttributes().m_22265_());
		event.put(SHY.get(), ShyEntity.createAttributes().m_22265_());
		event.put(THRONED.get(), ThronedEntity.createAttributes().m_22265_());
		// The last put. Each of the 51 fields above has exactly one put in this method, in the
		// same order as the fields and the init calls.
		event.put(MEMORY.get(), MemoryEntity.createAttributes().m_22265_());
	}
}
