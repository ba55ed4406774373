/*
 * Helpers shared by the message tests. openMessages logs in and builds MessageAty, and list and
 * refresh pick the personal or notice views. row, titleAt and count read the lists. pullUp and
 * pullDown scroll to one end and send a synthetic drag to the swipe layout, so load-more and
 * refresh go through the real touch handling. Each step that changes layout is followed by frames,
 * so views are laid out before they are read.
 */
package com.zenvito.partner.models.message;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.zenvito.partner.Backend;
import com.zenvito.partner.R;
import com.zenvito.partner.models.message.ui.activity.MessageAty;

import org.robolectric.Robolectric;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Opens the message screen and works its lists as a finger would. */
final class MessageKit {

    private MessageKit() {
    }

    /** The message screen, logged in as the seeded partner, once both lists show their first page. */
    static MessageAty openMessages() {
        Backend.logIn("13800138000");
        MessageAty aty = Robolectric.buildActivity(MessageAty.class).setup().get();
        // count gives -1 while a list or its adapter is missing, so the wait holds only once both
        // adapters have 10 items.
        Backend.waitUntil("the first pages", () -> count(list(aty, true)) == 10 && count(list(aty, false)) == 10);
        frames();
        return aty;
    }

    /** The personal list (true) or the notice list (false). */
    static RecyclerView list(MessageAty aty, boolean personal) {
        return (RecyclerView) aty.findViewById(personal ? R.id.person_msg_recycleview : R.id.system_msg_recycleview);
    }

    static View refresh(MessageAty aty, boolean personal) {
        return aty.findViewById(personal ? R.id.person_msg_swipereshlayout : R.id.system_msg_swipereshlayout);
    }

    static int count(RecyclerView list) {
        // -1 separates a list not yet set up from an empty one, which gives 0.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** Lets pending layout passes run. */
    static void frames() {
        // Five 20 ms steps of the main looper clock, 100 ms in all, let posted layout and
        // animation work run.
        for (int i = 0; i < 5; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** The laid-out row at a position (scrolled into view). */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        frames();
        // Scrolling and layout make the holder exist first; findViewHolderForAdapterPosition
        // returns null for a position not laid out, and this line would then throw.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static TextView title(View row) {
        return (TextView) row.findViewById(R.id.msgContentTxt);
    }

    /** The title the adapter gives a position, bound into a fresh holder. */
    static String titleAt(RecyclerView list, int position) {
        // Passes view type 0, so this assumes one row type. Binding a fresh holder reads the
        // adapter's data whatever is on screen.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return title(holder.itemView).getText().toString();
    }

    /** Pulls up at the end of the list (load more), then waits for the list to hold want rows. */
    static void pullUp(MessageAty aty, boolean personal, int want) {
        pullUp(aty, personal);
        Backend.waitUntil(want + " rows", () -> count(list(aty, personal)) == want);
        frames();
    }

    static void pullUp(MessageAty aty, boolean personal) {
        RecyclerView list = list(aty, personal);
        list.scrollToPosition(count(list) - 1);
        frames();
        // Direction -1 moves the finger upward, the pull that loads more.
        drag(refresh(aty, personal), -1);
    }

    /** Pulls down at the top of the list (refresh). */
    static void pullDown(MessageAty aty, boolean personal) {
        list(aty, personal).scrollToPosition(0);
        frames();
        drag(refresh(aty, personal), 1);
    }

    /** A finger pressed, moved past the pull threshold up (-1) or down (1), and lifted. */
    static void drag(View layout, int direction) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        // One pixel past the touch slop, so the first move counts as a drag.
        float slop = ViewConfiguration.get(layout.getContext()).getScaledTouchSlop() + 1;
        // The full move is slop plus 200 dp in pixels, signed by direction. For example, a touch
        // slop of 8 (slop 9) at density 2 gives 9 + 400 = 409 px upward for -1.
        float far = direction * (slop + layout.getResources().getDisplayMetrics().density * 200);
        // All four events share down time t and are 10 ms apart in event time. The first move
        // crosses the slop, the second goes the full distance, and lifting there releases the
        // pull.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + direction * slop, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + far, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + far, 0));
    }
}
