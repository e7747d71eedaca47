/*
 * Shows a swipeable pager of bundled photo assets and lets the user share the current photo or set
 * it as wallpaper. The photo list is three parallel string-array resources (files, titles,
 * captions) read by position, both by the adapter and by the share and wallpaper paths. Caption
 * visibility is one flag that is saved and restored with the instance state, pushed to pages as
 * they scroll, and passed to each new page fragment. Sharing copies the asset into internal
 * storage and hands out a provider URI. Setting a wallpaper first checks the storage permission,
 * then either saves a public copy and offers a "set as" chooser, or streams the asset into
 * WallpaperManager. A receiver registered in onCreate and unregistered in onDestroy shows the
 * success toast once the system reports the change.
 */
package com.mivorio.dev337735.app648037;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery97891_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

	private static AdConfig adConfig = new AdConfig();
	
	/**
	 * Set to 2 before each permission request; onRequestPermissionsResult matches the literal 2,
	 * so the two must stay equal.
	 */
	private int permissionRequestCode;
	int lastPosition = -1;
	PhotoViewPager pager;
	PhotoPagerAdapter pagerAdapter;
	
	/**
	 * True in the shown code, so onCreate always reads the "index_position" extra from the
	 * launching intent.
	 */
	private boolean useIntentPosition = true;
	/**
	 * Read once from ShareIntentFactory when the activity is built; it gates the context menu
	 * entry, the options menu item and both wallpaper methods.
	 */
	private boolean wallpaperEnabled = !ShareIntentFactory.isWallpaperDisabled();
	private boolean shareEnabled = true;
	private boolean captionsAvailable = true;
	
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
	/**
	 * Set true just before a wallpaper stream is written and cleared on IOException, so
	 * WallpaperChangeReceiver only shows a success toast for a change this activity started.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Fields are initialised in order, so this copies captionsAvailable's value of true; onCreate
	 * assigns it again from saved state.
	 */
	private boolean captionsVisible = captionsAvailable;

	/**
	 * Stays null until onCreate assigns it, which happens before the adapter is created, so every
	 * fragment from getItem receives a loaded instance.
	 */
	private ImageLoader imageLoader = null;

	@Override
	protected boolean shouldUseDetailTheme() {
		return true;
	}

    @Override
    protected String getScreenName() {
    	return "Photo";
    }

    @Override
    protected boolean isAdEnabled() {
        return adConfig.isEnabled(this, "none");
    }

    @Override
    public int getThemeResId() {
        // Forces the pinned variant of the detail theme: for example, UnpinnedNoImage becomes
        // PinnedNoImage. Any other id from the superclass is returned unchanged.
        int id = super.getThemeResId();
        if (id == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            id = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (id == R.style.DetailOverrides_UnpinnedNoImage) {
            id = R.style.DetailOverrides_PinnedNoImage;
        }
        return id;
    }

    @Override
	protected String getTitleText() {
		return getString(R.string.Gallery97891_activity_title);
	}

	@Override
	public String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.photo_main);
    }

	@Override
	public void initAds() {
		super.initAds();
        findViewById(R.id.contentAdLayout);
        ContentAdLoader.load();
	}

	@Override
	public void onBackPressed() {
        super.onBackPressed();
	}
	
    /**
     * Builds one PhotoViewerFragment per photo position and keeps weak references to the live
     * ones, so the caption toggle can reach them without keeping destroyed pages in memory.
     */
    public class PhotoPagerAdapter extends FragmentStatePagerAdapter {

    	/**
    	 * Keyed by page position. Entries are never removed; a destroyed page leaves a cleared
    	 * reference whose get() returns null.
    	 */
    	Map<Integer, WeakReference<Fragment>> fragments = new HashMap<Integer, WeakReference<Fragment>>();
    	
        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            
            Resources r = getResources();
            if (r != null) {
                // The three arrays are indexed by the same position, and getCount uses only the
                // files array, so the titles and captions arrays need at least as many entries.
                String[] photoFileIds = r.getStringArray(R.array.Gallery97891_photo_files);
                String[] photoTitles = r.getStringArray(R.array.Gallery97891_photo_titles);
                String[] photoCaptions = r.getStringArray(R.array.Gallery97891_photo_captions);
                
                if (photoFileIds != null && photoTitles != null && photoCaptions != null) {
                    // Uses the same asset folder prefix as getPhotoPath. For example, entry
                    // "a.jpg" becomes "Gallery97891/gallery_0/a.jpg".
                    String photoFileId = "Gallery97891/gallery_0/" + photoFileIds[position];
                    return PhotoViewerFragment.newInstance(photoFileId, photoTitles[position], photoCaptions[position], captionsVisible, imageLoader);
                }
            } 
            
            return null;
        }
        
        
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        	super.destroyItem(container, position, object);

        	WeakReference<Fragment> f = fragments.get(position);
        	if (f != null) {
        		f.clear();
        	}
        }
        
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
        	// The superclass returns the fragment already added for this position, or creates one
        	// through getItem; the cast assumes every page is a PhotoViewerFragment.
        	Object o = super.instantiateItem(container, position);
        	
        	if (o != null) {
        		PhotoViewerFragment pvf = (PhotoViewerFragment)o;
        		
        		// Replaces any earlier reference for this slot so the map always points at the
        		// current fragment.
        		WeakReference<Fragment> oldValue = fragments.get(position);
        		if (oldValue != null) {
        			oldValue.clear();
        		}
        		fragments.put(position, new WeakReference<Fragment>(pvf));
        	}
        	
        	return o;
        }
        
        @Override
        public int getCount() {
            return getResources().getStringArray(R.array.Gallery97891_photo_files).length;
        }
    }
    
    /**
     * Positions outside 0..count-1 are ignored. This lets callers pass position+1 on the last page
     * without a check. Going through instantiateItem also refreshes the adapter's weak-reference
     * map.
     */
    private void applyFragmentState(int index, boolean showCaption, boolean animate) {
    	if (index >= 0 && index < pagerAdapter.getCount()) {
    		PhotoViewerFragment f = (PhotoViewerFragment)pagerAdapter.instantiateItem(pager, index);
    		if (f != null) {
    			f.setCaptionVisible(showCaption, animate);
    		}
    	}
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    	// While dragging, both the page at position and the one after it are on screen. For
    	// example, scrolling from page 3 toward 4 updates pages 3 and 4 with the current caption
    	// flag.
    	applyFragmentState(position, captionsVisible, false);
    	applyFragmentState(position+1, captionsVisible, false);
    }

    @Override
    public void onPageSelected(int position) {
    	// Clears the pager's pageState before the newly selected page is synced with the caption
    	// flag.
    	pager.pageState = null;
        applyFragmentState(position, captionsVisible, false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onRestoreInstanceState(Bundle inState) {
    	// A missing "CaptionState" key restores captions as visible. The flag is set before super
    	// so restored fragments see the saved value.
    	if (inState != null) {
	        captionsVisible = inState.getBoolean("CaptionState", true);
    	}
    	super.onRestoreInstanceState(inState);
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
	        
    	if (outState != null) {
    		// Same key that onCreate and onRestoreInstanceState read back.
    		outState.putBoolean("CaptionState", captionsVisible);
    	}
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
					
        initActivity();

        if (savedInstanceState != null) {
            // onCreate reads the saved flag as well, so it is already correct when the adapter
            // starts building fragments, which can happen before onRestoreInstanceState runs.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
        	captionsVisible = captionsAvailable;
        }
        
        imageLoader = ImageLoader.getInstance(this);

        
        // Listens for the system wallpaper-changed broadcast to confirm a pending set; onDestroy
        // unregisters it.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = findViewById(R.id.pager);
        // Converts 16dp to pixels for the gap between pages; for example, at density 2.0 this is
        // 32 px.
        pager.setPageMargin((int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics())));
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);

        // A missing extra or a value of -1 leaves the pager on its first page. Otherwise it jumps
        // there without animation.
        if (useIntentPosition) {
            Bundle params = getIntent().getExtras();
            int index = -1;
            if (params != null) {
            	index = params.getInt("index_position", -1);
            }

            if (index != -1) {
                pager.setCurrentItem(index, false);
            }
        }

        findViewById(R.id.contentAdLayout);
        ContentAdLoader.load();
	}

	/**
	 * Finds the MediaStore row whose DATA column equals the file's absolute path and returns a
	 * content URI with that row id appended, for example id 42 gives ".../images/media/42". If
	 * there is no row, it inserts one holding only the path when the file exists, and returns null
	 * otherwise. The cursor is closed on both branches.
	 */
	private static Uri findOrInsertMediaUri(Context ctx, File imageFile) {
		final String filePath = imageFile.getAbsolutePath();
	    final Cursor cursor = ctx.getContentResolver().query(
	            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
	            new String[] { MediaStore.Images.Media._ID },
	            MediaStore.Images.Media.DATA + "=? ",
	            new String[] { filePath }, null);

	    if (cursor != null && cursor.moveToFirst()) {
	        final int id = cursor.getInt(cursor
	                        .getColumnIndex(MediaStore.Images.Media._ID));
	        cursor.close();
	        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
	    } else {
	    	if (cursor != null) cursor.close();
	    	if (imageFile.exists()) {
	    		ContentValues values = new ContentValues();
	    		values.put(MediaStore.Images.Media.DATA, filePath);
	    		
	            return ctx.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	    	} else {
	    		return null;
	    	}
	    }
	}
	
	private static String uniqueFileUrl(String basePath, String baseName, String extension) {
		int id = 0;
		
		File f = null;
		String fullName = baseName + extension;
		do {
			f = new File(basePath, fullName);
			if (f.exists()) {
				++id;
				fullName = baseName + id + extension;
			}
		} while (f.exists());
		
		return "file://" + basePath + File.separator + fullName;
	}
	
	/**
	 * Copies a photo asset into the public Pictures/Rally Car folder, asks the media scanner to
	 * index it, and returns its file URI, or null if the copy fails.
	 */
	private Uri saveImage(int filePosition, boolean useWallpaperFolder) {
		String assetPath, extension, baseName;

		// getPhotoPath yields "" for an out-of-range position, which ends the save here.
		assetPath = getPhotoPath(filePosition);
		if (assetPath == "")
			return null;
		
		Uri fileUri = Uri.parse(assetPath);
		if (fileUri == null)
			return null;
		
		String lastSegment = fileUri.getLastPathSegment();
		// The extension keeps its dot: for example, "a.jpg" gives ".jpg".
		extension = lastSegment.substring(lastSegment.lastIndexOf("."));
		
		// The only shown caller, setAsImage, passes wallpaperEnabled, which is true once it gets
		// this far, so copies made there are named "wallpaper" plus a number and the extension.
		if (useWallpaperFolder) {
			if (lastSegment != null && !"".equals(lastSegment)) {
				extension = lastSegment.substring(lastSegment.lastIndexOf("."));
				baseName = "wallpaper";
			} else {
				extension = ".jpg";
				baseName = "wallpaper";
			}
		} else {
			if (lastSegment != null && !"".equals(lastSegment)) {
				baseName = lastSegment;
			} else {
				extension = ".jpg";
				baseName = "image";
			}
		}

		File outputPath = null;
		// Both branches resolve to the same named subfolder of the public Pictures directory; the
		// older path is built by hand from the storage root.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			outputPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Rally Car");
		} else {
			outputPath = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Rally Car");
		}

		if (!outputPath.exists()) {
			// Created on demand so the FileOutputStream in copyAssetToFile can open a file inside
			// it.
			outputPath.mkdirs();
		}
		
		String outputPathName = outputPath.getAbsolutePath();
		
		if (outputPathName != null) {
			outputPathName = uniqueFileUrl(outputPathName, baseName, extension);
		}

		// Get the target output path
		Uri outputPathUri = null;
		File outputFile = null;
		if (outputPathName != null) {
			outputPathUri = Uri.parse(outputPathName);
	
			if (outputPathUri != null) {
				outputFile = new File(outputPathUri.getPath());
			}
		}
		
		if (outputFile != null) {
			try {
	    		// openFd only works for assets stored uncompressed in the package; a compressed
	    		// asset throws IOException, which is logged and returns null.
	    		AssetFileDescriptor afd = getResources().getAssets().openFd(assetPath);
	        	copyAssetToFile(afd, outputFile);
		        // Asks the media scanner to index the new copy only after the copy succeeded.
		        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputPathUri);
		        sendBroadcast(scanIntent);
			} catch (IOException e) {
				e.printStackTrace();
				// A null result tells setAsImage that no copy exists, so no chooser is shown.
				outputPathUri = null;
			}
		}
		
		return outputPathUri;
	}
	
	/**
	 * Copies the asset in 8 KB chunks until read returns -1. The finally block closes both streams
	 * whether or not the copy succeeded. Any IOException, from the copy or from closing, is
	 * printed and rethrown to saveImage.
	 */
	private static void copyAssetToFile(AssetFileDescriptor afd, File outputFile) throws IOException {
		byte[] buf = new byte[8192];
		InputStream is = null;
		OutputStream os = null;
		
		try {
			is = new BufferedInputStream(afd.createInputStream());
			os = new BufferedOutputStream(new FileOutputStream(outputFile));
			
			int n;
			
			while ((n = is.read(buf)) != -1) {
				os.write(buf, 0, n);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
    	} finally {
    		try {
    			if (is != null) {
    				is.close();
    			}
    			
    			if (os != null) {
    				os.close();
    			}
    		} catch (IOException e) {
    			e.printStackTrace();
    			throw e;
    		}
    	}
	}
	
	/**
	 * OK and Cancel share one listener, which must tell them apart through its which argument.
	 */
	private void showConfirmDialog(String message, DialogInterface.OnClickListener handler) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		builder.setMessage(message)
		       .setPositiveButton(android.R.string.ok, handler)
		       .setNegativeButton(android.R.string.cancel, handler)
		       .create()
		       .show();
	}
	

	/**
	 * Copies the asset into the app's internal files directory under the current time in
	 * milliseconds plus the original extension, for example "<millis>.jpg". It exposes the copy
	 * through a provider URI with authority packageName+".provider" and grants the receiver read
	 * access. Any exception closes the streams and returns null.
	 */
	private Intent createShareIntent(int sourcePosition) {
		if (!shareEnabled) return null;
		
	    Intent shareIntent = new Intent(Intent.ACTION_SEND);
	    shareIntent.setType("image/*"); 
		
		String filePath = getPhotoPath(sourcePosition);
		if (filePath == "")
			return null;
		
		String extension = filePath.substring(filePath.lastIndexOf("."));
		String tempName = System.currentTimeMillis() + extension;
		
		File temp = new File(getFilesDir(), tempName);
		
		// Create the temp file...
		InputStream in = null;
		FileOutputStream fos = null;
		try
		{
			in = getAssets().open(filePath);
        	byte[] buffer = new byte[1024];
        	
        	fos = new FileOutputStream(temp);
        	int length;
        	while ((length=in.read(buffer,0,buffer.length)) > 0) 
        	{
        		fos.write(buffer,0,length);                           
        	}
        	
        	fos.close();
        	in.close();
			Uri shareUrl = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", temp);
			
			shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			shareIntent.putExtra(Intent.EXTRA_STREAM, shareUrl);
			
		}
    	catch(Exception e)
    	{
    		try {
    			if (in != null) in.close();
    			if (fos != null) fos.close();
    		} catch (IOException ioe) {
    		}
    		return null;
    	}

		
		return shareIntent;
	}
	
	/**
	 * A null from createShareIntent is passed on so callers skip startActivity.
	 */
	private Intent createShareChooser(int sourcePosition) {
		if (!shareEnabled) return null;
		
		Intent shareIntent = createShareIntent(sourcePosition);
		if (shareIntent == null) return null;
		
		return Intent.createChooser(shareIntent, getString(R.string.share_using));
	}

	/**
	 * Returns "" when the position is out of range or the entry is empty, and callers test for
	 * that value.
	 */
	private String getPhotoPath(int index) {
		
		String[] photoFiles = getResources().getStringArray(R.array.Gallery97891_photo_files);

		if (index < 0 || index >= photoFiles.length || photoFiles[index] == "") {
			return "";
		}
		
		return "Gallery97891/gallery_0/" + photoFiles[index];
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		// Items are told apart by group id (1 wallpaper, 3 share) rather than item id, which is 0
		// for both; onContextItemSelected switches on the same groups.
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		
		if (wallpaperEnabled) {
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}
		
		if (shareEnabled) 
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
	}

    /**
     * On GINGERBREAD and later, or when WallpaperHelper reports set-as support, it delegates to
     * the setAsImage chooser. Otherwise it streams the asset straight into WallpaperManager and
     * leaves the success toast to WallpaperChangeReceiver.
     */
    private void setWallpaperDirect(int sourcePosition) {
        if (!wallpaperEnabled)
        	return;
        
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.isSetAsSupported()) {
    		setAsImage(sourcePosition);
    		return;
    	}

    	String filePath = getPhotoPath(sourcePosition);
		if (filePath == "")
			return;
		
        try {
            // Must be set before setStream, because the wallpaper-changed broadcast can arrive as
            // soon as the stream is applied.
            wallpaperPending = true;
            InputStream in = getResources().getAssets().open(filePath);
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(Gallery97891_Content.this);

            try {
                wallpaperManager.setStream(in);
            } finally {
                in.close();
            }
            getString(R.string.Gallery97891_activity_title);
        } catch (IOException e) {
            wallpaperPending = false;
            Toast.makeText(Gallery97891_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
        }
    }
    
    /**
     * Saves a public copy, resolves its MediaStore content URI and offers an ATTACH_DATA chooser
     * with read and write grants. If no activity can handle it, it uses WallpaperHelper's fallback
     * when available, and otherwise streams the asset into WallpaperManager the same way
     * setWallpaperDirect does.
     */
    private void setAsImage(int sourcePosition) {
    	if (!wallpaperEnabled)
    		return;
    		
		String assetPath = getPhotoPath(sourcePosition);
		if (assetPath == "")
			return;
		
		Uri localCopy = saveImage(sourcePosition, wallpaperEnabled);
		// saveImage returns null when the copy fails; nothing is offered then.
		Uri targetUri = localCopy == null ? null : findOrInsertMediaUri(Gallery97891_Content.this, new File(localCopy.getPath()));
		
		if (targetUri != null) {
			Intent i = new Intent(Intent.ACTION_ATTACH_DATA);
			i.setDataAndType(targetUri, "image/*");
			i.putExtra("mimeType", "image/*");
			i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			Intent chooser = Intent.createChooser(i, getString(R.string.set_as_chooser_title));
			
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
	    	getString(R.string.Gallery97891_activity_title);
			try {
				startActivity(chooser);
			} catch (ActivityNotFoundException e) {
				if (WallpaperHelper.isFallbackAvailable()) {
					WallpaperHelper.launchFallback(this);
				} else {
					try {
			    		if (assetPath == "")
			    			return;
						try {
				            wallpaperPending = true;
				            InputStream in = getResources().getAssets().open(assetPath);
				            WallpaperManager wallpaperManager = WallpaperManager.getInstance(Gallery97891_Content.this);
				
				            try {
				                wallpaperManager.setStream(in);
				            } finally {
				                in.close();
				            }
				            getString(R.string.Gallery97891_activity_title);
				        } catch (IOException ee) {
				            wallpaperPending = false;
				            Toast.makeText(Gallery97891_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				        }
					} catch (NullPointerException npe) {
						
					}
				}
			}
		}
    }
    
	/**
	 * Storage write permission is needed because saveImage writes to the public Pictures folder.
	 * If it is already granted, the wallpaper is set right away. If not, the request is made with
	 * code 2, after a rationale dialog when the system asks for one, and the wallpaper is set
	 * later in onRequestPermissionsResult.
	 */
	private void checkPermissionThenSetWallpaper() {
		permissionRequestCode = 2;
		
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				showConfirmDialog(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == DialogInterface.BUTTON_POSITIVE) {
							ActivityCompat.requestPermissions(Gallery97891_Content.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
						}
					} });				
			} else {
				ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
			}
		} else {
			setWallpaperDirect(pager.getCurrentItem());
		}
	}

	/**
     * Callback received when a permissions request has been completed.
     */
    @Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes go to the superclass. A denial for code 2 does nothing.
        if (requestCode != 2) {
        	super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        
            // Uses the page current when the result arrives, which may differ from the page
            // current at request time.
            setWallpaperDirect(pager.getCurrentItem());
        }
    }
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int index = pager.getCurrentItem();
		if (index != -1) {
			// Group 2 is consumed with no action, and unknown groups fall through to the
			// superclass.
			switch (item.getGroupId()) {
			case 1:
				// Set as wallpaper
				if (wallpaperEnabled)
					checkPermissionThenSetWallpaper();
				break;
				
			case 3:
				// Share
				if (shareEnabled) {
					Intent shareIntent = createShareChooser(index);
					if (shareIntent != null) startActivity(shareIntent);
				}
				break;
				
			case 2:
				break;
				
			default:
				return super.onContextItemSelected(item);
			}
			
			return true;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		
		super.onStop();
	}
	
	@Override
	public void onPause() {
		
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
	}

	/**
	 * Any wallpaper change is reported by the system, but a toast appears only while
	 * wallpaperPending is set, and the flag is then cleared so one change gives one toast.
	 */
	final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override 
        public void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    
	    inflater.inflate(R.menu.photo_viewer_options_menu, menu);
	    

        // Removes the inflated items whose feature is turned off, so onOptionsItemSelected never
        // sees them.
        if (menu != null) {
            if (!captionsAvailable)
                menu.removeItem(R.id.captions);
            if (!wallpaperEnabled)
                menu.removeItem(R.id.set_as_wallpaper);
        }
	    
	    if (shareEnabled) {
	    	// Added in code under R.id.share so the share case in onOptionsItemSelected handles
	    	// it.
	    	MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
	    	
	    	if (shareItem != null) {
	    		shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	    	}
	    	
	    	if (shareItem != null) {
	    		shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	    		shareItem.setIcon(R.drawable.ic_share_black_24dp);
	    	}
	    }
	    return super.onCreateOptionsMenu(menu);
	}

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.set_as_wallpaper:
        	checkPermissionThenSetWallpaper();
        	return true;
        	
        case R.id.share:
        	Intent shareChooser = createShareChooser(pager.getCurrentItem());
        	if (shareChooser != null) startActivity(shareChooser);
        	return true;
            
        case R.id.captions:
        	// The current page is updated with animation and other live pages are updated without
        	// it. Pages created later pick up the flag through getItem.
        	captionsVisible = !captionsVisible;
        	
        	int pos = pager.getCurrentItem();
        	applyFragmentState(pos, captionsVisible, true);
        	
            for (int index = 0; index < pagerAdapter.getCount(); ++index) {
            	// Only fragments that are already alive are updated
            	Fragment cached = null;
            	// Pages with no entry or a cleared reference are skipped; only fragments still
            	// alive are updated.
            	WeakReference<Fragment> ref = pagerAdapter.fragments.get(index);
            	if (ref != null) {
            		cached = ref.get();
            	}
            	PhotoViewerFragment f = (PhotoViewerFragment)cached;
            	if (index != pos && f != null) {
            		f.setCaptionVisible(captionsVisible, false);
            	}
            }
            
            return true;
            
        default:
            return super.onOptionsItemSelected(item);
        }
    }
}
