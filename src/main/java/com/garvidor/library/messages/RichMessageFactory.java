/*
 * Turns an incoming XMPP message stanza into a RichMessage. It first takes the current time from
 * the time provider, then maps the stanza and that time into a GarvidorDbMessage. It also extracts
 * any attachment and any inline preview from the stanza. A preview is decoded into a bitmap and
 * stored in the background, keyed by the message id. An attachment becomes the RichMessage's file.
 */
package com.garvidor.library.messages;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garvidor.common.smack.extensions.Attachment;
import com.garvidor.common.smack.extensions.AttachmentPreview;
import com.garvidor.library.storage.AttachmentManager;
import com.garvidor.library.storage.models.GarvidorDbMessage;
import com.garvidor.library.time.ITimeProvider;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.jivesoftware.smack.packet.Message;

import timber.log.Timber;

@Singleton
public class RichMessageFactory {
  private final AttachmentManager attachmentManager;
  private final ITimeProvider timeProvider;

  @Inject
  public RichMessageFactory(AttachmentManager attachmentManager,
                            ITimeProvider timeProvider) {
    this.attachmentManager = attachmentManager;
    this.timeProvider = timeProvider;
  }

  public Single<RichMessage> create(Message stanza) {
    // All work happens inside map, so nothing is parsed or stored until the returned Single is
    // subscribed. It then runs on whatever thread the time provider's Single emits on.
    return timeProvider.now().map(instant -> {
      Timber.d("Building IPMessage based on " + instant + " and " + stanza.getBody());
      GarvidorDbMessage mappedMessage = GarvidorDbMessage.create(stanza, instant.getTime());
      Attachment garvidorAttachment = Attachment.fromStanza(stanza);
      AttachmentPreview preview = AttachmentPreview.fromStanza(stanza);
      if (preview != null) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Asks BitmapFactory for a mutable bitmap instead of its default immutable one.
        options.inMutable = true;
        Bitmap thumb = BitmapFactory.decodeByteArray(
            preview.getBinaryContent(),
            0,
            preview.getBinaryContent().length,
            options
        );
        // The store is scheduled on the io scheduler and not awaited. The Single emits its result
        // without waiting for the thumbnail to be written, and the store's outcome does not reach
        // the Single.
        Schedulers.io().scheduleDirect(() -> attachmentManager.storeImage(
            mappedMessage.id(),
            thumb
        ));
      }
      // The file is linked through mappedMessage.uuid(), while the thumbnail above is keyed by
      // mappedMessage.id(). Without an attachment, file() stays null.
      if (garvidorAttachment != null) {
        return RichMessage.builder()
            .message(mappedMessage)
            .file(GarvidorFile.create(mappedMessage.uuid(), garvidorAttachment))
            .build();
      } else {
        return RichMessage.builder()
            .message(mappedMessage)
            .build();
      }
    });
  }
}
