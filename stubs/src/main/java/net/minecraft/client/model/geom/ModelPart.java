// Stand-in for Minecraft 1.20.1 (net.minecraft.client.model.geom), written for the bliss mod; not the real library.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Stream;

import org.joml.Quaternionf;

public final class ModelPart {
	public float f_104200_;
	public float f_104201_;
	public float f_104202_;
	public float f_104203_;
	public float f_104204_;
	public float f_104205_;
	public float f_233553_ = 1.0F;
	public float f_233554_ = 1.0F;
	public float f_233555_ = 1.0F;
	public boolean f_104207_ = true;
	private final boolean empty;
	private final Map<String, ModelPart> children;
	private PartPose initialPose = PartPose.f_171404_;

	public ModelPart(boolean empty, Map<String, ModelPart> children) {
		this.empty = empty;
		this.children = children;
	}

	public void setInitialPose(PartPose pose) {
		this.initialPose = pose;
		// Also loads the pose onto the part, which Minecraft does with a separate call after
		// setting the initial pose.
		m_233569_();
	}

	public void m_233569_() {
		f_104200_ = initialPose.x;
		f_104201_ = initialPose.y;
		f_104202_ = initialPose.z;
		f_104203_ = initialPose.xRot;
		f_104204_ = initialPose.yRot;
		f_104205_ = initialPose.zRot;
		f_233553_ = f_233554_ = f_233555_ = 1.0F;
	}

	public void m_104315_(ModelPart from) {
		f_104203_ = from.f_104203_;
		f_104204_ = from.f_104204_;
		f_104205_ = from.f_104205_;
		f_104200_ = from.f_104200_;
		f_104201_ = from.f_104201_;
		f_104202_ = from.f_104202_;
	}

	public boolean m_233562_(String name) {
		return children.containsKey(name);
	}

	public ModelPart m_171324_(String name) {
		ModelPart part = children.get(name);
		if (part == null)
			throw new NoSuchElementException("Can't find part " + name);
		return part;
	}

	public boolean m_171326_() {
		return empty;
	}

	public Stream<ModelPart> m_171331_() {
		return Stream.concat(Stream.of(this), children.values().stream().flatMap(ModelPart::m_171331_));
	}

	public void m_104299_(PoseStack pose) {
		pose.m_252880_(f_104200_ / 16.0F, f_104201_ / 16.0F, f_104202_ / 16.0F);
		if (f_104203_ != 0.0F || f_104204_ != 0.0F || f_104205_ != 0.0F)
			pose.m_252781_(new Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
		if (f_233553_ != 1.0F || f_233554_ != 1.0F || f_233555_ != 1.0F)
			pose.m_85841_(f_233553_, f_233554_, f_233555_);
	}

	public void m_104301_(PoseStack pose, VertexConsumer buffer, int light, int overlay) {
	}

	/**
	 * Draws nothing in this stub, like the overload above, while Minecraft renders the part's
	 * cubes and children in the colour given.
	 */
	public void m_104306_(PoseStack pose, VertexConsumer buffer, int light, int overlay, float red, float green, float blue, float alpha) {
	}
}
