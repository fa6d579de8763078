/*
 * Tests of the transfer history screen over the app database. Each test stores two finished items,
 * each in its own group shared with one peer. It then opens the activity and waits until both rows
 * are bound. The first test checks the peer label, the info dialog and selection through each
 * row's j2 view, which swaps the toolbar for the action mode bar. It also checks that deletion,
 * run through WorkerService, removes the received file but keeps the sent one. The second test
 * checks that back ends a selection before it finishes the screen.
 */
package net.zaldania.activity.transfer;

import static net.zaldania.activity.Ui.*;
import static net.zaldania.activity.transfer.TransferTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.genonbeta.android.database.SQLQuery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import core.transfer.common.database.AppDatabase;
import lib.transfer.core.model.Transfer;
import lib.transfer.core.model.TransferGroup;
import lib.transfer.core.model.TransferItem;
import net.share_fly.free.R;
import net.zaldania.service.WorkerService;

@RunWith(RobolectricTestRunner.class)
public class TransferHistoryActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * This is the app-wide instance, so records stored here are what the activity built later
     * reads.
     */
    private final AppDatabase database = AppDatabase.getInstance(context);

    /** A finished item of its own group, shared with a peer called Alice. */
    private File record(TransferItem.Type type, String name) throws Exception {
        long group = group(context);
        Transfer peer = new Transfer("alice");
        peer.label = "Alice";
        // The peer's id is read after publish, just as group reads its own id after storing it.
        database.publish(peer);
        // Links the group to the peer; the row's subtitle is then expected to show the peer's
        // label.
        database.publish(new TransferGroup.Entry(group, peer.id));
        return item(context, group, type, TransferItem.State.DONE, name);
    }

    private RecyclerView start(TransferHistoryActivity activity) throws InterruptedException {
        // The history fragment's root view is itself the RecyclerView, so the cast holds.
        RecyclerView list = (RecyclerView) activity.historyFragment.getView();
        // Rows bind asynchronously, so this polls until both records are counted and the second
        // row has a view holder. Each test must store exactly two records.
        await(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        return list;
    }

    @Test
    public void listsShowsInfoSelectsAndDeletesKeepingSentOriginals() throws Exception {
        File received = record(TransferItem.Type.INCOMING, "received.txt");
        File sent = record(TransferItem.Type.OUTGOING, "sent.txt");
        TransferHistoryActivity activity = Robolectric.buildActivity(TransferHistoryActivity.class).setup().get();
        assertEquals(activity.getString(R.string.transfer_history), activity.toolbar.getTitle().toString());
        RecyclerView list = start(activity);
        assertEquals("Alice", ((TextView) row(list, 0).findViewById(R.id.subtitle_text)).getText().toString());

        // A plain row click opens an info dialog. It is dismissed so that the dialog press acts on
        // later is the delete confirmation.
        click(row(list, 0));
        AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        info.dismiss();

        // Clicking the j2 view of each row selects it; while anything is selected, the action mode
        // bar replaces the toolbar.
        click(row(list, 0).findViewById(R.id.j2));
        click(row(list, 1).findViewById(R.id.j2));
        assertEquals(View.VISIBLE, activity.mActionMode.getVisibility());
        assertEquals(View.GONE, activity.toolbar.getVisibility());

        // Runs the delete item of the action mode menu and confirms it in the dialog that follows.
        activity.mActionMode.getMenu().performIdentifierAction(R.id.bg, 0);
        press(DialogInterface.BUTTON_POSITIVE);
        // The confirmation starts WorkerService instead of deleting at once. The test builds that
        // service from the recorded start intent and runs its command, so the deletion really
        // happens.
        Robolectric.buildService(WorkerService.class, shadowOf(activity).getNextStartedService()).create().startCommand(0, 1);

        await(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(database.castQuery(new SQLQuery.Select(""), TransferItem.class).isEmpty());
        // The received file is gone from disk, while the sent file stays in place.
        assertFalse(received.exists());
        assertTrue(sent.exists());
        assertEquals(View.VISIBLE, activity.toolbar.getVisibility());
    }

    @Test
    public void backEndsTheSelectionFirst() throws Exception {
        record(TransferItem.Type.INCOMING, "a.txt");
        record(TransferItem.Type.INCOMING, "b.txt");
        TransferHistoryActivity activity = Robolectric.buildActivity(TransferHistoryActivity.class).setup().get();
        // A long click also starts the selection.
        row(start(activity), 0).performLongClick();
        assertEquals(View.VISIBLE, activity.mActionMode.getVisibility());

        // The first back only closes the action mode and leaves the activity open; the second one
        // finishes it.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.mActionMode.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
