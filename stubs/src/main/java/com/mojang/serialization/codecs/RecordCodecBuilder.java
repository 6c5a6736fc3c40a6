// Stand-in for Mojang's DataFixerUpper (com.mojang.serialization), written for the bliss mod; not the real library.
package com.mojang.serialization.codecs;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

public record RecordCodecBuilder<O, F>(MapCodec<F> field, Function<O, F> getter) {
	public static <O> Codec<O> create(Function<Instance<O>, ? extends Codec<O>> builder) {
		return builder.apply(new Instance<>());
	}

	public record Built<O>(List<RecordCodecBuilder<O, ?>> fields, Function<List<Object>, O> constructor) implements Codec<O> {
		@Override
		public O read(JsonElement json) {
			List<Object> values = new ArrayList<>();
			for (RecordCodecBuilder<O, ?> f : fields) {
				JsonElement value = json.isJsonObject() ? json.getAsJsonObject().get(f.field().name()) : null;
				// A missing field gives null to the constructor; DataFixerUpper's decoding fails
				// on a missing required field.
				values.add(value == null ? null : f.field().codec().read(value));
			}
			return constructor.apply(values);
		}
	}

	public static class Instance<O> {
		/**
		 * Only one or two fields are supported; DataFixerUpper's group takes up to sixteen.
		 */
		public <T1> P1<O, T1> group(RecordCodecBuilder<O, T1> f1) {
			return new P1<>(f1);
		}

		public <T1, T2> P2<O, T1, T2> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2) {
			return new P2<>(f1, f2);
		}

		public <A, R> Function<A, R> stable(Function<A, R> function) {
			return function;
		}

		public <A, B, R> BiFunction<A, B, R> stable(BiFunction<A, B, R> function) {
			return function;
		}
	}

	public record P1<O, T1>(RecordCodecBuilder<O, T1> f1) {
		@SuppressWarnings("unchecked")
		public Codec<O> apply(Instance<O> instance, Function<T1, O> function) {
			return new Built<>(List.of(f1), args -> function.apply((T1) args.get(0)));
		}
	}

	public record P2<O, T1, T2>(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2) {
		@SuppressWarnings("unchecked")
		public Codec<O> apply(Instance<O> instance, BiFunction<T1, T2, O> function) {
			return new Built<>(List.of(f1, f2), args -> function.apply((T1) args.get(0), (T2) args.get(1)));
		}
	}
}
