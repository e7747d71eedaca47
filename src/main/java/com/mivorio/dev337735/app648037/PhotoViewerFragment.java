/*
 * Builds one photo page from its arguments bundle. newInstance stores the path, title, caption and
 * caption visibility there and hands over the shared ImageLoader. onCreateView fills the views and
 * asks the loader for the image, and setCaptionVisible updates both the bundle and the caption
 * view. The bundle is the state that survives when the pager recreates the page.
 */
package com.mivorio.dev337735.app648037;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * One page of the photo pager: the photo, its title and its caption.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String PATH = "path", TITLE = "title", CAPTION = "caption", CAPTION_VISIBLE = "captionVisible";

    private ImageLoader loader;
    private TextView captionView;

    public static PhotoViewerFragment newInstance(String path, String title, String caption, boolean captionVisible, ImageLoader loader) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(PATH, path);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTION_VISIBLE, captionVisible);
        fragment.setArguments(args);
        // A plain field that is not kept in the bundle, so onCreateView has to cover its absence.
        fragment.loader = loader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer_fragment, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(TITLE));
        captionView = view.findViewById(R.id.caption);
        captionView.setText(args.getString(CAPTION));
        // Not animated, because the view is new and has no earlier state to fade from.
        setCaptionVisible(args.getBoolean(CAPTION_VISIBLE), false);

        // A page restored by the pager after recreation comes without its loader.
        if (loader == null) {
            loader = ImageLoader.getInstance(getActivity());
        }
        String path = args.getString(PATH);
        ImageView image = view.findViewById(R.id.image);
        // Tagging the view with its path lets ThumbnailTask show its result only while the tag
        // still names this path. On a cache hit no task starts, and the tag is cleared once the
        // image is in place.
        image.setTag(path);
        BitmapDrawable drawable = loader.loadDrawable(path, new ThumbnailTask(image, path));
        if (drawable != null) {
            image.setImageDrawable(drawable);
            image.setTag(null);
        }
        // Registered through the activity, so a long press on the image opens the activity's
        // context menu.
        getActivity().registerForContextMenu(image);
        return view;
    }

    public void setCaptionVisible(boolean visible, boolean animate) {
        // Kept in the arguments, which the pager saves with the page.
        getArguments().putBoolean(CAPTION_VISIBLE, visible);
        // Before onCreateView has run, only the bundle changes, and the next onCreateView reads
        // the value back from it.
        if (captionView == null) {
            return;
        }
        // INVISIBLE rather than GONE keeps the caption's space, so the layout does not shift when
        // the caption toggles.
        captionView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        if (animate) {
            AlphaAnimation fade = new AlphaAnimation(visible ? 0f : 1f, visible ? 1f : 0f);
            fade.setDuration(300);
            captionView.startAnimation(fade);
        }
    }
}
