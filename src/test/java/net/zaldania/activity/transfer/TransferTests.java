package net.zaldania.activity.transfer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import core.transfer.common.database.AppDatabase;
import lib.transfer.core.model.TransferGroup;
import lib.transfer.core.model.TransferItem;

/** What the transfer tests share. */
public class TransferTests {

    /** Library statics that outlive a test: FileProvider's roots (each test has its own folders), ButterKnife's click debounce. */
    public static void resetLibraryStatics() {
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for work done off the main thread. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Clicks, then lets the main looper run what the click posted (dialog buttons, the debounce). */
    static void click(View view) {
        view.performClick();
        idle();
    }

    static View row(RecyclerView list, int position) {
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static long group(Context context) {
        TransferGroup group = new TransferGroup();
        AppDatabase.getInstance(context).publish(group);
        return group.id;
    }

    /** An item of 1000 bytes moved in 2 s, whose file exists in the cache folder. */
    static File item(Context context, long groupId, TransferItem.Type type, TransferItem.State state, String name) throws Exception {
        File file = new File(context.getCacheDir(), name);
        assertTrue(file.createNewFile());
        TransferItem item = new TransferItem();
        item.transferId = groupId;
        item.name = name;
        item.size = 1000;
        item.elapsedTime = 2000;
        item.mimeType = "text/plain";
        item.uri = Uri.fromFile(file).toString();
        item.type = type;
        item.state = state;
        AppDatabase.getInstance(context).publish(item);
        return file;
    }
}
