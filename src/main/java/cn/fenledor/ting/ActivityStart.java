/*
 * Splash screen that loops the layout's frame animation while the activity is visible and, 2000 ms
 * after creation, posts a StartMainTask built with this activity.
 */
package cn.fenledor.ting;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

public class ActivityStart extends Activity {

    AnimationDrawable splashAnimation ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        //启动动画
        ImageView start_view = (ImageView) findViewById(R.id.bike_start_imageview);

        // The image's drawable must be an AnimationDrawable, or this cast throws.
        splashAnimation = (AnimationDrawable) start_view.getDrawable();
        new Handler().postDelayed(new StartMainTask(this), 2000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Looping is switched on before each start, so the animation repeats until onStop stops
        // it.
        splashAnimation.setOneShot(false);
        splashAnimation.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        splashAnimation.stop();
    }
}
