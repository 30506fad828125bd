/*
 * Builds a Robolectric activity whose layout holds a RecyclerView backed by a
 * GarvidorRecyclerViewAdapter above a SendFieldView. It registers a Manager callback that reloads
 * the list from the library when a message is sent, confirmed or received, or the connection comes
 * up. rows() renders each visible row as a text line for assertions. Image and PDF taps are logged
 * in actions as "image <id>" or "pdf <id>". Reloads are asynchronous, so tests pump the looper
 * before reading rows.
 */
package sk.dorlatix.push.demo01;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvidor.library.Garvidor;
import com.garvidor.library.GarvidorRecyclerViewAdapter;
import com.garvidor.library.R;
import com.garvidor.library.SendFieldView;
import com.garvidor.library.interfaces.Callback;
import com.garvidor.library.messages.GarvidorMessage;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sk.dorlatix.push.Manager;
import sk.dorlatix.push.Message;

/**
 * The example of the library's controls (README): one screen with a SendFieldView and a
 * RecyclerView whose GarvidorRecyclerViewAdapter is filled from the signed-in user's messages and
 * updated as they arrive. rows() tells what the list shows.
 */
public class ControlsExample {

    /**
     * The index is the adapter's view type, so types 0 to 5 map to these labels and any other type
     * is labelled "other".
     */
    private static final String[] KINDS = {"incoming text", "outgoing text", "incoming image",
            "outgoing image", "incoming pdf", "outgoing pdf"};

    final Activity activity;
    final SendFieldView sendField;
    final RecyclerView list;
    final GarvidorRecyclerViewAdapter adapter;
    /**
     * A synchronized list, so callbacks adding entries and a test reading them don't interfere.
     */
    final List<String> actions = Collections.synchronizedList(new ArrayList<>());

    public ControlsExample() {
        // setup() drives the activity through creation to the resumed state, so it can host and
        // lay out views.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        adapter = new GarvidorRecyclerViewAdapter(new GarvidorRecyclerViewAdapter.ActionListener() {
            @Override
            public void onImageClick(GarvidorMessage message) {
                actions.add("image " + message.id());
            }

            @Override
            public void onPdfClick(GarvidorMessage message) {
                actions.add("pdf " + message.id());
            }
        });
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        sendField = new SendFieldView(activity);
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        // A height of 0 with weight 1 lets the list take all the space the send field leaves.
        screen.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        screen.addView(sendField);
        activity.setContentView(screen);

        // Disconnection, opened and notification-click events leave the list as it is.
        Manager.getInstance().setCallback(new Manager.IMessageCallback() {
            @Override
            public void onMessageSentConfirmed(Message message) {
                reload();
            }

            @Override
            public void onMessageSent(Message message) {
                reload();
            }

            @Override
            public void onMessageReceived(Message message) {
                reload();
            }

            @Override
            public void onConnected() {
                reload();
            }

            @Override
            public void onDisconnected() {
            }

            @Override
            public void onMessageOpenned(Message message) {
            }

            @Override
            public void onNotificationClicked(Message message) {
            }
        });
        // Loads once at construction, so messages stored before any event show at once.
        reload();
    }

    /** Shows the user's messages as stored now, oldest first, scrolled to the newest. */
    void reload() {
        // The result arrives through the callback. On failure the list keeps its previous
        // contents.
        Garvidor.getInstance().getMessagesAsList(new Callback<List<GarvidorMessage>>() {
            @Override
            public void success(List<GarvidorMessage> messages) {
                adapter.set(messages);
                if (adapter.getItemCount() > 0) {
                    // Oldest messages come first, so the last index is the newest message. The
                    // guard skips scrolling on an empty list, where the index would be -1.
                    list.scrollToPosition(adapter.getItemCount() - 1);
                }
            }

            @Override
            public void failure(Throwable throwable) {
            }
        });
    }

    /** What each row of the list shows. */
    List<String> rows() {
        // Only attached children are read, so the lines describe rows that are laid out, not every
        // item in the adapter.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            int position = list.getChildAdapterPosition(row);
            // Children without an adapter position, such as rows being removed, are skipped.
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            int type = adapter.getItemViewType(position);
            // Positions are shown 1-based, giving lines such as "row 1: incoming text | text=Hi |
            // date=...".
            StringBuilder line = new StringBuilder("row " + (position + 1) + ": "
                    + (type >= 0 && type < KINDS.length ? KINDS[type] : "other"));
            appendText(line, row, R.id.garvidor_message_daily_timestamp, "day");
            appendText(line, row, R.id.garvidor_message_sender, "sender");
            appendText(line, row, R.id.garvidor_message_title, "text");
            appendText(line, row, R.id.garvidor_message_date, "date");
            ImageView image = row.findViewById(R.id.garvidor_message_image);
            if (image != null) {
                // "image shown" means a drawable has been set on the image view, so the file has
                // loaded.
                line.append(image.getDrawable() != null ? " | image shown" : " | no image");
            }
            View progress = row.findViewById(R.id.progress);
            if (progress != null && progress.getVisibility() == View.VISIBLE) {
                line.append(" | loading");
            }
            View sent = row.findViewById(R.id.garvidor_sent_icon);
            if (sent != null && sent.getVisibility() == View.VISIBLE) {
                line.append(" | confirmed");
            }
            View unsent = row.findViewById(R.id.garvidor_unsent_icon);
            if (unsent != null && unsent.getVisibility() == View.VISIBLE) {
                line.append(" | not yet confirmed");
            }
            rows.add(line.toString());
        }
        return rows;
    }

    /**
     * Appends only visible, non-empty text views, so a hidden sender or an empty day header adds
     * nothing to the line.
     */
    private static void appendText(StringBuilder line, View row, int id, String name) {
        TextView view = row.findViewById(id);
        if (view != null && view.getVisibility() == View.VISIBLE && view.getText().length() > 0) {
            line.append(" | ").append(name).append("=").append(view.getText());
        }
    }
}
