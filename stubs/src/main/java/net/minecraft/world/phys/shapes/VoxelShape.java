// Stand-in for Minecraft 1.20.1 (net.minecraft.world.phys.shapes), written for the bliss mod; not the real library.
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

public class VoxelShape {
	private final List<AABB> boxes;

	public VoxelShape(AABB... boxes) {
		this.boxes = List.of(boxes);
	}

	public boolean m_83281_() {
		return boxes.isEmpty();
	}

	public boolean isEmpty() {
		return m_83281_();
	}

	public double m_83297_(Direction.Axis axis) {
		double max = Double.NEGATIVE_INFINITY;
		for (AABB b : boxes)
			max = Math.max(max, axis == Direction.Axis.X ? b.f_82291_ : axis == Direction.Axis.Y ? b.f_82292_ : b.f_82293_);
		return max;
	}
}
