/*
 * Shows the photos bundled as app assets in a grid, opens a detail screen when one is tapped, and
 * offers a long-press menu to set a photo as wallpaper or share it. onCreate sizes square
 * thumbnails from the display and attaches a PhotoAdapter, whose holders send taps to onItemClick
 * and build the context menu that onContextItemSelected decodes. The wallpaper path checks the
 * storage write permission, copies the asset into the public Pictures folder, looks up or
 * registers it in MediaStore and offers an ATTACH_DATA chooser, with a WallpaperManager.setStream
 * fallback. pendingIndex carries the chosen photo across the permission request. wallpaperPending
 * lets the receiver registered in onCreate toast after a stream set started here.
 */
package com.mivorio.dev337735.app648037;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery97891 extends MivorioActivity implements OnItemClickListener {
    @Override
	protected final boolean shouldUseDetailTheme() {return false;}

	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	@Override
	protected final String getScreenName(){ return "Photo Index"; }

	@Override
	protected final void setContentLayout(){ setContentView(R.layout.photo_index_main); }

	@Override
	protected final String getTitleText() { return getString(R.string.Gallery97891_activity_title); }

	@Override
	protected final boolean isAdEnabled() { return adHelper.isEnabled(this, "none");}

	@Override
	public final void initAds(){
		super.initAds();
		findViewById(R.id.contentAdLayout);
		AdLoader.load();
    }
	
	PhotoAdapter photoAdapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    
    /**
     * Computed once when the class loads and static, so it is shared by this activity and
     * ThumbnailHolder. It decides whether the wallpaper menu entry is added and whether choosing
     * it does anything.
     */
    private static boolean featureEnabled = !ShareIntentFactory.isWallpaperDisabled();
    private static boolean shareEnabled = true;
    
    private static MivorioActivity.AdConfig adHelper  = new MivorioActivity.AdConfig();
	
	/**
	 * The menu item id holds the adapter position and the group id picks the action: 1 is
	 * wallpaper, 3 is share, and 2 is consumed with no action. A position of
	 * RecyclerView.NO_POSITION, or any other group, goes to the superclass.
	 */
	@Override
    public boolean onContextItemSelected(MenuItem item) {
		boolean rv = false;
		int idx = item.getItemId();
		if(idx != RecyclerView.NO_POSITION){
			switch (item.getGroupId()) {
				case 1:
					if(featureEnabled){
						// Both values are stored before any permission request, so
						// onRequestPermissionsResult can match code 2 and resume setWallpaper for
						// the same photo after the system dialog returns.
						permissionRequestCode = 2;
						pendingIndex = idx;
						if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
							// The rationale dialog uses one listener for both buttons, and only
							// the positive button requests the permission. Cancel leaves
							// pendingIndex set but starts nothing.
							if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
								String message = getString(R.string.file_save_permission_request);
								DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener(){
									@Override
									public void onClick(final DialogInterface di, final int which){
										if(which == DialogInterface.BUTTON_POSITIVE){
											ActivityCompat.requestPermissions(Gallery97891.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
										}
									}
								};
								new AlertDialog.Builder(this)
									.setMessage(message)
									.setPositiveButton(android.R.string.ok, listener)
									.setNegativeButton(android.R.string.cancel, listener)
									.create().show();
							}else{
								ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
							}
						}else{
							// When the permission is already held, the wallpaper is set at once
							// with no dialog.
							setWallpaper(pendingIndex);
						}
					}
					rv = true;
					break;
				case 2:
					rv = true;
					break;
				case 3:
					if(shareEnabled)
						shareIndex(idx);
					rv = true;
					break;
				default:
					rv = super.onContextItemSelected(item);
					break;
			}
		}else{
			rv = super.onContextItemSelected(item);
		}
		return rv;
    }
	
	/**
	 * Set to true just before a setStream call and cleared by the receiver's toast or by a failed
	 * stream.
	 */
	private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    private int pendingIndex;
    private int selectedPosition = -1;
    int permissionRequestCode, appId = -1;

    private Uri saveImageFile(final int index, final boolean forWallpaper) {
	 	final String assetName = getAssetPath(index);
	 	Uri rv = null;
	 	
        if(assetName != ""){
			rv = Uri.parse(assetName);
			
			if(rv != null){
				String destPath, src = rv.getLastPathSegment();
				String filename = src;
				// The extension runs from the last dot to the end, so "car.jpg" gives ".jpg".
				// Asset names are expected to carry an extension.
				String ext = src.substring(src.lastIndexOf("."));
				
				if(forWallpaper){
					if (src != null && !"".equals(src)) {
						filename = "wallpaper";
						ext = src.substring(src.lastIndexOf("."));
					}else{
						filename = "wallpaper";
						ext = ".jpg";
					}
				}else{
					if (src != null && !"".equals(src)) {
						filename = src;
					}else{
						filename = "image";
						ext = ".jpg";
					}
				}
	
				Uri dest = null;
		        File destFile = null;
				try {
			        File dir = null;
			        // Before API 8 there is no public-directory call, so the Pictures path is
			        // built by hand under external storage.
			        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO){
			        	dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "Rally Car");
			        }else{
			        	dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Rally Car");
			        }
			        
		            // The folder is made on first save. If it cannot be made, opening the output
		            // stream in copyAsset throws an IOException and the method returns null.
		            if(!dir.exists()){
		            	dir.mkdirs();
					}

			        destPath = dir.getAbsolutePath();
			        
			        if(destPath != null){
				        destPath = uniqueFileName(destPath, filename, ext);
			        }
			        
			        if(destPath != null){
				        dest = Uri.parse(destPath);
				        
			        	if(dest != null)
				        	destFile = new File(dest.getPath());
			        }
				    
			        if(destFile != null){
						copyAsset(getResources().getAssets().openFd(assetName), destFile);
			            
			            // Asks the media scanner to index the new file so other apps and
			            // MediaStore can see it.
			            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, dest));
			        }
				} catch (IOException e) {
					e.printStackTrace();
					dest = null;
				} 
				// A failed copy returns null, so callers never get a missing or partial file.
				rv = dest;
			}
		}
		return rv;
	}
	
	/**
	 * Resolves a file's MediaStore content Uri by matching its absolute path against the DATA
	 * column. Example: a row with _ID 42 gives EXTERNAL_CONTENT_URI with "/42" appended. If no row
	 * matches but the file exists, a new row holding only that path is inserted and its Uri
	 * returned; otherwise null. The cursor is closed on every path.
	 */
	private static Uri findMediaUri(final Context context, final File file) {
	    final String path = file.getAbsolutePath();
	    final ContentResolver resolver = context.getContentResolver();
	    Uri rv;

	    final Cursor cursor = resolver.query(
	            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
	            new String[] {BaseColumns._ID}, MediaStore.MediaColumns.DATA + "=? ",
	            new String[] {path}, null);

	    if (cursor != null && cursor.moveToFirst()) {
	        final int idCol = cursor.getColumnIndex(BaseColumns._ID);
	        final int id = cursor.getInt(idCol);
	        rv = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
	    }else if(file.exists()){
	        final ContentValues values = new ContentValues();
	        values.put(MediaStore.Images.Media.DATA, path);
			rv = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	    }else{
			rv = null;
		}
	    if (cursor != null) cursor.close();
	    return rv;
	}
	
	private static String uniqueFileName(final String parent, final String base, final String ext) {
        int i=0;
        String fn = base + ext;
        File f = new File(parent, fn);
        
        while(f.exists()){
        	fn = base + ++i + ext;
        	f = new File(parent, fn);
        }
        
        return "file://" + parent + File.separator + fn;
    }

    /**
     * Streams the asset into destFile through an 8 KB buffer. Each IOException is printed and
     * rethrown so saveImageFile can return null, and the streams are closed in finally on both
     * success and failure.
     */
    private static void copyAsset(final AssetFileDescriptor srcFile, final File destFile) throws IOException {
    	final byte[] buffer = new byte[8192];
        InputStream is = null;
        OutputStream os = null;
        try{
            is = new BufferedInputStream(srcFile.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(destFile));
            int len;
            while ((len = is.read(buffer)) != -1) {
            	os.write(buffer, 0, len);
            }
        }catch(IOException e){
            e.printStackTrace();
            throw e;
        }finally{
        	try{        		
	            if (is != null) {
	                is.close();
	            }
	            if (os != null) {
	            	os.close();            	
	            }
            }catch(IOException ioe){
            	ioe.printStackTrace();
            	throw ioe;
            }
        }
    }

    /**
     * Set in onCreate from the display size and passed to PhotoAdapter. spanCount is the grid's
     * column count.
     */
    private  int thumbSize = 0; 
    private int spanCount = 0;
    private int layoutType = 1; // 0 -> list  // 1 -> grid
    
    /**
     * Builds the asset path for index from the photo_files array under the gallery folder. Returns
     * the literal "" when no path is built, and callers compare against that literal to skip the
     * action. The index must be within the array.
     */
    private String getAssetPath(final int index){
	    final Resources res = getResources();
	    final String[] values = res.getStringArray(R.array.Gallery97891_photo_files);
	    String rv = "";
        if(values[index] != "")
        rv = "Gallery97891/gallery_0/" +  values[index];
        return rv;
	 }
    
    /**
     * Shares through the app's content provider authority with the asset path appended, so the
     * receiving app reads the image from the provider and no copy is written to storage. The send
     * intent is wrapped in a chooser titled with share_using.
     */
    private void shareIndex(final int index){
		Intent imageIntent = null;
		if(shareEnabled){
			imageIntent = new Intent(android.content.Intent.ACTION_SEND);
			imageIntent.setType("image/jpeg");
			
			final String assetPath = getAssetPath(index);
			
			if(assetPath != ""){
				imageIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev337735.app648037.provider.FileAssetProvider/" + assetPath));
				imageIntent = Intent.createChooser(imageIntent, getString(R.string.share_using));
			}else{
				imageIntent = null;
			}
		}
		if(imageIntent != null){
			startActivity(imageIntent);
		}
    }
    
    /**
     * From API 9, or whenever WallpaperHelper reports set-as support, the photo goes through the
     * set-as chooser. Otherwise the asset is streamed straight into WallpaperManager.
     * wallpaperPending is raised first so the WALLPAPER_CHANGED broadcast that follows produces a
     * toast, and it is reset if the stream fails. The stream is closed in finally even when
     * setStream throws.
     */
    private void setWallpaper(final int index){
        if(featureEnabled){
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.isSetAsSupported()){
				setAsPicture(index);
			}else{
		        final String assetName = getAssetPath(index);
		        
		        if(assetName != ""){
			        try{
			            wallpaperPending = true;
			            final InputStream is = getResources().getAssets().open(assetName);
			            try{
			                WallpaperManager.getInstance(this).setStream(is);
			            }finally{
			                is.close();
			            }
			            getString(R.string.Gallery97891_activity_title);
			        }catch(IOException e){
			            wallpaperPending = false;
			            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
			        }
		        }
			}
		}
    }
    
    /**
     * saveImageFile is called with featureEnabled, which is true on this path, so the copy is
     * named "wallpaper". Its path is turned into a MediaStore content Uri because ATTACH_DATA
     * targets expect a content Uri. The read and write grant flags let the chosen app open it.
     */
    private void setAsPicture(final int index){
    	if(featureEnabled){        
	        final String assetName = getAssetPath(index);
	        
	        if(assetName != ""){
	        	Uri imageUri = saveImageFile(index, featureEnabled);
	        	// saveImageFile returns null when the copy fails; nothing is offered then.
	        	Uri contentUri = imageUri == null ? null : findMediaUri(this, new File(imageUri.getPath()));
	        	
	        	if(contentUri != null){
					Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
					setAsIntent.setDataAndType(contentUri, "image/*");
					setAsIntent.putExtra("mimeType", "image/*");
					setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					
					Intent chooser = Intent.createChooser(setAsIntent, getString(R.string.set_as_chooser_title));
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			        getString(R.string.Gallery97891_activity_title);
			        
					// If no activity handles the chooser, the code either streams the asset into
					// WallpaperManager, exactly as setWallpaper does, or hands off to
					// WallpaperHelper.launchFallback when that fallback is available.
					try {
						startActivity(chooser);
					} catch (ActivityNotFoundException ex) {
						if(!WallpaperHelper.isFallbackAvailable()){
							try{
					            if(assetName != ""){
							        try{
							            wallpaperPending = true;
							            final InputStream is = getResources().getAssets().open(assetName);
							            try{
							                WallpaperManager.getInstance(this).setStream(is);
							            }finally{
							                is.close();
							            }
							            getString(R.string.Gallery97891_activity_title);
							        }catch(IOException e){
							            wallpaperPending = false;
							            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
							        }
					            }
							}catch(NullPointerException e){
							}
						}else{
							WallpaperHelper.launchFallback(this);
						}
					}
	        	}
	        }
        }
    }
    
    /**
     * Looks up the detail activity by class name at run time; if the class is absent, the tap does
     * nothing. getAdapterPosition can yield NO_POSITION (-1), and that value is passed on
     * unchanged as "index_position".
     */
    @Override
	public final void onItemClick(int index) {
		Intent detailIntent = null;
        final Class<?> c;
        try{
            c = Class.forName("com.mivorio.dev337735.app648037.Gallery97891_Content");
            detailIntent = new Intent(this, c);
	        detailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        detailIntent.putExtra("index_position", index);
	        NavigationHelper.startActivity(this, detailIntent);
        }catch(ClassNotFoundException e){
        }
	}
	
    /**
     * Reads the thumbnail names from photo_index_files once, in the constructor, so the item count
     * is that array's length. Thumbnails and full images come from separate arrays in the same
     * folder, so their indexes must line up.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {    
    	int photoListResId = R.array.Gallery97891_photo_index_files;
    	private int thumbSize;
        private final LayoutInflater inflater;
        Resources resources;
        String[] photoPaths;
        private OnItemClickListener clickListener;
        private ImageLoader imageLoader = null;

        public PhotoAdapter(final Context context, int thumbSize, OnItemClickListener clickListener) {
            inflater = LayoutInflater.from(context);
            
            imageLoader = ImageLoader.getInstance(context);
            resources = context.getResources();
            photoPaths = resources.getStringArray(photoListResId);
            this.thumbSize = thumbSize;
            this.clickListener = clickListener;
        }
        
        @Override
        public final int getItemCount() { return photoPaths.length; }

        /**
         * The view is tagged with the asset URL before the load is requested. When the loader
         * returns a cached drawable at once, it is shown right away and the tag is cleared;
         * otherwise the ThumbnailTask gets the view and the URL.
         */
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { 
            ThumbnailHolder photoHolder = (ThumbnailHolder) holder;
            
            if ((photoHolder != null) && (photoHolder.thumbnail != null)){
                final String imageUrl = "Gallery97891/gallery_0/" + photoPaths[position];
                ThumbnailTask task = new ThumbnailTask(photoHolder.thumbnail, imageUrl);
                photoHolder.thumbnail.setTag(imageUrl);

                BitmapDrawable b = imageLoader.loadDrawable(imageUrl, task);               
                if(b != null){
                    photoHolder.thumbnail.setImageDrawable(b);
                    photoHolder.thumbnail.setTag(null);                 
                }
            }
        }
        
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            // Every holder gets the adapter's thumbSize and click listener.
            return new ThumbnailHolder(v, this.thumbSize, this.clickListener);
        }

        public static final class ThumbnailHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {                         
            ImageView thumbnail = null;
            private OnItemClickListener clickListener;

            public ThumbnailHolder(View itemView, int thumbSize, OnItemClickListener clickListener) {
                super(itemView);

				this.clickListener = clickListener;
	            itemView.setOnClickListener(this);
				
				// With both actions disabled, no context menu listener is set, so a long press
				// shows nothing.
				if(featureEnabled || shareEnabled)
					itemView.setOnCreateContextMenuListener(this);
                
                thumbnail = itemView.findViewById(R.id.thumbnail);
                if(thumbnail != null){
                    // Makes each thumbnail a square thumbSize on a side, so the grid columns fill
                    // the screen width.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
                }
            }

            @Override
            public final void onClick(View itemView) {
                if (this.clickListener != null) {
                    final int position = getAdapterPosition();
                    this.clickListener.onItemClick(position);
                }
            }

			/**
			 * The adapter position becomes the menu item id, and the group id names the action: 1
			 * for wallpaper and 3 for share. onContextItemSelected decodes both.
			 */
			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				
				if(Gallery97891.featureEnabled)
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);

				if(Gallery97891.shareEnabled)
					menu.add(3, position, 0, R.string.photo_context_menu_share);
			}
        }
    } 

	/**
	 * Inner rather than static so it can read and clear the activity's wallpaperPending. It toasts
	 * once for each pending stream set and ignores wallpaper changes seen while nothing is
	 * pending.
	 */
	final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context ctx, Intent i) {
        	if(wallpaperPending){
                	Toast.makeText(ctx, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
            	wallpaperPending = false;
        	}
        }
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registered here and unregistered in onDestroy. The pair must stay balanced, because
		// unregistering a receiver that was never registered throws IllegalArgumentException.
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);
		
	    if (appId == -1) {
	    	appId = MenuActionHandler.getAppId(this);
	    }
		
		initActivity();
        
        recyclerView = findViewById(R.id.recycler);
        
        if(recyclerView != null){
	        final Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	        // Starts from a third of the shorter display side, rounds the column count up, then
	        // widens thumbnails to fill the width exactly. Example: 1000x1600 gives
	        // min(333,533)=333, then 1000/333=3 columns, bumped to 4 because 3 < 3.003, so
	        // thumbSize=250. A 1080-wide screen gives 360, exactly 3 columns, so there is no bump.
	        thumbSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            spanCount = display.getWidth()/thumbSize;
            
			if(spanCount < (double) display.getWidth() / thumbSize){
                spanCount++;
            }
            
            thumbSize = display.getWidth() / spanCount;
            
            recyclerView.setHasFixedSize(true);
            
            // layoutType is fixed at 1 in this class, so the grid manager with spanCount columns
            // is used.
            switch (layoutType) {
	            case 0:
	                layoutManager = new LinearLayoutManager(this);
	                break;
	            case 1:
	                layoutManager = new GridLayoutManager(this, spanCount);
	                break;
	            default:
	                layoutManager = new LinearLayoutManager(this);
	                break;
            }
            
            recyclerView.setLayoutManager(layoutManager);
            
            // Construct adapter and display pictures
            photoAdapter = new PhotoAdapter(this, thumbSize, this);
            if (layoutType == 1) { // More spacing in grid mode
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
            }
            
            // Display photo album
            recyclerView.setAdapter(photoAdapter);
        }
        
		findViewById(R.id.contentAdLayout);
		AdLoader.load();
	}
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
		return super.onOptionsItemSelected(item);
    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(this.wallpaperReceiver);
	}

	@Override
	public void onPause(){
		super.onPause();
	}
	
	/**
	 * Only code 2, the storage permission asked for before setting a wallpaper, is handled here.
	 * An empty grants array or a denial leaves the photo unset, and any other code goes to the
	 * superclass.
	 */
	@Override
	public void onRequestPermissionsResult(final int code, @NonNull final String[] permissions, @NonNull final int[] grants) {
		if(code == 2){
			if(grants.length > 0){
				if(grants[0] == PackageManager.PERMISSION_GRANTED){
					setWallpaper(pendingIndex);
				}
			}
		}else
	    	super.onRequestPermissionsResult(code, permissions, grants);
	}

	@Override
	public void onResume(){
		super.onResume();
	}

	@Override
	public void onStart(){
		super.onStart();
	}

	@Override
	public void onStop(){
		super.onStop();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
