/*
 * Keeps an in-memory list of messages for a RecyclerView, hands each row to a delegate chosen by
 * the delegates manager, and keeps the list in step with the database. Binding a received message
 * runs notifyReadPlainMessage, which swaps in an opened copy on the main thread, stores the read
 * time on an io thread and then broadcasts and redraws. Removal deletes the database row first and
 * keeps the deleted message and row so undo can write the row back and add the message again. The
 * optional count limit trims the list both in set and in add.
 */
package com.garvidor.library;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvidor.common.Preconditions;
import com.garvidor.library.di.ApplicationComponent;
import com.garvidor.library.interfaces.Callback;
import com.garvidor.library.messages.GarvidorMessage;
import com.garvidor.library.messages.States;
import com.garvidor.library.storage.IGarvidorDatabase;
import com.garvidor.library.storage.models.GarvidorDbMessage;
import com.garvidor.library.time.ITimeProvider;
import com.garvidor.library.ui.adapter_delegates.EmptyAdapterDelegate;
import com.garvidor.library.ui.adapter_delegates.IncomingImageAdapterDelegate;
import com.garvidor.library.ui.adapter_delegates.IncomingMessageAdapterDelegate;
import com.garvidor.library.ui.adapter_delegates.IncomingPDFAdapterDelegate;
import com.garvidor.library.ui.adapter_delegates.OutgoingImageAdapterDelegate;
import com.garvidor.library.ui.adapter_delegates.OutgoingMessageAdapterDelegate;
import com.garvidor.library.ui.adapter_delegates.OutgoingPDFAdapterDelegate;
import com.garvidor.library.util.Messages;
import com.garvidor.library.util.TimestampUtils;
import com.garvidor.library.util.UnitConverter;
import com.garvidor.library.xmpp.XmppOpenMessageManager;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Shows GarvidorMessage items through one delegate per direction and content kind, optionally
 * capped at a message count. Received messages are marked as opened when they are bound.
 */
public class GarvidorRecyclerViewAdapter extends RecyclerView.Adapter implements IGarvidorRecyclerViewAdapter {

    /**
     * Used for the read-time update, the get-and-delete in remove and the put in undo.
     */
    @Inject
    IGarvidorDatabase db;
    @Inject
    UnitConverter unitConverter;
    @Inject
    XmppOpenMessageManager openMessageManager;
    @Inject
    ITimeProvider timeProvider;

    /**
     * Position-indexed by the RecyclerView; add re-sorts it by sent date, while set keeps the
     * given order unless the limit forces a sort.
     */
    private List<GarvidorMessage> messages = new ArrayList<>();

    /**
     * Only the most recent removal is kept, so undo restores just that one message.
     */
    private GarvidorMessage undoableMessage;
    private GarvidorDbMessage undoableDbMessage;
    /**
     * Null means no cap; otherwise set and add keep at most this many messages.
     */
    private Integer messageCountLimit;
    final private AdapterDelegatesManager<List<GarvidorMessage>> delegatesManager;

    /**
     * Both flags are copied into the text delegates when they are built, so changing them requires
     * rebuilding those delegates.
     */
    boolean clipboardToast = true;
    boolean isUrlInPlainMessagesClickable = true;

    public interface ActionListener {
        void onImageClick(GarvidorMessage garvidorMessage);

        void onPdfClick(GarvidorMessage garvidorMessage);
    }

    @Override
    public void setClipboardToast(boolean clipboardToast) {
        this.clipboardToast = clipboardToast;
        setTextDelegates();
    }

    @Override
    public void setUrlInPlainMessagesClickable(boolean urlInPlainMessagesClickable) {
        isUrlInPlainMessagesClickable = urlInPlainMessagesClickable;
        setTextDelegates();
    }

    /**
     * The text delegates copy both flags, so the constructor and each setter put new ones under
     * view types 0 and 1.
     */
    private void setTextDelegates() {
        // The true argument allows replacing the delegates already registered at view types 0 and
        // 1 instead of failing.
        delegatesManager.addDelegate(0, true, new IncomingMessageAdapterDelegate(clipboardToast, isUrlInPlainMessagesClickable))
            .addDelegate(1, true, new OutgoingMessageAdapterDelegate(clipboardToast, isUrlInPlainMessagesClickable));
    }

