/*
 * Shows an announcement screen: onCreate sets the content layout, looks up the back button and the
 * title and content text views by id, and attaches a BackClickListener that is built with this
 * activity.
 */
package com.obrorio.yylc.activity.message;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obrorio.yylc.R;

public class AnnouncementActivity extends Activity {

	private ImageButton backButton = null;
	private TextView titleView = null;
	
	private TextView contentView = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903099);
		
		backButton = (ImageButton)this.findViewById(R.id.back_view);
		
		titleView = (TextView)this.findViewById(R.id.text_title);
		contentView = (TextView)this.findViewById(R.id.text_content);
		
		backButton.setOnClickListener(new BackClickListener(this));
	}

}
