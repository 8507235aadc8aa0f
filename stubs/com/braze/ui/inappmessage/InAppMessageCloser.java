// Stand-in for the Braze SDK's in-app message closer (a type the listener is handed).
package com.braze.ui.inappmessage;

public class InAppMessageCloser {
}
