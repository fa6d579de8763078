/*
 * Shows live progress for one transfer group in a RecyclerView backed by the items list. loadItems
 * appends a header row and one row per transfer item to that list. EventBus events on the main
 * thread drive the screen: a state event reloads a group's rows, and an item event refreshes one
 * row, retitles the toolbar and adds finished items to totalSize and totalElapsed. A false
 * FlagHolder opens TransferCompletedActivity with those totals. Leaving by the finish button, back
 * or home goes through a confirmation dialog that also hands the totals on.
 */
package net.zaldania.activity.transfer;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.FlagHolder;
import app.hotspot.LanguageAwareActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.genonbeta.TrebleShot.activity.ContentSharingActivity;
import com.genonbeta.android.database.SQLQuery;
import com.genonbeta.android.framework.io.DocumentFile;
import com.genonbeta.android.framework.util.FileUtils;

import app.util.net.AppUtils;

import core.data.app.StringLookup;
import core.transfer.common.database.AppDatabase;
import core.transfer.common.event.TransferItemEvent;
import core.transfer.common.event.TransferStateEvent;
import lib.transfer.core.model.TransferGroup;
import lib.transfer.core.model.TransferItem;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.share_fly.free.R;
import net.zaldania.adapter.TransferProgressAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TransferProgressActivity extends LanguageAwareActivity {
    public static final String extraTransferId = StringLookup.lookup("");
    public static final String TAG = TransferProgressActivity.class.getSimpleName();
    /**
     * The adapter reads this list directly. Rows are only appended or changed in place here, so a
     * stored position keeps pointing at the same row for notifyItemChanged.
     */
    public final List<TransferProgressAdapter.ListItem> items = new ArrayList<>();
    @BindView(R.id.qg)
    public Toolbar toolbar;
    @BindView(R.id.n6)
    public RecyclerView rvTransferProgress;
    public TransferProgressAdapter adapter;
    public ContentSharingActivity.SharingType sharingType;
    /**
     * Running sums over items whose events reported DONE; both are passed as extras to the
     * completion screen.
     */
    public long totalSize;
    public long totalElapsed;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.af);
        ButterKnife.bind(this, getWindow().getDecorView());
        setSupportActionBar(toolbar);

        rvTransferProgress.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TransferProgressAdapter(items);
        rvTransferProgress.setAdapter(adapter);

        // valueOf throws when the extra is missing or is not the name of a SharingType constant,
        // so the launching intent must carry it.
        sharingType = ContentSharingActivity.SharingType.valueOf(getIntent().getStringExtra(StringLookup.lookup("")));
        // -1 means no id was given, and the list then stays empty until a state event arrives.
        long transferId = getIntent().getLongExtra(extraTransferId, -1);
        if (transferId != -1) {
            loadItems(transferId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TransferStateEvent event) {
        StringLookup.lookup("");
        StringLookup.lookup("");
        event.type.toString();
        // The toast appears only for an outgoing transfer while web sharing; the reload below runs
        // for every state event.
        if (sharingType == ContentSharingActivity.SharingType.WEB && event.type == TransferItem.Type.OUTGOING) {
            Toast.makeText(this, R.string.c0, Toast.LENGTH_LONG).show();
        }
        // loadItems appends, so each state event adds another header and another set of rows after
        // the existing ones.
        loadItems(event.groupId);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TransferItemEvent event) {
        Observable.just(true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Boolean, TransferItem>() {
                    @Override
                    public TransferItem apply(Boolean aBoolean) {
                        // Expects at least one matching row, because get(0) throws on an empty
                        // result and the stream then ends with an error.
                        return AppDatabase.getInstance(TransferProgressActivity.this)
                                .castQuery(
                                        new SQLQuery.Select(StringLookup.lookup(""))
                                                .setWhere(StringLookup.lookup(""),
                                                        String.valueOf(event.itemId)),
                                        TransferItem.class)
                                .get(0);
                    }
                })
                .subscribe(new Consumer<TransferItem>() {
                    @Override
                    public void accept(TransferItem transferItem) {
                        // Scans for the first ContentItem with the same transfer id and skips the
                        // header and other row types. When nothing matches, the list is left
                        // unchanged.
                        for (int p = 0; p < items.size(); p++) {
                            TransferProgressAdapter.ListItem item = items.get(p);
                            if (item instanceof TransferProgressAdapter.ContentItem) {
                                TransferProgressAdapter.ContentItem contentItem = (TransferProgressAdapter.ContentItem) item;
                                // Swapping in the fresh TransferItem lets the adapter redraw this
                                // row from current state when it is notified.
                                if ((contentItem.transfer.id==transferItem.id)) {
                                    contentItem.transfer = transferItem;
                                    StringLookup.lookup("");
                                    StringLookup.lookup("");
                                    transferItem.state.name();
                                    StringLookup.lookup("");

                                    // The title follows the state from the latest item event; any
                                    // other state leaves the title as it was.
                                    if (TransferItem.State.INTERRUPTED.equals(transferItem.state)) {
                                        toolbar.setTitle(R.string.bn);
                                    }
                                    if (TransferItem.State.IN_PROGRESS.equals(transferItem.state)) {
                                        toolbar.setTitle(R.string.bm);
                                    }
                                    if (TransferItem.State.DONE.equals(transferItem.state)) {
                                        // Each DONE event adds again, so a second DONE event for
                                        // the same item counts its size and elapsed time twice.
                                        totalSize+=transferItem.size;
                                        totalElapsed+=transferItem.elapsedTime;
                                        // split treats File.separator as a regex and drops
                                        // trailing empty strings. Only a name made entirely of
                                        // separators, such as "/", yields zero parts, while ""
                                        // still yields one.
                                        if (contentItem.transfer.name.split(File.separator).length > 0) {
                                            DocumentFile documentFile = null;
                                            try {
                                                if (TransferItem.Type.OUTGOING.equals(contentItem.transfer.type)) {
                                                    documentFile = FileUtils.fromUri(TransferProgressActivity.this, Uri.parse(contentItem.transfer.uri));
                                                } else if (TransferItem.Type.INCOMING.equals(contentItem.transfer.type)) {
                                                    if (TransferItem.State.DONE.equals(contentItem.transfer.state)) {
                                                        documentFile = FileUtils.fromUri(TransferProgressActivity.this, Uri.parse(contentItem.transfer.uri));
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            // A thumbnail is turned on only when the uri resolved
                                            // to a document that exists.
                                            if (documentFile != null && documentFile.exists()) {
                                                contentItem.useThumbnail = true;
                                                contentItem.file = documentFile;
                                            }
                                        } else {
                                            contentItem.useThumbnail = false;
                                        }
                                        toolbar.setTitle(R.string.bl);
                                    }
                                    // Only the changed position is redrawn, and break stops the
                                    // scan after the first match.
                                    adapter.notifyItemChanged(p);
                                    break;
                                }
                            }
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FlagHolder event) {
        StringLookup.lookup("");
        // Only a false flag opens the completion screen; clickFinish posts true, which this
        // handler ignores.
        if(!event.flag) {
            Intent intent = new Intent(this, TransferCompletedActivity.class);
            intent.putExtra(StringLookup.lookup(""), totalSize);
            intent.putExtra(StringLookup.lookup(""), totalElapsed);
            startActivity(intent);
            finish();
        }
    }

    @OnClick(R.id.dg)
    public void clickFinish() {
        AppUtils.logAnalyticsEvent(StringLookup.lookup(""));
        new AlertDialog.Builder(this)
                .setTitle(R.string.ca)
                .setMessage(R.string.c_)
                .setPositiveButton(R.string.cb, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppUtils.logAnalyticsEvent(StringLookup.lookup(""));
                        EventBus.getDefault().post(new FlagHolder(true));
                        Intent intent = new Intent(TransferProgressActivity.this, TransferCompletedActivity.class);
                        intent.putExtra(StringLookup.lookup(""), totalSize);
                        intent.putExtra(StringLookup.lookup(""), totalElapsed);
                        startActivity(intent);
                        finish();
                    }
                })
                .setNegativeButton(R.string.c9, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppUtils.logAnalyticsEvent(StringLookup.lookup(""));
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @OnClick(R.id.dm)
    public void clickSendMore() {
        AppUtils.logAnalyticsEvent(StringLookup.lookup(""));
        // Reuses the current sharingType and always asks for the WEB share mode.
        startActivity(new Intent(this, ContentSharingActivity.class)
                .putExtra(StringLookup.lookup(""), sharingType.toString())
                .putExtra(StringLookup.lookup(""), ContentSharingActivity.ShareMode.WEB.toString()));
    }

    @Override
    public void onBackPressed() {
        AppUtils.logAnalyticsEvent(StringLookup.lookup(""));
        clickFinish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            AppUtils.logAnalyticsEvent(StringLookup.lookup(""));
            clickFinish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Queries the transfer groups and the transfer items filtered by transferId off a fresh
     * Observable and builds a header plus one row per item. The results are appended to the shared
     * list, followed by an insertion notice and a scroll to the bottom.
     */
    public final void loadItems(long transferId) {
        Observable.just(true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Boolean, List<TransferProgressAdapter.ListItem>>() {
                    @Override
                    public List<TransferProgressAdapter.ListItem> apply(Boolean aBoolean) {
                        List<TransferProgressAdapter.ListItem> result = new ArrayList<>();
                        List<TransferGroup> groups = AppDatabase.getInstance(TransferProgressActivity.this)
                                .castQuery(new SQLQuery.Select(StringLookup.lookup(""))
                                        .setWhere(StringLookup.lookup(""), String.valueOf(transferId)), TransferGroup.class);
                        // This local items list holds the query result and hides the items field
                        // inside apply.
                        List<TransferItem> items = AppDatabase.getInstance(TransferProgressActivity.this)
                                .castQuery(new SQLQuery.Select(StringLookup.lookup(""))
                                        .setWhere(StringLookup.lookup(""), String.valueOf(transferId)), TransferItem.class);
                        TransferProgressAdapter.HeaderItem headerItem = new TransferProgressAdapter.HeaderItem();
                        // direction is overwritten for each item, so it ends as the last item's
                        // type. Items of sizes 100 and 250 give count 2 and totalSize 350. With no
                        // items, the header keeps count 0 and no content rows follow.
                        for (TransferItem item : items) {
                            headerItem.direction = item.type;
                            headerItem.count++;
                            headerItem.totalSize += item.size;
                        }

                        result.add(headerItem);

                        for (int p = 0; p < items.size(); p++) {
                            // The first argument is true only for the last row, where p == size -
                            // 1. Every row shares groups.get(0), so a non-empty item list needs at
                            // least one matching group.
                            result.add(new TransferProgressAdapter.ContentItem((p == (items.size() - 1)), groups.get(0), items.get(p)));
                        }
                        return result;
                    }
                })
                .subscribe(new Consumer<List<TransferProgressAdapter.ListItem>>() {
                    @Override
                    public void accept(List<TransferProgressAdapter.ListItem> listItems) {
                        items.addAll(listItems);
                        // The start index is the list size before the append. With 5 existing rows
                        // and 3 new ones, positions 5 to 7 are announced and the scroll goes to 7.
                        adapter.notifyItemRangeInserted(items.size() - listItems.size(), listItems.size());
                        rvTransferProgress.smoothScrollToPosition(items.size() - 1);
                    }
                });
    }
}
