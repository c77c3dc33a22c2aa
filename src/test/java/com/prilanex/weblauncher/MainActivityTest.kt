/*
 * Runs MainActivity under Robolectric and checks, through the shadow of its WebView, the first URL
 * loaded, how console messages reach the log, and how back presses are handled; JUnit builds a new
 * instance per test, so each test gets a fresh activity.
 */
package com.prilanex.weblauncher

import android.webkit.ConsoleMessage
import android.webkit.ConsoleMessage.MessageLevel.LOG
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val webView = shadowOf(activity.findViewById<WebView>(R.id.webview))

    @Test
    fun opensStartupUrl() {
        assertEquals("https://example.com/", webView.lastLoadedUrl)
    }

    @Test
    fun logsConsoleMessages() {
        assertTrue(webView.webChromeClient.onConsoleMessage(ConsoleMessage("hi", "a.js", 3, LOG)))
        webView.webChromeClient.onConsoleMessage(ConsoleMessage("bye", "", 4, LOG))
        // The first message, having a source, logs a location line before its text, while the
        // empty source logs only the text.
        assertEquals(listOf("in 3 of a.js", "hi", "bye"), ShadowLog.getLogsForTag("WebLauncher").map { it.msg })
    }

    @Test
    fun backWalksHistoryThenCloses() {
        // While history exists, back must call goBack once and keep the activity open; without
        // history it finishes.
        webView.setCanGoBack(true)
        activity.onBackPressed()
        assertEquals(1, webView.goBackInvocations)
        assertFalse(activity.isFinishing)
        webView.setCanGoBack(false)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
