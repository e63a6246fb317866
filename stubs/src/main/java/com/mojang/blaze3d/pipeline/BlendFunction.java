// Stand-in for blaze3d's blend functions.
package com.mojang.blaze3d.pipeline;

/** How a pipeline blends over what is there. */
public enum BlendFunction { TRANSLUCENT }
