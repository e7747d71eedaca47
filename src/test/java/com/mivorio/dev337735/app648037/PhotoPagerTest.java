/*
 * Tests the photo pager activity, which is opened at a page index passed as an intent extra. The
 * tests cover the starting page, the title and caption on each page, the caption toggle that must
 * survive recreation, sharing through a file provider, the long-press Set as menu, and how
 * AspectRatioImageView sizes a photo. livePages reads the adapter's weakly held fragments, so a
 * test sees only the pages that currently have views.
 */
package com.mivorio.dev337735.app648037;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoPagerTest {
    private static ActivityController<Gallery97891_Content> open(int index) {
        // setup() runs the full start-up lifecycle, so the pager and its first pages exist when
        // this returns.
        return Robolectric.buildActivity(Gallery97891_Content.class, new Intent().putExtra("index_position", index)).setup();
    }

    /** The pages whose fragments are alive, with their views. */
    private static List<View> livePages(Gallery97891_Content pager, List<Integer> positions) {
        List<View> pages = new ArrayList<>();
        // Each returned view is paired with its adapter index in positions, in the same order, so
        // callers can look up the matching title and caption.
        for (int i = 0; i < pager.pagerAdapter.getCount(); i++) {
            WeakReference<Fragment> page = pager.pagerAdapter.fragments.get(i);
            // A missing entry, a cleared reference, or a fragment without a view means the page is
            // not alive, so it is skipped.
            if (page != null && page.get() != null && page.get().getView() != null) {
                pages.add(page.get().getView());
                positions.add(i);
            }
        }
        return pages;
    }

    @Test
    public void opensAtTheIndexWithTitleAndCaptionPerPage() {
        Gallery97891_Content pager = open(2).get();
        // This lists the styles applied to the theme by resource name; the first entry must be the
        // activity's theme.
        String[] themes = pager.getTheme().getTheme();
        assertEquals(pager.getResources().getResourceName(R.style.DetailOverrides_PinnedNoImage), themes[0]);
        assertEquals(2, pager.pager.getCurrentItem());
        assertEquals(3, pager.pagerAdapter.getCount());

        String[] titles = pager.getResources().getStringArray(R.array.Gallery97891_photo_titles);
        String[] captions = pager.getResources().getStringArray(R.array.Gallery97891_photo_captions);
        List<Integer> positions = new ArrayList<>();
        List<View> pages = livePages(pager, positions);
        // When the last page of three is open, only two pages have views.
        assertEquals(2, pages.size());
        for (int i = 0; i < pages.size(); i++) {
            assertEquals(titles[positions.get(i)], ((TextView) pages.get(i).findViewById(R.id.title)).getText().toString());
            assertEquals(captions[positions.get(i)], ((TextView) pages.get(i).findViewById(R.id.caption)).getText().toString());
        }
    }

    @Test
    public void captionsToggleOnEveryPageAndSurviveRecreation() {
        // Opening at the middle page gives all three pages views, so the toggle is checked on
        // every page.
        ActivityController<Gallery97891_Content> controller = open(1);
        assertTrue(shadowOf(controller.get()).clickMenuItem(R.id.captions));
        List<View> pages = livePages(controller.get(), new ArrayList<Integer>());
        assertEquals(3, pages.size());
        for (View page : pages) {
            assertEquals(View.INVISIBLE, page.findViewById(R.id.caption).getVisibility());
        }

        // After recreation, new fragments must restore the hidden state for the captions to stay
        // invisible.
        controller.recreate();
        for (View page : livePages(controller.get(), new ArrayList<Integer>())) {
            assertEquals(View.INVISIBLE, page.findViewById(R.id.caption).getVisibility());
        }
    }

    @Test
    public void shareSendsACopyThroughTheFileProvider() throws Exception {
        Gallery97891_Content pager = open(0).get();
        assertTrue(shadowOf(pager).clickMenuItem(R.id.share));
        // The started activity wraps the send intent in EXTRA_INTENT, so the intent is read from
        // there.
        Intent send = shadowOf(pager).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(pager.getPackageName() + ".provider", stream.getAuthority());
        // The provider URI's last segment names the copy inside the files directory.
        assertTrue(new File(pager.getFilesDir(), stream.getLastPathSegment()).exists());

        // The shared stream must be byte for byte as long as the RED asset that page 0 shows.
        assertEquals(GalleryTest.assetLength(GalleryTest.RED), GalleryTest.streamLength(pager.getContentResolver().openInputStream(stream)));

        // When the copy cannot be written, Share starts nothing and the screen stays.
        File files = pager.getFilesDir();
        for (File copy : files.listFiles()) {
            copy.delete();
        }
        // Replacing the directory with a plain file of the same name makes writing the copy fail.
        assertTrue(files.delete() && files.createNewFile());
        // The menu click is still reported as handled even though the share fails.
        assertTrue(shadowOf(pager).clickMenuItem(R.id.share));
        assertNull(shadowOf(pager).getNextStartedActivity());
    }

    @Test
    public void longPressWallpaperOffersSetAs() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GalleryTest.LegacyMediaStore.install();
        Gallery97891_Content pager = open(0).get();
        ContextMenuBuilder menu = new ContextMenuBuilder(pager);
        // When the pager opens at index 0, the first live page is position 0.
        livePages(pager, new ArrayList<Integer>()).get(0).findViewById(R.id.image).createContextMenu(menu);
        // The first context menu item is expected to be Set as.
        assertTrue(pager.onContextItemSelected(menu.getItem(0)));

        Intent setAs = shadowOf(pager).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
    }

    private static AspectRatioImageView measured(String fixedSides, int width, int height) {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // This id matches the ratioParent reference "@id/pager", so the view finds this parent as
        // its ancestor.
        parent.setId(R.id.pager);
        // The parent is never measured; the expected cap of 200, half its width, is worked from
        // this 400.
        parent.setLayoutParams(new FrameLayout.LayoutParams(400, 400));
        AspectRatioImageView view = new AspectRatioImageView(parent.getContext(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.fixedSides, fixedSides)
                .addAttribute(R.attr.ratioParent, "@id/pager")
                .addAttribute(R.attr.widthRatio, "0.5").build());
        parent.addView(view);
        // The padding of 10 on each side is counted in the measured size, so content sizes grow by
        // 20.
        view.setPadding(10, 10, 10, 10);
        ShapeDrawable photo = new ShapeDrawable();
        photo.setIntrinsicWidth(200);
        photo.setIntrinsicHeight(100);
        view.setImageDrawable(photo);
        // Both specs are EXACTLY, so the view decides how far to shrink below the given box.
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        return view;
    }

    @Test
    public void aspectRatioImageViewFitsThePhoto() {
        // Both sides fixed: 200x100 fits the 180x380 box (capped at half the 400 wide ancestor) as 180x90.
        AspectRatioImageView both = measured("width|height", 300, 400);
        // Adding 20 of padding: 180+20 = 200 wide and 90+20 = 110 high.
        assertArrayEquals(new int[] {200, 110}, new int[] {both.getMeasuredWidth(), both.getMeasuredHeight()});
        // Width fixed: the width is capped at 180 and the height follows it.
        AspectRatioImageView width = measured("width", 300, 400);
        // The capped width of 180 gives a height of 180*100/200 = 90, and 110 with padding.
        assertArrayEquals(new int[] {200, 110}, new int[] {width.getMeasuredWidth(), width.getMeasuredHeight()});
        // Without a ratio the ancestor caps nothing: 280 wide gives 140 high.
        AspectRatioImageView free = new AspectRatioImageView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.fixedSides, "width").build());
        free.setImageDrawable(width.getDrawable());
        // UNSPECIFIED height leaves the view free to derive it: 280*100/200 = 140.
        free.measure(MeasureSpec.makeMeasureSpec(280, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertEquals(140, free.getMeasuredHeight());
    }
}
