/*
 * Registers Smack extension providers so incoming stanzas can carry delivery receipts and the
 * custom message extensions. The registration happens on an RxJava IO thread, and the method
 * returns before it finishes.
 */
package com.garvidor.library.xmpp;

import com.garvidor.common.smack.extensions.Attachment;
import com.garvidor.common.smack.extensions.AttachmentPreview;
import com.garvidor.common.smack.extensions.FallbackSMS;
import com.garvidor.common.smack.extensions.MessageType;
import com.garvidor.common.smack.extensions.PreviewText;
import com.garvidor.common.smack.extensions.ReadNotification;
import com.garvidor.common.smack.extensions.Timestamp;

import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smackx.receipts.DeliveryReceipt;

@Singleton
public class SmackConfigManager {

    @Inject
    public SmackConfigManager() {
    }

    /**
     * Setup certain Smack extensions.
     */
    public void setupSmackExtensions() {
        // Because the work is scheduled rather than run inline, callers should not assume the
        // providers are registered when this method returns. Stanzas parsed before the task runs
        // are handled without these providers.
        Schedulers.io()
                .scheduleDirect(() -> {
                    // Registers the receipt provider explicitly, so DeliveryReceipt.from() can
                    // find the parsed extension on incoming messages.
                    ProviderManager.addExtensionProvider(
                            DeliveryReceipt.ELEMENT, DeliveryReceipt.NAMESPACE, new DeliveryReceipt.Provider());
                    MessageType.enableExtension();
                    Timestamp.enableExtension();
                    FallbackSMS.enableExtension();
                    PreviewText.enableExtension();
                    ReadNotification.enableExtension();
                    Attachment.enableExtension();
                    AttachmentPreview.enableExtension();
                });
    }
}
