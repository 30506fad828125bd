/*
 * Registers a message callback and a notification template with the push Manager, shows a blocking
 * progress dialog, and then starts the connection with the credentials stored in Settings. Manager
 * events arrive through the callback, which logs each one and posts UI work with runOnUiThread:
 * toasts, lines in a rolling text console, and one WebView per message. After a connect, stored
 * messages are fetched and appended. Logout clears only the password and returns to LoginActivity.
 */
package sk.dorlatix.push.demo01;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.garvidor.library.interfaces.Callback;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import sk.dorlatix.push.Manager;
import sk.dorlatix.push.Message;
import sk.dorlatix.push.Notification;

public class MainActivity extends AppCompatActivity {

    private static final String TAG = "PoC";

    private ProgressDialog wait;
    private Settings settings;

    private TextView console;
    private LinearLayout messages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        settings = new Settings(this);

        console = findViewById(R.id.console);
        messages = findViewById(R.id.messages);

        Manager push = Manager.getInstance();
        // callback is a field initializer, so it is already set when it is registered here, before
        // start() at the end of onCreate.
        push.setCallback(callback);
        // The notification template is built from fixed values; the title is a constant, not taken
        // from any message.
        push.setPush(
                Notification.builder()
                    .swipeToDismissEnabled(true)
                    .title("My message title")
                    .vibrationEnabled(true)
                    .vibrationPattern(new long[]{ 100, 200, 100, 300 })
                    .soundEnabled(true)
                    .soundResourceUri(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM))
                    .ledEnabled(true)
                    .ledColor(0xFF0000FF)
                    .ledOnMS(2000)
                    .ledOffMS(1000)
                    .build()
        );

        addToConsole("Connecting to server, please wait...");
        // Because the dialog cannot be cancelled, the screen stays blocked until onConnected,
        // onDisconnected or onMessageReceived dismisses it.
        wait = new ProgressDialog(this);
        wait.setMessage("Connecting, please wait...");
        wait.setIndeterminate(true);
        wait.setCancelable(false);
        wait.show();
        push.start(settings.getUsername(), settings.getPassword());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.logout) {
            // The username is kept, so the login form comes back with it filled in and only the
            // password empty.
            settings.setPassword("");
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called from onConnected. On success it writes a console line and appends every returned
     * message in list order; on failure it shows the throwable's message in the console.
     */
    private void getMessages() {
        Manager.getInstance().getMessagesAsList(new Callback<List<Message>>() {
            @Override
            public void success(List<Message> messages) {
                addToConsole("Messages has been retrieved successfully.");
                for (Message message : messages) {
                    addMessage(message);
                }
            }

            @Override
            public void failure(Throwable throwable) {
                addToConsole("Error retrieving messages: " + throwable.getMessage());
            }
        });
    }

    /**
     * getLineCount() reports laid-out lines and is 0 before the first layout. So the call from
     * onCreate takes this branch: "".split gives [""], and the text becomes "\n" followed by the
     * message.
     */
    private void addToConsole(String message) {
        String text = console.getText().toString();
        // split drops trailing empty strings, so "a\nb\nc\n" yields three entries, not four.
        String[] lines = text.split("\n");
        // drop the oldest line once the console is full
        if (lines.length >= console.getLineCount()) {
            // Example: lines ["a","b","c"] with the view reporting 3 lines keeps ["b","c"]. That
            // gives "b\nc\n", and the new message is appended after it.
            String[] subarray = Arrays.copyOfRange(lines, 1, lines.length);
            text = TextUtils.join("\n", subarray) + "\n";
        }
        text += message + "\n";
        console.setText(text);
    }

    /**
     * Appends a WebView that renders the message body as HTML, stacked in the messages layout.
     */
    private void addMessage(Message message) {
        WebView view = new WebView(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        float density = getResources().getDisplayMetrics().density;
        // The 25 is in dp and is converted to pixels; at density 2.0 it gives 50 px on the left,
        // right and bottom.
        int margin = (int) (25 * density);
        lp.leftMargin = margin;
        lp.rightMargin = margin;
        lp.bottomMargin = margin;
        view.setLayoutParams(lp);
        messages.addView(view);
        String mime = "text/html; charset=utf-8";
        String enc = "base64";
        // Encoding the UTF-8 bytes as Base64 lets loadData take the body literally, keeping
        // non-ASCII text and characters such as '#' or '%'. NO_WRAP keeps line breaks out of the
        // encoded data.
        view.loadData(Base64.encodeToString(message.getBody().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), mime, enc);
    }

    /**
     * Each UI change is posted through runOnUiThread, which runs it at once on the UI thread or
     * queues it otherwise.
     */
    private final Manager.IMessageCallback callback = new Manager.IMessageCallback() {

        @Override
        public void onConnected() {
            Log.d(TAG, "onConnected");
            runOnUiThread(() -> {
                Toast.makeText(MainActivity.this, "Connected to remote server", Toast.LENGTH_SHORT).show();
                // The dialog is dismissed before fetching, so the stored messages appear on an
                // unblocked screen.
                wait.dismiss();
                getMessages();
            });
        }

        @Override
        public void onDisconnected() {
            Log.d(TAG, "onDisconnected");
            runOnUiThread(() -> {
                addToConsole("Disconnected from the server...");
                // Dismissing here as well keeps a failed or dropped connection from leaving the
                // non-cancelable dialog on screen.
                wait.dismiss();
            });
        }

        @Override
        public void onMessageReceived(Message msg) {
            Log.d(TAG, "onMessageReceived");
            runOnUiThread(() -> {
                Toast.makeText(MainActivity.this, "Message has been received", Toast.LENGTH_SHORT).show();
                addToConsole("Received: " + msg.getPreviewText());
                wait.dismiss();
                addMessage(msg);
            });
        }

        // Only logged; an opened message changes nothing on screen.
        @Override
        public void onMessageOpenned(Message msg) {
            Log.d(TAG, "onMessageOpenned");
        }

        @Override
        public void onMessageSent(Message msg) {
            Log.d(TAG, "onMessageSent");
            runOnUiThread(() -> {
                Toast.makeText(MainActivity.this, "Message has been sent", Toast.LENGTH_SHORT).show();
                // The full body is written here, while received messages show only their preview
                // text.
                addToConsole("Sent: " + msg.getBody());
            });
        }

        @Override
        public void onMessageSentConfirmed(Message msg) {
            Log.d(TAG, "onMessageSentConfirmed");
        }

        @Override
        public void onNotificationClicked(Message msg) {
            Log.d(TAG, "onMessageReceived");
            runOnUiThread(() -> Toast.makeText(MainActivity.this, "Notification has been clicked", Toast.LENGTH_SHORT).show());
        }
    };
}