    /**
     * Injection runs first, so db and timeProvider are set before any binding. The text delegates
     * take clipboardToast and URL clickability as they are at construction, and anew from each
     * setter.
     */
    public GarvidorRecyclerViewAdapter(@NonNull ActionListener listener) {
        ((ApplicationComponent) Garvidor.getInstance().component).inject(this);
        // Stable ids come from getItemId, which hashes the message id.
        setHasStableIds(true);

        Preconditions.checkNotNull(listener);

        delegatesManager = new AdapterDelegatesManager<>();
        setTextDelegates();
        // These delegates are registered without an explicit view type, so the manager assigns
        // theirs.
        delegatesManager.addDelegate(new IncomingImageAdapterDelegate(listener))
            .addDelegate(new OutgoingImageAdapterDelegate(listener))
            .addDelegate(new IncomingPDFAdapterDelegate(listener))
            .addDelegate(new OutgoingPDFAdapterDelegate(listener));

        // Any message no delegate claims is shown by the empty delegate rather than causing an
        // error.
        delegatesManager.setFallbackDelegate(new EmptyAdapterDelegate());
    }

    /**
     * The list of GarvidorMessages can be bound to a limit of GarvidorMessages displayed at the same time.
     */
    public void setMessageCountLimit(Integer messageCountLimit) {
        this.messageCountLimit = messageCountLimit;
    }

