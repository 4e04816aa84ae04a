/*
 * Splash screen: shows an image with no title bar, plays an animation on it, and when the image is
 * tapped starts SecondActivity without the usual window transition.
 */
package it.lanronix.TFOS;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class TFOSActivity extends Activity {
    
	private static final String TAG = "TFOSActivity";
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		Log.v(TAG, "onCreate");
		
        super.onCreate(savedInstanceState);
        
        // This has to come before setContentView, since a window feature requested after content
        // is added makes Android throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        //AGGIUNGO UM.IMMAGINE SE CLICCA CAMBIO ATTIVITA
        setContentView(R.layout.splash);
        
        ImageView immagine = (ImageView)findViewById(R.id.qwe);
        
		Animation animazione = AnimationUtils.loadAnimation(this, R.anim.aminbho);
        
        immagine.startAnimation(animazione);
        
		immagine.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.v(TAG, "onClick SecondActivity");
				Intent myIntent = new Intent(v.getContext(), SecondActivity.class);
				// FLAG_ACTIVITY_NO_ANIMATION asks the system to skip the transition animation for
				// this one launch.
				myIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		        startActivityForResult(myIntent, 0);
			}
        		
        });   
	}
}
