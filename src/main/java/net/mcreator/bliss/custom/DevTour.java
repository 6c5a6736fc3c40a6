/*
 * Runs a development tour, active only when the bliss.tour system property is set, that moves the
 * first online player through the mod's dimensions and passes a .png file name to
 * DevTourClient.shot on the client dist at each stop. onTourTick runs at the end of each server
 * tick. If bliss.tour.script is blesser or links, it hands the player to blesserScript or
 * linksScript, each a timeline counted in ticks. Otherwise it keeps the player creative and flying
 * and counts timer down before calling step, which cycles phase 0 to 3 over STOPS: travel, settle
 * the player and place the stop's entity with show, request the shot, then discard the entity.
 * show stores the entity in shown, which onTourEntityTick reads to cancel that entity's living
 * ticks until the cleanup phase clears it.
 */
package net.mcreator.bliss.custom;

import java.util.List;

import net.mcreator.bliss.BlissMod;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Recorrido de desarrollo: con -Dbliss.tour, el primer jugador recorre en creativo
 * todas las dimensiones y el cliente va sacando capturas.
 */
@net.minecraftforge.fml.common.Mod.EventBusSubscriber
public class DevTour {

    /** Activo solo con -Dbliss.tour. */
    public static final boolean ON = System.getProperty("bliss.tour") != null;

    /** arrive: comando para llegar; si es null se teletransporta a 0, 100, 0. */
    record Stop(String dim, String arrive, String entity, boolean corrupt) {}

    /**
     * Stops are visited in list order, and a stop's position here plus one becomes the two-digit
     * number in its shot name, so reordering renames the files. When arrive is not null, it is a
     * server command run as the player to reach the dimension; otherwise step teleports to 0.5,
     * 100, 0.5. corrupt is true only for remnant, whose entity gets CorruptSouls.makeCorrupt.
     */
    static final List<Stop> STOPS = List.of(
            new Stop("doors", null, "bliss:empty", false),
            new Stop("wooden_dream", null, "bliss:bu1lder", false),
            new Stop("hell", null, "bliss:n33d0fthem", false),
            new Stop("pools", null, "bliss:nean", false),
            new Stop("library", null, "bliss:the_caretaker", false),
            new Stop("iron_dream", null, "bliss:loid", false),
            new Stop("premonition", null, "bliss:the_premonition", false),
            new Stop("glass_bridges", null, "bliss:luckth5gam3rs", false),
            new Stop("treehouse", null, "bliss:luckth5gam3rs", false),
            new Stop("cheat", null, "bliss:cheater", false),
            new Stop("left_to_note", null, "bliss:marine", false),
            new Stop("beanland", "blissbeanland go", "bliss:j4ckb3an", false),
            new Stop("beanland_maze", "blissmaze", "bliss:growth", false),
            new Stop("hiddel_void", "blisshiddel go", "bliss:h1ddelyt", false),

            new Stop("brick_pillars", null, "bliss:soul_park", false),
            new Stop("dirt_dream", "blissdirt go", "bliss:soul_border", false),
            new Stop("snowfall", "blisssnowfall go", "bliss:soul_fox", false),
            new Stop("first_world", "blissfirstworld go", "bliss:soul_myth", false),
            new Stop("crash_site", "blisscrashsite go", "bliss:soul_alien", false),

            new Stop("consumed_4ir", "blissconsumed go 4ir", "bliss:defiguration", false),
            new Stop("consumed_shy", "blissconsumed go shy", "bliss:shy", false),
            new Stop("consumed_throned", "blissconsumed go throned", "bliss:throned", false),
            new Stop("consumed_1nv3r", "blissconsumed go 1nv3r", "bliss:invader", false),

            new Stop("stone_dream", null, "bliss:weeping_bliss", false),
            new Stop("lights_out_stone_dream", null, "bliss:blessed", false),
            new Stop("cave", null, "bliss:breaker", false),
            new Stop("city", null, "bliss:blessing", false),
            new Stop("desolate_dream", "blissdesolate go", "bliss:unblessing", false),
            new Stop("blight", "blissblight go", "bliss:watcher", false),
            new Stop("pitfalls", "blisspitfalls go", "bliss:hole_fear", false),

            new Stop("storage", null, "bliss:staatic", false),
            new Stop("maze_dimension", null, "bliss:blessing", false),
            new Stop("remember", null, "bliss:to_the_point", false),
            new Stop("test_dimension", null, "bliss:debugger", false),
            new Stop("simulation", null, "bliss:cheater", false),
            new Stop("paradise", null, "bliss:flower_of_bliss", false),
            new Stop("low_tide", null, "bliss:memory", false),

            new Stop("remnant", null, "bliss:loid", true),
            new Stop("blue_overworld", null, "bliss:memory_spider", false),
            new Stop("bliss_end", null, "bliss:bliss", false),
            new Stop("nameless", null, "bliss:bliss_core", false));

