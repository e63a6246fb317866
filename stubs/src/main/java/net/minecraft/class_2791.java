// Stand-in for Minecraft's chunk: sections, block entity tags, entity tags, heightmaps, ticks, structures.
package net.minecraft;

import it.unimi.dsi.fastutil.shorts.ShortList;
import java.util.*;

/** A chunk at any stage; a chunk made from another shares its data. */
public abstract class class_2791 implements class_1922 {
    final class_1923 pos;
    final int minY;
    final class_2826[] sections;
    final Map<class_2338, class_2487> blockEntities;
    final List<class_2487> entities;
    final Map<class_2902.class_2903, class_2902> heightmaps;
    final ShortList[] postProcessing;
    final class_4296<class_2248> blockTicks;
    final class_4296<class_3611> fluidTicks;
    Map<?, ?> starts = Map.of(), references = Map.of();
    class_2806 status = class_2806.EMPTY;
    boolean unsaved = true, lit;

    class_2791(class_1923 pos, class_3218 level) {
        this.pos = pos;
        minY = level.type.comp_651();
        sections = new class_2826[level.type.comp_652() >> 4];
        for (int i = 0; i < sections.length; i++) sections[i] = new class_2826(level.method_74142());
        blockEntities = new LinkedHashMap<>();
        entities = new ArrayList<>();
        heightmaps = new EnumMap<>(class_2902.class_2903.class);
        postProcessing = new ShortList[sections.length];
        blockTicks = new class_4296<>();
        fluidTicks = new class_4296<>();
    }

    class_2791(class_2791 from) {
        pos = from.pos;
        minY = from.minY;
        sections = from.sections;
        blockEntities = from.blockEntities;
        entities = from.entities;
        heightmaps = from.heightmaps;
        postProcessing = from.postProcessing;
        blockTicks = from.blockTicks;
        fluidTicks = from.fluidTicks;
        starts = from.starts;
        references = from.references;
        unsaved = from.unsaved;
        lit = from.lit;
    }

    /** How far generation has gone. */
    public class_2806 method_12009() { return status; }
    /** The chunk's position. */
    public class_1923 method_12004() { return pos; }
    /** The live section array, bottom first. */
    public class_2826[] method_12006() { return sections; }
    /** The positions holding block entity tags. */
    public Set<class_2338> method_12021() { return blockEntities.keySet(); }
    /** Removes the block entity at {@code p}. */
    public void method_12041(class_2338 p) { blockEntities.remove(p); }
    /** The stored entity tags. */
    public List<class_2487> method_12295() { return entities; }
    /** Scheduled block ticks. */
    public class_4296<class_2248> method_12013() { return blockTicks; }
    /** Scheduled fluid ticks. */
    public class_4296<class_3611> method_12014() { return fluidTicks; }
    /** Post-processing marks per section; slots may be null. */
    public ShortList[] method_12012() { return postProcessing; }
    /** The heightmaps the chunk carries. */
    public Collection<Map.Entry<class_2902.class_2903, class_2902>> method_12011() { return heightmaps.entrySet(); }
    /** Host-only: the heightmap of a type, added when missing. */
    public class_2902 heightmap(class_2902.class_2903 type) { return heightmaps.computeIfAbsent(type, t -> new class_2902(this, t)); }
    /** Resets the light sources: the chunk needs its light step again. */
    public void method_51522() { lit = false; }
    /** Host-only: whether lit since the last reset. */
    public boolean lit() { return lit; }
    /** Marks the chunk changed, so the next save writes it. */
    public void method_65063() { unsaved = true; }
    /** Replaces the structure references. */
    public void method_12034(Map<?, ?> refs) { references = refs; }
    /** Replaces the structure starts. */
    public void method_12183(Map<?, ?> starts) { this.starts = starts; }
    /** The index of the section holding height {@code y}. */
    public int method_31602(int y) { return (y >> 4) - (minY >> 4); }
    /** The section y of index {@code i}. */
    public int method_31604(int i) { return i + (minY >> 4); }
    /** The lowest block height. */
    public int method_31607() { return minY; }

    @Override
    public class_2680 method_8320(class_2338 p) {
        int i = method_31602(p.method_10264());
        return i < 0 || i >= sections.length ? class_2246.field_10243.method_9564()
                : sections[i].method_12254(p.method_10263() & 15, p.method_10264() & 15, p.method_10260() & 15);
    }

    /** Host-only: sets a block state; false outside the chunk's height. */
    public boolean set(class_2338 p, class_2680 state) {
        int i = method_31602(p.method_10264());
        if (i < 0 || i >= sections.length) return false;
        sections[i].method_12256(p.method_10263() & 15, p.method_10264() & 15, p.method_10260() & 15, state, false);
        return unsaved = true;
    }

    /** A copy of the block entity tag at {@code p}, or null. */
    public class_2487 method_20598(class_2338 p, class_5455 registries) {
        class_2487 tag = blockEntities.get(p);
        return tag == null ? null : tag.method_10553();
    }

    /** Adds a block entity tag at its x, y, z. */
    public void method_12042(class_2487 tag) {
        blockEntities.put(new class_2338(tag.method_10550("x").orElse(0), tag.method_10550("y").orElse(0), tag.method_10550("z").orElse(0)), tag);
    }

    /** Sets a heightmap's raw data, adding it if missing. */
    public void method_12037(class_2902.class_2903 type, long[] data) {
        System.arraycopy(data, 0, heightmap(type).method_12598(), 0, 256);
    }
}
