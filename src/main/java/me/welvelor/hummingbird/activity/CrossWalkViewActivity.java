/*
 * Shows a device's H5 page in a WebView and collects the page's console output. onCreate reads the
 * device from the intent, routes every console message into a ConsoleRedirector and loads the page
 * URL, with any push messages added as a query parameter. onPause uploads the collected messages
 * with the user agent, device ids and current URL, then clears them.
 */
package me.welvelor.hummingbird.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;

import me.welvelor.hekrsdk.bean.DeviceBean;
import me.welvelor.hummingbird.feedback.ConsoleRedirector;

import org.json.JSONArray;

/**
 * The device's H5 page in a platform WebView. Push messages reach the page as a JSON array in the
 * "push" query parameter; its console messages are sent as feedback when the page is left.
 */
public class CrossWalkViewActivity extends Activity {
    private WebView webView;
    private DeviceBean device;
    private ConsoleRedirector consoleRedirector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The device extra is required, because its H5 page address builds the URL below and its
        // ids are sent on pause.
        device = (DeviceBean) getIntent().getSerializableExtra("EXTRA_DEVICE");
        consoleRedirector = new ConsoleRedirector(this);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient set, links the page follows load inside this WebView and are
        // not handed to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage message) {
                consoleRedirector.console(message.sourceId(), message.lineNumber(), message.message());
                // Returning true marks the message as handled, so the WebView does not log it
                // itself.
                return true;
            }
        });
        setContentView(webView);
        Uri.Builder url = Uri.parse(device.getAndroidH5Page()).buildUpon();
        ArrayList<String> pushMessages = getIntent().getStringArrayListExtra("EXTRA_PUSH_MESSAGES");
        if (pushMessages != null) {
            // appendQueryParameter encodes the JSON text, so two messages "x" and "y" arrive as
            // push=["x","y"] once decoded.
            url.appendQueryParameter("push", new JSONArray(pushMessages).toString());
        }
        webView.loadUrl(url.build().toString());
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (consoleRedirector.shouldUpload()) {
            consoleRedirector.upload(webView.getSettings().getUserAgentString(), device.getMid(), device.getDevTid(), webView.getUrl());
            // Clearing after the upload keeps the same messages from being sent again on the next
            // pause.
            consoleRedirector.clear();
        }
    }
}
