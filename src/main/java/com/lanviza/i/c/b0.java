/*
 * Masks chosen web elements in screenshots of every WebView found under the root views. a()
 * installs a DOM mutation counter in each page and counts the outstanding JavaScript replies in
 * pendingCallbacks; when the last reply arrives, a b0$d waiter is run. The selector painter, when
 * drawn on a canvas, asks each page for the boxes of elements matching each selector and turns
 * them into black screen rectangles. When the last reply arrives, the result handler checks that
 * the page reported zero mutations and that the snapshots agree, paints the mask, and checks again
 * after a short delay before calling recorder.d() or recorder.c(). snapshots and pendingCallbacks
 * are shared by every step, so a() must run first to reset them.
 */
package com.lanviza.i.c;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;

public class b0 {
    private static final String TAG = "WebViewPainter";
    /**
     * Wait between painting the mask and the second snapshot check.
     */
    private static final long RECHECK_DELAY_MS = 64L;
    /**
     * JavaScript evaluations started but not yet answered. It is raised before each evaluation and
     * lowered by each reply. The reply that brings it to zero starts the next stage. It is
     * package-visible so the visual-state callback can lower it too.
     */
    final AtomicInteger pendingCallbacks = new AtomicInteger(0);
    /**
     * Holds the first snapshot taken of each WebView; later calls compare a fresh snapshot against
     * it.
     */
    private final Map<WebView, c0> snapshots = new HashMap<>();
    /**
     * Canvas obtained from recorder.b() that the mask is painted on.
     */
    private Canvas maskCanvas = null;
    private final com.lanviza.i.c.d0.b selectorPainter;
    private final q listener;
    final r recorder;
    private final List<View> rootViews;

    public b0(Set<String> selectors, List<View> rootViews, q listener, r recorder) {
        // The painter is built once per instance, capturing the selector set and the result
        // handler for that set.
        selectorPainter = b(selectors);
        this.listener = listener;
        this.recorder = recorder;
        this.rootViews = rootViews;
    }

    /**
     * Gives the visual-state callback the same painter instance that a b0$d waiter passes on.
     */
    final com.lanviza.i.c.d0.b b() {
        return selectorPainter;
    }

