/*
 * A title bar that finds its title text, back button and optional extra button after inflation and
 * sends their clicks to two optional listeners. onFinishInflate must run before any setter,
 * because each setter writes to a view it looked up there. Clicks on the back area go to
 * OnBackListener and clicks on the extra area go to OnExtraListener. A click is ignored while its
 * listener is null. setExtraBtn makes the extra area visible and sets its icon.
 */
package com.quick.screenlock.widget;

import screenlock.core.AppContext;
import screenlock.core.LockIntents;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quick.screenlock.R;

/**
 *
 *  通用标题
 *
 */
public class MyCommonTitle extends FrameLayout implements View.OnClickListener{
	
    public TextView titleText;
    public ImageView backButton;


	public ImageView extraButton;
	public View extraLayout;
	
	public interface OnBackListener{
		public void onBackClick();
	}
	
	public interface OnExtraListener{
		public void onExtraClick();
	}

    /**
     * The back click target; as a ClickTransparentLayout it fades while pressed or disabled.
     */
    public ClickTransparentLayout backLayout;


    public OnBackListener backListener;
    public OnExtraListener extraListener;
    

	public MyCommonTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        
    }


	@Override
	public void onClick(View view) {
		// Each branch returns after its callback, and a click from any other view does nothing.
		if (view.equals(backLayout) && null != backListener) {
			backListener.onBackClick();
			return;
		}

		if (view.equals(extraLayout) && null != extraListener) {
			extraListener.onExtraClick();
			return;
		}
	}

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        titleText = (TextView) findViewById(R.id.common_title_main_text);
        backButton = (ImageView) findViewById(R.id.common_title_back_btn);
		backButton.setColorFilter(LockIntents.getCount());
        backLayout = (ClickTransparentLayout) findViewById(R.id.common_title_back_and_text);
        extraButton = (ImageView)findViewById(R.id.common_title_main_extra_btn);
    	extraLayout = findViewById(R.id.common_title_main_extra_layout);
        backLayout.setOnClickListener(this);
        extraLayout.setOnClickListener(this);

		findViewById(R.id.common_title_panel_background_color);
		findViewById(R.id.common_title_panel_background_view);
		findViewById(R.id.common_title_panel_content_layout);
    }
    
    public void setExtraBtn(int id){
    	extraLayout.setVisibility(View.VISIBLE);
    	extraButton.setImageResource(id);
    }
    

    
    /**
     * ImageView.setAlpha(int) takes 0..255, unlike View.setAlpha(float), which takes 0..1.
     */
    public void setExtraBtnAlpha(int alpha){
    	extraButton.setAlpha(alpha);
    }
    
    /**
     * A disabled view does not deliver clicks, so onExtraClick stops firing while the listener
     * stays set.
     */
    public void setExtraBtnEnabled(boolean enabled){
    	extraLayout.setEnabled(enabled);
    }
    
    public void setLeftBackImg(Drawable d) {
    	backButton.setImageDrawable(d);
    }
    
    public void setOnBackListener(OnBackListener backListener) {
        this.backListener = backListener;
    }
    
    public void setOnExtraListener(OnExtraListener onExtraListener){
    	this.extraListener = onExtraListener;
    }
    
    public void setTitleColor(int color) {
    	titleText.setTextColor(color);
    }
    
    /**
     * key is a string resource id, resolved through the application context's resources.
     */
    public void setTitleName(int key) {
    	setTitleName(AppContext.getAppContext().getResources().getString(key));
    }
    
    public void setTitleName(String name) {
    	titleText.setText(name);
    }

}
