package com.smart.system.videoplayer.videocache;

import java.util.LinkedList;

/** A list that keeps at most its size in elements, dropping the oldest to add a new one. */
public class FixedSizeList<E> extends LinkedList<E> {

    private final int maxSize;

    public FixedSizeList(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public boolean add(E e) {
        while (size() >= maxSize) {
            removeFirst();
        }
        return super.add(e);
    }
}
