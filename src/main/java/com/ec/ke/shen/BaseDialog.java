/*
 * Base class for dialogs that centre a subclass-built view on a dimmed, transparent, untitled
 * window. The constructor sets up the window before any content exists. onCreate measures the
 * screen and wraps the view from createContentView in a vertical layout inside a centred root.
 * onAttachedToWindow then calls prepareContent and sizes the inner layout from the width and
 * height ratios. prepareContent can therefore rely on the content view already being built.
 */
package com.ec.ke.shen;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

public abstract class BaseDialog extends Dialog {
    private View contentView;
    private Context context;
    private float widthRatio = 1.0f;
    private float heightRatio;
    private float screenHeight;
    private DisplayMetrics displayMetrics;
    private LinearLayout contentLayout;
    private LinearLayout rootLayout;
    boolean cancelOnTouchOutside = false;

    public void setupWindow() {
        // requestWindowFeature must run before setContentView, which is why it is called from the
        // constructor rather than from onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public abstract View createContentView();

    public abstract void prepareContent();

    public void setWidthRatio(float widthRatio) {
        this.widthRatio = widthRatio;
    }

    public void setHeightRatio(float heightRatio) {
        this.heightRatio = heightRatio;
    }

    public void setCancelOnTouchOutside(boolean b) {
        this.cancelOnTouchOutside = b;
        super.setCanceledOnTouchOutside(b);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        prepareContent();

        // A ratio of 0 means wrap content; a height ratio of 1 means the full usable screen height
        int width = widthRatio == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (displayMetrics.widthPixels * widthRatio);
        // Example: a screenHeight of 1800 with a heightRatio of 0.5 gives 900 pixels; a
        // widthPixels of 1080 with the default widthRatio of 1.0 gives 1080.
        int height = heightRatio != 0 ? (int) ((heightRatio == 1 ? screenHeight : screenHeight * heightRatio)) : ViewGroup.LayoutParams.WRAP_CONTENT;
        LinearLayout.LayoutParams backLp = new LinearLayout.LayoutParams(width, height);
        contentLayout.setLayoutParams(backLp);
    }

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        setupWindow();
        // This calls the Dialog method directly, so the cancelOnTouchOutside field stays false
        // even though touches outside cancel the dialog.
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        displayMetrics = context.getResources().getDisplayMetrics();
        // The display height minus the value fz.a returns for this context; it sizes the root
        // layout and is the base for the height ratio.
        screenHeight = displayMetrics.heightPixels - fz.a(context);

        rootLayout = new LinearLayout(context);
        rootLayout.setGravity(Gravity.CENTER);
        contentLayout = new LinearLayout(context);

        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentView = createContentView();

        contentLayout.addView(contentView);
        rootLayout.addView(contentLayout);

        this.setContentView(rootLayout,
                new ViewGroup.LayoutParams(displayMetrics.widthPixels, (int) screenHeight));

        rootLayout.setOnClickListener(new fx(this));
        // A clickable content view consumes its own taps, so the root's listener only sees taps on
        // the area around the content.
        contentView.setClickable(true);
    }
}
