// Stand-in for the Fabric loader's physical side.
package net.fabricmc.api;

/** The physical sides. */
public enum EnvType { CLIENT }
