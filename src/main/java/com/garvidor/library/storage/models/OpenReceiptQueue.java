/*
 * Queues id strings. add skips ids already present, while remove deletes every matching entry,
 * including duplicates placed through the setter.
 */
package com.garvidor.library.storage.models;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class OpenReceiptQueue {
    final static public String KEY= "OPENRECEIPTQUEUE";
    private List<String> mQueue = new ArrayList<>();

    public void add(String id){
        if (!mQueue.contains(id)){
            mQueue.add(id);
        }
    }
    public void remove(String id){
        // Removing through the iterator lets the list shrink during the walk without a
        // ConcurrentModificationException.
        Iterator<String> iterator = mQueue.iterator();
        while (iterator.hasNext()){
            if (iterator.next().equals(id))
                iterator.remove();
        }
    }
}
