// Stand-in for blaze3d's texture filter modes.
package com.mojang.blaze3d.textures;

/** How a sampler filters texels. */
public enum FilterMode { NEAREST, LINEAR }
