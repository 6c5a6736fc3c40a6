package net.mcreator.bliss.custom;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * Per-soul procedural animations. Most routines add rotations on top of the current limb pose;
 * a few set fixed values on specific bones.
 */
public final class SoulAnimations {

	/**
	 * Only the two legs may be null (see child); head, body and both arms are always looked up.
	 */
	public record Rig(ModelPart head, ModelPart body, ModelPart rightArm, ModelPart leftArm,
					  ModelPart rightLeg, ModelPart leftLeg) {
		public static Rig of(ModelPart root) {
			return new Rig(root.m_171324_("head"), root.m_171324_("body"),
					root.m_171324_("right_arm"), root.m_171324_("left_arm"),
					child(root, "right_leg"), child(root, "left_leg"));
		}

		private static ModelPart child(ModelPart root, String name) {
			// Returns null instead of failing when the root has no part by this name.
			return root.m_233562_(name) ? root.m_171324_(name) : null;
		}

		/** Restores the initial pose and unit scale of every present part. */
		public void reset() {
			// Null parts are skipped, so a rig without legs still resets.
			for (ModelPart p : new ModelPart[]{head, body, rightArm, leftArm, rightLeg, leftLeg}) {
				if (p != null) {
					p.m_233569_();
					p.f_233555_ = 1f;
					p.f_233554_ = 1f;
					p.f_233553_ = 1f;
				}
			}
		}
	}

	private static final float PI = (float) Math.PI;
	/**
	 * Converts degrees to radians; look takes degrees, so a yaw of 90 adds PI/2.
	 */
	private static final float DEG = PI / 180f;

	private SoulAnimations() {
	}

	private static void look(Rig r, float yaw, float pitch) {
		r.head().f_104204_ += yaw * DEG;
		r.head().f_104203_ += pitch * DEG;
	}

	private static void walk(Rig r, float limbSwing, float amt, float legs, float arms) {
		// Stride frequency. The legs are PI apart, and each arm swings with the opposite leg. An
		// amt of 0 removes all swing.
		float w = limbSwing * 0.6662f;
		r.rightLeg().f_104203_ += Mth.m_14089_(w) * legs * amt;
		r.leftLeg().f_104203_ += Mth.m_14089_(w + PI) * legs * amt;
		r.rightArm().f_104203_ += Mth.m_14089_(w + PI) * arms * amt;
		r.leftArm().f_104203_ += Mth.m_14089_(w) * arms * amt;
	}

	/** Half-sine bump lasting 4 units, beginning at start within a repeating cycle. */
	private static float pulse(float c, float start) {
		// Zero outside [start, start + 4). For example, c = 9 and start = 7 gives sin(PI/2) = 1,
		// the peak.
		return c >= start && c < start + 4f ? Mth.m_14031_((c - start) / 4f * PI) : 0f;
	}

	/** Pseudo-random value in [0, 1) derived from x. */
	private static float hash(float x) {
		float v = Mth.m_14031_(x * 12.9898f) * 43758.547f;
		// Subtracting the floor keeps the result in [0, 1) even for negative v: -2.3 becomes 0.7.
		// The same x always gives the same value, so slot-based picks hold steady across frames.
		return v - (float) Math.floor(v);
	}

	/** Add a vertical offset to every present bone at once. */
	private static void allY(Rig r, float dy) {
		for (ModelPart p : new ModelPart[]{r.head(), r.body(), r.rightArm(), r.leftArm(), r.rightLeg(), r.leftLeg()}) {
			if (p != null) {
				// Adds to the current offset, so repeated calls within one frame accumulate.
				p.f_104201_ += dy;
			}
		}
	}

	// === EMPTINSIDE === //

