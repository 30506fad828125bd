package com.garvidor.library.exceptions;

/**
 * A BackendConnectionException for an XMPP connection that timed out, with the same six
 * constructors as its superclass, each forwarding unchanged; the reason code is set only through
 * the two int forms and read via the inherited getReasonCode.
 */
public class XmppConnectionTimeoutException extends BackendConnectionException {
    private static final long serialVersionUID = 4560892940122202644L;

    public XmppConnectionTimeoutException() {
        super();
    }

    public XmppConnectionTimeoutException(final String detailMessage) {
        super(detailMessage);
    }

    public XmppConnectionTimeoutException(final Throwable throwable) {
        super(throwable);
    }
    
    public XmppConnectionTimeoutException(int reasonCode, Throwable throwable) {
        super(reasonCode, throwable);
    }

    public XmppConnectionTimeoutException(final String detailMessage,
            final Throwable throwable) {
        super(detailMessage, throwable);
    }

    public XmppConnectionTimeoutException(int reasonCode, String detailMessage) {
        super(reasonCode, detailMessage);
    }
    
}
