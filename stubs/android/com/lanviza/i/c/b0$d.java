// Stand-in for a piece of the LanviZa analytics client (not served): the waiter b0.java creates, whose callback is b0$d$a.java.
package com.lanviza.i.c;

import android.view.View;
import android.webkit.WebView;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/** Asks every WebView under the roots for its next drawn state; the last b0$d$a to answer hands b0's painter to the listener. */
class b0$d implements b0.f {
    private static final AtomicLong nextRequestId = new AtomicLong();

    final b0 this$0;
    final List<View> val$a;
    final q val$b;

    b0$d(b0 painter, List<View> roots, q listener) {
        this$0 = painter;
        val$a = roots;
        val$b = listener;
    }

    @Override
    public void a() {
        for (View root : val$a) {
            for (WebView webView : com.lanviza.l.c.i.a(root, WebView.class)) {
                final long requestId = nextRequestId.incrementAndGet();
                this$0.pendingCallbacks.incrementAndGet();
                webView.postVisualStateCallback(requestId, new b0$d$a(this, webView, requestId));
            }
        }
    }
}
