/*
 * Shows a send button next to a text field and passes the typed text to an injected IMessageSender
 * when the button is clicked. Construction inflates the layout, injects the sender through the
 * shared Garvidor component, and subscribes to debounced clicks. In the layout editor only the
 * inflation runs.
 */
package com.garvidor.library;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.garvidor.library.xmpp.IMessageSender;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Send message editText component.
 */

public class SendFieldView extends RelativeLayout {

    private EditText editText;
    @Inject
    IMessageSender sender;

    public SendFieldView(final Context context) {
        this(context, null);

        if (!isInEditMode()) {
            init(context);
        }
    }

    public SendFieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.send_message_field, this, true);
        // The casts assume the inflated layout puts the button first and the text field second
        // among this view's children; reordering them in the layout makes these casts throw
        // ClassCastException.
        ImageButton sendButton = (ImageButton) getChildAt(0);
        editText = (EditText) getChildAt(1);

        if (!isInEditMode()) {
            init(context);

            setGravity(Gravity.CENTER_VERTICAL);
            // Debounce passes a click only after 300 ms with no further click, so a double tap
            // sends once. It emits off the main thread, which is why observeOn comes before
            // editText is read or cleared.
            RxView.clicks(sendButton)
                    .debounce(300, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(click -> {
                        String text = editText.getText().toString();
                        if (isMessageValid(text)) {
                            sender.send(text);
                            editText.setText("");
                        }
                    }, e -> Timber.e(e, e.getMessage()));

            editText.setBackgroundResource(R.drawable.send_field_bg);
        }
    }

    /**
     * Builds the component on first use if it is still null, then injects sender; sender must be
     * set before the first click reaches send.
     */
    private void init(Context context) {
        if (Garvidor.getInstance().component == null) {
            Garvidor.getInstance().initDagger(context);
        }
        Garvidor.getInstance().component.inject(this);
    }

    private boolean isMessageValid(String text) {
        // Accepts non-empty text shorter than 32 * 1024 = 32768 chars. A 32767-char text is sent
        // and cleared; a 32768-char text is left in the field unsent.
        return !TextUtils.isEmpty(text) && text.length() < 32 * 1024;
    }
}
