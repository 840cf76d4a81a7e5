/*
 * Shows one image from a URL in a zoomable PhotoView, and holds static helpers for sample sizes,
 * downscaling, saving to storage and downloading. onCreate reads the "url" and "code" arguments
 * and registers a broadcast receiver that onDestroy unregisters. onCreateView must run before
 * onActivityCreated, because onActivityCreated uses the views and the PhotoViewAttacher it
 * creates. For codes 0 and 3, onActivityCreated loads the URL with Glide: a ".gif" URL is loaded
 * as an animation and falls back to loadErrorGif on failure, and any other URL is loaded as a
 * bitmap. Each successful load calls mAttacher.update() and keeps the bitmap in mbitmap.
 */
package com.garsatix.manager.bigimage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.baselibrary.BaseConstants;
import com.android.baselibrary.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.garsatix.manager.bigimage.photoview.PhotoView;
import com.garsatix.manager.bigimage.photoview.PhotoViewAttacher;
import com.garsatix.manager.calculate.image.ImageCalculateManger;

import io.rong.imageloader.core.DisplayImageOptions;
import io.rong.imageloader.core.assist.ImageScaleType;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Calendar;
import java.util.Locale;

public class ImageDetailFragment extends Fragment {
	private String mImageUrl;
	private PhotoView mImageView;
	private PhotoViewAttacher mAttacher;
	private int code;
	private ImageView mView;
	private ProgressBar progressBar;
	Bitmap newbm = null;
	Bitmap mbitmap ;
	private Button vp_bc;

	private DisplayMetrics dm;
	private int startY;
	private int screenHeight;
	private int screenWidth;
	private int imgHeight;
	private int showHeight;
	private int downY;

	/**
	 * The two-argument form stores no "type", so getInt("type") in the tap handler returns 0 and a
	 * tap closes the host activity.
	 */
	public static ImageDetailFragment newInstance(String message,int code) {
		final ImageDetailFragment f = new ImageDetailFragment();

		final Bundle arguments = new Bundle();
		arguments.putString("url",message);
		arguments.putInt("code",code);
		f.setArguments(arguments);
		return f;
	}

	/**
	 * Passing type 1 keeps the host activity open when the photo is tapped, as the pager activity
	 * needs.
	 */
	public static ImageDetailFragment newInstance(String message, int code, int type) {
		final ImageDetailFragment f = new ImageDetailFragment();
		final Bundle arguments = new Bundle();
		arguments.putString("url", message);
		arguments.putInt("code", code);
		arguments.putInt("type", type);
		f.setArguments(arguments);
		return f;
	}

	/**
	 * Empty constructor as per the Fragment documentation
	 */
	public ImageDetailFragment() {}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no arguments, code falls back to 0, which onActivityCreated treats as a case to
		// load.
		code = getArguments() != null ? getArguments().getInt("code") : 0;
		Log.i("TAG", code + "code===");
		String imageUrl = getArguments() != null ? getArguments().getString("url") : null;
		IntentFilter filter=new IntentFilter();
		filter.addAction("com.mayi.imagedatail");
		// Registered on the activity, not the fragment, and paired with the unregister in
		// onDestroy. Removing either side leaks the receiver or makes unregisterReceiver throw.
		getActivity().registerReceiver(receiver, filter);
		dm = new DisplayMetrics();

		mImageUrl = imageUrl;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
		mImageView = (PhotoView) v.findViewById(R.id.image);
		// The attacher keeps zoom state for the view and must be told through update() whenever a
		// new drawable is set.
		mAttacher = new PhotoViewAttacher(mImageView);
		vp_bc = v.findViewById(R.id.vp_bc);

		mImageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

