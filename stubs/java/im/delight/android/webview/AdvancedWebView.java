// Stand-in for Android-AdvancedWebView (im.delight.android.webview), a WebView subclass library
// that no registry the build reaches serves: the app uses it as a plain WebView.
package im.delight.android.webview;

import android.content.Context;
import android.webkit.WebView;

public class AdvancedWebView extends WebView {
    public AdvancedWebView(Context context) {
        super(context);
    }
}
