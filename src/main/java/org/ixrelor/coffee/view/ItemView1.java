/*
 * A reusable row widget: initAttrs reads the XML attributes into fields before layout_item is
 * inflated into this layout, and the constructor then looks up the title, content, arrow, image
 * and container views and applies those fields to them. The setters and getters work on the child
 * views afterwards, so they rely on the constructor having run. Empty title, missing image and a
 * false arrow flag hide the matching child.
 */
package org.ixrelor.coffee.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.ixrelor.coffee.R;

public class ItemView1 extends RelativeLayout {

    public boolean showArrow = true;//展示箭头
    public String titleText;//标题
    public String contentText;//提示性文字
    public Drawable background;//背景图
    public Bitmap imageBitmap;//中间图片
    public TextView titleView;//标题控件
    public TextView contentView;//右侧控件
    public ImageView arrowView;//右侧图片箭头
    public ImageView imageView;//中间图片
    public LinearLayout itemLayout;
    /**
     * Color.WHITE is the int -1, so when no color attribute is given the default equals the -1
     * check in the constructor and the layout's own text color is kept.
     */
    public int titleColor;
    public int contentColor;
    public float contentSize;
    public float titleSize;

    public ItemView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_item, this);
        titleView = (TextView) findViewById(R.id.tv_1);
        contentView = (TextView) findViewById(R.id.tv_2);
        arrowView = (ImageView) findViewById(R.id.iv_1);
        itemLayout = (LinearLayout) findViewById(R.id.linear_item);
        imageView = (ImageView) findViewById(R.id.iv_item);
        // INVISIBLE keeps the title's space in the row, unlike setTitle, which uses GONE.
        if (TextUtils.isEmpty(titleText)) {
            titleView.setVisibility(View.INVISIBLE);
        } else {
            titleView.setText(titleText);
        }
        if (!TextUtils.isEmpty(contentText)) {
            contentView.setText(contentText);
        }
        if (!showArrow) {
            arrowView.setVisibility(GONE);
        }
        // The image appears only when decoding the image attribute produced a bitmap.
        if(imageBitmap!=null){
            imageView.setVisibility(VISIBLE);
            imageView.setImageBitmap(imageBitmap);
        }else{
            imageView.setVisibility(GONE);
        }
        if (background != null) {
            itemLayout.setBackground(background);
        }

        if (titleColor != -1) {
            titleView.setTextColor(titleColor);
        }
        if (contentColor != -1) {
            contentView.setTextColor(contentColor);
        }
        // getDimension already returns pixels, so the size is applied in pixel units to avoid
        // scaling it a second time.
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentSize);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
    }

    public final void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemView1);
        showArrow = typedArray.getBoolean(R.styleable.ItemView1_isShowArrow, true);
        titleText = typedArray.getString(R.styleable.ItemView1_titlee);
        contentText = typedArray.getString(R.styleable.ItemView1_iv_content);
        background = typedArray.getDrawable(R.styleable.ItemView1_mybackground);
        // A missing image attribute passes resource id 0 to the decoder.
        imageBitmap= BitmapFactory.decodeResource(getResources(),
                typedArray.getResourceId(R.styleable.ItemView1_image,0));
        titleColor = typedArray.getColor(R.styleable.ItemView1_title_color_1, Color.WHITE);
        contentColor = typedArray.getColor(R.styleable.ItemView1_content_color, Color.WHITE);
        contentSize = typedArray.getDimension(R.styleable.ItemView1_content_size,
                getResources().getDimension(R.dimen.text_middle_14));
        titleSize = typedArray.getDimension(R.styleable.ItemView1_title_size,
                getResources().getDimension(R.dimen.text_middle_14));
        typedArray.recycle();
    }

    public void setArrow(int resId) {
        arrowView.setImageResource(resId);
    }
    public void setImage(int resId) {
        imageView.setImageResource(resId);
    }

    /**
     * An empty or null title removes the title view from layout; a non-empty one shows it again.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(VISIBLE);
        } else {
            titleView.setVisibility(GONE);
        }

    }

    /**
     * Trimmed, so surrounding whitespace set through setTitle is not returned.
     */
    public String getTitle() {
        return titleView.getText().toString().trim();
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public TextView getTV() {
        return contentView;
    }

    /**
     * Returns the trimmed content text, or "" when it is empty.
     */
    public String getContent() {
        String value = contentView.getText().toString().trim();
        if (TextUtils.isEmpty(value)) {
            return "";
        } else {
            return value;
        }
    }
}
