/*
 * Hosts a single WebView that loads a start URL taken from the bundled JSON config, with
 * JavaScript, DOM storage and database storage on and file and content access off. Page console
 * output goes to logcat, and the back button walks WebView history before closing the activity.
 */
package com.prilanex.weblauncher

import android.annotation.SuppressLint
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import com.prilanex.weblauncher.lib.Util

import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : AppCompatActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        // allow remote WebView debugging for debuggable builds
        if (0 != ApplicationInfo.FLAG_DEBUGGABLE and applicationInfo.flags) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val config = Util.readConfig(this)

        val settings = webview.settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        settings.allowFileAccess = false
        settings.allowContentAccess = false
        settings.mediaPlaybackRequiresUserGesture = false
        webview.webViewClient = WebViewClient() // stay within the WebView

        webview.webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                if (consoleMessage != null) {
                    // The location line is skipped when the page gives an empty source id.
                    if (consoleMessage.sourceId().length > 0) {
                        Log.d(
                            "WebLauncher",
                            "in ${consoleMessage.lineNumber()} of ${consoleMessage.sourceId()}"
                        )
                    }
                    Log.d("WebLauncher", consoleMessage.message())
                }
                // Returning true marks the message as handled.
                return true
            }
        }
        // getString throws if startupUrl is absent, and readConfig throws on a missing or
        // malformed asset.
        webview.loadUrl(config.getString("startupUrl"))

    }

    override fun onBackPressed() {
        if (webview.canGoBack()) {
            webview.goBack()
        } else {
            finish()
        }
    }
}
