/*
 * Prepares content for sharing from the app. sendLINE sends text, and optionally an image file, to
 * the first installed activity whose package or activity name contains "naver.line", copying the
 * text to the clipboard first. mGetMonsterBmpUri has mGetMonsterBmp compose a picture from three
 * assets, writes it with mSaveBitmap to a hidden folder on external storage, and returns its file
 * Uri or null. getShareString builds the post text from a numbered phrase, the hashtags and a
 * store link.
 */
package jp.fennoren.dam;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.ClipboardManager;
import android.widget.Toast;

import com.my.utils.Utiles;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

@SuppressLint("NewApi")
public class ShareUtil {
	
	/**
	 * The leading space separates the hashtags from the phrase they are appended to in
	 * getShareString.
	 */
	public static final String SHARE_HASHTAG = " #ホラー #アプリ #怪談 #心霊 #暇つぶし #ゲーム #幽霊";
	
	static final String TWEET_URL = " https://click.adzcore.com/1.0.YOUR_TWEET_LINK_ID";
	static final String GOOGLEPLAY_URL = " https://click.adzcore.com/1.0.YOUR_GOOGLEPLAY_LINK_ID";
	/**
	 * Asset folder prefix used for the background, the cover and the requested image in
	 * mGetMonsterBmp.
	 */
	static final String ASSETPATH = "for_iOS/retina/";


