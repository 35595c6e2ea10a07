/*
 * Runs the user's personal-center screen. It shows the stored avatar as a round image and opens
 * dialogs to edit the nickname, profile fields, password, background and invite code. Changing the
 * avatar goes picker dialog → gallery or camera → system crop → upload on a worker thread, with
 * results posted back to handler and errorHandler. Every step of that chain shares one cache file
 * (tempFile) and one loadingDialog, which the upload thread cancels. headBitmap is owned here and
 * recycled in onDestroy.
 */
package com.zd.lckscr.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tencent.stat.StatService;
import com.zd.lckscr.R;
import com.zd.lckscr.common.AppUtils;
import com.zd.lckscr.common.ImageLoader;
import com.zd.lckscr.common.ImageStorage;
import com.zd.lckscr.common.UserPreferences;
import com.zd.lckscr.database.UserInfoDao;
import com.zd.lckscr.http.HttpClientFactory;
import com.zd.lckscr.model.UsrBaseInfo;
import com.zd.lckscr.ui.LoadingDialog;
import com.zd.lckscr.ui.ModifyPwdDialog;
import com.zd.lckscr.util.annotation.listener.BgOptionListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.params.HttpProtocolParams;

public class PersonalCenterActivity extends MainScreenBaseActivity {
	
	/**
	 * Created on the first ModifyPwd call and re-shown on later calls.
	 */
	private ModifyPwdDialog pwdDialog = null;
	
	Dialog changeNameDialog = null;
	Dialog mainBgDialog = null;
	Dialog headDialog = null;
	Dialog invitedCodeDialog = null;
	Dialog personalDataDialog = null;
	
	/**
	 * Shared by the submits and the avatar upload; showLoading creates it lazily, and uploadFile
	 * cancels it from the worker thread.
	 */
	LoadingDialog loadingDialog = null;
	
	private TextView title = null;
	
	UserPreferences userSession = null;
	private String accountID = "";

	/**
	 * Set in onCreate to the path getCachePath returns, so the camera output, the gallery copy and
	 * the crop result all land in this one file.
	 */
	String tempFile = "";
	
	String age = "";
	String pro = "";
	String mar = "";
	
	private UserInfoDao userBaseInfoService = null;
	private UsrBaseInfo usrBaseInfo = null;
	
	private ImageStorage imageStorage = null;
	
	/**
	 * Holds the round avatar currently shown; releaseFaceBitmap recycles it in onDestroy.
	 */
	Bitmap headBitmap;
	
	ImageView faceView = null;
	
	/**
	 * Upload outcomes arrive as Messages. Here obj is the cached image path on success; errorHandler
	 * receives the error text instead.
	 */
	Handler handler = new AvatarLoadHandler(this);
    
    Handler errorHandler = new ToastMessageHandler(this);
	
	private ImageLoader imgLoader;
	
	
	@Override
    protected void onPause() {
     super.onPause();
     StatService.onPause(this);
    }
    
    @Override
    protected void onResume() {
     super.onResume();
     StatService.onResume(this);
    }
    
    @Override
    protected void onRestart() {
          super.onRestart();         
          
     }

	public UserPreferences getUserSession(){
		
			return userSession;
	}
	
	public String getAccountId()
	{
		return accountID;
	}
	
	/**
	 * 用户信息编辑（年龄、职业、婚姻状态）
	 * @param v
	 */
	public void myPer(View v) {
		
		personalDataDialog = new Dialog(this, R.style.MyDialog);
        personalDataDialog.setContentView(R.layout.per_dat_dialog);
        personalDataDialog.setCanceledOnTouchOutside(true);
        personalDataDialog.show();
        
		Spinner ageSpinner = (Spinner) personalDataDialog
				.findViewById(R.id.per_age);
		
		Spinner professionSpinner = (Spinner) personalDataDialog
				.findViewById(R.id.per_pro);
		
		Spinner marriageSpinner = (Spinner) personalDataDialog
				.findViewById(R.id.per_mar);
		
		Button personalCancel = (Button) personalDataDialog
				.findViewById(R.id.per_dat_cancel);
		
		// Each spinner starts on the stored value's position, or on item 0 when the stored value
		// is not in its array.
		ageSpinner.setSelection(getAgeIndex());
		
		professionSpinner.setSelection(getProIndex());
		
		marriageSpinner.setSelection(getMarIndex());
		
		// The dialog is rebuilt on every call, so the spinners always start from the stored
		// values; the per_dat_cancel button gets a listener holding all three spinners.
		personalCancel.setOnClickListener(new ProfileSaveClickListener(this, ageSpinner, professionSpinner, marriageSpinner));
	}
    