    /**
     * Builds the painter that queries each WebView per selector and collects mask rectangles. It
     * is built from the result handler for the same selectors.
     */
    private com.lanviza.i.c.d0.b b(Set<String> selectors) {
        final e resultHandler = a(selectors);
        return new com.lanviza.i.c.d0.b() {
            // Set on the first call with a non-null canvas. Any later call returns at once, so
            // each instance queries the pages at most once.
            private boolean drawn = false;

            // Collects the bounding boxes of the matching elements and detaches the mutation observer
            private String a(String selector) {
                // The script returns [[count], boxes]. For example, two matches give
                // [[0],[[10,20,110,60],[0,300,360,340]]]. The boxes are in CSS pixels relative to
                // the viewport. Running it also detaches the observer, so a() has to install a new
                // one before the next check.
                return "(function() {    var elements = document.querySelectorAll('" + selector
                        + "');    var output = [];    for (var i=0; i<elements.length; i++) {        var box = elements[i].getBoundingClientRect();        var size = [box.left, box.top, box.right, box.bottom];        output.push(size);    }    const body = document.getElementsByTagName('body')[0];    const count = body._lanviza_mutation_counter;    const observer = body._lanviza_mutation_observer;    if (observer) {        observer.disconnect();        delete body._lanviza_mutation_observer;    }    return [[count], output];})();";
            }

            @Override
            public void a(final Canvas canvas, final com.lanviza.i.c.d0.b next) {
                if (drawn) {
                    return;
                }
                // A null canvas ends the attempt with recorder.c() without setting drawn, so a
                // later call may still run.
                if (canvas == null) {
                    b0.this.recorder.c();
                    return;
                }
                drawn = true;
                // Evaluations are queued here and started only after every WebView under every
                // root view has been walked.
                final List<Runnable> tasks = new ArrayList<>();
                // This list is shared by every WebView and selector in this draw. The mask painter
                // built by any reply therefore draws all boxes collected so far, and the one built
                // by the last reply draws them all.
                final List<RectF> maskRects = new ArrayList<>();
                int webViewCount = 0;
                for (final View hostView : b0.this.rootViews) {
                    for (final WebView webView : com.lanviza.l.c.i.a(hostView, WebView.class)) {
                        // Takes or compares a non-strict snapshot of this WebView before it is
                        // queried.
                        b0.access$5800(b0.this, webView);
                        webViewCount++;
                        if (selectors.size() > 0) {
                            for (String selector : selectors) {
                                final String script = a(selector);
                                // pauseTimers is global to all WebViews. The timers are resumed in
                                // the reply handler once a "null" reply or a parsed response
                                // arrives.
                                webView.pauseTimers();
                                final ValueCallback<String> callback = new ValueCallback<String>() {
                                    private RectF a(double left, double top, double right, double bottom) {
                                        // Converts all four edges with the same CSS-to-screen
                                        // scale.
                                        return new RectF(a(left), a(top), a(right), a(bottom));
                                    }

                                    // Converts a CSS pixel value to screen pixels
                                    private float a(double value) {
                                        // The result is value × (densityDpi / 160) × scale ÷
                                        // density. For example, value 10, densityDpi 480, density
                                        // 3.0 and scale 3.0 give 10 × 3 × 3 ÷ 3 = 30.
                                        final DisplayMetrics displayMetrics = hostView.getContext().getResources()
                                                .getDisplayMetrics();
                                        return (float) value * (displayMetrics.densityDpi / 160.0F) * webView.getScale()
                                                / displayMetrics.density;
                                    }

                                    // Moves the rect from the inner view's coordinates into the outer view's, with a small margin
                                    private RectF a(RectF rect, View inner, View outer) {
                                        final int[] innerLocation = new int[2];
                                        final int[] outerLocation = new int[2];
                                        inner.getLocationOnScreen(innerLocation);
                                        outer.getLocationOnScreen(outerLocation);
                                        final DisplayMetrics displayMetrics = hostView.getContext().getResources()
                                                .getDisplayMetrics();
                                        // Height of the screen not covered by the measured root
                                        // view, clamped at zero. For example, heightPixels 2400
                                        // and a measured height of 2280 give 120, which is added
                                        // to every y value.
                                        final int heightDelta = Math.max(0,
                                                displayMetrics.heightPixels - hostView.getRootView().getMeasuredHeight());
                                        // The boxes are already relative to the visible part of
                                        // the page, so the WebView scroll is not applied.
                                        final int offsetX = innerLocation[0] - outerLocation[0];
                                        final int offsetY = innerLocation[1] - outerLocation[1] + heightDelta;
                                        // Pads the box by about one dp on each side. For example,
                                        // 420 dpi gives ceil(2.625) = 3 pixels.
                                        final int margin = (int) Math.ceil(displayMetrics.densityDpi / 160.0F);
                                        // For example, a box of (30,40,90,70) with offsets (0,200)
                                        // and margin 3 becomes (27,237,93,273).
                                        return new RectF(rect.left + offsetX - margin, rect.top + offsetY - margin,
                                                rect.right + offsetX + margin, rect.bottom + offsetY + margin);
                                    }

                                    // Clips the rect to the on-screen bounds of the view
                                    private RectF a(RectF rect, View view) {
                                        final int[] location = new int[2];
                                        // The clip bounds are the view's on-screen position plus
                                        // its width and height.
                                        view.getLocationOnScreen(location);
                                        final RectF bounds = new RectF(location[0], location[1],
                                                location[0] + view.getWidth(), location[1] + view.getHeight());
                                        // Intersects the box with the bounds. A box lying wholly
                                        // outside ends up with left > right or top > bottom.
                                        return new RectF(Math.max(rect.left, bounds.left), Math.max(rect.top, bounds.top),
                                                Math.min(rect.right, bounds.right), Math.min(rect.bottom, bounds.bottom));
                                    }

                                    @Override
                                    public void onReceiveValue(String value) {
                                        // A null value comes only from the pre-KitKat path in
                                        // a(WebView, String, ValueCallback). The attempt ends with
                                        // recorder.c() and pendingCallbacks is left as is.
                                        if (value == null) {
                                            Log.w(com.lanviza.a.a,
                                                    "Skipping WebView screenshot due to api level incompatibility");
                                            b0.this.recorder.c();
                                            return;
                                        }
                                        // The literal string "null" means the script yielded no
                                        // value. The counter is lowered to stay balanced but the
                                        // result handler is not called, and the timers paused
                                        // above are resumed.
                                        if (value.equals("null")) {
                                            Log.w(com.lanviza.a.a,
                                                    "Skipping WebView screenshot due to null response from WebView");
                                            b0.this.recorder.c();
                                            b0.this.pendingCallbacks.decrementAndGet();
                                            webView.resumeTimers();
                                            return;
                                        }
                                        // Takes or compares a strict snapshot of this WebView once
                                        // its reply has arrived.
                                        b0.this.a(webView, true);
                                        com.lanviza.i.c.d0.b maskPainter = null;
                                        try {
                                            final JSONArray response = new JSONArray(value);
                                            // Only a two-element response is read for boxes. Any
                                            // other shape adds no rectangles but still reaches the
                                            // counter check below.
                                            if (response.length() == 2) {
                                                final JSONArray rects = response.getJSONArray(1);
                                                // Every matching element per selector is masked.
                                                for (int k = 0; k < rects.length(); k++) {
                                                    final JSONArray box = rects.getJSONArray(k);
                                                    final double left = box.getDouble(0);
                                                    final double top = box.getDouble(1);
                                                    final double right = box.getDouble(2);
                                                    final double bottom = box.getDouble(3);
                                                    // The order is CSS pixels to screen pixels, then
                                                    // shift into host-view coordinates with padding,
                                                    // then clip to the WebView's on-screen bounds.
                                                    final RectF rect = a(a(a(left, top, right, bottom), webView, hostView),
                                                            webView);
                                                    maskRects.add(rect);
                                                }
                                            }
                                            // With no boxes from any reply so far, maskPainter
                                            // stays null, and the result handler treats null as a
                                            // failed check.
                                            if (!maskRects.isEmpty()) {
                                                // Fills each collected rectangle in solid black with
                                                // a default Paint. The second argument is not used.
                                                maskPainter = new com.lanviza.i.c.d0.b() {
                                                    @Override
                                                    public void a(Canvas target, com.lanviza.i.c.d0.b unused) {
                                                        final Paint paint = new Paint();
                                                        paint.setColor(Color.BLACK);
                                                        for (RectF maskRect : maskRects) {
                                                            target.drawRect(maskRect, paint);
                                                        }
                                                    }
                                                };
                                            }
                                            // Only the reply that empties the counter reaches the
                                            // result handler, with its own response. The mutation
                                            // counts in earlier replies are not checked there.
                                            if (b0.this.pendingCallbacks.decrementAndGet() == 0) {
                                                resultHandler.a(maskPainter, response);
                                            }
                                            webView.resumeTimers();
                                        } catch (JSONException ex) {
                                            // A response that is not valid JSON is only logged;
                                            // the counter is not lowered and the handler is not
                                            // called.
                                            Log.e(com.lanviza.a.a, "Error during receiving selector rect: ", ex);
                                        }
                                    }
                                };
                                tasks.add(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The canvas is handed to the next painter before each
                                        // evaluation, once per selector per WebView.
                                        next.a(canvas, null);
                                        b0.this.a(webView, script, callback);
                                    }
                                });
                            }
                        } else if (webViewCount == 1 && b0.this.pendingCallbacks.get() == 0) {
                            b0.this.listener.a(null);
                            b0.this.recorder.d();
                            b0.this.recorder.a(com.lanviza.g.e.c.I, "Took a screenshot with 0 hidden WebView elements");
                        }
                    }
                }
                // No WebViews under any root view counts as an immediate success with a null
                // painter.
                if (webViewCount == 0) {
                    b0.this.listener.a(null);
                    b0.this.recorder.d();
                    b0.this.recorder.a(com.lanviza.g.e.c.I, "Took a screenshot with 0 WebViews");
                }
                // Starts the queued evaluations, each raising pendingCallbacks before its script
                // runs.
                for (Runnable task : tasks) {
                    task.run();
                }
            }
        };
    }

    /**
     * Accessor through which b0$d$a refreshes a WebView's snapshot.
     */
    static void access$5800(b0 painter, WebView view) {
        painter.a(view);
    }

    /**
     * Entry point that resets the shared state and starts the check. On API 23 and up it installs
     * an observer in every WebView. Below that it only counts WebViews: any WebView ends with
     * recorder.c(), and none reports success with a null painter.
     */
    public void a() {
        final int sdkInt = Build.VERSION.SDK_INT;
        int webViewCount = 0;
        if (sdkInt >= Build.VERSION_CODES.M) {
            recorder.a(com.lanviza.g.e.c.I, "Installing WebView mutation observers...");
            // Clearing here makes every WebView's next snapshot a fresh baseline and restarts the
            // reply count at zero.
            snapshots.clear();
            pendingCallbacks.set(0);
            final Iterator<View> iterator = rootViews.iterator();
            while (iterator.hasNext()) {
                for (WebView view : com.lanviza.l.c.i.a(iterator.next(), WebView.class)) {
                    webViewCount++;
                    // Each installation raises pendingCallbacks, so the waiter runs only after all
                    // pages have replied.
                    a(view, listener);
                }
            }
            if (webViewCount == 0) {
                listener.a(null);
                recorder.d();
                recorder.a(com.lanviza.g.e.c.I, "Took a screenshot with 0 WebViews");
            }
        } else {
            final Iterator<View> iterator = rootViews.iterator();
            while (iterator.hasNext()) {
                for (WebView view : com.lanviza.l.c.i.a(iterator.next(), WebView.class)) {
                    webViewCount++;
                }
            }
            if (webViewCount > 0) {
                recorder.c();
            } else {
                listener.a(null);
                recorder.d();
                recorder.a(com.lanviza.g.e.c.I, "Took a screenshot with 0 WebViews");
            }
        }
    }

    // evaluateJavascript is only available from API 19 on; older versions get a null result
    private void a(WebView view, String script, ValueCallback<String> callback) {
        // Raised before evaluating, so even a reply delivered at once, as on the pre-KitKat path,
        // finds the count already including it.
        pendingCallbacks.incrementAndGet();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.evaluateJavascript(script, callback);
        } else {
            callback.onReceiveValue(null);
        }
    }

    // Installs a DOM mutation counter on the page body
    private void a(WebView view, q listener) {
        // A new waiter is made for each WebView, but only the one whose reply empties the counter
        // is run.
        final f waiter = a(rootViews, listener);
        // The observer watches attributes, child lists and the whole subtree. It adds one to the
        // counter per observer callback, which may report several mutations at once. The counter
        // starts at zero after observation begins.
        a(view, "(function() {    const body = document.getElementsByTagName('body')[0];    const config = { attributes: true, childList: true, subtree: true };    const callback = function(mutations) {        body._lanviza_mutation_counter++;    };    const observer = new MutationObserver(callback);    observer.observe(body, config);    body._lanviza_mutation_counter = 0;    body._lanviza_mutation_observer = observer;})();",
                new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (b0.this.pendingCallbacks.decrementAndGet() == 0) {
                    waiter.a();
                }
            }
        });
    }

    private void a(WebView view) {
        a(view, false);
    }

    /**
     * The first call for a WebView only stores a snapshot and returns. Later calls build a fresh
     * snapshot and compare it with the stored one, using equals when not strict and
     * previous.a(current) when strict. On a mismatch they call previous.a(). The stored snapshot
     * itself is never replaced here.
     */
    private void a(WebView view, boolean strict) {
        if (!snapshots.containsKey(view)) {
            snapshots.put(view, new c0(view));
            return;
        }
        final c0 previous = snapshots.get(view);
        final c0 current = new c0(view);
        if (!strict) {
            if (!previous.equals(current)) {
                previous.a();
            }
        } else if (!previous.a(current)) {
            previous.a();
        }
    }

    /**
     * Builds the handler that decides, after the last reply, whether the mask is painted and the
     * attempt reported as success.
     */
    private e a(final Set<String> selectors) {
        return new e() {
            @Override
            public void a(com.lanviza.i.c.d0.b painter, JSONArray response) {
                if (selectors.size() > 0) {
                    // A WebView reachable from more than one root view is checked only once.
                    final Set<WebView> visited = new HashSet<>();
                    for (final View view : b0.this.rootViews) {
                        for (WebView webView : com.lanviza.l.c.i.a(view, WebView.class)) {
                            if (visited.contains(webView)) {
                                continue;
                            }
                            visited.add(webView);
                            b0.this.a(webView, true);
                            // A null response ends the attempt with recorder.c() on the first
                            // WebView reached.
                            if (response == null) {
                                Log.w(com.lanviza.a.a, "Skipping WebView screenshot due to api level incompatibility");
                                b0.this.recorder.c();
                                return;
                            }
                            // The first entry holds the number of DOM mutations counted by the observer
                            if (response.optJSONArray(0) == null | !response.optJSONArray(0).toString().equals("[0]")) {
                                Log.v(com.lanviza.a.a,
                                        "Mutation observed during screenshots of WebView, skipping sending screenshots! "
                                        + response.optJSONArray(0));
                                b0.this.recorder.c();
                                return;
                            }
                            // The snapshot and mask step runs only when no other evaluation is
                            // still pending.
                            if (b0.this.pendingCallbacks.get() == 0) {
                                final Iterator<WebView> iterator = b0.this.snapshots.keySet().iterator();
                                // This stays true only while every tracked snapshot's b() returns
                                // true.
                                boolean unchanged = true;
                                while (iterator.hasNext()) {
                                    final WebView tracked = iterator.next();
                                    b0.this.a(webView, true);
                                    if (unchanged && b0.this.snapshots.get(tracked).b()) {
                                        unchanged = true;
                                    } else {
                                        unchanged = false;
                                    }
                                }
                                // A null painter, meaning no masked boxes, also takes the skip
                                // branch below.
                                if (painter != null && unchanged) {
                                    b0.this.maskCanvas = b0.this.recorder.b();
                                    painter.a(b0.this.maskCanvas, null);
                                    // Checks again after a short delay that nothing changed while drawing
                                    view.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            boolean stillUnchanged = true;
                                            for (WebView tracked : b0.this.snapshots.keySet()) {
                                                b0.this.a(tracked, true);
                                                if (stillUnchanged && b0.this.snapshots.get(tracked).b()) {
                                                    stillUnchanged = true;
                                                } else {
                                                    stillUnchanged = false;
                                                }
                                                b0.this.snapshots.get(tracked).c();
                                            }
                                            // Success needs every snapshot to pass the check
                                            // again; otherwise recorder.c() ends the attempt.
                                            if (stillUnchanged) {
                                                b0.this.recorder.d();
                                                b0.this.recorder.a(com.lanviza.g.e.c.I,
                                                        "Took a screenshot with " + selectors.size()
                                                        + " hidden web elements");
                                            } else {
                                                Log.v(com.lanviza.a.a,
                                                        "Mutation detected during screenshots of WebView after threshold delay!");
                                                b0.this.recorder.c();
                                            }
                                        }
                                    }, RECHECK_DELAY_MS);
                                } else {
                                    Log.v(com.lanviza.a.a,
                                            "Mutation detected during screenshots of WebView due to user gesture or DOM animations, skipping sending screenshots!");
                                    b0.this.recorder.c();
                                }
                            }
                        }
                    }
                } else if (b0.this.pendingCallbacks.get() == 0) {
                    b0.this.listener.a(null);
                    b0.this.recorder.d();
                    b0.this.recorder.a(com.lanviza.g.e.c.I, "Took a screenshot with 0 hidden WebView elements");
                }
            }
        };
    }

    /**
     * Builds the waiter that is run once every observer installation has replied.
     */
    private f a(List<View> list, q listener) {
        return new b0$d(this, list, listener);
    }

    /**
     * Callback run after the last observer-installation reply.
     */
    interface f {
        void a();
    }

    /**
     * Receives the mask painter, which is null when no boxes were found, and the response of the
     * last reply.
     */
    private interface e {
        void a(com.lanviza.i.c.d0.b painter, JSONArray response);
    }
}