    /** Ticks de espera: al generador, antes de la foto y después de ella. */
    static final int GEN_WAIT = 260;
    /**
     * Each wait is loaded into timer and consumed by the pre-decrement in onTourTick, so a value N
     * makes the next step run on the Nth following server tick. After travel, one stop therefore
     * spans about 260 + 70 + 20 + 1 ticks.
     */
    static final int SHOW_WAIT = 70;
    static final int AFTER = 20;

    /** Solo estas paradas: -Dbliss.tour.only=wooden_dream,pools */
    static final List<String> ONLY = System.getProperty("bliss.tour.only", "").isBlank()
            ? List.of() : List.of(System.getProperty("bliss.tour.only").split(","));

    /** Paradas bajo el agua: ahí ok() solo pide piso firme y espacio libre. */
    static final List<String> WET = List.of("pools");

    /**
     * Position in STOPS of the current stop. Starting at -1 lets the first phase-0 increment land
     * on 0, and onTourTick's error log checks the range before reading it.
     */
    private static int index = -1;
    /**
     * Decremented once per server tick, but only while a player is online, so the first step runs
     * 200 such ticks after the tour starts.
     */
    private static int timer = 200; // un poco pa cargar mundos
    /**
     * Selects step's branch; any value other than 0, 1 and 2 is handled as the cleanup branch.
     */
    private static int phase; // 0 ir · 1 pararse y mostrar · 2 foto · 3 limpiar
    /**
     * Entity placed by show for the current stop. While it is non-null its living ticks are
     * cancelled, and the cleanup phase discards it and clears the field.
     */
    private static net.minecraft.world.entity.Entity shown;

    /** La entidad mostrada no hace tick: queda quieta para la foto. */
    @net.minecraftforge.eventbus.api.SubscribeEvent
    public static void onTourEntityTick(net.minecraftforge.event.entity.living.LivingEvent.LivingTickEvent event) {
        // Only the single entity stored in shown is affected, and only while the tour is on; every
        // other entity keeps ticking.
        if (!ON || shown == null || event.getEntity() != shown) return;

        // Cancelling the living tick event skips the entity's living update for that tick, so it
        // holds the pose and spot that show gave it until it is discarded.
        event.setCanceled(true);
    }

    /** Guion alternativo: -Dbliss.tour.script=blesser o links. */
    static final String SCRIPT = System.getProperty("bliss.tour.script", "");
    /**
     * Pre-incremented on each call, so blesserScript returns for the first 199 calls and runs its
     * setup on the 200th.
     */
    private static int scriptT = -200; // -200 pa que carguen los mundos bien
    /**
     * Blesser entity the script currently aims at; it is replaced at t == 70 and discarded at t ==
     * 180.
     */
    private static Blesser.BlesserEntity still;

    /**
     * Every name is wrapped as blesser_<name>.png, including the links script's shots. The call
     * only runs on the client dist, so a dedicated server takes no shot.
     */
    static void shot(String name) {
        net.minecraftforge.fml.DistExecutor.unsafeRunWhenOn(net.minecraftforge.api.distmarker.Dist.CLIENT,
                () -> () -> DevTourClient.shot("blesser_" + name + ".png"));
    }