			@Override
			public void onPhotoTap(View v, float x, float y) {
				Toast.makeText(getActivity().getApplicationContext(), "点击", Toast.LENGTH_LONG).show();
				// Only type 1 keeps the activity open; any other value, including a missing key,
				// finishes it.
				if (getArguments().getInt("type") != 1) {
					getActivity().finish();
					System.out.println("bitmap:=================================1111111111");
				} else {

					System.out.println("bitmap:=================================");
				}

			}
		});
		progressBar = (ProgressBar) v.findViewById(R.id.loading);

		return v;
	}

	/**
	 * Picks the smaller of the two rounded ratios, so the decoded image stays near the requested
	 * size in at least one dimension. For example, 1000x1000 with a 500x300 request gives
	 * heightRatio round(3.33)=3 and widthRatio 2, so the result is 2. An image within both limits
	 * keeps 1.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// 源图片的高度和宽度
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Only codes 0 and 3 start a load; any other code just hides the spinner and leaves the
		// view empty.
		if (code == 0 || code == 3) {
			System.out.println("code:==============" + mImageUrl);
			DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(false)// 设置图片在下载前是否重置，复位
					.delayBeforeLoading(1000)// 下载前的延迟时间
					.cacheInMemory(false)// 是否缓存到内存中
					.cacheOnDisc(false)// 是否缓存到外存中
					.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)// image伸缩的方式自适应屏幕
					.bitmapConfig(Bitmap.Config.ARGB_4444).handler(new Handler())
					.build();
			progressBar.setVisibility(View.VISIBLE);
			// The suffix test is exact and case-sensitive, so ".GIF" or a query string after
			// ".gif" takes the bitmap path.
			if(mImageUrl.endsWith(".gif")){
				Glide.with(getContext().getApplicationContext())
						.asGif()
						.load(mImageUrl)
						.diskCacheStrategy(DiskCacheStrategy.DATA)
						.fitCenter()
						.placeholder(R.drawable.default_img)
						.error(R.drawable.default_img)
						.listener(new RequestListener<GifDrawable>() {
							@Override
							public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
								// Retries the same URL as a still bitmap. Returning false lets
								// Glide still apply the error drawable to the view.
								loadErrorGif();
								return false;
							}

							@Override
							public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
								progressBar.setVisibility(View.GONE);
								// Animated images are shown without zoom.
								mAttacher.setZoomable(false);
								mAttacher.update();
								return false;
							}
						}).into(mImageView);

			}else{
				RequestOptions options = new RequestOptions().optionalFitCenter();
				Glide.with(getContext().getApplicationContext())
						.asBitmap()
						.load(mImageUrl)
						.placeholder(R.drawable.default_img)
						.error(R.drawable.default_img)
						.skipMemoryCache(true)
						.apply(options).into(new BitmapImageViewTarget(mImageView) {

					@Override
					public void onResourceReady(Bitmap mbitmap, Transition<? super Bitmap> transition) {
						System.out.println("code:==============" + mImageUrl + "===" + mbitmap.getWidth() + "*" + mbitmap.getHeight());
						progressBar.setVisibility(View.GONE);
						// The long flag and the software layer are set before super hands the
						// bitmap to the view, so the measuring triggered there already sees long
						// mode.
						if(ImageCalculateManger.isLongPicWH(getContext(),mbitmap.getWidth(),mbitmap.getHeight())){
							mAttacher.setLong(true);
							mImageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
						}

						// super puts the bitmap into the view, which already makes the
						// attacher measure the new drawable; update() measures it again.
						super.onResourceReady(mbitmap, transition);
						mAttacher.update();
						// The parameter shadows the field, so the field must be qualified to keep
						// the loaded bitmap.
						ImageDetailFragment.this.mbitmap = mbitmap;

					}

					@Override
					public void onLoadFailed(Drawable errorDrawable) {
						super.onLoadFailed(errorDrawable);
						progressBar.setVisibility(View.GONE);
					}

				});
			}
		} else {
			progressBar.setVisibility(View.GONE);
		}
		vp_bc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	/**
	 * Runs from an asynchronous Glide callback, by which time the fragment may be detached and
	 * getContext() null.
	 */
	private void loadErrorGif() {
		if(getContext()==null){
			return;
		}

		Glide.with(getContext().getApplicationContext())
				.asBitmap()
				.load(mImageUrl)
				.placeholder(R.drawable.default_img)
				.error(R.drawable.default_img)
				.skipMemoryCache(true)
				.into(new SimpleTarget<Bitmap>() {
					@Override
					public void onResourceReady(Bitmap mbitmap, Transition<? super Bitmap> transition) {
						System.out.println("loadErrorGif:==============" + mImageUrl + "===" + mbitmap.getWidth() + "*" + mbitmap.getHeight());
						progressBar.setVisibility(View.GONE);
						mImageView.setImageBitmap(mbitmap);
						mAttacher.update();
						ImageDetailFragment.this.mbitmap = mbitmap;
					}

					@Override
					public void onLoadFailed(Drawable errorDrawable) {
						super.onLoadFailed(errorDrawable);
						progressBar.setVisibility(View.GONE);
					}

				});
	}

	/**
	 * Re-encodes as JPEG at quality 100, and at 95 when the result exceeds 1024 KB (integer
	 * division, so from 1,049,600 bytes up). It then reads the bounds and samples down against
	 * 480x800. For a 1920x1080 image, w>h and 1920>480, so be=(int)(1920/480)=4. A square image
	 * keeps 1 because neither branch matches.
	 */
	private Bitmap comp(Bitmap image) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 100;

		image.compress(Bitmap.CompressFormat.JPEG, options, baos);

		if (baos.toByteArray().length / 1024 > 1024) {

			baos.reset();

			options = 95;

			image.compress(Bitmap.CompressFormat.JPEG, options, baos);

		}

		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());

		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 只读取图片尺寸
		newOpts.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this decode returns no bitmap and only fills outWidth and
		// outHeight.
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 800f;// 这里设置高度为800f
		float ww = 480f;// 这里设置宽度为480f
		// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;// be=1表示不缩放
		if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		// Keeps the sample size at least 1.
		if (be <= 0)
			be = 1;
		if (options == 100) {
		newOpts.inSampleSize = be;
		} else {
			newOpts.inSampleSize = be;
		}// 设置缩放比例
		newOpts.inPreferredConfig = Bitmap.Config.RGB_565;// 降低图片从ARGB888到RGB565，省了一半内存
		// A fresh stream is needed because the bounds decode has already consumed the first one.
		isBm = new ByteArrayInputStream(baos.toByteArray());
		bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
		System.out.println("bitmap:00:"+bitmap.getByteCount());
		return bitmap;

	}

	/**
	 * Names the file by the current time to the second, using the 12-hour "hh". If a file of that
	 * name exists, createNewFile leaves it and FileOutputStream truncates and rewrites it.
	 */
	public void saveBitmap(Bitmap bitmap) {
		String mFolder = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
		String path = BaseConstants.SD_PATH + "/AntAueen/";
		File fPath = new File(path);
		if (!fPath.exists()) {
			fPath.mkdirs();
		}
		File file = new File(path, mFolder);
		try {
			file.createNewFile();
			FileOutputStream fOut = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
			fOut.flush();
			fOut.close();
			Log.e("TAG", "保存图片");
			// The toast appears only after the write succeeds; an IOException is just printed.
			Toast.makeText(getActivity().getApplicationContext(),"保存成功",Toast.LENGTH_SHORT).show();
			file.getPath();
			// 通知图库扫描新文件
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri uri = Uri.fromFile(file);
			intent.setData(uri);
			getActivity().sendBroadcast(intent);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Blocking call that reads the whole response into memory before decoding, so it must run off
	 * the main thread for network URLs. It returns null on an IOException, and decodeByteArray
	 * also yields null for data it cannot decode.
	 */
	public static Bitmap GetLocalOrNetBitmap(String url)
	{
		Bitmap bitmap = null;
		InputStream in = null;
		BufferedOutputStream out = null;
		try
		{
			in = new BufferedInputStream(new URL(url).openStream(),4096);
			final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
			out = new BufferedOutputStream(dataStream,4096);
			copy(in, out);
			out.flush();
			final byte[] data = dataStream.toByteArray();
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			return bitmap;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
		finally
		{
			// Only the input needs closing; the output wraps an in-memory stream that was already
			// flushed.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private  BitmapRegionDecoder mDecoder;

	private final Rect mRect = new Rect();

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(receiver);
	}
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	};
	/**
	 * Copies in 4096-byte chunks until read returns -1, writing only the bytes read so that a
	 * partial last chunk is not padded.
	 */
	private static void copy(InputStream in, OutputStream out)
			throws IOException
	{
		byte[] b = new byte[4096];
		int read;
		while ((read = in.read(b)) != -1)
		{
			out.write(b, 0, read);
		}
	}
}
