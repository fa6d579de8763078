/*
 * Tests of the transfer progress screen. open stores a group of items and starts the activity with
 * the group id and the web sharing type. It then posts a TransferStateEvent so the screen loads
 * the group, and waits for every row. firstItemChanged posts a TransferItemEvent for the first
 * stored item and waits for the completed title. A test may register the instance on EventBus to
 * catch the FlagHolder the screen posts. reset runs around each test because the default EventBus
 * and the library statics are shared between tests.
 */
package net.zaldania.activity.transfer;

import static net.zaldania.activity.Ui.*;
import static net.zaldania.activity.transfer.TransferTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.genonbeta.TrebleShot.activity.ContentSharingActivity;
import com.genonbeta.android.database.SQLQuery;
import com.genonbeta.android.framework.util.FileUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.model.FlagHolder;
import core.transfer.common.database.AppDatabase;
import core.transfer.common.event.TransferItemEvent;
import core.transfer.common.event.TransferStateEvent;
import lib.transfer.core.model.TransferItem;
import net.share_fly.free.R;

@RunWith(RobolectricTestRunner.class)
public class TransferProgressActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The last FlagHolder received; it stays null unless the test registered this instance.
     */
    private FlagHolder flag;
    private ActivityController<TransferProgressActivity> controller;
    private TransferProgressActivity activity;

    @Subscribe
    public void onFlag(FlagHolder holder) {
        flag = holder;
    }

    @Before
    @After
    public void reset() {
        // Also runs before each test, so a registration or activity left by a failed test is
        // cleared.
        EventBus.getDefault().unregister(this);
        if (controller != null)
            controller.destroy(); // else it would still hear the events of later tests
        resetLibraryStatics();
    }

    /** Opens the screen as the web screens do, then posts a group of items in the given states. */
    private RecyclerView open(TransferItem.Type type, TransferItem.State... states) throws Exception {
        long group = group(context);
        for (TransferItem.State state : states)
            item(context, group, type, state, "f" + state);
        // The sharing type is passed as the name string of the WEB enum constant.
        controller = Robolectric.buildActivity(TransferProgressActivity.class, new Intent(context, TransferProgressActivity.class)
                .putExtra(TransferProgressActivity.extraTransferId, group)
                .putExtra("", ContentSharingActivity.SharingType.WEB.toString())).setup();
        activity = controller.get();
        // The screen loads the group only once this state event arrives, so it is posted after
        // setup.
        EventBus.getDefault().post(new TransferStateEvent(type, group));
        // Position 0 is the group header and each item takes one row after it. So states.length is
        // the last row; for example, three states give rows 0 to 3.
        await(() -> activity.rvTransferProgress.findViewHolderForAdapterPosition(states.length) != null);
        return activity.rvTransferProgress;
    }

    /** The event of the first item, which is DONE: the screen is titled completed. */
    private void firstItemChanged() throws InterruptedException {
        // Takes the first stored item, which in both tests is the DONE one.
        long id = AppDatabase.getInstance(context).castQuery(new SQLQuery.Select(""), TransferItem.class).get(0).id;
        EventBus.getDefault().post(new TransferItemEvent(id));
        // Polls until the event has been handled and the toolbar shows the completed title.
        await(() -> context.getString(R.string.bl).equals(String.valueOf(activity.toolbar.getTitle())));
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private String nextStarted() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsAGroupTitlesByItemAndFinishesToTheCompletedScreen() throws Exception {
        EventBus.getDefault().register(this);
        RecyclerView list = open(TransferItem.Type.OUTGOING, TransferItem.State.DONE, TransferItem.State.IN_PROGRESS);
        assertEquals(context.getString(R.string.c0), ShadowToast.getTextOfLatestToast());
        assertEquals(context.getString(R.string.bi), text(row(list, 0), R.id.r6));
        // The header sums the group: 2 items, and 2000 bytes from two items of 1000.
        assertEquals(context.getString(R.string.bk, 2, FileUtils.sizeExpression(2000, false)), text(row(list, 0), R.id.rn));
        // Row 1 is the first item, named "f" plus its state.
        assertEquals("fDONE", text(row(list, 1), R.id.rd));

        firstItemChanged();
        // The expected total is 2000 ms, the elapsed time of one item, not the 4000 of both.
        assertEquals(2000, activity.totalElapsed);

        // dg asks for confirmation. The positive answer posts a FlagHolder with flag true, starts
        // the completed screen with the total time and finishes.
        click(activity.findViewById(R.id.dg));
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(flag.flag);
        Intent completed = shadowOf(activity).getNextStartedActivity();
        assertEquals(TransferCompletedActivity.class.getName(), completed.getComponent().getClassName());
        assertEquals(2000, completed.getLongExtra(TransferCompletedActivity.extraTransferTime, 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rowsFollowDirectionAndState() throws Exception {
        RecyclerView list = open(TransferItem.Type.INCOMING,
                TransferItem.State.DONE, TransferItem.State.IN_PROGRESS, TransferItem.State.INTERRUPTED);
        TextView header = row(list, 0).findViewById(R.id.r6);
        assertEquals(context.getString(R.string.bg), header.getText().toString());
        // Masking with Gravity.END checks the horizontal end bit whatever the vertical gravity is.
        assertEquals(Gravity.END, header.getGravity() & Gravity.END);
        // Row 1 is the DONE item, which shows the re link and hides ig; row 2, in progress, hides
        // the link.
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.re).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.ig).getVisibility());
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.re).getVisibility());

        // the open link says so while the received file is not known, and opens it once it is
        int toasts = ShadowToast.shownToastCount();
        // Before the item event, the link only shows one toast.
        click(row(list, 1).findViewById(R.id.re));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        firstItemChanged();
        // After firstItemChanged, the same click starts an ACTION_VIEW activity.
        click(row(list, 1).findViewById(R.id.re));
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

        // A FlagHolder posted from outside, even with flag false, also sends the screen to the
        // completed screen.
        EventBus.getDefault().post(new FlagHolder(false));
        assertEquals(TransferCompletedActivity.class.getName(), nextStarted());
        click(activity.findViewById(R.id.dm));
        assertEquals(ContentSharingActivity.class.getName(), nextStarted());
    }
}
