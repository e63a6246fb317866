// Stand-in for blaze3d's depth test functions.
package com.mojang.blaze3d.platform;

/** The depth test a pipeline draws with. */
public enum DepthTestFunction { NO_DEPTH_TEST, LEQUAL_DEPTH_TEST }
