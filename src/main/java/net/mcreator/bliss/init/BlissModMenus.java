/*
 * Registers a single menu type, disclaimer, under the bliss namespace. IForgeMenuType.create
 * builds each menu through DisclaimerMenu's constructor. REGISTRY has to be attached to the mod
 * event bus before the entry exists.
 */
package net.mcreator.bliss.init;

import net.mcreator.bliss.world.inventory.DisclaimerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class BlissModMenus {
	public static final DeferredRegister<MenuType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "bliss");
	public static final RegistryObject<MenuType<DisclaimerMenu>> DISCLAIMER = REGISTRY.register("disclaimer", () -> IForgeMenuType.create(DisclaimerMenu::new));
}
