/*
 * Lets the user pick one or more documents and records them as a new outgoing transfer group. It
 * then hands off by sharing type: WEB posts a TransferStateEvent for the group, and DEVICE opens
 * DeviceSenderActivity with the group id. The picker opens in onCreate and its result arrives in
 * onActivityResult, which finishes the activity whether or not anything was picked. Each item
 * stores its content URI, MIME type, display name and size as read from the content resolver.
 */
package com.genonbeta.TrebleShot.activity;

import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import core.data.app.StringLookup;
import core.transfer.common.database.AppDatabase;
import core.transfer.common.event.TransferStateEvent;
import lib.transfer.core.model.TransferGroup;
import lib.transfer.core.model.TransferItem;

import net.zaldania.activity.mobile.DeviceSenderActivity;

public class ContentSharingActivity extends AppCompatActivity {
    /**
     * Intent extra holding a SharingType constant name.
     */
    public static final String extraSharingType = StringLookup.get("");
    public static final int requestPick = 1;

    public SharingType sharingType;

    public enum SharingType {
        WEB,
        DEVICE
    }

    public enum ShareMode {
        WEB,
        DEVICE
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra throws NullPointerException, and an unknown name throws
        // IllegalArgumentException.
        sharingType = SharingType.valueOf(getIntent().getStringExtra(extraSharingType));

        // Only on first creation, so a recreated activity still waiting for the result does not
        // open a second picker.
        if (savedInstanceState == null)
            startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT)
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .setType("*/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true), requestPick);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != requestPick)
            return;

        List<Uri> uris = new ArrayList<>();
        // Several picks arrive in ClipData, while a single pick may only set getData, so ClipData
        // is checked first. A cancel or null data leaves the list empty.
        if (resultCode == RESULT_OK && data != null) {
            ClipData clipData = data.getClipData();
            if (clipData != null)
                for (int i = 0; i < clipData.getItemCount(); i++)
                    uris.add(clipData.getItemAt(i).getUri());
            else if (data.getData() != null)
                uris.add(data.getData());
        }

        if (!uris.isEmpty()) {
            TransferGroup group = record(uris);
            if (sharingType == SharingType.WEB)
                EventBus.getDefault().post(new TransferStateEvent(TransferItem.Type.OUTGOING, group.id));
            else
                startActivity(new Intent(this, DeviceSenderActivity.class).putExtra(DeviceSenderActivity.extraGroupId, group.id));
        }
        // Runs in every case, including a cancel or an empty pick.
        finish();
    }

    /**
     * Creates and publishes the group before its items, which take group.id as their transferId.
     */
    private TransferGroup record(List<Uri> uris) {
        AppDatabase database = AppDatabase.getInstance(this);
        TransferGroup group = new TransferGroup();
        database.publish(group);

        for (Uri uri : uris) {
            TransferItem item = new TransferItem();
            item.transferId = group.id;
            item.uri = uri.toString();
            item.mimeType = getContentResolver().getType(uri);
            item.type = TransferItem.Type.OUTGOING;
            item.state = TransferItem.State.PENDING;
            // Name and size come from the first row of the provider's openable columns. A provider
            // without either column makes getColumnIndexOrThrow throw, and a null or empty cursor
            // leaves both unset.
            try (Cursor cursor = getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    item.name = cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME));
                    item.size = cursor.getLong(cursor.getColumnIndexOrThrow(OpenableColumns.SIZE));
                }
            }
            // Falls back to the last URI path segment when the provider gave no row or a null
            // name.
            if (item.name == null)
                item.name = uri.getLastPathSegment();
            database.publish(item);
        }
        return group;
    }
}
