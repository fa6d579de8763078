/*
 * Robolectric tests of AppDatabase. Publishing one object twice must leave a single updated row
 * and send one change broadcast per write. Rebuilding a transfer for a peer the database does not
 * know must throw IllegalStateException.
 */
package core.transfer.common.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.genonbeta.android.database.SQLQuery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import lib.transfer.core.model.Transfer;
import lib.transfer.core.model.TransferItem;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppDatabase database = AppDatabase.getInstance(app);

    @Test
    public void publishUpdatesTheSameRowAndEveryWriteIsBroadcast() {
        TransferItem item = new TransferItem();
        item.type = TransferItem.Type.INCOMING;
        database.publish(item);
        item.state = TransferItem.State.DONE;
        // The first publish gives the item the id the query below uses. This second publish must
        // update that row, not insert another.
        database.publish(item);

        List<TransferItem> items = database.castQuery(new SQLQuery.Select(TransferItem.table)
                .setWhere("id=?", String.valueOf(item.id)), TransferItem.class);
        assertEquals(1, items.size());
        assertEquals(TransferItem.State.DONE, items.get(0).state);
        assertEquals(TransferItem.Type.INCOMING, items.get(0).type);
        // One actionDatabaseChange broadcast per publish call, two in all.
        assertEquals(2, shadowOf(app).getBroadcastIntents().size());
        assertEquals(AppDatabase.actionDatabaseChange, shadowOf(app).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void reconstructingAnUnknownPeerFails() {
        assertThrows(IllegalStateException.class, () -> database.reconstruct(new Transfer("nobody")));
    }
}
