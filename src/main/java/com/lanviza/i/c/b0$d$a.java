/*
 * Waits for a WebView's visual state to commit for one request id; when that id matches and the
 * shared pending count drops to zero, it passes the selector painter onward, refreshing the
 * WebView's snapshot before and after.
 */
package com.lanviza.i.c;

import android.webkit.WebView;

class b0$d$a extends WebView.VisualStateCallback
{
    final b0$d this$1;
    final WebView val$a;
    final long val$b;

    b0$d$a(b0$d waiter, WebView view, long requestId)
    {
        this$1 = waiter;
        val$a = view;
        val$b = requestId;
    }

    @Override
    public void onComplete(long requestId)
    {
        b0.access$5800(this$1.this$0, val$a);
        if (val$b == requestId && this$1.this$0.pendingCallbacks.decrementAndGet() == 0)
        {
            final b0$d waiter = this$1;
            waiter.val$b.a(waiter.this$0.b());
            b0.access$5800(this$1.this$0, val$a);
        }
    }
}