  //用户信息编辑（昵称）;打开更改用户名窗口
	public void ChangeUname(View v) {
		String nickname = userSession.getNickName();
		changeNameDialog = new Dialog(this,R.style.MyDialog);
        changeNameDialog.setContentView(R.layout.change_name_dialog);
        changeNameDialog.setCanceledOnTouchOutside(true);
        changeNameDialog.show();
        
        EditText ed = (EditText) changeNameDialog.findViewById(R.id.change_name);
        
        // A nickname that is empty or only spaces pre-fills a fixed default name; otherwise the
        // current name is shown for editing.
        if (nickname.trim().length()==0) {
        	ed.setText("高富帅");
        }else {
        	ed.setText(nickname);
		}
		
        ed.requestFocus();
       
        View nameConfirm  = changeNameDialog.findViewById(R.id.change_name_button);
        // submitNickname reads change_name from changeNameDialog, so this must be the dialog just
        // shown.
        nameConfirm.setOnClickListener(new CenterActionClickListener(this));
	}
	
	//用户信息编辑（密码）
			public void ModifyPwd(View v) {
				// The first call only creates the dialog through createDialog; later calls re-show
				// the same instance.
				if(pwdDialog == null){
					pwdDialog = ModifyPwdDialog.createDialog(this);
				}else{
					pwdDialog.show();
				}
			}
		
	//用户信息编辑（背景）
	public void SetMainBg(View v) {
		// Built once and re-shown afterwards; the option listeners below are re-created on every
		// open.
		if(mainBgDialog == null){
			mainBgDialog = new Dialog(this,R.style.MyDialog);
	        mainBgDialog.setContentView(R.layout.change_bg_dialog);
	        mainBgDialog.setCanceledOnTouchOutside(true);
	        mainBgDialog.show();
		}else{
			mainBgDialog.show();
		}
        
		RelativeLayout bgLayout1 = (RelativeLayout)mainBgDialog.findViewById(R.id.change_bg_rl1);
        RelativeLayout bgLayout2 = (RelativeLayout)mainBgDialog.findViewById(R.id.change_bg_rl2);
        RelativeLayout bgLayout3 = (RelativeLayout)mainBgDialog.findViewById(R.id.change_bg_rl3);
        Button bgCancel = (Button)mainBgDialog.findViewById(R.id.change_bg_cancel);
        
        // Options are numbered 1 to 3 in layout order, and each listener carries its own index and
        // the dialog it came from.
        bindBgOption(mainBgDialog, bgLayout1, 1);
        bindBgOption(mainBgDialog, bgLayout2, 2);
        bindBgOption(mainBgDialog, bgLayout3, 3);
        
        bgCancel.setOnClickListener(new CancelDialogClickListener(this));
	}
	
	private void bindBgOption(Dialog dialog, RelativeLayout layout, int index){
		BgOptionListener bgOption = new BgOptionListener(this);
		bgOption.setDialog(dialog);
		bgOption.setIndex(index);
		layout.setOnClickListener(bgOption);
		
	}
	
	public void controlMode(String view) {
		if (view.equals("2")) {
		}else {
			if (view.equals("3")) {
			}
		}
	}
	
	//邀请码
	public void Invitedcode(View v) {
		// A new dialog is built on every call; submitInvitedCode reads invitedcode_ed from this
		// instance.
		invitedCodeDialog = new Dialog(this,R.style.MyDialog);
		invitedCodeDialog.setContentView(R.layout.invitedcode_dialog);
		invitedCodeDialog.setCanceledOnTouchOutside(true);
        invitedCodeDialog.show();
        
        EditText invitedcode = (EditText)invitedCodeDialog.findViewById(R.id.invitedcode_ed);
        invitedcode.requestFocus();
        View invitedcodeOK  = invitedCodeDialog.findViewById(R.id.invitedcode_button);
        invitedcodeOK.setOnClickListener(new CenterOptionClickListener(this));
	}