	  /*
	   * Line投稿画面へ移動
	   * 
	   * return true 移動できた
	   *       false 移動できるアプリがない
	   */
	  public static boolean sendLINE(Context context, Activity activity, String sendTxt, String filepath) {
	    boolean result = false;
	    boolean isFound = false;
	    
	    //LINEへの投稿
	    Intent intent = new Intent(Intent.ACTION_SEND);
	    // A null path is treated like an empty one, which means a text-only share.
	    if(filepath == null) filepath = "";
	    if (!"".equals(filepath)) {
	      intent.setType("image/jpeg");
	    } else {
	      intent.setType("text/plain");
	    }
	    // The query runs on the typed but unaddressed intent, so it lists every activity that
	    // accepts this MIME type.
	    List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(intent, 0);
	    if (!resInfo.isEmpty()) {
	      for (ResolveInfo info : resInfo) {
	        // Names are lowercased before matching, and the loop stops at the first match.
	        if (info.activityInfo.packageName.toLowerCase().contains("naver.line") ||
	            info.activityInfo.name.toLowerCase().contains("naver.line")) {
	            intent.putExtra(Intent.EXTRA_TEXT,sendTxt);
	          if(!"".equals(filepath)){
	            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filepath)));
	          }
	          intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
	          // Pins the intent to the matched package, so the chooser below offers only that app.
	          intent.setPackage(info.activityInfo.packageName);
	          isFound = true;
	          break;
	        }
	      }
	    }

	    //LINEが無いと トーストを出す
	    if(!isFound){
	    	// With no match nothing is launched and the method returns false.
	    	Toast.makeText(context, "アプリが見つかりませんでした", Toast.LENGTH_LONG).show();
	    }else{
	    	//クリップボードにテキストをセット
	    	setString2ClipBoard(context,sendTxt);
	    	intent = Intent.createChooser(intent, "Select");
	    	// Callers see request code LINE_REQUEST_CODE in onActivityResult.
	    	activity.startActivityForResult(intent, MainAct.LINE_REQUEST_CODE);
	      result = true;
	    }
	    return result;
	  }

	  /*
	   * クリップボードにセット バージョンによってクリップボードの処理が違う。
	   * 
	   * return 成功
	   */
	  @SuppressWarnings("deprecation")
	  public static boolean setString2ClipBoard(Context context,String text) {
	    // Below API 11 only the older text-only clipboard class exists. Both branches show a toast
	    // and return true.
	    if (Build.VERSION.SDK_INT < 11) {
	      ClipboardManager clipboard = 
	          (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
	      clipboard.setText(text);
	    } else {
	      android.content.ClipboardManager clipboard = 
	          (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
	      ClipData clip = ClipData.newPlainText("text label",text);
	      clipboard.setPrimaryClip(clip);
	    }
	    Toast.makeText(context, "クリップボードにテキストをコピーしました", Toast.LENGTH_LONG).show();
	    return true;
	  }

/*--------------------------------------------------
* モンスター画像をコピーしてストレージへ書き出すための処理たち 
*--------------------------------------------------
*/
	/* コピーしてモンスターのカヴァーを乗っける */
	public static Bitmap mGetMonsterBmp(Context context,String filename) {
		Utiles.d("mGetMonsterBmp filename = " + filename);


		InputStream iStreamA = null;
		InputStream iStreamB = null;
		InputStream iStreamC = null;
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// The background must be mutable because the Canvas below draws onto it directly.
		opt.inMutable = true;
		Bitmap bgBmp ;
		Bitmap coverBmp ;
		Bitmap monsterBmp ;
		
		// 背景合成
		AssetManager assetManager = context.getAssets();
		try {
			iStreamA = assetManager.open(ASSETPATH+"share_bg.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		bgBmp = BitmapFactory.decodeStream(iStreamA,null,opt);
		
		// 画像合成
		try {
			iStreamB = assetManager.open(ASSETPATH+"cover_share.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		coverBmp = BitmapFactory.decodeStream(iStreamB);
		
		// モンスター画像
		try {
			iStreamC = assetManager.open(ASSETPATH+filename);
		} catch (IOException e) {
			e.printStackTrace();
		}
		monsterBmp = BitmapFactory.decodeStream(iStreamC);
		// 読み込んだストリームを閉じる
		for (InputStream iStream : new InputStream[] { iStreamA, iStreamB, iStreamC }) {
			try {
				if (iStream != null) iStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// モンスターを真ん中に配置
		int monsterx = ( bgBmp.getWidth() - monsterBmp.getWidth() )/2;
		// カバーを真ん中に配置
		int coverx = ( bgBmp.getWidth() - coverBmp.getWidth() )/2;
		
		Canvas canvas = new Canvas(bgBmp);
		canvas.drawBitmap(monsterBmp, monsterx, 50, null);
		canvas.drawBitmap(coverBmp, coverx, 488, null);

		// The background bitmap itself, now holding both overlays, is returned.
		return bgBmp;
	}
	/* モンスターの画像を外部ストレージに保存 */
	 public static Uri mGetMonsterBmpUri(Context context,String filename) {
		 //保存用のフォルダ作成
			File pathExternalPublicDir = new File(
					Environment.getExternalStorageDirectory().getPath()+"/." + context.getPackageName());
			Utiles.d("pathExternalPublicDir()==="+ pathExternalPublicDir.getPath() );
			if (pathExternalPublicDir.exists() == false) {
				pathExternalPublicDir.mkdir();
			}
			
		 Bitmap monsterBmp = mGetMonsterBmp(context,filename);
			boolean saved = mSaveBitmap(filename,pathExternalPublicDir,monsterBmp);
			
			Uri uri= null;
			if(saved){
				Utiles.d("mGetMonsterBmpUri success");
				// The Uri points at the saved file, which has the same name as the source asset.
				uri = Uri.fromFile(  new File(pathExternalPublicDir,filename) );
				
			}else{
				Utiles.d("mGetMonsterBmpUri error");
			}
		 
		 return uri;
	 }
	 
	/* フォルダにbitmapを保存 */
	 public static boolean mSaveBitmap(String fileName, File dir, Bitmap bmp) {
		 boolean saveSuccessful = true;
		 File fileWrite = new File(dir, fileName);
		 Utiles.d("保存先ファイル"+fileWrite.getPath());
		 // The stream is closed whether or not the write succeeds.
		 try (FileOutputStream fileOutputStream = new FileOutputStream(fileWrite)) {
			 bmp.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
			 saveSuccessful = true;
		 } catch (Exception e) {
			 // Any exception from opening or writing the file results in false.
			 saveSuccessful = false;
		 }
		 return saveSuccessful;
	 }

	 
/*--------------------------------------------------
* シェアする文字列に使うための処理
*--------------------------------------------------
*/
	/* ツイートする文字列の作成 */
	public static String getShareString(int textNumber) {
		// For example, getShareString(2) gives phrase 2, then the hashtag string, then the store
		// link, each part starting with a space.
		StringBuffer sbuf = new StringBuffer();
		sbuf.append(getTWString(textNumber));
		sbuf.append(ShareUtil.SHARE_HASHTAG);
		sbuf.append(" https://play.google.com/store/apps/details?id=jp.fennoren.dam");
		return sbuf.toString();
	}
	/* 適当に文字列を取り出す用 */
	private static String getTWString(int textNumber) {
		String text = "";
		switch (textNumber) {
		case 0:
			text = "【閲覧注意】ダム底から見知らぬ廃校が現れたんだが…";
			break;
		case 1:
			text = "【怖い話】恐怖アプリの決定版。寝れなくなっても知らないよ…";
			break;
		case 2:
			text = "【閲覧注意】これはガチのヤバさ！最恐のアプリが出たと話題に";
			break;
		case 3:
			text = "【超悲報】夜中は危険？！呪いに気づかず中毒者続出";
			break;
		case 4:
			text = "【閲覧注意】結末が気になって眠れないンゴｗｗｗ";
			break;
		case 5:
			text = "【怖い話】心臓の弱い方、臆病者はやらないほうがいい！";
			break;
		case 6:
			text = "【閲覧注意】恐怖に震えた！そこらのお化け屋敷より怖いと話題に";
			break;
		case 7:
			text = "【本怖注意】後ろから視線を感じる…。耐えられる気がしない！";
			break;
		case 8:
			text = "【閲覧注意】俺氏、ガチで呪いのアプリに出会うｗｗｗｗｗ";
			break;
		case 9:
		// Any number outside 0 to 8, including negatives, gets the same phrase as 9.
		default:
			text = "【怖い話】これ見てみ…本当に呪われても知らないけど…";
			break;
		}
		return text;
	}

}
