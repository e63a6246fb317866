// Stand-in for blaze3d's GPU texture.
package com.mojang.blaze3d.textures;

import java.util.ArrayList;
import java.util.List;

/** A texture on the device; with no GPU, its content is what was drawn into it. */
public abstract class GpuTexture {
    public static final int USAGE_TEXTURE_BINDING = 4, USAGE_RENDER_ATTACHMENT = 8;
    private final int width, height;
    private boolean closed;
    /** Host-only: the last clear value (Integer colour or Double depth), then each draw since. */
    public final List<Object> content = new ArrayList<>();

    protected GpuTexture(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth(int mip) { return Math.max(1, width >> mip); }

    public int getHeight(int mip) { return Math.max(1, height >> mip); }

    public boolean isClosed() { return closed; }

    public void close() { closed = true; }
}
