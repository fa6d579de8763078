/*
 * Robolectric tests of ContentSharingActivity in WEB mode: the activity launches the system
 * document picker and the test plays its answer. A picked file must become one pending outgoing
 * TransferItem in the app database and a posted TransferStateEvent naming its group. A cancelled
 * pick must record and post nothing. Both cases finish the activity. The test instance itself
 * subscribes to the default EventBus to catch the event.
 */
package com.genonbeta.TrebleShot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.genonbeta.android.database.SQLQuery;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import core.transfer.common.database.AppDatabase;
import core.transfer.common.event.TransferStateEvent;
import lib.transfer.core.model.TransferGroup;
import lib.transfer.core.model.TransferItem;
import net.zaldania.activity.Ui;

@RunWith(RobolectricTestRunner.class)
public class ContentSharingActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a new instance for each test method, so this starts null in each test.
     */
    private TransferStateEvent posted;

    @Subscribe
    public void onEvent(TransferStateEvent event) {
        posted = event;
    }

    @Before
    public void register() {
        // Statics are reset before registering, so folders or click state left by an earlier test
        // cannot affect this one.
        Ui.resetLibraryStatics();
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        // The default EventBus lives for the whole process; without this, instances of finished
        // tests would keep receiving events.
        EventBus.getDefault().unregister(this);
    }

    /** Starts in WEB mode and plays the document picker's answer; returns the finished activity. */
    private Activity pick(int resultCode, Intent result) {
        Activity activity = Robolectric.buildActivity(ContentSharingActivity.class,
                new Intent(context, ContentSharingActivity.class)
                        .putExtra(ContentSharingActivity.extraSharingType, ContentSharingActivity.SharingType.WEB.toString()))
                .setup().get();
        ShadowActivity shadow = shadowOf(activity);
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        shadow.receiveResult(picker, resultCode, result);
        return activity;
    }

    @Test
    public void webPickRecordsAnOutgoingGroupAndPostsIt() throws Exception {
        File file = new File(context.getCacheDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Five bytes are written, which is the size the recorded item must report.
            out.write("hello".getBytes());
        }
        // The authority must match the app's declared FileProvider, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, "net.share_fly.free.fileprovider", file);

        Activity activity = pick(Activity.RESULT_OK, new Intent().setData(uri));

        List<TransferItem> items = AppDatabase.getInstance(context).castQuery(new SQLQuery.Select(""), TransferItem.class);
        assertEquals(1, items.size());
        TransferItem item = items.get(0);
        assertEquals("notes.txt", item.name);
        assertEquals(5, item.size);
        assertEquals(uri.toString(), item.uri);
        assertEquals(TransferItem.Type.OUTGOING, item.type);
        assertEquals(TransferItem.State.PENDING, item.state);
        assertEquals(TransferItem.Type.OUTGOING, posted.type);
        // The event carries the id of the group just written, tying the notification to that row.
        assertEquals(item.transferId, posted.groupId);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickingNothingRecordsNothing() {
        // A cancelled pick returns no data intent, hence null.
        Activity activity = pick(Activity.RESULT_CANCELED, null);

        assertTrue(AppDatabase.getInstance(context).castQuery(new SQLQuery.Select(""), TransferGroup.class).isEmpty());
        assertNull(posted);
        assertTrue(activity.isFinishing());
    }
}
