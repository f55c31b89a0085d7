/*
 * Tracks a pageFinished flag by placing its own WebViewClient between the WebView and the client
 * passed to setWebViewClient. The flag is cleared by loadUrl and onPageStarted and set by
 * onPageFinished. isPageFinished reads the flag, and shouldRecordHistory checks the scheme of the
 * current url.
 */
package co.dorlevio.browser.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The browser's WebView. It follows each page load through the client the activity sets, so the
 * activity can ask whether the current page has finished and whether it belongs in the history.
 */
public class FastWebView extends WebView {

    /**
     * Stays false until the first onPageFinished arrives.
     */
    private boolean pageFinished = false;

    public FastWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Wraps the given client: a page counts as loading from onPageStarted until onPageFinished,
     * and the flag is updated before the client's own callback runs.
     */
    @Override
    public void setWebViewClient(final WebViewClient client) {
        // Only these four callbacks are forwarded to the given client; every other callback gets
        // WebViewClient's default behaviour.
        super.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return client.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return client.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Reset here as well, because navigation started by the page itself, such as a
                // link tap, does not pass through loadUrl.
                pageFinished = false;
                client.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                pageFinished = true;
                client.onPageFinished(view, url);
            }
        });
    }

    @Override
    public void loadUrl(String url) {
        // Clears the flag at once so that isPageFinished reports false in the gap before
        // onPageStarted arrives.
        pageFinished = false;
        super.loadUrl(url);
    }

    public boolean isPageFinished() {
        return pageFinished;
    }

    /** Only web pages (http and https) are kept in the history, not blank, data or file pages. */
    public boolean shouldRecordHistory() {
        String url = getUrl();
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }
}