	/**
	 * The avatar path from the session is decoded as RGB_565 at full size. If decoding fails, for
	 * example because the file is missing, the gender default is shown and a network load is
	 * tried.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_center);
		userSession = UserPreferences.getInstance(this);
		accountID = userSession.getAccountID();
		
		//取出用户信息
		userBaseInfoService = UserInfoDao.getInstance(this);
		usrBaseInfo = userBaseInfoService.getUserInfo(userSession.getAccountID());
		
		
		imageStorage = new ImageStorage(this);
		
		//初始化图片加载适配器
		imgLoader = new ImageLoader(this);
		
			controlMode(userSession.getTitlePagePic());
			// Must be set here, before any camera, gallery or upload step uses tempFile.
			tempFile = getCachePath();
			
			//设置用户头像
	        String faceicon = userSession.getHeadPic();
		faceView = (ImageView) findViewById(R.id.person_face);
		
		String headPath=faceicon;
		BitmapFactory.Options opts = new BitmapFactory.Options();  
		opts.inPurgeable = true;  
		opts.inInputShareable = true;  
		opts.inPreferredConfig = Bitmap.Config.RGB_565; 
		opts.inSampleSize=1;
		headBitmap = BitmapFactory.decodeFile(headPath, opts);
		if (headBitmap != null) {				
			Bitmap roundFace = toRoundBitmap(headBitmap);
			// The decoded source is recycled right after rounding, and the round copy becomes
			// headBitmap so onDestroy frees it.
			headBitmap.recycle();
			headBitmap = null;
			faceView.setImageBitmap(roundFace);
			headBitmap = roundFace;
		} else {
			setDefaultFace(usrBaseInfo);
			// The default face shows at once; loadHeadPic only tries when a URL is stored and the
			// device is online.
			loadHeadPic(usrBaseInfo);
		}
		
		initInvitedCode();
		
		initBackButton();
	}

	//邀请码相关
	View invitedCodeView;
	RelativeLayout invitedCodeLayout;
	/**
	 * The invite code row and its divider are hidden once an inviter is stored.
	 */
	private void initInvitedCode() {
		invitedCodeLayout = (RelativeLayout)findViewById(R.id.invitedcode_lay);
		invitedCodeView = findViewById(R.id.invitedcode_v);
		if (!userSession.getInviter().equals("")) {
			invitedCodeLayout.setVisibility(View.GONE);
			invitedCodeView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		// The avatar bitmap is recycled before the activity is torn down.
		releaseFaceBitmap();
		super.onDestroy();
	}
	
	//更多设置
	public void SetOther(View v) {
		Intent intent = new Intent(PersonalCenterActivity.this, SettingsActivity.class);
		startActivity(intent);
	}
	
	public void setFace(View v) {
		// Built on first use and re-shown afterwards; its two options and the cancel button get
		// fresh listeners on every open.
		if(headDialog == null){
			headDialog = new Dialog(this, R.style.MyDialog);
			headDialog.setContentView(R.layout.change_head_dialog);
			headDialog.setCanceledOnTouchOutside(true);
			headDialog.show();
		}else{
			headDialog.show();
		}

		RelativeLayout headLayout1 = (RelativeLayout) headDialog
				.findViewById(R.id.change_head_rl1);
		RelativeLayout headLayout2 = (RelativeLayout) headDialog
				.findViewById(R.id.change_head_rl2);
		Button headCancel = (Button) headDialog
				.findViewById(R.id.change_head_cancel);
		
        headLayout1.setOnClickListener(new DismissPickerClickListener(this));
        headLayout2.setOnClickListener(new ConfirmPickerClickListener(this));
        headCancel.setOnClickListener(new CancelPickerClickListener(this));
	}
	
	/**
	 * 从相册获取图片
	 */
	final void openGallery(){
        	// Request code 3021 routes the picked image back to onActivityResult, which sends it
        	// to the crop step.
        	Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");
			startActivityForResult(Intent.createChooser(intent, "选择图片"), 3021);
	}
	
	/**
	 * 调用相机拍照
	 */
	final void openCamera(){
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes straight to tempFile; the 3023 result crops that file by path and does
		// not read the returned intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(tempFile)));
		startActivityForResult(intent, 3023);
	}
	
	/**
	 * 图像截取
	 * @param uri
	 */
	private void cropImage(Uri uri){
		// Asks the system crop activity for a 1:1 crop scaled to 140 by 140 pixels, written to the
		// cache path. Since tempFile is that same path, input and output can be one file; result
		// code 3022 starts the upload.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(getCachePath())));
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 140);
		intent.putExtra("outputY", 140);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		startActivityForResult(intent, 3022);
	}
	
