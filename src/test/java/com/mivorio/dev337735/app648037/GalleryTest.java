/*
 * Robolectric tests for the gallery screen and its photo handling. They cover thumbnails loading
 * into the grid, the tap that opens the content screen, the wallpaper and share context-menu
 * items, FileAssetProvider's streams and metadata, and ThumbnailTask leaving a recycled view
 * alone. LegacyMediaStore keeps media rows as an in-memory list of file paths. idleUntil runs the
 * main looper while decodes finish on background threads.
 */
package com.mivorio.dev337735.app648037;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    static final String RED = "Gallery97891/gallery_0/red.jpg";

    /** Runs the main thread until the images loading off it have arrived. */
    static void idleUntil(Callable<Boolean> done) throws Exception {
        // Polls up to 500 times with a 10 ms sleep, about five seconds in all. Each round runs the
        // main looper's queued tasks so that onPostExecute results land, and the final assert
        // fails the test if the condition never held.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    static long assetLength(String path) throws Exception {
        // openFd gives the exact byte length of the asset, which the copied file and the
        // provider's _size column are compared against.
        return RuntimeEnvironment.getApplication().getAssets().openFd(path).getLength();
    }

    /** The media store of Android before scoped storage, where rows are found and added by file path. */
    public static class LegacyMediaStore extends ContentProvider {
        /**
         * Row ids are positions in this list plus one, so the first inserted path gets id 1.
         */
        final List<String> paths = new ArrayList<>();

        static void install() {
            Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);
        }

        public boolean onCreate() { return true; }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(new String[] {BaseColumns._ID});
            // Only the first selection argument is used, as the file path. A known path yields one
            // row with its id, and an unknown one yields an empty cursor.
            if (paths.contains(args[0])) rows.addRow(new Object[] {paths.indexOf(args[0]) + 1});
            return rows;
        }

        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.MediaColumns.DATA));
            // The returned uri ends in the new list size, the same id that query later reports for
            // this path.
            return ContentUris.withAppendedId(uri, paths.size());
        }

        public String getType(Uri uri) { return null; }

        public int delete(Uri uri, String selection, String[] args) { return 0; }

        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    static int streamLength(InputStream in) throws Exception {
        int length = 0;
        while (in.read() != -1) length++;
        return length;
    }

    /**
     * Builds the context menu that a long press on the item at the given position would show, and
     * returns its item at index. The tests use index 0 for the wallpaper item and 1 for share.
     */
    private static MenuItem contextItem(Gallery97891 gallery, int position, int index) {
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        ContextMenuBuilder menu = new ContextMenuBuilder(gallery);
        recycler.findViewHolderForAdapterPosition(position).itemView.createContextMenu(menu);
        return menu.getItem(index);
    }

    @Test
    public void gridShowsEveryThumbnailAndTapOpensThePager() throws Exception {
        final Gallery97891 gallery = Robolectric.buildActivity(Gallery97891.class).setup().get();
        assertEquals(gallery.getString(R.string.Gallery97891_activity_title), gallery.getTitle());
        final RecyclerView recycler = gallery.findViewById(R.id.recycler);
        // Three children are expected, so every item is laid out at once and idleUntil can check
        // all of them.
        assertEquals(3, recycler.getChildCount());
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                for (int i = 0; i < recycler.getChildCount(); i++) {
                    if (((ImageView) recycler.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) return false;
                }
                return true;
            }
        });

        recycler.getChildAt(1).performClick();
        Intent detail = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery97891_Content.class.getName(), detail.getComponent().getClassName());
        // The tapped position travels to the content screen as the index_position extra.
        assertEquals(1, detail.getIntExtra("index_position", -1));
    }

    @Test
    public void wallpaperItemSavesACopyAndOffersSetAs() throws Exception {
        // With the permission granted and the path-based store installed, the wallpaper item is
        // expected to copy RED into Pictures/Rally Car and offer set-as for the inserted row.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LegacyMediaStore.install();
        Gallery97891 gallery = Robolectric.buildActivity(Gallery97891.class).setup().get();
        assertTrue(gallery.onContextItemSelected(contextItem(gallery, 0, 0)));

        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Rally Car/wallpaper.jpg");
        // The copy must be exactly as long as the asset, so a truncated copy fails.
        assertEquals(assetLength(RED), copy.length());
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        // Id 1 shows that the copy went into the store as its first row and that set-as points at
        // that row.
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), setAs.getData());
    }

    @Test
    public void wallpaperWithoutPermissionExplainsThenRequestsIt() {
        Gallery97891 gallery = Robolectric.buildActivity(Gallery97891.class).setup().get();
        // When a rationale is asked for, the first tap shows a dialog and requests nothing yet.
        shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        gallery.onContextItemSelected(contextItem(gallery, 2, 0));
        assertNull(shadowOf(gallery).getLastRequestedPermission());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the dialog's positive button requests the permission, with request code 2.
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
    }

    @Test
    public void shareItemSendsTheAssetThroughFileAssetProvider() throws Exception {
        Gallery97891 gallery = Robolectric.buildActivity(Gallery97891.class).setup().get();
        gallery.onContextItemSelected(contextItem(gallery, 0, 1));
        Intent send = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream is a content uri of FileAssetProvider, not a file uri.
        assertEquals("com.mivorio.dev337735.app648037.provider.FileAssetProvider", stream.getAuthority());

        Cursor row = gallery.getContentResolver().query(stream, null, null, null, null);
        assertTrue(row.moveToFirst());
        // The provider's row reports the asset's byte size and its file name after the last slash.
        assertEquals(assetLength(RED), row.getLong(row.getColumnIndex("_size")));
        assertEquals("red.jpg", row.getString(row.getColumnIndex("_display_name")));
    }

    @Test
    public void fileAssetProviderOpensAssetsAndFailsOnMissingOnes() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        String base = "content://com.mivorio.dev337735.app648037.provider.FileAssetProvider/";
        // The uri path after the authority is the asset path itself.
        assertEquals(assetLength(RED), streamLength(resolver.openInputStream(Uri.parse(base + RED))));

        Uri missing = Uri.parse(base + "Gallery97891/gallery_0/missing.jpg");
        try {
            resolver.openAssetFileDescriptor(missing, "r");
            fail();
        } catch (FileNotFoundException e) {
            // The failure message is the unable_to_open_file string formatted with the uri.
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.unable_to_open_file, missing), e.getMessage());
        }
        Cursor row = resolver.query(missing, null, null, null, null);
        // A missing asset still yields a cursor, but one without a _size column.
        assertEquals(-1, row.getColumnIndex("_size"));
    }

    @Test
    public void lateThumbnailDoesNotReplaceARecycledView() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView view = new ImageView(activity);
        view.setTag("Gallery97891/gallery_0/blue.jpg");
        // The view is tagged for another asset, so the finished RED task must leave it empty.
        // get() waits for the background decode, and idle runs onPostExecute.
        new ThumbnailTask(view, RED).execute(ImageLoader.getInstance(activity)).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(view.getDrawable());
        // The same task still filled the cache, so a second load returns the drawable at once and
        // starts no decode.
        assertNotNull(ImageLoader.getInstance(activity).loadDrawable(RED, new ThumbnailTask(view, RED)));
    }
}
