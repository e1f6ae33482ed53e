// Stand-in for Minecraft's fixed list with a default element.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Growable and accepts nulls, unlike Minecraft's fixed-size list, which rejects nulls.
 */
public final class NonNullList<E> extends ArrayList<E> {
    @SafeVarargs
    public static <E> NonNullList<E> of(E defaultValue, E... values) { NonNullList<E> list = new NonNullList<>(); list.addAll(Arrays.asList(values)); return list; }
    public static <E> NonNullList<E> withSize(int size, E defaultValue) { NonNullList<E> list = new NonNullList<>(); list.addAll(Collections.nCopies(size, defaultValue)); return list; }
}
