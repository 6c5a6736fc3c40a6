/*
 * Moves a Mob toward the player found by m_45930_ within range 64 at speed 0.4. Once within 3
 * blocks, it hands out gifts: one random item from a fixed list goes into the player's inventory,
 * and a chest is placed at the mob's block position holding a gem chosen by the current dimension.
 * On server levels, particles and a sound play there, and m_146870_ is then called on the mob.
 */
package net.mcreator.bliss.procedures;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraftforge.registries.ForgeRegistries;

public class GifterOnEntityTickUpdateProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		if (entity.m_6084_()) {
			if (entity instanceof Mob _mob) {
				Player _player = _mob.m_9236_().m_45930_(_mob, 64);
				if (_player != null) {
					_mob.m_21573_().m_5624_(_player, 0.4);
					if (_mob.m_20270_(_player) < 3) {
						Level _world = _mob.m_9236_();
						BlockPos _pos = BlockPos.m_274561_(_mob.m_20185_(), _mob.m_20186_(), _mob.m_20189_());
						
						Random _r = new Random();
						Item[] flores = {
							Items.f_41940_, Items.f_41939_, Items.f_41941_,
							Items.f_41942_, Items.f_41943_, Items.f_41949_, Items.f_41950_
						};
						// nextInt(flores.length) returns 0 to 6 with equal weight, so each of the
						// seven items is equally likely.
						Item florAzar = flores[_r.nextInt(flores.length)];
						_player.m_150109_().m_36054_(new ItemStack(florAzar));

						// Gema según la dimensión actual
						String dimensionID = _world.m_46472_().m_135782_().toString();
						String gemID = "bliss:overworld_gem";

						if (dimensionID.equals("bliss:stone_dream")) gemID = "bliss:stone_dream_gem";
						else if (dimensionID.equals("bliss:doors")) gemID = "bliss:doors_gem";
						else if (dimensionID.equals("bliss:hell")) gemID = "bliss:hell_gem";
						else if (dimensionID.equals("bliss:pools")) gemID = "bliss:pool_gem";
						else if (dimensionID.equals("bliss:wooden_dream")) gemID = "bliss:wooden_dream_gem";
						else if (dimensionID.equals("bliss:treehouse")) gemID = "bliss:treehouse_gem";
						else if (dimensionID.equals("bliss:iron_dream")) gemID = "bliss:iron_dream_gem";
						else if (dimensionID.equals("bliss:library")) gemID = "bliss:library_gem"; 

						// Colocamos un cofre con la gema
						_world.m_7731_(_pos, Blocks.f_50087_.m_49966_(), 3);

						// The gem is set only if a ChestBlockEntity exists at the position. Slot
						// 13 is the centre of a single chest's 3×9 grid: row 1, column 4.
						if (_world.m_7702_(_pos) instanceof ChestBlockEntity _chest) {
							ItemStack gemaStack = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(gemID)));
							_chest.m_6836_(13, gemaStack);
						}

						if (_world instanceof ServerLevel _server) {
							_server.m_8767_(ParticleTypes.f_123748_, _mob.m_20185_(), _mob.m_20186_() + 1, _mob.m_20189_(), 15, 0.5, 0.5, 0.5, 0.05);
							_server.m_6263_(null, _mob.m_20185_(), _mob.m_20186_(), _mob.m_20189_(), SoundEvents.f_144243_, SoundSource.NEUTRAL, 1.0F, 1.2F);
						}

						// m_146870_ comes after the gifts, the chest and the effects, on every
						// pass that reaches the 3-block branch.
						_mob.m_146870_();
					}
				}
			}
		}
	}
}
