package net.zaldania.activity.transfer;

import static net.zaldania.activity.transfer.TransferHistoryActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.genonbeta.TrebleShot.activity.ContentSharingActivity;
import com.genonbeta.android.database.SQLQuery;
import com.genonbeta.android.framework.util.FileUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.model.FlagHolder;
import core.transfer.common.database.AppDatabase;
import core.transfer.common.event.TransferItemEvent;
import core.transfer.common.event.TransferStateEvent;
import lib.transfer.core.model.TransferGroup;
import lib.transfer.core.model.TransferItem;
import net.share_fly.free.R;

@RunWith(RobolectricTestRunner.class)
public class TransferProgressActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AppDatabase database = AppDatabase.getInstance(context);
    private FlagHolder flag;
    private TransferProgressActivity activity;

    @Subscribe
    public void onFlag(FlagHolder holder) {
        flag = holder;
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /** A group of the given direction whose items have the given states, 1000 bytes and 2 s each. */
    private long group(TransferItem.Type type, TransferItem.State... states) throws Exception {
        TransferGroup group = new TransferGroup();
        database.publish(group);
        for (TransferItem.State state : states) {
            File file = new File(context.getCacheDir(), "f" + state);
            file.createNewFile();
            TransferItem item = new TransferItem();
            item.transferId = group.id;
            item.name = file.getName();
            item.size = 1000;
            item.elapsedTime = 2000;
            item.mimeType = "text/plain";
            item.uri = Uri.fromFile(file).toString();
            item.type = type;
            item.state = state;
            database.publish(item);
        }
        return group.id;
    }

    /** Opens the screen as the web screens do, then posts the group's event. */
    private RecyclerView open(TransferItem.Type type, long groupId, int rows) throws InterruptedException {
        activity = Robolectric.buildActivity(TransferProgressActivity.class, new Intent(context, TransferProgressActivity.class)
                .putExtra(TransferProgressActivity.extraTransferId, groupId)
                .putExtra("", ContentSharingActivity.SharingType.WEB.toString())).setup().get();
        EventBus.getDefault().post(new TransferStateEvent(type, groupId));
        await(() -> activity.rvTransferProgress.findViewHolderForAdapterPosition(rows) != null);
        return activity.rvTransferProgress;
    }

    private View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private long firstItemId() {
        return database.castQuery(new SQLQuery.Select(""), TransferItem.class).get(0).id;
    }

    /** Clicks, then lets the main looper run what the click posted (dialog buttons, ButterKnife's debounce). */
    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsAGroupTitlesByItemAndFinishesToTheCompletedScreen() throws Exception {
        EventBus.getDefault().register(this);
        RecyclerView list = open(TransferItem.Type.OUTGOING, group(TransferItem.Type.OUTGOING,
                TransferItem.State.DONE, TransferItem.State.IN_PROGRESS), 2);
        assertEquals(context.getString(R.string.c0), ShadowToast.getTextOfLatestToast());
        assertEquals(context.getString(R.string.bi), text(row(list, 0), R.id.r6));
        assertEquals(context.getString(R.string.bk, 2, FileUtils.sizeExpression(2000, false)), text(row(list, 0), R.id.rn));
        assertEquals("fDONE", text(row(list, 1), R.id.rd));

        EventBus.getDefault().post(new TransferItemEvent(firstItemId()));
        await(() -> context.getString(R.string.bl).equals(String.valueOf(activity.toolbar.getTitle())));
        assertEquals(2000, activity.totalElapsed);

        click(activity.findViewById(R.id.dg));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(flag.flag);
        Intent completed = shadowOf(activity).getNextStartedActivity();
        assertEquals(TransferCompletedActivity.class.getName(), completed.getComponent().getClassName());
        assertEquals(2000, completed.getLongExtra(TransferCompletedActivity.extraTransferTime, 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rowsFollowDirectionAndState() throws Exception {
        RecyclerView list = open(TransferItem.Type.INCOMING, group(TransferItem.Type.INCOMING,
                TransferItem.State.DONE, TransferItem.State.IN_PROGRESS, TransferItem.State.INTERRUPTED), 3);
        View header = row(list, 0).findViewById(R.id.r6);
        assertEquals(context.getString(R.string.bg), ((TextView) header).getText().toString());
        assertEquals(Gravity.END, ((TextView) header).getGravity() & Gravity.END);
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.re).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.ig).getVisibility());
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.re).getVisibility());

        // the open link says so when the received file is not known yet
        int toasts = ShadowToast.shownToastCount();
        click(row(list, 1).findViewById(R.id.re));
        assertEquals(1, ShadowToast.shownToastCount() - toasts);
        EventBus.getDefault().post(new TransferItemEvent(firstItemId()));
        await(() -> context.getString(R.string.bl).equals(String.valueOf(activity.toolbar.getTitle())));
        click(row(list, 1).findViewById(R.id.re));
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

        EventBus.getDefault().post(new FlagHolder(false));
        assertEquals(TransferCompletedActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        click(activity.findViewById(R.id.dm));
        assertEquals(ContentSharingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
