// Stand-in for Minecraft's key event.
package net.minecraft;

/** A key event: GLFW key code ({@code comp_4795}), scan code and modifier bits. */
public record class_11908(int comp_4795, int scancode, int modifiers) {}
