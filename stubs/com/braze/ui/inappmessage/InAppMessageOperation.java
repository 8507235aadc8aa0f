// Stand-in for the Braze SDK's answer to "show this in-app message now?".
package com.braze.ui.inappmessage;

public enum InAppMessageOperation { DISPLAY_NOW, DISPLAY_LATER, DISCARD }
