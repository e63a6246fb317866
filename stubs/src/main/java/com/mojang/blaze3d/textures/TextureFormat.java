// Stand-in for blaze3d's texture formats.
package com.mojang.blaze3d.textures;

/** A texture's texel format. */
public enum TextureFormat { RGBA8, DEPTH32 }
