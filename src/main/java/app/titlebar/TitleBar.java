/*
 * A horizontal bar of fixed height holding a back icon and a title, inflated from layout_title
 * into itself and styled from TitleLayout XML attributes. The constructor reads the attributes,
 * inflates the children and applies whatever icon, size, color and text were given. It also makes
 * the back icon call onBackPressed when the context is an Activity.
 */
package app.titlebar;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrobex.wechat.R;

/**
 * 标题栏
 */
public class TitleBar extends LinearLayout {
    public int titleSize;
    public ColorStateList titleColor;
    public CharSequence titleText;
    public Drawable leftIcon;

    // 定义成员变量
    public ImageView backButton;
    public TextView titleView;

    public TitleBar(Context context) {
        this(context,null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TitleBar(final Context ctx, AttributeSet attrs, int defStyleAttr) {
        super(ctx, attrs, defStyleAttr);

        // The array is recycled as soon as its values are read, before any view work.
        TypedArray typedArray = ctx.obtainStyledAttributes(attrs, R.styleable.TitleLayout);

        // Both the attribute value and the fallback (18sp) are pixels.
        titleSize = typedArray.getDimensionPixelSize(R.styleable.TitleLayout_title_size,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, ctx.getResources().getDisplayMetrics()));
        // Color, text and icon stay null when their attribute is absent; the null and empty checks
        // below then keep what layout_title defines.
        titleColor = typedArray.getColorStateList(R.styleable.TitleLayout_title_color);
        titleText = typedArray.getText(R.styleable.TitleLayout_title);
        leftIcon = typedArray.getDrawable(R.styleable.TitleLayout_left_icon);

        typedArray.recycle();

        // 设置当前TitleBar属性
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,getResources().getDimensionPixelSize(R.dimen.title_height)));
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xFFFFFFFF);

        // 添加子View
        LayoutInflater.from(ctx).inflate(R.layout.layout_title,this);

        // Inflating with this bar as root attached layout_title's views, so these ids resolve to
        // its children. The casts assume back is an ImageView and title is a TextView.
        backButton = (ImageView) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);

        if (leftIcon != null) {
            backButton.setImageDrawable(leftIcon);
        }

        // 设置title属性
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        // titleSize is already in pixels, hence the PX unit just above. For example, at a scaled
        // density of 2 the 18sp fallback becomes 36px and is not scaled again.
        if (titleColor != null) {
            titleView.setTextColor(titleColor);
        }
        if(!TextUtils.isEmpty(titleText)){
            titleView.setText(titleText);
        }

        // 设置返回监听
        backButton.setOnClickListener(v -> {
          // Any other context, such as an application context, makes the back click do nothing.
          if(ctx instanceof Activity){
              ((Activity) ctx).onBackPressed();
          }
        });
    }

    public void setTitle(String title){
        titleView.setText(title);
    }

    public void setTitleColor(int color){
        titleView.setTextColor(color);
    }
}