	public static void emptinside(Rig r, LivingEntity e, float ls, float amt, float age, float yaw, float pitch, float attack) {
		look(r, yaw, pitch);
		float w = ls * 0.6662f;
		r.rightLeg().f_104203_ += Mth.m_14089_(w) * 1.1f * amt;
		r.leftLeg().f_104203_ += Mth.m_14089_(w + PI) * 1.1f * amt;
		// Broken grip: arm swings phase-shifted away from the legs.
		r.rightArm().f_104203_ += Mth.m_14089_(w + PI - 0.8f) * 0.6f * amt;
		r.leftArm().f_104203_ += Mth.m_14089_(w - 0.8f) * 0.6f * amt;
		r.rightArm().f_104205_ += 0.05f + Mth.m_14031_(age * 0.05f) * 0.03f;
		r.leftArm().f_104205_ -= 0.05f + Mth.m_14031_(age * 0.05f + 1f) * 0.03f;
		// Head tilted to the side, slowly drifting.
		r.head().f_104205_ += 0.28f + Mth.m_14031_(age * 0.03f) * 0.08f;
		r.body().f_104203_ += 0.08f;
		if (amt < 0.15f) {
			// Knocking burst once per 120-tick cycle, offset by the entity id.
			float c = (age + e.m_19879_() * 17) % 120f;
			if (c < 24f) {
				// Ramps in over the first 4 ticks and out over the last 4. For example, c = 2 or c
				// = 22 gives 0.5.
				float env = Math.min(1f, c / 4f) * Math.min(1f, (24f - c) / 4f);
				// Two quick taps per burst.
				float tap = pulse(c, 7f) + pulse(c, 13f);
				r.rightArm().f_104203_ = Mth.m_14179_(env, r.rightArm().f_104203_, -1.45f + tap * 0.35f);
				r.rightArm().f_104204_ += env * -0.15f;
				r.head().f_104205_ -= env * 0.15f;
			}
		}
	}

	// === BU1LDER === //

	public static void bu1lder(Rig r, LivingEntity e, float ls, float amt, float age, float yaw, float pitch, float attack, boolean angry) {
		look(r, yaw, pitch);
		walk(r, ls, amt, 1.3f, 0.9f);
		if (angry) {
			// Angry: arms raised and shaking.
			r.head().f_104203_ += 0.25f;
			r.rightArm().f_104203_ += -0.6f;
			r.leftArm().f_104203_ += -0.6f;
			float shake = Mth.m_14031_(age * 3f) * 0.05f + 0.1f;
			r.rightArm().f_104205_ += shake;
			r.leftArm().f_104205_ -= shake;
		} else if (amt < 0.15f) {
			// Endless placing: raise, set down, steady. One 30-tick cycle, offset per soul.
			float p = (age + e.m_19879_() * 11) % 30f / 30f;
			// Rises over p < 0.6, reaches 0 at p = 0.72, then goes negative (about -2.33 at p =
			// 1). The max below clamps it, so the arm rests for the last 28% of the cycle.
			float raise = p < 0.6f ? p / 0.6f : 1f - (p - 0.6f) / 0.12f;
			r.rightArm().f_104203_ += -0.8f - 0.9f * Math.max(0f, raise);
			r.leftArm().f_104203_ += -0.7f;
			r.leftArm().f_104204_ += 0.3f;
			r.head().f_104203_ += 0.35f;
		}
		if (attack > 0f) {
			// Peaks at attack = 0.5 and is zero at 0 and 1.
			r.rightArm().f_104203_ -= Mth.m_14031_(attack * PI) * 1.6f;
		}
	}

	// === LUCK === //

	public static void luck(Rig r, LivingEntity e, float ls, float amt, float age, float yaw, float pitch, float attack, boolean watched, float laugh) {
		look(r, yaw, pitch);
		float w = ls * 0.6662f;
		r.rightLeg().f_104203_ += Mth.m_14089_(w) * 1.2f * amt;
		r.leftLeg().f_104203_ += Mth.m_14089_(w + PI) * 1.2f * amt;
		r.rightArm().f_104203_ += Mth.m_14089_(w + PI) * 0.8f * amt;
		r.leftArm().f_104203_ += Mth.m_14089_(w) * 0.8f * amt;
		// abs(sin) has period PI in w, so the whole model dips once per step, twice per stride.
		allY(r, -Math.abs(Mth.m_14031_(w)) * 1.2f * amt);
		if (amt < 0.15f) {
			// Both arms up and out.
			r.rightArm().f_104203_ += -0.9f;
			r.leftArm().f_104203_ += -0.9f;
			r.rightArm().f_104204_ += -0.35f;
			r.leftArm().f_104204_ += 0.35f;
			if (!watched) {
				// Button mashing while unobserved, arms in opposite phase.
				float mash = Mth.m_14031_(age * 1.7f) * 0.04f;
				r.rightArm().f_104203_ += mash;
				r.leftArm().f_104203_ -= mash;
				r.head().f_104203_ += 0.15f + Mth.m_14031_(age * 0.4f) * 0.06f;
			}
		}
		// Head tilts to the side while watched.
		if (watched) {
			r.head().f_104205_ += -0.25f;
		}
		if (laugh > 0f) {
			// Laughing: head tips back and shudders, arms lift.
			float k = Math.min(1f, laugh / 10f);
			r.head().f_104203_ += -0.4f * k + Mth.m_14031_(age * 1.6f) * 0.08f * k;
			r.body().f_104203_ += Mth.m_14031_(age * 1.6f) * 0.05f * k;
			r.rightArm().f_104205_ += 0.3f * k;
			r.leftArm().f_104205_ -= 0.3f * k;
			r.rightArm().f_104203_ += -0.3f * k;
			r.leftArm().f_104203_ += -0.3f * k;
		}
	}

