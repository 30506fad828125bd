package com.garvidor.library;

import com.garvidor.library.interfaces.Callback;
import com.garvidor.library.messages.GarvidorMessage;

import java.util.List;

/**
 * add puts one message at the top, while set supplies the whole list. remove reports its outcome
 * through the callback instead of a return value, and undo is documented as reversing a remove.
 */
public interface IGarvidorRecyclerViewAdapter {
    /**
     * Adds a message at the 'top' of the list
     *
     * @param message the GarvidorMessage to be inserted
     */
    void add(GarvidorMessage message);

    /**
     * Set a list of messages in the adapter to be displayed
     *
     * @param itemList the list of messages to be displayed
     */
    void set(List<GarvidorMessage> itemList);

    /**
     * Allows a message to be removed at an specified position
     *
     * @param position the position of the message to be removed
     */
    void remove(int position, final Callback<Integer> callback);

    /**
     * Provides undo operation for remove selected message
     */
    void undo();

    /**
     * Make the paths inside urls inside plain messages clickable
     */
    void setUrlInPlainMessagesClickable(boolean urlInPlainMessagesClickable);

    /**
     * Notify the user when a message has been copied to the system clipboard
     */
    void setClipboardToast(boolean clipboardToastEnabled);
}
