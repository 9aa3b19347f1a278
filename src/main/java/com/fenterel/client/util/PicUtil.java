package com.fenterel.client.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 拍照工具类
 * 
 * 
 */
public class PicUtil {

	/***
	 *
	 * 拍照回调
	 * 
	 */
	public interface PicCallBack {
		/**
		 *
		 * 回调函数
		 * 
		 * @param uri
		 *            获得的图片uri ，注意拍照回调获得的是原图，没有经过缩放和压缩
		 */
		public void onCallBack(Uri uri);
	}

	/**
	 * 判断SDCard是否可用
	 */
	public static boolean validSDCard() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 *
	 * 开始拍照或者打开相册 拍照到内存卡
	 * 
	 * 
	 * @param activity
	 *            activity
	 * @param type
	 *            操作类型 1：拍照 2：打开相册
	 * @return 拍照存储的图片路径，如果type=1，返回拍照图片输出Uri ，否则返回null
	 */
	public static Uri start(Activity activity, int type) {
		// type also serves as the request code for startActivityForResult, so onReuslt must
		// receive 1 for the camera and 2 for the album.
		if (type == 1) {
			if (!validSDCard()) {
				Toast.makeText(activity, "内存卡不存在", Toast.LENGTH_SHORT).show();
			} else {
				File file = getPicFile(activity);

				if (file != null && file.exists()) {
					capture(activity, file, type);
					// The caller keeps this Uri and passes it back as pickUri, because the camera
					// branch of onReuslt reads the photo location only from pickUri.
					return Uri.fromFile(file);
				} else {
					Log.e("", "拍照输出文件创建失败...");
				}
			}
		} else if (type == 2) {
			album(activity, type);
		}
		// Null covers album mode, unmounted storage and a photo file that could not be created.
		return null;
	}

	/***
	 * 处理回调数据 ，结合onActivityResult＋start使用
	 * 
	 * 
	 * @param requestCode
	 *            onActivityResult系统回调的requestCode
	 * 
	 * @param resultCode 同上
	 * @param data
	 *            同上
	 */
	public static void onReuslt(Activity activity, PicCallBack callBack,
                                Uri pickUri, int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results never reach the callback.
		if (resultCode == Activity.RESULT_OK) {// 判断是否成功拍照请求标示
			Uri uri = null;
			if (requestCode == 1) {
				// 获取拍照成功的照片Uri地址
				uri = pickUri;
				callBack.onCallBack(uri);
			} else if (requestCode == 2) {
				// An album result without data is dropped without calling back.
				if (data != null) {
					uri = data.getData();
					callBack.onCallBack(uri);

				}
			}
		}
	}

	/**
	 *
	 * 打开相册
	 * 
	 * @param activity
	 *            activity
	 * @param requestCode
	 *            请求码
	 */
	public static void album(Activity activity, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 
	 * 打开相机
	 * @param activity
	 *            
	 * @param file
	 *          保存到file文件中
	 * @param  requestCode
	 *            传递1
	 */
	public static void capture(Activity activity, File file,
								  int requestCode) {
		// 启动拍照,并保存到临时文件
		Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		// From Android 7 a file Uri may not leave the app, so the camera gets the app's FileProvider Uri.
		Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
				? FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", file)
				: Uri.fromFile(file);

		camera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		activity.startActivityForResult(camera, requestCode);
	}

	/**
	 *
	 * 获得拍照存储的文件
	 * 
	 * @param activity
	 *            activity
	 * @return 文件对象，创建失败返回null
	 */
	public static File getPicFile(Activity activity) {
		// A millisecond timestamp names each photo, e.g. <storage>/<package>/images/<millis>.jpg,
		// so repeated shots do not overwrite each other.
		String path = Environment.getExternalStorageDirectory()
				+ File.separator + activity.getPackageName() + File.separator+"images"+File.separator+System.currentTimeMillis()+".jpg";

		File file = null;
		try {
			file = new File(path);
			// The file is created in advance so start() can check exists(); any exception on the
			// way returns null.
			if (!file.exists()) {
				// 目录不存在时先创建目录
				File parent = file.getParentFile();
				if (parent != null && !parent.exists()) {
					parent.mkdirs();
				}
				file.setWritable(true);
				file.createNewFile();
			}
		} catch (Exception e) {
			e.printStackTrace();
			file = null;
		}
		return file;
	}

}