	/** Whether the local player, within 48 blocks, is looking at this entity. Client only. */
	public static boolean watchedByLocalPlayer(LivingEntity e) {
		Player player = Minecraft.m_91087_().f_91074_;
		if (player == null || player.m_20270_(e) > 48f) {
			return false;
		}
		Vec3 look = player.m_20252_(1f).m_82541_();
		// Aims at 60% of the entity's height, not at its feet.
		Vec3 toIt = e.m_20182_().m_82520_(0, e.m_20206_() * 0.6, 0).m_82546_(player.m_146892_()).m_82541_();
		// A cosine threshold: the entity must lie within about 26 degrees of the view direction.
		return look.m_82526_(toIt) > 0.9;
	}

	// === NEED OF THEM === //

	public static void needofthem(Rig r, LivingEntity e, float ls, float amt, float age, float yaw, float pitch, float attack, boolean loot) {
		look(r, yaw, pitch);
		float w = ls * 0.6662f;
		walk(r, ls, amt, 1.2f, 1.0f);
		r.body().f_104205_ += Mth.m_14089_(w) * 0.12f * amt;
		r.body().f_104204_ += Mth.m_14031_(w) * 0.15f * amt;
		// Arms held out from the body, head raised and tilted. Asking.
		r.rightArm().f_104205_ += 0.25f;
		r.leftArm().f_104205_ -= 0.25f;
		r.head().f_104203_ -= 0.2f;
		r.head().f_104205_ += 0.12f;
		if (loot) {
			// Loot: right arm raised overhead and waving, head turned.
			r.rightArm().f_104203_ = -2.8f + Mth.m_14031_(age * 0.8f) * 0.25f;
			r.rightArm().f_104205_ = 0.1f;
			r.head().f_104204_ += 0.9f;
		} else if (amt < 0.15f) {
			// Idle: hands clasped before the chest.
			r.rightArm().f_104203_ += -1.0f;
			r.rightArm().f_104204_ += -0.6f;
			r.leftArm().f_104203_ += -1.0f;
			r.leftArm().f_104204_ += 0.6f;
			r.rightArm().f_104205_ -= 0.25f;
			r.leftArm().f_104205_ += 0.25f;
			// Mostly still. An occasional shift of weight, not a walk.
			r.rightLeg().f_104203_ += -Math.max(0f, Mth.m_14031_(age * 0.5f)) * 0.15f;
		}
		if (attack > 0f) {
			// Attack: both arms swing forward.
			float s = Mth.m_14031_(attack * PI);
			// Also assigned, and it runs last, so during an attack it overrides the loot pose.
			r.rightArm().f_104203_ = -1.5f * s;
			r.leftArm().f_104203_ = -1.5f * s;
			r.body().f_104203_ += 0.2f * s;
		}
	}

	// === F1NDTH3M === //

