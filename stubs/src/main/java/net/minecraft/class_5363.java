// Stand-in for Minecraft's level stem.
package net.minecraft;

/** A dimension's type and generator. */
public record class_5363(class_6880<class_2874> comp_1012, class_2794 comp_1013) {}
