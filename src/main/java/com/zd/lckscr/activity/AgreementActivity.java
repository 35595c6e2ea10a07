/*
 * Shows the user agreement: onCreate inflates the layout, then initViews fills the text view with
 * the whole bundled clause.txt asset, read synchronously, and wires the back button.
 */
package com.zd.lckscr.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tencent.stat.StatService;
import com.zd.lckscr.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AgreementActivity extends BaseActivity {
	private TextView contentText = null;
	private ImageButton backButton = null;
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_agreement);
		initViews();
	}
	
	private void initViews(){
		contentText = (TextView) findViewById(R.id.agereement_content);
		contentText.setText(readAgreementText());
		backButton = (ImageButton) findViewById(R.id.iv_btn_user_agreement_left_back);
		backButton.setOnClickListener(new AgreementBackListener(this));
	}
	
	/**
	 * Returns the asset's lines with a newline appended after each, so the text always ends in
	 * one. Returns null, not an empty string, when the asset can't be opened or read.
	 */
	private String readAgreementText(){
		StringBuilder builder=new StringBuilder("");
		String text = null;
		// try-with-resources closes the asset stream on both the normal and the failing path. No
		// charset is passed, so bytes are decoded with the default one.
		try (InputStream is=getResources().getAssets().open("clause.txt")) {
			BufferedReader reader=new BufferedReader(new InputStreamReader(is));
			String line;
			while((line=reader.readLine())!=null){
				builder.append(line).append("\n");
			}
			text=builder.toString();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return text;
	}
	
}