	public static void f1ndth3m(Rig r, LivingEntity e, float ls, float amt, float age, float yaw, float pitch, float attack) {
		// Crouched, hunched pose: body leaned forward and lowered.
		r.body().f_104203_ += 0.5f;
		r.body().f_104201_ += 3.2f;
		r.head().f_104201_ += 4.2f;
		r.rightArm().f_104201_ += 5.2f;
		r.leftArm().f_104201_ += 5.2f;
		r.rightArm().f_104203_ += 0.4f;
		r.leftArm().f_104203_ += 0.4f;
		// Legs set back under the lowered body.
		r.rightLeg().f_104202_ += 4f;
		r.leftLeg().f_104202_ += 4f;
		r.rightLeg().f_104201_ += 0.2f;
		r.leftLeg().f_104201_ += 0.2f;
		walk(r, ls, amt, 0.9f, 0.3f);
		// Per 9-tick slot the head either tracks normally or glances at a random angle.
		float slot = (float) Math.floor((age + e.m_19879_() * 5) / 9f);
		boolean locked = hash(slot + 11f) > 0.55f;
		// Glances span ±70 degrees of yaw and ±20 degrees of pitch.
		look(r,
				locked ? yaw : (hash(slot) - 0.5f) * 140f,
				locked ? pitch : (hash(slot + 3f) - 0.5f) * 40f);
		// Lean to one side while holding still.
		float still = 1f - Math.min(1f, amt * 3f);
		// The sign flips about every 105 ticks, and the id offsets the phase per entity.
		float side = Mth.m_14031_(age * 0.03f + e.m_19879_()) > 0 ? 1f : -1f;
		r.body().f_104205_ += 0.3f * side * still;
		r.head().f_104205_ += 0.45f * side * still;
		r.head().f_104200_ += 2.0f * side * still;
	}

	// === C1RCL3 === //

	/** Fixed pose: head tilted back, arms held out to the sides with a slight breathing motion. */
	public static void circle(Rig r, float age) {
		float breath = Mth.m_14031_(age * 0.05f) * 0.04f;
		// Assigned rather than added, so this pose replaces any earlier rotation on these axes.
		r.head().f_104203_ = -0.75f;
		r.rightArm().f_104205_ = 1.35f + breath;
		r.leftArm().f_104205_ = -1.35f - breath;
		r.rightArm().f_104203_ = -0.35f;
		r.leftArm().f_104203_ = -0.35f;
	}

	// === M4R1N3 === //

	/** Slow swaying idle with drifting arms and a gentle walk. */
	public static void marine(Rig r, LivingEntity e, float ls, float amt, float age, float yaw, float pitch, float attack) {
		// With LAST_LIGHT the pose is frozen, only the head slightly raised.
		if (CorruptionContent.has(e, CorruptionContent.LAST_LIGHT)) {
			r.head().f_104203_ = -0.15f;
			// Returns before look, so the head does not track yaw or pitch in this state.
			return;
		}
		look(r, yaw, pitch);
		float sway = Mth.m_14031_(age * 0.05f);
		r.body().f_104205_ += sway * 0.05f;
		r.head().f_104205_ += sway * 0.08f;
		r.rightArm().f_104205_ += 0.25f + Mth.m_14031_(age * 0.07f) * 0.1f;
		r.leftArm().f_104205_ -= 0.25f + Mth.m_14031_(age * 0.07f + 1f) * 0.1f;
		// Seaweed: the arms drift in slow opposite phase.
		r.rightArm().f_104203_ += Mth.m_14031_(age * 0.06f) * 0.15f;
		r.leftArm().f_104203_ -= Mth.m_14031_(age * 0.06f) * 0.15f;
		walk(r, ls, amt, 0.6f, 0.1f);
	}

	// === Premonition === //
	
	public static void premonition(Rig r, LivingEntity e, float ls, float amt, float age, float yaw, float pitch, float attack) {
		look(r, yaw, pitch);
		float w = ls * 0.6662f;

		// Leg stride only; the arms are posed separately below.
		r.rightLeg().f_104203_ += Mth.m_14089_(w) * 1.0f * amt;
		r.leftLeg().f_104203_ += Mth.m_14089_(w + PI) * 1.0f * amt;

		// Constant subtle tremor on several bones, each axis at its own out-of-sync frequency.
		float tr = 0.025f;
		r.head().f_104203_ += Mth.m_14031_(age * 2.9f) * tr;
		r.head().f_104205_ += Mth.m_14031_(age * 3.7f) * tr;
		r.body().f_104205_ += Mth.m_14031_(age * 3.1f) * tr * 0.5f;
		r.rightArm().f_104205_ += Mth.m_14031_(age * 3.3f) * tr;
		r.leftArm().f_104205_ -= Mth.m_14031_(age * 3.3f) * tr;

		// The carry: both arms held out before the chest, turned inward, swinging slightly with the stride.
		r.rightArm().f_104203_ += -0.65f + Mth.m_14089_(w + PI) * 0.2f * amt;
		r.rightArm().f_104204_ += -0.55f;
		r.leftArm().f_104203_ += -0.65f + Mth.m_14089_(w) * 0.2f * amt;
		r.leftArm().f_104204_ += 0.55f;
		// Slight forward lean into the carry.
		r.body().f_104203_ += 0.25f;
		r.head().f_104203_ += 0.15f;
		// Every 50 ticks the head snaps to a new random yaw heading and holds it.
		float t = age + e.m_19879_() * 7;
		float slot = (float) Math.floor(t / 50f);
		float target = (hash(slot) * 2f - 1f) * 0.6f;
		// Using slot - 1 makes each slot start from the heading the previous slot ended on, so
		// there is no jump at the boundary.
		float prev = (hash(slot - 1f) * 2f - 1f) * 0.6f;
		// Eases over the first 6 ticks of the slot. For example, 3 ticks in is halfway between
		// prev and target.
		r.head().f_104204_ += Mth.m_14179_(Math.min(1f, (t - slot * 50f) / 6f), prev, target);

		// Once per 140-tick cycle, a short jerk of the head and left arm.
		float s = (age + e.m_19879_() * 29) % 140f;
		if (s < 8f) {
			float j = Mth.m_14031_(s / 8f * PI);
			r.head().f_104205_ += 0.6f * j;
			r.leftArm().f_104203_ += -1.2f * j;
			r.leftArm().f_104205_ -= 0.4f * j;
		}
	}

