// Stand-in for Minecraft's GPU sampler.
package net.minecraft;

import com.mojang.blaze3d.textures.FilterMode;

/** A sampler: how texels are filtered. */
public record class_12137(FilterMode filter) {}
