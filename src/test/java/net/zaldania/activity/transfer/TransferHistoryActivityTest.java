package net.zaldania.activity.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.genonbeta.android.database.SQLQuery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import core.transfer.common.database.AppDatabase;
import lib.transfer.core.model.Transfer;
import lib.transfer.core.model.TransferGroup;
import lib.transfer.core.model.TransferItem;
import net.share_fly.free.R;
import net.zaldania.service.WorkerService;

@RunWith(RobolectricTestRunner.class)
public class TransferHistoryActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AppDatabase database = AppDatabase.getInstance(context);

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Library statics that outlive a test: FileProvider's roots (each test has its own folders), ButterKnife's click debounce. */
    public static void resetLibraryStatics() {
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** A finished item of a group shared with a peer called Alice, whose file exists. */
    private File record(TransferItem.Type type, String name) throws Exception {
        TransferGroup group = new TransferGroup();
        database.publish(group);
        Transfer peer = new Transfer("alice");
        peer.label = "Alice";
        database.publish(peer);
        database.publish(new TransferGroup.Entry(group.id, peer.id));
        File file = new File(context.getFilesDir(), name);
        assertTrue(file.createNewFile());
        TransferItem item = new TransferItem();
        item.transferId = group.id;
        item.name = name;
        item.mimeType = "text/plain";
        item.uri = Uri.fromFile(file).toString();
        item.type = type;
        item.state = TransferItem.State.DONE;
        database.publish(item);
        return file;
    }

    private RecyclerView start(TransferHistoryActivity activity) throws InterruptedException {
        RecyclerView list = (RecyclerView) activity.historyFragment.getView();
        await(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        return list;
    }

    private View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsShowsInfoSelectsAndDeletesKeepingSentOriginals() throws Exception {
        File received = record(TransferItem.Type.INCOMING, "received.txt");
        File sent = record(TransferItem.Type.OUTGOING, "sent.txt");
        TransferHistoryActivity activity = Robolectric.buildActivity(TransferHistoryActivity.class).setup().get();
        RecyclerView list = start(activity);
        assertEquals("Alice", ((TextView) row(list, 0).findViewById(R.id.subtitle_text)).getText().toString());

        row(list, 0).performClick();
        AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        info.dismiss();

        row(list, 0).findViewById(R.id.j2).performClick();
        row(list, 1).findViewById(R.id.j2).performClick();
        assertEquals(View.VISIBLE, activity.mActionMode.getVisibility());
        assertEquals(View.GONE, activity.toolbar.getVisibility());

        activity.mActionMode.getMenu().performIdentifierAction(R.id.bg, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Robolectric.buildService(WorkerService.class, shadowOf(activity).getNextStartedService()).create().startCommand(0, 1);

        await(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(database.castQuery(new SQLQuery.Select(""), TransferItem.class).isEmpty());
        assertFalse(received.exists());
        assertTrue(sent.exists());
        assertEquals(View.VISIBLE, activity.toolbar.getVisibility());
    }

    @Test
    public void backEndsTheSelectionFirst() throws Exception {
        record(TransferItem.Type.INCOMING, "a.txt");
        record(TransferItem.Type.INCOMING, "b.txt");
        TransferHistoryActivity activity = Robolectric.buildActivity(TransferHistoryActivity.class).setup().get();
        row(start(activity), 0).performLongClick();
        assertEquals(View.VISIBLE, activity.mActionMode.getVisibility());

        activity.onBackPressed();
        assertEquals(View.GONE, activity.mActionMode.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