    /**
     * Turns the player toward a point at 60% of the entity's bounding-box height without moving
     * them. atan2(dz, dx) gives the angle from +X, and subtracting 90 maps it to Minecraft yaw,
     * where 0 faces +Z: an entity 5 blocks along +Z gives atan2(5, 0) = 90, so yaw 0. Pitch is
     * negated because Minecraft pitch is positive when looking down.
     */
    static void look(ServerPlayer p, net.minecraft.world.entity.Entity e) {
        double dx = e.getX() - p.getX(), dz = e.getZ() - p.getZ();
        double dy = e.getY() + e.getBbHeight() * 0.6 - p.getEyeY();
        p.connection.teleport(p.getX(), p.getY(), p.getZ(),
                (float) Math.toDegrees(Math.atan2(dz, dx)) - 90f,
                (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
    }

    /**
     * Timeline keyed on the tick count t: setup at 0, a still shot at 60, a stalking Blesser at 70
     * with a shot at 110, and the blissblesser glitch command at 120 with shots at 128 and 134.
     * The catch command runs at 180, followed by shots 60, 110, 150, 172, 230, 300 and 345 ticks
     * later, then a final shot and DevTourClient.finish at 600. Only those exact values act, and t
     * keeps rising afterwards, so the scene plays once.
     */
    static void blesserScript(net.minecraft.server.MinecraftServer server, ServerPlayer p) {
        net.minecraft.server.level.ServerLevel level = server.overworld();
        int t = ++scriptT;
        if (t < 0) return;
        // Commands run as the player raised to permission level 4 with their feedback suppressed.
        net.minecraft.commands.CommandSourceStack cmd =
                p.createCommandSourceStack().withPermission(4).withSuppressedOutput();

        if (t == 0) {
            server.getCommands().performPrefixedCommand(cmd, "time set day");
            server.getCommands().performPrefixedCommand(cmd, "gamerule doDaylightCycle false");
            server.getCommands().performPrefixedCommand(cmd, "gamerule doMobSpawning false");
            p.setGameMode(net.minecraft.world.level.GameType.SURVIVAL);
            // The heightmap position is the first block above the surface at 40, 40. The stone
            // floor goes one below it, and a 25 by 25 by 7 volume above it is cleared to air,
            // centred on that column.
            net.minecraft.core.BlockPos base = level.getHeightmapPos(
                    net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    new net.minecraft.core.BlockPos(40, 0, 40));
            // piso plano de piedra
            for (net.minecraft.core.BlockPos b : net.minecraft.core.BlockPos.betweenClosed(
                    base.offset(-12, -1, -12), base.offset(12, -1, 12)))
                level.setBlock(b, net.minecraft.world.level.block.Blocks.STONE.defaultBlockState(), 3);
            for (net.minecraft.core.BlockPos b : net.minecraft.core.BlockPos.betweenClosed(
                    base.offset(-12, 0, -12), base.offset(12, 6, 12)))
                level.setBlock(b, net.minecraft.world.level.block.Blocks.AIR.defaultBlockState(), 3);
            // un techo bajo de ladrillos de piedra sobre el blesser
            for (net.minecraft.core.BlockPos b : net.minecraft.core.BlockPos.betweenClosed(
                    base.offset(4, 2, -2), base.offset(8, 2, 2)))
                level.setBlock(b, net.minecraft.world.level.block.Blocks.STONE_BRICKS.defaultBlockState(), 3);
            // The player stands at the set's centre with yaw -90, facing +X toward the Blesser
            // placed 6 blocks east, under the brick roof that spans x +4 to +8 at height +2.
            p.teleportTo(level, base.getX() + 0.5, base.getY(), base.getZ() + 0.5, -90f, 0f);
            // se quedó quieto: paso 1
            still = Blesser.BLESSER.get().create(level);
            // Yaw 90 faces -X, back toward the player.
            still.moveTo(base.getX() + 6.5, base.getY(), base.getZ() + 0.5, 90f, 0f);
            level.addFreshEntity(still);
        }
        if (t == 60) { look(p, still); shot("1_agachado"); }
        if (t == 70) { // paso 2: acecha
            // The first Blesser is replaced by a fresh one 7 blocks to the player's -X side, with
            // prey set to the player's UUID. still then points at the new one, so later look calls
            // aim there.
            still.discard();
            Blesser.BlesserEntity e = Blesser.BLESSER.get().create(level);
            // lo pongo aparte a 7 bloques, con el jugador como presa
            e.moveTo(p.getX() - 7, p.getY(), p.getZ(), -90f, 0f);
            e.prey = p.getUUID();
            level.addFreshEntity(e);
            still = e;
        }
        if (t == 110) { look(p, still); shot("2_quieto"); }
        // What happens on screen from here comes from the blissblesser command; this method only
        // times the shots around it.
        if (t == 120) server.getCommands().performPrefixedCommand(cmd, "blissblesser glitch");
        if (t == 128 || t == 134) { look(p, still); shot("3_glitch_" + t); }
        if (t == 180) { // me pillo
            // Discarded before catch runs; the shots that follow do not call look, since still is
            // no longer in the world.
            still.discard();
            server.getCommands().performPrefixedCommand(cmd, "blissblesser catch");
        }
        // && binds tighter than ||, so the first term is just t == 240. Each match saves
        // 4_atrapado_ followed by the ticks since 180; for example, t == 352 gives 4_atrapado_172.
        if (t > 180 && (t - 180) == 60 || t == 180 + 110 || t == 180 + 150
                || t == 180 + 172 || t == 180 + 230 || t == 180 + 300 || t == 180 + 345)
            shot("4_atrapado_" + (t - 180));
        // 420 ticks after catch; DevTourClient.finish runs only on the client dist.
        if (t == 600) {
            shot("5_despierta");
            net.minecraftforge.fml.DistExecutor.unsafeRunWhenOn(net.minecraftforge.api.distmarker.Dist.CLIENT,
                    () -> DevTourClient::finish);
        }
    }

    /** Prueba de enlaces: desde la puerta de una dimensión, revisando a cuál se llega. */
    record Link(String name, String from, String expect) {}

    /**
     * Each entry names the check, the dimension path to start in, and the dimension path expected
     * after walking through its door. linksScript takes them in order, spending 161 calls on each
     * after the initial wait.
     */
    static final List<Link> LINKS = List.of(
            new Link("dirt_tower", "dirt_dream", "beanland"),
            new Link("beanland_wall", "beanland", "stone_dream"),
            new Link("blight_hall", "blight", "snowfall"),
            new Link("snowfall_core", "snowfall", "first_world"),
            new Link("first_world_core", "first_world", "crash_site"),
            new Link("crash_site_core", "crash_site", "stone_dream"));

    /**
     * Same start-up wait as the blesser script. It is reset to -1 after each check, so the next
     * link begins on the following tick.
     */
    private static int linkT = -200;
    private static int linkI;
    /**
     * Door position for the current link, set at t == 0 and read at 100 and 110. When no door was
     * found it is null, and both of those steps are skipped.
     */
    private static net.minecraft.core.BlockPos linkDoor;
    /**
     * Read by ok(): true makes it accept underwater spots. Only phase 1 of step sets it, from WET.
     */
    private static boolean wet;

    /** La puerta de la sala central de unos salones. */
    static net.minecraft.core.BlockPos coreDoor(SoulHalls halls, SoulHalls.Style style) {
        // bx and bz map the halls' coreI and coreJ through 18 + (index * 5 - 1) * 6, and the door
        // sits 3 blocks back on both axes, one above style.y. With coreI = coreJ = 1 this gives bx
        // = bz = 42 and a door at 39, y + 1, 39.
        int cx = 18, cz = 18, half = 3, step = 6, bx = cx + (halls.coreI * 5 - 1) * step, bz = cz + (halls.coreJ * 5 - 1) * step;
        return new net.minecraft.core.BlockPos(bx - half, style.y + 1, bz - half);
    }

    /**
     * Per-link timeline on t. At 0 the player is placed in front of the expected door; at 100 the
     * door block is checked and photographed; at 110 the player is moved into the door. At 160 the
     * current dimension is compared with expect and logged, and the next link begins. After the
     * last link it calls DevTourClient.finish 20 ticks later and then does nothing.
     */
    static void linksScript(net.minecraft.server.MinecraftServer server, ServerPlayer p) {
        int t = ++linkT;
        if (t < 0) return;

        if (linkI >= LINKS.size()) {
            if (t == 20)
                net.minecraftforge.fml.DistExecutor.unsafeRunWhenOn(net.minecraftforge.api.distmarker.Dist.CLIENT,
                        () -> DevTourClient::finish);
            return;
        }
        Link l = LINKS.get(linkI);
        // Null when bliss:<from> is not registered; the teleport, door check and entry below each
        // guard against it.
        net.minecraft.server.level.ServerLevel level = server.getLevel(net.minecraft.resources.ResourceKey.create(
                net.minecraft.core.registries.Registries.DIMENSION,
                new net.minecraft.resources.ResourceLocation("bliss", l.from())));

        if (t == 0) {
            // supervivencia, invulnerable y con visión nocturna
            p.setGameMode(net.minecraft.world.level.GameType.SURVIVAL);
            // Invulnerability keeps the player alive in survival. The night vision lasts 12000
            // ticks, with the ambient flag off and no particles.
            p.setInvulnerable(true);
            p.addEffect(new net.minecraft.world.effect.MobEffectInstance(
                    net.minecraft.world.effect.MobEffects.NIGHT_VISION, 12000, 0, false, false));

            net.minecraft.core.BlockPos stand;
            // Default facing for placements that don't set their own; 180 faces -Z.
            float yaw = 180f;
            switch (l.name()) {
                case "dirt_tower" -> {
                    // DirtDream.arrive places the player, and that block position is taken as the
                    // door, so no teleport follows because stand stays null.
                    DirtDream.arrive(p);
                    linkDoor = p.blockPosition(); // la puerta queda donde llega
                    stand = null;
                }
                case "beanland_wall" -> {
                    Beanland.load();
                    net.minecraft.core.BlockPos door = null;
                    // Four probes, one per side of the Beanland area in its own coordinates, each
                    // {x, z, inward dx, inward dz}, at the midpoints of the west, east, north and
                    // south edges. The first side that QuickLinks.beanlandExit accepts wins, and
                    // its door is shifted by Beanland.ox and oz and placed one above the ground
                    // there.
                    int[][] cand = { {-1, Beanland.sz / 2, 1, 0}, {Beanland.sx, Beanland.sz / 2, -1, 0},
                            {Beanland.sx / 2, -1, 0, 1}, {Beanland.sx / 2, Beanland.sz, 0, -1} };
                    int[] in = null;
                    for (int[] c : cand) if (net.mcreator.bliss.custom.QuickLinks.beanlandExit(c[0], c[1])) {
                        door = new net.minecraft.core.BlockPos(c[0] + Beanland.ox,
                                Beanland.groundNear(c[0], c[1]) + 1, c[1] + Beanland.oz);
                        in = c;
                        break;
                    }
                    linkDoor = door;
                    // The player stands 3 blocks inward from the door.
                    stand = door == null ? null : door.offset(in[2] * 3, 0, in[3] * 3);
                    // Yaw points back toward the door: inward +X gives 90 (facing -X), -X gives
                    // -90, +Z gives 180, and -Z gives 0. With no door it stays 0, and no teleport
                    // happens.
                    yaw = in == null ? 0f : in[2] == 1 ? 90f : in[2] == -1 ? -90f : in[3] == 1 ? 180f : 0f;
                }
                case "blight_hall" -> {
                    net.minecraft.core.BlockPos door = null;
                    // Searches square rings of 32-block cells, radius 5 to 13 around the origin,
                    // checking only each ring's perimeter. It looks for a cell whose Blight.type
                    // is 5 and that QuickLinks.blightExit accepts, and puts the door at that
                    // cell's centre, hx * 32 + 16, at y 65. Every loop condition tests door ==
                    // null, so the first hit ends the search.
                    for (int r = 5; r < 14 && door == null; r++)
                        for (int hx = -r; hx <= r && door == null; hx++)
                            for (int hz = -r; hz <= r && door == null; hz++) {
                                if (Math.max(Math.abs(hx), Math.abs(hz)) != r) continue;
                                if (net.mcreator.bliss.custom.Blight.type(hx, hz) != 5) continue;
                                if (net.mcreator.bliss.custom.QuickLinks.blightExit(hx, hz))
                                    door = new net.minecraft.core.BlockPos(hx * 32 + 16, 65, hz * 32 + 16);
                            }
                    linkDoor = door;
                    // 4 blocks toward +Z, where the default yaw of 180 faces back at the door.
                    stand = door == null ? null : door.offset(0, 0, 4);
                }
                // For the hall cores, the player stands 3 blocks toward -X, with yaw -90 facing +X
                // at the door.
                case "snowfall_core" -> {
                    linkDoor = coreDoor(Snowfall.HALLS, Snowfall.LOOK);
                    stand = linkDoor.offset(-3, 0, 0);
                    yaw = -90f;
                }
                case "first_world_core" -> {
                    linkDoor = coreDoor(FirstWorld.HALLS, FirstWorld.LOOK);
                    stand = linkDoor.offset(-3, 0, 0);
                    yaw = -90f;
                }
                // Any name not matched above lands here, so a new link needs its own case.
                default -> { // crash_site_core
                    linkDoor = coreDoor(CrashSite.HALLS, CrashSite.LOOK);
                    stand = linkDoor.offset(-3, 0, 0);
                    yaw = -90f;
                }
            }
            // Pitch 10 tilts the view slightly down toward the door.
            if (stand != null && level != null) p.teleportTo(level, stand.getX() + 0.5, stand.getY(),
                    stand.getZ() + 0.5, yaw, 10f);
            BlissMod.LOGGER.info("[links] {}: puerta esperada en {}", l.name(), linkDoor);
        }
        if (t == 100 && level != null && linkDoor != null) {
            // The door counts as present only if the block at linkDoor is the mod's FAKE_OAK_DOOR.
            boolean there = level.getBlockState(linkDoor).is(
                    net.mcreator.bliss.init.BlissModBlocks.FAKE_OAK_DOOR.get());
            // For dirt_tower the door is written straight into the chunk, and both door blocks are
            // sent to clients with blockChanged. The check is then forced to true, and no shot is
            // taken.
            if (l.name().equals("dirt_tower")) { // en la torre la puerta se pone a mano y se avisa a los clientes
                net.mcreator.bliss.custom.QuickLinks.door(level.getChunk(linkDoor),
                        new net.minecraft.core.BlockPos.MutableBlockPos(),
                        linkDoor.getX(), linkDoor.getY(), linkDoor.getZ());
                level.getChunkSource().blockChanged(linkDoor);
                level.getChunkSource().blockChanged(linkDoor.above());
                there = true;
            }
            BlissMod.LOGGER.info("[links] {}: puerta {} (bloque: {})", l.name(),
                    there ? "OK" : "NO ESTA", level.getBlockState(linkDoor));
            if (!l.name().equals("dirt_tower"))
                shot("links_" + (linkI + 1) + "_" + l.name());
        }
        // Puts the player on the door block itself; for dirt_tower the player already stands
        // there.
        if (t == 110 && level != null && linkDoor != null && !l.name().equals("dirt_tower"))
            // entra por la puerta
            p.teleportTo(level, linkDoor.getX() + 0.5, linkDoor.getY(), linkDoor.getZ() + 0.5,
                    p.getYRot(), 0f);
        // 50 ticks after entering; beanland also accepts beanland_maze as a correct arrival.
        if (t == 160) {
            String now = p.level().dimension().location().getPath();
            boolean ok = now.equals(l.expect()) ||
                    (l.expect().equals("beanland") && now.equals("beanland_maze"));
            BlissMod.LOGGER.info("[links] {}: {} -> {} ({})", l.name(), l.from(), now,
                    ok ? "OK" : "FALLA, se esperaba " + l.expect());
            linkI++;
            // Set to -1 so the next call yields t == 0 for the next link, with no second start-up
            // wait.
            linkT = -1;
        }
    }

    @net.minecraftforge.eventbus.api.SubscribeEvent
    public static void onTourTick(net.minecraftforge.event.TickEvent.ServerTickEvent event) {
        // Acts once per tick, at the END phase, and not at all without bliss.tour.
        if (!ON || event.phase != net.minecraftforge.event.TickEvent.Phase.END) return;
        // A script replaces the normal tour entirely; the creative setup and step below never run.
        if (SCRIPT.equals("blesser") || SCRIPT.equals("links")) {
            java.util.List<ServerPlayer> ps = event.getServer().getPlayerList().getPlayers();
            if (!ps.isEmpty())
                if (SCRIPT.equals("links")) linksScript(event.getServer(), ps.get(0));
                else blesserScript(event.getServer(), ps.get(0));
            return;
        }
        MinecraftServer server = event.getServer();
        List<ServerPlayer> players = server.getPlayerList().getPlayers();
        if (players.isEmpty()) return;
        ServerPlayer p = players.get(0);

        // creativo, volando y con visión nocturna
        if (p.gameMode.getGameModeForPlayer() != net.minecraft.world.level.GameType.CREATIVE)
            p.setGameMode(net.minecraft.world.level.GameType.CREATIVE);
        // Flight is re-enabled whenever it is off, and onUpdateAbilities sends the change to the
        // client.
        if (!p.getAbilities().flying) {
            p.getAbilities().flying = true;
            p.onUpdateAbilities();
        }
        // Night vision with duration -1 is only added when missing, so it is not reapplied every
        // tick.
        if (!p.hasEffect(net.minecraft.world.effect.MobEffects.NIGHT_VISION))
            p.addEffect(new net.minecraft.world.effect.MobEffectInstance(
                    net.minecraft.world.effect.MobEffects.NIGHT_VISION, -1, 0, false, false));

        // The player setup above runs every tick, but step only runs when timer reaches zero.
        if (--timer > 0) return;
        // si una dimensión falla, que siga con la otra, no que mate todo el tour
        try {
            // On failure the tour jumps to phase 2 on the next tick. The shot is still attempted
            // and cleanup runs before moving on, so the tour does not halt.
            step(server, p);
        } catch (Exception e) {
            BlissMod.LOGGER.error("[tour] falló en " + (index >= 0 && index < STOPS.size()
                    ? STOPS.get(index).dim() : "?"), e);
            phase = 2;
            timer = 1;
        }
    }

    /**
     * Advances one phase per call: 0 travels to the next stop, 1 finds footing and shows the
     * entity, 2 requests the shot, and 3 removes the entity. Each branch sets timer to the delay
     * before the next call.
     */
    private static void step(MinecraftServer server, ServerPlayer p) {
        switch (phase) {
            case 0 -> {
                index++;
                // With bliss.tour.only set, stops whose dim is not listed are skipped. Entries are
                // split on commas and compared verbatim.
                while (!ONLY.isEmpty() && index < STOPS.size()
                        && !ONLY.contains(STOPS.get(index).dim())) index++;
                if (index >= STOPS.size()) {
                    BlissMod.LOGGER.info("[tour] listo: {} dimensiones", STOPS.size());
                    net.minecraftforge.fml.DistExecutor.unsafeRunWhenOn(
                            net.minecraftforge.api.distmarker.Dist.CLIENT,
                            () -> DevTourClient::finish);
                    // Parks the countdown so step effectively stops running. The logged count is
                    // STOPS.size() even when ONLY filtered some stops out.
                    timer = Integer.MAX_VALUE;
                    return;
                }
                Stop s = STOPS.get(index);
                BlissMod.LOGGER.info("[tour] {} ({}/{})", s.dim(), index + 1, STOPS.size());
                net.minecraft.server.level.ServerLevel level = server.getLevel(
                        net.minecraft.resources.ResourceKey.create(
                                net.minecraft.core.registries.Registries.DIMENSION,
                                new net.minecraft.resources.ResourceLocation("bliss", s.dim())));
                if (level == null) {
                    BlissMod.LOGGER.warn("[tour] no existe bliss:{}", s.dim());
                    // phase stays 0, so the next tick moves on to the following stop.
                    timer = 1;
                    return;
                }
                if (s.arrive() != null) {
                    // The command is expected to move the player; its result is not checked here.
                    server.getCommands().performPrefixedCommand(
                            p.createCommandSourceStack().withPermission(4).withSuppressedOutput(),
                            s.arrive());
                } else {
                    // si la columna de 0, 0 está vacía hasta y 100, se pone un piso de barrera
                    boolean empty = true;
                    // Scans x 0, z 0 from the bottom of the world up to y 99, stopping at the
                    // first non-air block. Only if every block was air is a 17 by 17 barrier floor
                    // laid at y 99, under the teleport target at y 100.
                    for (int y = level.getMinBuildHeight(); y < 100 && empty; y++)
                        empty = level.getBlockState(new net.minecraft.core.BlockPos(0, y, 0)).isAir();
                    if (empty)
                        for (net.minecraft.core.BlockPos b : net.minecraft.core.BlockPos.betweenClosed(
                                new net.minecraft.core.BlockPos(-8, 99, -8), new net.minecraft.core.BlockPos(8, 99, 8)))
                            level.setBlock(b, net.minecraft.world.level.block.Blocks.BARRIER.defaultBlockState(), 3);
                    p.teleportTo(level, 0.5, 100, 0.5, 0f, 0f);
                }
                phase = 1;
                // GEN_WAIT gives the dimension time before phase 1 looks for ground.
                timer = GEN_WAIT;
            }
            case 1 -> {
                Stop s = STOPS.get(index);
                net.minecraft.server.level.ServerLevel level = p.serverLevel();
                // Must be set before settle, because ok() reads it.
                wet = WET.contains(s.dim());
                net.minecraft.core.BlockPos feet = settle(level, p.blockPosition());
                // si no hay dónde pararse, no dejo al jugador en el aire
                if (feet == null) {
                    BlissMod.LOGGER.warn("[tour] {}: no hay dónde pararse cerca de {}; piso de barrera",
                            s.dim(), p.blockPosition());
                    // Fallback floor: 17 by 17 barriers at y 63 around 0, 0, with the player
                    // standing at y 64.
                    feet = new net.minecraft.core.BlockPos(0, 64, 0);
                    for (net.minecraft.core.BlockPos b : net.minecraft.core.BlockPos.betweenClosed(
                            feet.offset(-8, -1, -8), feet.offset(8, -1, 8)))
                        level.setBlock(b, net.minecraft.world.level.block.Blocks.BARRIER.defaultBlockState(), 3);
                }
                // oscuridad y ceguera arruinan las tomas
                p.removeEffect(net.minecraft.world.effect.MobEffects.DARKNESS);
                p.removeEffect(net.minecraft.world.effect.MobEffects.BLINDNESS);
                // Pitch 0 levels the view; show then changes yaw and pitch again.
                p.teleportTo(level, feet.getX() + 0.5, feet.getY(), feet.getZ() + 0.5, p.getYRot(), 0f);
                show(level, p, s);
                phase = 2;
                timer = SHOW_WAIT;
            }
            case 2 -> {
                // Guarded because the exception path in onTourTick can enter this phase with any
                // index.
                Stop s = index < STOPS.size() ? STOPS.get(index) : null;
                // Effects are stripped again just before the shot, since they may have been
                // applied during SHOW_WAIT.
                p.removeEffect(net.minecraft.world.effect.MobEffects.DARKNESS);
                p.removeEffect(net.minecraft.world.effect.MobEffects.BLINDNESS);
                if (s != null) {
                    // The number comes from the STOPS position, not from the stops actually
                    // visited: pools, at index 3, gives tour_04_pools.png even when ONLY selects
                    // just that stop.
                    String name = String.format("tour_%02d_%s.png", index + 1, s.dim());
                    net.minecraftforge.fml.DistExecutor.unsafeRunWhenOn(
                            net.minecraftforge.api.distmarker.Dist.CLIENT,
                            () -> () -> DevTourClient.shot(name));
                }
                phase = 3;
                timer = AFTER;
            }
            default -> {
                // Runs AFTER ticks after the shot; clearing shown also ends the tick cancelling in
                // onTourEntityTick.
                if (shown != null) shown.discard();
                shown = null;
                phase = 0;
                timer = 1;
            }
        }
    }

    /** ¿Se puede parar acá? Bajo el agua basta piso firme y dos bloques sin colisión. */
    static boolean ok(net.minecraft.server.level.ServerLevel level, net.minecraft.core.BlockPos b) {
        // Outside WET stops this is SoulEntity.standable. Underwater it needs a block below with a
        // sturdy top face and no collision shape at the feet and head blocks, which water
        // satisfies.
        if (!wet) return SoulEntity.standable(level, b);
        return level.getBlockState(b.below()).isFaceSturdy(level, b.below(), net.minecraft.core.Direction.UP)
                && level.getBlockState(b).getCollisionShape(level, b).isEmpty()
                && level.getBlockState(b.above()).getCollisionShape(level, b.above()).isEmpty();
    }

    /** Busca dónde pararse: primero abajo, luego arriba y luego en anillos alrededor. */
    static net.minecraft.core.BlockPos settle(net.minecraft.server.level.ServerLevel level,
                                              net.minecraft.core.BlockPos at) {
        // Order: the start block, then up to 40 blocks straight down, then up to 12 blocks up, and
        // finally rings of radius 2, 4, and so on up to 64, with 16 columns each.
        if (ok(level, at)) return at;
        for (int dy = 1; dy <= 40; dy++)
            if (ok(level, at.below(dy))) return at.below(dy);
        for (int dy = 1; dy <= 12; dy++)
            if (ok(level, at.above(dy))) return at.above(dy);
        // busco el paisaje cercano
        for (int r = 2; r <= 64; r += 2)
            for (int k = 0; k < 16; k++) {
                // k * pi / 8 gives 16 directions spaced 22.5 degrees apart. Rounding cos and sin
                // times r picks the column; for example, r = 2, k = 0 gives x + 2, z.
                double a = k * Math.PI / 8;
                int x = at.getX() + (int) Math.round(Math.cos(a) * r);
                int z = at.getZ() + (int) Math.round(Math.sin(a) * r);
                // Scans downward from min(max build height - 3, start y + 40) to two above the
                // world bottom, so the first accepted block is the highest standable one in that
                // column.
                for (int y = Math.min(level.getMaxBuildHeight() - 3, at.getY() + 40);
                     y > level.getMinBuildHeight() + 1; y--) {
                    net.minecraft.core.BlockPos b = new net.minecraft.core.BlockPos(x, y, z);
                    if (ok(level, b)) return b;
                }
            }
        // Reached after all 32 rings, up to 512 columns, without a hit; phase 1 then builds its
        // barrier floor.
        return null;
    }

    /** Pone la entidad de la parada a la vista del jugador y lo hace mirarla. */
    static void show(net.minecraft.server.level.ServerLevel level, ServerPlayer p, Stop s) {
        // bliss.tour.entity, when set, replaces every stop's entity id.
        net.minecraft.world.entity.EntityType<?> type = net.minecraft.world.entity.EntityType
                .byString(System.getProperty("bliss.tour.entity", s.entity()))
                .orElse(null);
        if (type == null) {
            BlissMod.LOGGER.warn("[tour] no existe {}", s.entity());
            return;
        }
        // Removes same-type entities within 64 blocks of the player, so only the new one appears
        // in the shot.
        for (net.minecraft.world.entity.Entity e : level.getEntities((net.minecraft.world.entity.Entity) null,
                p.getBoundingBox().inflate(64), c -> c.getType() == type))
            e.discard();

        net.minecraft.world.phys.Vec3 eye = p.getEyePosition();
        net.minecraft.core.BlockPos best = null;
        double bestScore = -1;
        // Tries 16 directions, starting at the player's yaw and turning 22.5 degrees each time;
        // (-sin a, cos a) is the horizontal look vector for Minecraft yaw a. In each direction,
        // distances run from bliss.tour.dist (default 5.5) down to 2.5 in 0.5 steps.
        for (int k = 0; k < 16; k++) {
            double a = Math.toRadians(p.getYRot() + k * 22.5);
            for (double d = Double.parseDouble(System.getProperty("bliss.tour.dist", "5.5")); d >= 2.5; d -= 0.5) {
                net.minecraft.core.BlockPos c = net.minecraft.core.BlockPos.containing(
                        p.getX() - Math.sin(a) * d, p.getY(), p.getZ() + Math.cos(a) * d);
                // el piso, con indulgencia de altura que el terreno no es plano
                net.minecraft.core.BlockPos spot = null;
                // Checks 0 to 3 blocks below before the same offset above, so lower ground wins at
                // an equal offset.
                for (int dy = 0; dy <= 3 && spot == null; dy++) {
                    if (ok(level, c.below(dy))) spot = c.below(dy);
                    else if (ok(level, c.above(dy))) spot = c.above(dy);
                }
                if (spot == null) continue;
                boolean seen = true;
                // Casts three rays from the eye to heights 0.2, 1.0 and 1.7 above the spot's
                // bottom centre. If any ray hits a block the spot is rejected; fluids are ignored.
                for (double h : new double[]{0.2, 1.0, 1.7})
                    if (level.clip(new net.minecraft.world.level.ClipContext(eye,
                                    net.minecraft.world.phys.Vec3.atBottomCenterOf(spot).add(0, h, 0),
                                    net.minecraft.world.level.ClipContext.Block.VISUAL,
                                    net.minecraft.world.level.ClipContext.Fluid.NONE, p)).getType()
                            != net.minecraft.world.phys.HitResult.Type.MISS) seen = false;
                if (!seen) continue;
                // prima más distancia, y a igual la que está más de cara
                double score = d - k * 0.05 - Math.abs(spot.getY() - p.getY()) * 0.5;
                if (score > bestScore) {
                    bestScore = score;
                    best = spot;
                }
                // Stops this direction at its farthest visible spot, so shorter distances in it
                // are never scored.
                break; // la más lejana que se ve en esta dirección
            }
        }
        // If nothing is visible, falls back to 3 blocks ahead along the player's horizontal
        // facing, without checking it.
        if (best == null) best = p.blockPosition().relative(p.getDirection(), 3);

        net.minecraft.world.entity.Entity e = type.create(level);
        // If create returns null, nothing is shown, and shown keeps the null that cleanup left.
        if (e == null) return;
        double ex = best.getX() + 0.5, ey = best.getY(), ez = best.getZ() + 0.5;
        // Same yaw formula as look, with the vector running from the entity to the player, so the
        // entity faces the player.
        float toMe = (float) Math.toDegrees(Math.atan2(p.getZ() - ez, p.getX() - ex)) - 90f;
        e.moveTo(ex, ey, ez, toMe, 0f);
        e.setYHeadRot(toMe);
        e.getPersistentData().putBoolean("bliss_director_ok", true);
        // Mobs get no AI and are kept from despawning, with body yaw matched to the head.
        if (e instanceof net.minecraft.world.entity.Mob m) {
            m.setNoAi(true);
            m.setPersistenceRequired();
            m.yBodyRot = toMe;
        }
        if (s.corrupt() && e instanceof net.minecraft.world.entity.LivingEntity le)
            net.mcreator.bliss.custom.CorruptSouls.makeCorrupt(le);
        // Together with the tick cancelling, this keeps the entity at the chosen height.
        e.setNoGravity(true); // que no se caiga de donde se puso
        level.addFreshEntity(e);
        shown = e;

        // el jugador mira a la entidad
        double dx = ex - p.getX(), dz = ez - p.getZ();
        // Aims at 55% of the entity's height (look uses 60%), then sets only the rotation through
        // the connection, leaving the position unchanged.
        double dy = (ey + e.getBbHeight() * 0.55) - p.getEyeY();
        float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90f;
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
        p.connection.teleport(p.getX(), p.getY(), p.getZ(), yaw, pitch);
        BlissMod.LOGGER.info("[tour] {}: {} a {} (yo en {})", s.dim(), s.entity(), best, p.blockPosition());
    }
}
