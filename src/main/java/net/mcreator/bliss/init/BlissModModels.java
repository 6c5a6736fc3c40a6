/*
 * Supplies the client's entity renderers with the geometry of the thirty-three imported model
 * classes. When Forge posts the layer-definition event on the mod bus, one handler pairs each
 * model's LAYER_LOCATION key with a reference to that model's static createBodyLayer factory. The
 * factories are not invoked here: the event keeps the references and calls them when it builds the
 * layers, so a model's geometry code runs only after this handler has registered it. No state is
 * kept between calls, and the handler needs no particular call order.
 */
package net.mcreator.bliss.init;

import net.mcreator.bliss.client.model.ModelBeyond;
import net.mcreator.bliss.client.model.ModelCottoned;
import net.mcreator.bliss.client.model.ModelCustomModel;
import net.mcreator.bliss.client.model.ModelDefiguration;
import net.mcreator.bliss.client.model.ModelDefiguration2;
import net.mcreator.bliss.client.model.ModelEmptyUnblessing;
import net.mcreator.bliss.client.model.ModelJellyfish;
import net.mcreator.bliss.client.model.ModelLoid;
import net.mcreator.bliss.client.model.ModelMetalig;
import net.mcreator.bliss.client.model.ModelRefractor;
import net.mcreator.bliss.client.model.ModelThroned;
import net.mcreator.bliss.client.model.ModelUnblessing;
import net.mcreator.bliss.client.model.ModelZero;
import net.mcreator.bliss.client.model.Modelangel;
import net.mcreator.bliss.client.model.Modelblessed;
import net.mcreator.bliss.client.model.Modelbliss_block;
import net.mcreator.bliss.client.model.Modelcaretaker;
import net.mcreator.bliss.client.model.Modelemptyunlbessin2;
import net.mcreator.bliss.client.model.Modelfallen;
import net.mcreator.bliss.client.model.Modelinvader;
import net.mcreator.bliss.client.model.Modelmonster;
import net.mcreator.bliss.client.model.Modelmooshroom;
import net.mcreator.bliss.client.model.Modelquestion;
import net.mcreator.bliss.client.model.Modelshy;
import net.mcreator.bliss.client.model.Modelsomefish;
import net.mcreator.bliss.client.model.Modelsubstitute;
import net.mcreator.bliss.client.model.Modeltall;
import net.mcreator.bliss.client.model.Modeltalldude;
import net.mcreator.bliss.client.model.Modeltalldude2;
import net.mcreator.bliss.client.model.Modeltallllman;
import net.mcreator.bliss.client.model.Modelunblessing2;
import net.mcreator.bliss.client.model.Modelunblessing3;
import net.mcreator.bliss.client.model.Modelunbliss;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Bus.MOD subscribes the static handler to the mod event bus, where the layer-definition event is
 * posted, and Dist.CLIENT keeps the class from being registered as a subscriber on a dedicated
 * server, which has no renderers to feed.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = {Dist.CLIENT})
public class BlissModModels {
	// Every line follows one pattern: the model's static LAYER_LOCATION is the key and its
	// createBodyLayer method reference is the supplier. A new model class needs one such line, and
	// a model left out gets no layer definition from here.
	@SubscribeEvent
	public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
		// Passing ModelRefractor::createBodyLayer, rather than calling it, defers building the
		// mesh to the event. At this point the only part of the model class that runs is the read
		// of its static LAYER_LOCATION field.
		event.registerLayerDefinition(ModelRefractor.LAYER_LOCATION, ModelRefractor::createBodyLayer);
		event.registerLayerDefinition(ModelDefiguration2.LAYER_LOCATION, ModelDefiguration2::createBodyLayer);
		event.registerLayerDefinition(ModelMetalig.LAYER_LOCATION, ModelMetalig::createBodyLayer);
		event.registerLayerDefinition(Modelinvader.LAYER_LOCATION, Modelinvader::createBodyLayer);
		event.registerLayerDefinition(Modelemptyunlbessin2.LAYER_LOCATION, Modelemptyunlbessin2::createBodyLayer);
		event.registerLayerDefinition(Modelshy.LAYER_LOCATION, Modelshy::createBodyLayer);
		event.registerLayerDefinition(Modelfallen.LAYER_LOCATION, Modelfallen::createBodyLayer);
		event.registerLayerDefinition(Modelunbliss.LAYER_LOCATION, Modelunbliss::createBodyLayer);
		event.registerLayerDefinition(Modelcaretaker.LAYER_LOCATION, Modelcaretaker::createBodyLayer);
		event.registerLayerDefinition(ModelCustomModel.LAYER_LOCATION, ModelCustomModel::createBodyLayer);
		event.registerLayerDefinition(ModelDefiguration.LAYER_LOCATION, ModelDefiguration::createBodyLayer);
		event.registerLayerDefinition(Modeltalldude2.LAYER_LOCATION, Modeltalldude2::createBodyLayer);
		event.registerLayerDefinition(ModelZero.LAYER_LOCATION, ModelZero::createBodyLayer);
		event.registerLayerDefinition(Modeltall.LAYER_LOCATION, Modeltall::createBodyLayer);
		event.registerLayerDefinition(ModelEmptyUnblessing.LAYER_LOCATION, ModelEmptyUnblessing::createBodyLayer);
		event.registerLayerDefinition(Modelquestion.LAYER_LOCATION, Modelquestion::createBodyLayer);
		event.registerLayerDefinition(ModelUnblessing.LAYER_LOCATION, ModelUnblessing::createBodyLayer);
		event.registerLayerDefinition(Modeltallllman.LAYER_LOCATION, Modeltallllman::createBodyLayer);
		event.registerLayerDefinition(Modelangel.LAYER_LOCATION, Modelangel::createBodyLayer);
		event.registerLayerDefinition(ModelJellyfish.LAYER_LOCATION, ModelJellyfish::createBodyLayer);
		event.registerLayerDefinition(ModelThroned.LAYER_LOCATION, ModelThroned::createBodyLayer);
		event.registerLayerDefinition(Modelmooshroom.LAYER_LOCATION, Modelmooshroom::createBodyLayer);
		event.registerLayerDefinition(ModelCottoned.LAYER_LOCATION, ModelCottoned::createBodyLayer);
		event.registerLayerDefinition(Modelunblessing2.LAYER_LOCATION, Modelunblessing2::createBodyLayer);
		event.registerLayerDefinition(ModelBeyond.LAYER_LOCATION, ModelBeyond::createBodyLayer);
		event.registerLayerDefinition(Modelbliss_block.LAYER_LOCATION, Modelbliss_block::createBodyLayer);
		event.registerLayerDefinition(Modeltalldude.LAYER_LOCATION, Modeltalldude::createBodyLayer);
		event.registerLayerDefinition(Modelblessed.LAYER_LOCATION, Modelblessed::createBodyLayer);
		event.registerLayerDefinition(ModelLoid.LAYER_LOCATION, ModelLoid::createBodyLayer);
		event.registerLayerDefinition(Modelsubstitute.LAYER_LOCATION, Modelsubstitute::createBodyLayer);
		event.registerLayerDefinition(Modelmonster.LAYER_LOCATION, Modelmonster::createBodyLayer);
		event.registerLayerDefinition(Modelunblessing3.LAYER_LOCATION, Modelunblessing3::createBodyLayer);
		// Each imported model class appears exactly once in this list, so this handler never
		// offers the same layer location twice.
		event.registerLayerDefinition(Modelsomefish.LAYER_LOCATION, Modelsomefish::createBodyLayer);
	}
}
