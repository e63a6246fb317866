// Stand-in for Minecraft's saved data type.
package net.minecraft;

import com.mojang.serialization.Codec;
import java.util.function.Supplier;

/** A kind of saved data: id, maker, codec; {@code fixes} unused. */
public record class_10741<T extends class_18>(String id, Supplier<T> factory, Codec<T> codec, Object fixes) {}
