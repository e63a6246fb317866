// Stand-in for Minecraft's saved data type.
package net.minecraft;

import com.mojang.serialization.Codec;
import java.util.function.Supplier;

/** How a kind of saved data is named, made fresh and coded; {@code fixes} is unused here. */
public record class_10741<T extends class_18>(String id, Supplier<T> factory, Codec<T> codec, Object fixes) {}
