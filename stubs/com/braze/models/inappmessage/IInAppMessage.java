// Stand-in for the Braze SDK's in-app message type: the message text.
package com.braze.models.inappmessage;

public interface IInAppMessage {
    String getMessage();
}