	// === N3AN === //

	/** Arms windmill, the head turns in short bursts, and the whole body bobs up and down. */
	public static void n3an(Rig r, LivingEntity e, float ls, float amt, float age) {
		float twoPi = (float) Math.PI * 2f;
		float phase = age * 0.08f + ls * 0.9f;
		// Wrapping to [0, 2PI) gives an equivalent angle, so the windmill shows no visible jump.
		r.leftArm().f_104203_ += phase % twoPi;
		r.rightArm().f_104203_ += (phase + PI) % twoPi;

		float b = Mth.m_14031_(phase * 0.5f);
		// Head turns only near the peak of a slow sine.
		r.head().f_104204_ += (float) Math.pow(Math.max(0f, b), 6) * 1.0f;
		// Bob the whole model by moving every bone.
		allY(r, Mth.m_14031_(phase * 2f) * 0.4f);
	}

	// === C4R3TAK3R === //

	/** Three states: neutral, infected, and taking over. */
	public static void caretaker(Rig r, LivingEntity e, float ls, float amt, float age, float yaw, float pitch, boolean infected, boolean takingOver) {
		look(r, yaw, pitch);
		if (takingOver) {
			// Trembling, head raised, arms held out.
			float j = 0.09f;
			r.head().f_104205_ += Mth.m_14031_(age * 4.1f) * j;
			r.head().f_104203_ += -0.3f + Mth.m_14031_(age * 3.3f) * j;
			r.body().f_104205_ += Mth.m_14031_(age * 3.7f) * j * 0.5f;
			r.rightArm().f_104205_ += 0.6f + Mth.m_14031_(age * 4.7f) * j;
			r.leftArm().f_104205_ -= 0.6f + Mth.m_14031_(age * 4.3f) * j;
			// Returns early, so there is no stride at all while taking over.
			return;
		}
		if (!infected) {
			walk(r, ls, amt, 0.9f, 0.15f);
			r.rightArm().f_104203_ += -0.15f;
			r.leftArm().f_104203_ += -0.15f;
			r.head().f_104205_ += 0.35f;
			r.head().f_104203_ += 0.2f;
			r.body().f_104203_ += 0.1f * amt;
			return;
		}
		// Infected: big swings, leaning forward.
		walk(r, ls, amt, 1.4f, 1.4f);
		r.body().f_104203_ += 0.3f;
		r.head().f_104203_ -= 0.1f;
		// Random twitches of the head and right arm on a 12-tick clock.
		float t = age + e.m_19879_();
		float slot = (float) Math.floor(t / 12f);
		float c = t - slot * 12f;
		// Only slots whose hash passes twitch, and only during their first 3 ticks.
		if (hash(slot) > 0.5f && c < 3f) {
			float j = Mth.m_14031_(c / 3f * PI);
			// A second hash picks the tilt side independently of whether the slot twitches.
			r.head().f_104205_ += (hash(slot + 7f) > 0.5f ? 1f : -1f) * 0.5f * j;
			r.rightArm().f_104205_ += 0.4f * j;
		}
	}
}