	/**
	 * 修改邀请码
	 */
	final void submitInvitedCode() {
		// When offline, a toast is shown and the dialog closes without sending anything.
		boolean isConnect = AppUtils.isNetworkConnected(PersonalCenterActivity.this);
		if(!isConnect){
			Toast.makeText(PersonalCenterActivity.this.getApplication(), R.string.message_noconnect, Toast.LENGTH_LONG).show();
			invitedCodeDialog.dismiss();
			return;
		}
		
		// The code is upper-cased before sending, so "ab12" goes out as "AB12"; the callback gets
		// the same upper-cased value.
		String inviter = ((EditText)invitedCodeDialog.findViewById(R.id.invitedcode_ed)).getText().toString().toUpperCase();
		HashMap<String, String> params = new HashMap<String, String>();
		
		params.put("accountID", accountID);
		params.put("inviter",inviter);
		
		showLoading();
		new ProfileUpdateCallback(
			this,
			params, 
			AppUtils.buildUrl("index.php/api/user/Myinviter"), 
			getApplicationContext(),
			inviter).send();
	}
	
	/**
	 * 提交修改后昵称至服务器
	 */
	@SuppressWarnings("deprecation")
	final void submitNickname() {
		
		boolean isConnect = AppUtils.isNetworkConnected(PersonalCenterActivity.this);
		if(!isConnect){
			Toast.makeText(PersonalCenterActivity.this.getApplication(), R.string.message_noconnect, Toast.LENGTH_LONG).show();
			changeNameDialog.dismiss();
			return;
		}
		
		String nicknm = ((EditText)changeNameDialog.findViewById(R.id.change_name)).getText().toString();

		// Counts a character as 2 when its default-charset encoding takes two or more bytes, else
		// as 1, and stops once the count passes 12. For example, "abc" counts 3 and is accepted,
		// "a" counts 1 and is rejected, and seven Chinese characters reach 14 and are rejected.
		int length = 0;
		for (int i = 0; i < nicknm.length(); i++) {
			if(length>12)
				break;
			String au="";
			String s = nicknm.substring(i,i+1);
			//多字节字符按2计
			byte[] bArray = s.getBytes();
			if(bArray.length>=2) 
				au = "2";
			else
				au="1";
			length += Integer.parseInt(au);
		}
		// Only a count from 2 to 12 is sent; otherwise the dialog stays open and a toast asks for
		// new input.
		if(length>=2 && length <=12){
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("accountID", accountID);
			params.put("nicknm", nicknm);
			
			showLoading();
			new NameChangeCallback(
				this,
				params,
				AppUtils.buildUrl("index.php/api/center/intelligence"), 
				getApplicationContext()).send();
		}else{
			Toast.makeText(changeNameDialog.getContext(), "亲，昵称输入长度不正确，请重新输入!", Toast.LENGTH_LONG).show();
			return;
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
		
		// Only RESULT_OK is handled, so a cancelled picker, camera or crop does nothing. When
		// offline, every step is refused, including those that only crop locally.
		switch(resultCode){
			case Activity.RESULT_OK:  {
				boolean isConnect = AppUtils.isNetworkConnected(this);
				if(!isConnect){
					Toast.makeText(getApplication(), R.string.message_noconnect, Toast.LENGTH_LONG).show();
					return;
				}
				
				switch(requestCode){
					case 3021: {
						Uri uri = imageReturnedIntent.getData();
						
						// On API 19 and above, the content URI is first copied into tempFile and
						// that file is cropped; a failed copy stops here with a toast.
						if (Build.VERSION.SDK_INT >= 19) {  
							uri = copyUriToTemp(imageReturnedIntent.getData());
							if(uri == null){
								Toast.makeText(getApplication(), "Android4.4版本场合，图片加载失败！", Toast.LENGTH_LONG).show();
								return;
							}
					    }
						cropImage(uri);
					} break;
					case 3022: {
						try {
							// showLoading must come first, because uploadFile cancels loadingDialog
							// and expects it to exist.
							showLoading();
							
							// Exceptions thrown while starting the thread close the loading dialog
							// and post the upload error.
							uploadInBackground();
				        } catch (Exception e) {
				        	loadingDialog.cancel();
				        	showUploadError();
				        }
					} break;
					case 3023: {
						// The camera already wrote the photo to the cache path, so the crop starts
						// from that file.
						cropImage(Uri.fromFile(new File(getCachePath())));
					} break;
					default: break;
				}
			} break;
			case Activity.RESULT_CANCELED: break;
			default: break;
		}
	}
/******************************************************************************
 * 功能说明：复制单个文件
 */
	private void copyFile(String oldPath, String newPath) { 
	      // Copies in 1444-byte chunks and prints the running byte count. A missing source does
	      // nothing, and any error is printed and swallowed, so the caller cannot tell whether the
	      // copy happened.
	      try { 
	          int bytesum = 0; 
	          int byteread = 0; 
	          File oldfile = new File(oldPath); 
	          if (oldfile.exists()) {  //文件存在时 
	              InputStream inStream = new FileInputStream(oldPath); //读入原文件 
	              FileOutputStream fs = new FileOutputStream(newPath); 
	              byte[] buffer = new byte[1444]; 
	              while ( (byteread = inStream.read(buffer)) != -1) { 
	                  bytesum += byteread;  //字节数 文件大小 
	                  System.out.println(bytesum); 
	                  fs.write(buffer, 0, byteread); 
	              } 
	              inStream.close(); 
	              fs.close();
	          } 
	      } 
	      catch (Exception e) { 
	          System.out.println("复制单个文件操作出错"); 
	          e.printStackTrace(); 
	      } 
	}
	
		/**
		 * Posts multipart fields: uploadedfile, plus accountID, type "jpg" and a key built from
		 * the URL; the file part is left out when the file does not exist. Returns the response
		 * body on success. Returns "" when the request fails, the flag is rejected or the status
		 * is not 200, and each of those cases posts error text to errorHandler.
		 */
		final String uploadFile(String url, String headPicCachePath ) {

		try {

			// Lowercased first, so the request and the key are built from the same string.
			url = url.toLowerCase();

			File f = new File(headPicCachePath);

			HttpPost httppost = new HttpPost(url);

			HttpClient client = HttpClientFactory.getHttpClient();

			client.getParams().setParameter(HttpProtocolParams.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);

			MultipartEntity mpEntity = new MultipartEntity(); //文件传输

			if(f != null && f.exists()){

				 ContentBody cbFile = new FileBody(f);

				 mpEntity.addPart("uploadedfile", cbFile);
			}
			
			
			mpEntity.addPart("accountID", new StringBody(accountID));

			mpEntity.addPart("type", new StringBody("jpg"));
			
			mpEntity.addPart("key", new StringBody(AppUtils.buildKey(url)));
			
			httppost.setEntity(mpEntity);

			HttpResponse response = null;
			try {

				response = client.execute(httppost);
			}
			catch (Exception e) {
				loadingDialog.cancel();
				showUploadError();
				return "";
			}
			
			// Cancelled as soon as any response arrives, whatever its status.
			loadingDialog.cancel();

			int statusCode = response.getStatusLine().getStatusCode();

			String result = "";
			StringBuffer str = new StringBuffer();
			if (statusCode == HttpStatus.SC_OK) {
				
				HttpEntity resEntity = response.getEntity();
				// A 200 with no entity skips the flag check and still counts as success, returning
				// "".
				if (resEntity != null) {
					
					InputStream is = resEntity.getContent();
					
					BufferedReader in = new BufferedReader(new InputStreamReader(is));
					
					String line = "";
					
					while ((line = in.readLine()) != null) {
						
						str.append(line);
					}
					
					// 通过JSON解析
					Gson gson = new Gson();
					Type listType = new PersonalCenterTypeToken(this).getType();

					Map<String, Object> map = gson.fromJson(str.toString(), listType); 
					
					// String.valueOf turns a missing key into "null", which then fails the flag
					// check below.
					String flag = String.valueOf(map.get("flag"));
					String message = String.valueOf(map.get("message"));
					
					// Any flag other than "1" counts as rejection, and the server message goes to
					// errorHandler.
					if (!flag.equals("1")) {
						loadingDialog.cancel();
						httppost.abort();
						Message msgObj = new Message();
				        msgObj.obj = message; 
				        errorHandler.sendMessage(msgObj);
						return "";
					}
				}
				
				httppost.abort();
				
				Message msgObj = new Message();
			    msgObj.obj = headPicCachePath;
			    
			    // The copy finishes before handler gets the message, so the stored head-pic file
			    // is already replaced when the message is handled.
			    copyFile(tempFile,userSession.getHeadPic());
			    
			    handler.sendMessage(msgObj);
			    
				result = str.toString();
			}else{
				Message msgObj = new Message();
		        msgObj.obj = getString(R.string.access_error); 
		        errorHandler.sendMessage(msgObj);
			}
			
			return result;
			
		} catch (Throwable e) {
			// Checked exceptions from I/O and parsing leave this method unchanged, without being
			// declared.
			throw sneakyThrow(e);
		}

	}

	private void uploadInBackground() {
		
		// Network calls are not allowed on Android's main thread, so AvatarUploadTask runs on a
		// new plain Thread.
		Thread thread = new Thread(new AvatarUploadTask(this));
		thread.start();
	}
	
	
	/**
	 * Creates the dialog on first use, then re-shows the same instance.
	 */
	final void showLoading(){
		if(loadingDialog == null)
			loadingDialog = LoadingDialog.createDialog(this);
		else
			loadingDialog.show();
	}
	
	final void showUploadError(){
		// Also called from the upload thread, so the toast goes through errorHandler.
		errorHandler.obtainMessage(0, "上传文件失败!").sendToTarget();
	}
	
/**************************************************************************************************/	

	private String getCachePath() {
		// One fixed file at the root of external storage, shared by every step of the avatar flow.
		return Environment.getExternalStorageDirectory() + "/temp.jpg";
	}
	  
	private void initBackButton(){
		ImageButton imageBtnBack = (ImageButton) findViewById(R.id.iv_btn_person_center_left_back);
		imageBtnBack.setOnClickListener(new CloseClickListener(this));
	}

	/**
	 * Recycles the avatar and requests a GC, ignoring any exception; nulling the field makes a
	 * second call do nothing.
	 */
	final void releaseFaceBitmap(){
		try {
			if (headBitmap != null) {
				headBitmap.recycle();
				System.gc();
				headBitmap = null;
			}
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * Copies the content behind src into tempFile and returns that file's URI, or returns null
	 * when opening or copying throws an I/O error.
	 */
	private Uri copyUriToTemp(Uri src) {
		ContentResolver cr = this.getContentResolver();

		try {
			InputStream inStream = cr.openInputStream(src);
			FileOutputStream fs = new FileOutputStream(tempFile);
			byte[] buffer = new byte[1444]; 
	        int bytesum = 0; 
	        int byteread = 0; 
			while ( (byteread = inStream.read(buffer)) != -1) { 
	            bytesum += byteread;  //字节数 文件大小 
	            System.out.println(bytesum); 
	            fs.write(buffer, 0, byteread); 
	        } 
	        inStream.close(); 
	        fs.close();
	        
	        return Uri.fromFile(new File(tempFile));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	

	public void SetWeather(View v) {
		Intent intent = new Intent(PersonalCenterActivity.this, ExpandableListActivity.class);
		
		startActivity(intent);
	}
    
    
    /**
	 * 比较取出的年龄与select的年龄是否相同,如果相同返回年龄的index.
	 */
    
	private int getAgeIndex()
	{
		// Falls back to index 0 when the stored age is not in R.array.age; the two methods below
		// work the same way for profession and marriage.
		String[] Age = getResources().getStringArray(R.array.age);
		return indexOf(userSession.getOld(), Age);
	}
	/**
	 * 比较取出的职业与select的职业是否相同,如果相同返回职业的index.
	 */
	private int getProIndex()
	{
		String[] Pro = getResources().getStringArray(R.array.pro);
		return indexOf(userSession.getProfession(), Pro);
	}
	/**
	 * 比较取出的婚姻状态与select的婚姻状态是否相同,如果相同返回婚姻状态的index.
	 */
	private int getMarIndex()
	{
		String[] Mar = getResources().getStringArray(R.array.mar);
		return indexOf(userSession.getMarry(), Mar);
	}
	/**
	 * Linear search by equals that returns the first match, or 0 when nothing matches, so an
	 * unknown value selects the first entry.
	 */
	private int indexOf(String old,String[] array)
	{
		for (int i = 0; i < array.length; i++) {
			String string = array[i];
			if (string.equals(old)) {
				return i;
			}
		}
		return 0;
	}
	
	
	
	
	/**
	 * 	功能说明：将图片转为圆形
	 */
	public Bitmap toRoundBitmap(Bitmap bitmap) {
         
        // Crops a square with the shorter side's length and masks it with a circle: the circle is
        // drawn opaque, then the bitmap is drawn with SRC_IN so only pixels inside the circle
        // remain. For 300x200, clip is 50, the source rect spans 50..250 by 0..200, and the output
        // is 200x200 with radius 100. For 200x300, the top 200x200 is used.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
         
        float roundPx;
        float left,top,right,bottom,dst_left,dst_top,dst_right,dst_bottom;
         
        //求短边
        if(width <= height) { 
           roundPx = width / 2;
          
           top = 0;
           bottom = width;
           left = 0;
           right = width;
          
           height = width;
          
           dst_left = 0;
           dst_top = 0;
           dst_right = width;
           dst_bottom = width;
        } else {
           roundPx = height / 2;
          
           float clip = (width - height) / 2;
          
           left = clip;
           right = width - clip;
           top = 0;
           bottom = height;
           width = height;
          
           dst_left = 0;
           dst_top = 0;
           dst_right = height;
           dst_bottom = height;
        }
      
        // ARGB_8888 keeps the corners outside the circle transparent.
        Bitmap output = Bitmap.createBitmap(width,
                           height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
      
        final Paint paint = new Paint();
        final Rect src = new Rect((int)left, (int)top, (int)right, (int)bottom);
        final Rect dst = new Rect((int)dst_left, (int)dst_top, (int)dst_right, (int)dst_bottom);
        final RectF rectF = new RectF(dst);
      
        paint.setAntiAlias(true);// 设置画笔无锯齿
         
        canvas.drawARGB(0, 0, 0, 0); // 填充整个Canvas
         
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);//圆形
         
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));//设置两张图片相交时的模式
        canvas.drawBitmap(bitmap, src, dst, paint); //以Mode.SRC_IN模式合并bitmap和已经draw了的Circle
      
        return output;
   }
	
	
	
	/**
	 * 	功能说明：从网络加载头像
	 * @param user 用户信息
	 */
	public void loadHeadPic(UsrBaseInfo user){
		String headURL = user.getHeadPic();
		
		// Nothing is requested when no URL is stored or the device is offline; the stored path is
		// turned into a full URL by buildUrl.
		if(!AppUtils.isEmpty(headURL) && AppUtils.isNetworkConnected(this)){
			imgLoader.loadImage(AppUtils.buildUrl(headURL), new AvatarLoadCallback(this), true);
		}
	}
	
	 /** 
		 * 功能说明：设置默认头像 
		 * 
		 */  
	  private void setDefaultFace(UsrBaseInfo user){    
		   // Gender 2 selects reg_sex_w_select and any other value selects reg_sex_m_select. The
		   // raw resource is opened twice: one stream goes to imageStorage and a fresh one is
		   // decoded.
		   int gender = user.getGender();
		   int headPicID = R.drawable.reg_sex_m_select;
		   if(gender == 2){
			   headPicID = R.drawable.reg_sex_w_select;
		   }
		   
		   InputStream engInputStream = getResources().openRawResource(headPicID);  
		   imageStorage.saveStream(engInputStream);  	
		  	InputStream is =  getResources().openRawResource(headPicID);   
		  	headBitmap = BitmapFactory.decodeStream(is);  
		  	try {
				is.close();
			} catch (Exception e) {
				
			}
		  	// As in onCreate, the decoded source is recycled and the round copy is kept in
		  	// headBitmap.
		  	Bitmap roundFace = toRoundBitmap(headBitmap);
			headBitmap.recycle();
			headBitmap = null;
		  	faceView.setImageBitmap(roundFace);
			headBitmap = roundFace;
	  }

	// 不声明受检异常而原样抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// At the call site, T is inferred as RuntimeException, so any Throwable passes without a
		// throws clause. The return type lets callers write throw sneakyThrow(e), which tells the
		// compiler the branch ends.
		throw (T) thrown;
	}
	
}