    @Override
    public long getItemId(int position) {
        GarvidorMessage garvidorMessage = null;

        try {
            garvidorMessage = messages.get(position);
        } catch (IndexOutOfBoundsException e) {
            // if index out of bounds return the "null".hashCode
        }

        // Every out-of-range or null entry yields the same id, the hash of the text "null".
        return garvidorMessage != null ? garvidorMessage.id().hashCode() : "null".hashCode();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return delegatesManager.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        try {
            return delegatesManager.getItemViewType(messages, position);
        } catch (IndexOutOfBoundsException e) {
            // A position outside the list gets the fallback delegate's type instead of throwing.
            return AdapterDelegatesManager.FALLBACK_DELEGATE_VIEW_TYPE;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Positions past the end are ignored, so a stale bind neither throws nor marks anything
        // read.
        if (position >= messages.size())
            return;

        delegatesManager.onBindViewHolder(messages, position, holder);
        // Runs on every bind, so scrolling a received message into view is what marks it read.
        notifyReadPlainMessage(position);
    }

    /**
     * Consider a message as opened when the corresponding position is bound to a ViewHolder.
     */
    private void notifyReadPlainMessage(int position) {
        GarvidorMessage garvidorMessage;
        try {
            garvidorMessage = messages.get(position);
            if (garvidorMessage == null) {
                return;
            }
        } catch (IndexOutOfBoundsException e) {
            return;
        }

        // Only RECEIVED_CONFIRMED and OPENED qualify; the replacement is OPENED_CONFIRMED, so once
        // it is in the list, later binds of that row start nothing.
        if (garvidorMessage.state().equals(States.RECEIVED_CONFIRMED) || garvidorMessage.state().equals(States.OPENED)) {
            // The list is changed in map on the main thread, the database write runs on io, and
            // the result returns to the main thread for the broadcast and redraw.
            timeProvider.now()
                .observeOn(AndroidSchedulers.mainThread())
                .map((Date date) -> {
                    String readTime = TimestampUtils.getISO8601StringFromDate(date);
                    GarvidorMessage message = garvidorMessage.withReadTime(readTime).withState(States.OPENED_CONFIRMED);
                    // The entry at the position captured at bind time is replaced by the copy
                    // carrying the read time and new state.
                    messages.remove(position);
                    messages.add(position, message);
                    return readTime;
                })
                .observeOn(Schedulers.io())
                .flatMap((String readTime) -> {
                    // Mark this message as read on the database
                    return db.updateReadTime(garvidorMessage.id(), readTime);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Notify the outside world of the read message
                    Garvidor.getInstance().notifyMessageOpened(result);

                    // Redraws every row so the changed state is shown.
                    notifyDataSetChanged();
                }, (Throwable e) -> Timber.e(e,"notifyReadPlainMessage error: %s", e.getMessage()));
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public void set(final List<GarvidorMessage> newDataSet) {
        messages.clear();
        if (newDataSet != null) {
            // Example: with a limit of 3 and 5 messages, the input list itself is sorted and
            // subList(2, 5) keeps its last three entries.
            if (messageCountLimit != null && messageCountLimit < newDataSet.size()) {
                Messages.sortMessagesBySentDate(newDataSet);
                messages.addAll(newDataSet.subList(newDataSet.size() - messageCountLimit, newDataSet.size()));
            } else {
                messages.addAll(newDataSet);
            }
        }
        notifyDataSetChanged();
    }

    public void clear() {
        // Taking the size before clearing gives the exact range to report; an empty list sends no
        // notification.
        int size = messages.size();
        if (size > 0) {
            messages.clear();
            notifyItemRangeRemoved(0, size);
        }
    }

    @Override
    public void remove(final int position, final Callback<Integer> callback) {
        // Throws IndexOutOfBoundsException for a position outside the list, before any database
        // work starts.
        final GarvidorMessage message = messages.get(position);
        undoableMessage = message;
        db.get(message.id())
            .doOnSuccess((GarvidorDbMessage value) -> undoableDbMessage = value)
            .flatMap((GarvidorDbMessage dbMessage) -> db.delete(message.id()).toMaybe())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe((Integer count) -> {
                // Looked up again, as the list may have changed while the delete ran.
                int current = alreadyInTheList(message);
                // The single row is removed only if exactly one database row was deleted and the
                // message is still listed; any other outcome redraws everything.
                if (count == 1 && current != -1) {
                    Timber.d("Removed message: " + message.toString());
                    messages.remove(current);
                    notifyItemRemoved(current);
                } else {
                    notifyDataSetChanged();
                }
                // The callback receives the deleted-row count even when the list was just redrawn.
                callback.success(count);
            }, callback::failure);
    }

    @Override
    public void add(GarvidorMessage newGarvidorMessage) {
        // Null messages are ignored.
        if (newGarvidorMessage == null) {
            return;
        }

        int position = alreadyInTheList(newGarvidorMessage);
        if (position == -1) {
            Timber.d("Adding %s", newGarvidorMessage.body());
            // Example: with a limit of 2 and two messages listed, the one at index 0 is dropped
            // before the new one is added, so the count stays at 2.
            if (messageCountLimit != null && messages.size() >= messageCountLimit) {
                messages.remove(0);
                notifyItemRemoved(0);
            }
            messages.add(newGarvidorMessage);
            // Sorting can move the new message anywhere, so its position is looked up again for
            // the insert notification.
            messages = Messages.sortMessagesBySentDate(messages);
            notifyItemInserted(alreadyInTheList(newGarvidorMessage));
        } else {
            GarvidorMessage oldMessage = messages.get(position);
            // A message already in the list is replaced only on a SENT to SENT_CONFIRMED change;
            // any other duplicate is ignored.
            if (
                oldMessage.id().equals(newGarvidorMessage.id())
                    && oldMessage.state().equals(States.SENT)
                    && newGarvidorMessage.state().equals(States.SENT_CONFIRMED)) {
                //update past message state
                messages.set(position, newGarvidorMessage);
                notifyItemChanged(position);
            }
        }
    }

    /**
     * Linear search by id; entries or arguments with a null id never match, and -1 means not
     * found.
     */
    private int alreadyInTheList(@NonNull GarvidorMessage newGarvidorMessage) {
        for (int i = 0; i < messages.size(); i++) {
            GarvidorMessage message = messages.get(i);
            if (message != null && message.id() != null && newGarvidorMessage.id() != null) {
                if (message.id().equals(newGarvidorMessage.id())) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void undo() {

        // The row saved by remove is written back first; the message then goes through add, so the
        // limit and sorting apply again.
        db.put(undoableDbMessage)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(id -> add(undoableMessage), (Throwable e) -> Timber.e(e, "undo error: %s", e.getMessage()));
    }
}
